package com.example.haoduofang.server;

import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the pay-per-click promotion endpoints of the app's back end: starting
 * a promotion of an own listing, the user's promotions, deleting one and its click
 * log. Clicks are counted when someone other than the owner reads the listing's content
 * ({@link #countClick}): the first click of a day by a user (or, for visitors, by an address) is
 * billed with the promotion's points; the promotion stops when the owner cannot pay the next click.
 */
final class PromotionApi {
    /** Points per click the app offers (ArticleAdClickActivity: 5–99). */
    private static final int MIN_POINT = 5;
    private static final int MAX_POINT = 99;

    private final State state;
    private final Articles store;

    PromotionApi(State state) {
        this.state = state;
        this.store = state.articles;
    }

    void register(Router r) {
        r.get("/haofangduo/article/setadclick", this::start);
        r.get("/haofangduo/article/getmyad", this::myPromotions);
        r.get("/haofangduo/article/delad", this::delete);
        r.get("/haofangduo/article/getadhistory", this::clickLog);
    }

    // Starts (or restarts) the promotion of the token user's listing on the shelf.
    private MockResponse start(Req req) {
        User u = req.needUser();
        Article a = store.get(req.longParam("articleid"));
        if (a == null) {
            return Reply.fail("房源不存在或已被删除");
        }
        if (a.userid != u.id) {
            return Reply.fail("只能推广自己发布的房源");
        }
        if (!a.published()) {
            return Reply.fail("只有已上架的房源才能推广");
        }
        int point = req.intParam("point");
        if (point < MIN_POINT || point > MAX_POINT) {
            return Reply.fail("每次点击的积分须在" + MIN_POINT + "到" + MAX_POINT + "之间");
        }
        Promotion p = store.promotionOf(a.id);
        if (p != null && p.adclickvalid == 1) {
            return Reply.fail("该房源已在推广中");
        }
        if (u.pointcount < point) {
            return Reply.fail("积分不足，每次点击需要" + point + "积分，当前" + u.pointcount + "积分");
        }
        if (p == null) {
            p = new Promotion(state.newId("promotion"), u.id, a.id);
            store.promotions.put(p.id, p);
        }
        p.adclickpoint = point;
        long starttime = req.longParam("starttime");
        p.adclickstarttime = starttime > 0 ? starttime : System.currentTimeMillis();
        p.adclickvalid = 1;
        return Reply.ok(String.valueOf(p.id));
    }

    // The token user's promotions (of one listing when articleid ≠ 0), newest first.
    private MockResponse myPromotions(Req req) {
        User u = req.needUser();
        long articleid = req.longParam("articleid");
        List<Promotion> list = new ArrayList<>();
        for (Promotion p : store.promotions.values()) {
            if (p.userid == u.id && (articleid == 0 || p.articleid == articleid) && store.get(p.articleid) != null) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong(p -> -p.adclickstarttime));
        List<JSONObject> items = new ArrayList<>();
        for (Promotion p : list) {
            Article a = store.get(p.articleid);
            String picture = a.media.get("picture0").isEmpty() ? a.media.get("picturethumb") : a.media.get("picture0");
            items.add(Json.obj("id", p.id, "userid", p.userid, "renttypeid", a.num("renttypeid"),
                    "address", a.str("address"), "buildno", a.str("buildno"), "buildunit", a.str("buildunit"),
                    "roomnumber", a.str("roomnumber"), "community", a.community(),
                    "picture0", state.abs(picture), "articleid", p.articleid, "adclickpoint", p.adclickpoint,
                    "adclickstarttime", p.adclickstarttime, "adclickvalid", p.adclickvalid,
                    "clickcount", p.clickcount));
        }
        return Reply.ok(Json.list(items));
    }

    // Deletes the token user's promotion with its click log; the listing is no longer promoted.
    private MockResponse delete(Req req) {
        User u = req.needUser();
        Promotion p = store.promotions.get(req.longParam("adid"));
        if (p == null || p.userid != u.id) {
            return Reply.fail("推广不存在或已删除");
        }
        store.promotions.remove(p.id);
        store.clicks.removeIf(c -> c.adid == p.id);
        return Reply.ok();
    }

    // The click log of the token user's promotion, newest first; data "" when refused.
    private MockResponse clickLog(Req req) {
        User u = req.needUser();
        Promotion p = store.promotions.get(req.longParam("adid"));
        if (p == null || p.userid != u.id) {
            return Reply.fail("推广不存在或已删除");
        }
        List<JSONObject> items = new ArrayList<>();
        for (int i = store.clicks.size() - 1; i >= 0; i--) {
            AdClick c = store.clicks.get(i);
            if (c.adid == p.id) {
                items.add(c.toJson(state));
            }
        }
        return Reply.ok(Json.items(items));
    }

    /**
     * Logs a reading of a listing on the shelf by someone other than its owner when the listing has
     * an active promotion; clickuserid 0 = a visitor, ip = the reader's IPv4 address as a number.
     */
    static void countClick(State state, Article a, long clickuserid, long ip) {
        Articles store = state.articles;
        Promotion p = store.promotionOf(a.id);
        User owner = state.user(a.userid);
        if (p == null || p.adclickvalid != 1 || owner == null || clickuserid == a.userid) {
            return;
        }
        long now = System.currentTimeMillis();
        LocalDate today = LocalDate.now(State.ZONE);
        boolean billedToday = false;
        for (AdClick c : store.clicks) {
            if (c.adid == p.id && c.subpoint > 0
                    && (clickuserid != 0 ? c.clickuserid == clickuserid : c.clickuserid == 0 && c.ipaddress == ip)
                    && Instant.ofEpochMilli(c.clicktime).atZone(State.ZONE).toLocalDate().equals(today)) {
                billedToday = true;
            }
        }
        AdClick click = new AdClick(state.newId("adclick"));
        click.ipaddress = ip;
        click.clickuserid = clickuserid;
        click.adid = p.id;
        click.userid = a.userid;
        click.articleid = a.id;
        click.clicktime = now;
        if (!billedToday) {
            if (owner.pointcount >= p.adclickpoint) {
                state.addPoints(owner, -p.adclickpoint, 0, 4, 0, "点击推广：" + a.community());
                click.subpoint = p.adclickpoint;
            }
            if (owner.pointcount < p.adclickpoint) {
                p.adclickvalid = 0;
            }
        }
        p.clickcount++;
        store.clicks.add(click);
    }
}
