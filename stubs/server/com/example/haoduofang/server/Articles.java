package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the listing tables of the app's back end: the listings, the favourites, the browse
 * history, the click promotions and their click log. Handlers use it under the state's lock; other
 * parts of the stand-in (chat listing cards) look listings up with {@link #get(long)} and
 * {@link #card(long)}.
 */
public final class Articles {

    /** A favourite or a browse-history row: who, which listing, when. */
    public static final class Mark {
        public final long id;
        public final long userid;
        public final long articleid;
        public long time;

        Mark(long id, long userid, long articleid, long time) {
            this.id = id;
            this.userid = userid;
            this.articleid = articleid;
            this.time = time;
        }
    }

    /** Browse history kept per user ("最近300条"). */
    static final int HISTORY_MAX = 300;

    private final State state;
    public final Map<Long, Article> listings = new LinkedHashMap<>();
    public final List<Mark> favourites = new ArrayList<>();
    /** Browse history, oldest first. */
    public final List<Mark> history = new ArrayList<>();
    public final Map<Long, Promotion> promotions = new LinkedHashMap<>();
    /** Click log, oldest first. */
    public final List<AdClick> clicks = new ArrayList<>();
    /** user id → day (China time) that the user's todayusecount counts. */
    final Map<Long, String> pushDay = new HashMap<>();

    Articles(State state) {
        this.state = state;
    }

    /** The listing of that id, or null when it does not exist, was deleted or its owner was removed. */
    public Article get(long id) {
        synchronized (state) {
            Article a = listings.get(id);
            return a == null || state.user(a.userid) == null ? null : a;
        }
    }

    /** The ArticleBaseInfo object of a listing, or null when {@link #get} finds none. */
    public JSONObject card(long id) {
        synchronized (state) {
            Article a = get(id);
            return a == null ? null : baseJson(a);
        }
    }

    /** ArticleBaseInfo with the listing's own push time. */
    JSONObject baseJson(Article a) {
        return a.toBaseJson(state, promotionOf(a.id), a.ordertime, 0);
    }

    /** The click promotion of a listing, or null. */
    Promotion promotionOf(long articleid) {
        for (Promotion p : promotions.values()) {
            if (p.articleid == articleid) {
                return p;
            }
        }
        return null;
    }

    Mark favourite(long userid, long articleid) {
        for (Mark m : favourites) {
            if (m.userid == userid && m.articleid == articleid) {
                return m;
            }
        }
        return null;
    }

    /** Adds or refreshes the user's browse-history row of a listing and keeps the newest 300. */
    void browsed(long userid, long articleid) {
        long now = System.currentTimeMillis();
        Mark row = null;
        for (Mark m : history) {
            if (m.userid == userid && m.articleid == articleid) {
                row = m;
            }
        }
        if (row != null) {
            history.remove(row);
            row.time = now;
        } else {
            row = new Mark(state.newId("history"), userid, articleid, now);
        }
        history.add(row);
        int count = 0;
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).userid == userid && ++count > HISTORY_MAX) {
                history.remove(i);
            }
        }
    }

    /** Deletes a listing with its favourites, history rows, promotion, click log and unshared media. */
    void remove(Article a) {
        listings.remove(a.id);
        favourites.removeIf(m -> m.articleid == a.id);
        history.removeIf(m -> m.articleid == a.id);
        promotions.values().removeIf(p -> p.articleid == a.id);
        clicks.removeIf(c -> c.articleid == a.id);
        for (String path : a.media.values()) {
            dropFile(path);
        }
    }

    /** Removes a stored file unless another listing (a copy) still refers to it. */
    void dropFile(String path) {
        if (path.isEmpty()) {
            return;
        }
        for (Article other : listings.values()) {
            if (other.media.containsValue(path)) {
                return;
            }
        }
        state.files.remove(path);
    }

    /** The owner's listings on the shelf, which the publishing quota counts. */
    int onShelfCount(long userid) {
        int n = 0;
        for (Article a : listings.values()) {
            if (a.userid == userid && a.published()) {
                n++;
            }
        }
        return n;
    }
}
