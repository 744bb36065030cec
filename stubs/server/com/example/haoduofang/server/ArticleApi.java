package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the listing endpoints of the app's back end: publishing and editing a listing with
 * its photos and video, its content with the browse-history and click side effects, its summary,
 * recommendations, the owner's, another user's and a community's listings with counts per category,
 * favourites, browse history, deleting, taking off and putting back, publishing a draft, copying and
 * pushing to the front.
 */
final class ArticleApi {
    private final State state;
    private final Articles store;

    ArticleApi(State state) {
        this.state = state;
        this.store = state.articles;
    }

    void register(Router r) {
        r.post("/haofangduo/article/add", req -> save(req, true));
        r.post("/haofangduo/article/update", req -> save(req, false));
        r.get("/api/article/getcontent", this::content);
        r.get("/api/article/getbaseinfo", this::baseInfo);
        r.get("/api/article/listrecommend", this::recommend);
        r.get("/haofangduo/article/getcategorycount", this::categoryCount);
        r.get("/haofangduo/article/listbyuseridorcommunity", this::listByUserOrCommunity);
        r.post("/haofangduo/article/addfavorites", this::setFavourite);
        r.get("/haofangduo/article/myfavorites", req -> marks(req, store.favourites));
        r.get("/haofangduo/article/browsehistory2", req -> marks(req, store.history));
        r.post("/haofangduo/article/delbrowsehistory2", this::deleteHistory);
        r.post("/haofangduo/article/delete", this::delete);
        r.post("/haofangduo/article/setissu", this::setIssu);
        r.post("/haofangduo/article/setdraftfreeissu", this::publishDraft);
        r.post("/haofangduo/article/copyarticle", this::copy);
        r.post("/haofangduo/article/setordertime", this::pushToFront);
    }

    // ----------------------------------------------------------------

    /** Add or update: the listing form with its media parts; data = the listing id. */
    private MockResponse save(Req req, boolean add) {
        User u = req.needUser();
        if (u.disable == 1) {
            return Reply.fail("账号已被禁用，不能发布房源");
        }
        Article a;
        boolean wasOnShelf;
        if (add) {
            a = new Article(state.newId("article"), u.id);
            wasOnShelf = false;
        } else {
            a = store.get(req.longParam("id"));
            if (a == null) {
                return Reply.fail("房源不存在或已被删除");
            }
            if (a.userid != u.id) {
                return Reply.fail("只能修改自己发布的房源");
            }
            wasOnShelf = a.published();
        }
        String refused = formRefusal(req);
        if (refused != null) {
            return Reply.fail(refused);
        }
        int draft = req.intParam("draft") == 1 ? 1 : 0;
        int issu = add ? 0 : (req.intParam("issu") == 1 ? 1 : 0);
        boolean willBeOnShelf = draft == 0 && issu == 0 && a.violation == 0 && a.accused == 0;
        if (willBeOnShelf && !wasOnShelf && store.onShelfCount(u.id) >= u.canissucount) {
            return Reply.fail(quotaMessage(u));
        }
        fillForm(req, a);
        if (willBeOnShelf && (add || a.draft == 1)) {
            u.allissucount++;
        }
        a.draft = draft;
        a.issu = issu;
        storeMedia(req, a, add);
        long now = System.currentTimeMillis();
        if (add) {
            a.createtime = now;
            store.listings.put(a.id, a);
        }
        a.updatetime = now;
        u.alreadyissucount = store.onShelfCount(u.id);
        return Reply.ok(String.valueOf(a.id));
    }

    /** Why the listing form is refused (an unknown rent type), or null. */
    String formRefusal(Req req) {
        long renttypeid = req.longParam("renttypeid");
        return renttypeid <= 0 || renttypeid >= 100 || categoryName(renttypeid) == null ? "房源类别无效" : null;
    }

    /** Copies the text fields of the form into the listing, with the category names of its ids. */
    void fillForm(Req req, Article a) {
        long housetypeid = req.longParam("housetypeid");
        String renttype = categoryName(req.longParam("renttypeid"));
        String housetype = categoryName(housetypeid);
        a.renttype = renttype == null ? "" : renttype;
        a.housetype = housetype == null || housetypeid < 100 ? "" : housetype;
        for (String k : Article.TEXT) {
            String v = req.str(k);
            a.text.put(k, v.equals("null") ? "" : v);
        }
        for (String k : Article.INTS) {
            a.ints.put(k, req.intParam(k));
        }
        for (String k : Article.DOUBLES) {
            a.doubles.put(k, req.dbl(k));
        }
        a.checkintime = req.longParam("checkintime");
    }

    /** The name of a business category, or null. */
    String categoryName(long categoryid) {
        for (JSONObject c : state.ref.objects("categories")) {
            if (c.optLong("categoryid") == categoryid) {
                return c.optString("name");
            }
        }
        return null;
    }

    /**
     * Per media slot: a file part replaces what is stored, the keep marker (a part whose
     * filename is its own field name) keeps it, no part empties the slot.
     */
    private void storeMedia(Req req, Article a, boolean add) {
        List<String> dropped = new ArrayList<>();
        for (int i = 0; i < Article.MEDIA.length; i++) {
            String slot = Article.MEDIA[i];
            String part = Article.MEDIA_PARTS[i];
            String old = a.media.get(slot);
            Req.Part p = req.file(part);
            if (p != null && req.keepMarker(part)) {
                if (add) {
                    a.media.put(slot, "");
                }
                continue;
            }
            a.media.put(slot, p == null ? "" : state.files.put(p));
            if (!old.isEmpty()) {
                dropped.add(old);
            }
        }
        for (String path : dropped) {
            store.dropFile(path);
        }
    }

    private static String quotaMessage(User u) {
        return "您最多可同时发布" + u.canissucount + "套房源，请先暂停或删除部分房源，或升级会员";
    }

    // ----------------------------------------------------------------

    // The viewer is the `userid` parameter (no token is sent).
    private MockResponse content(Req req) {
        Article a = store.get(req.longParam("id"));
        long viewer = req.longParam("userid");
        if (a == null || (a.draft == 1 && a.userid != viewer)) {
            return Reply.fail("房源不存在或已被删除");
        }
        if (viewer != a.userid) {
            if (viewer > 0 && state.user(viewer) != null) {
                store.browsed(viewer, a.id);
            }
            if (a.published()) {
                PromotionApi.countClick(state, a, state.user(viewer) == null ? 0 : viewer, clientIp(req));
            }
        }
        return Reply.ok(a.toInfoJson(state, store.promotionOf(a.id), store.favourite(viewer, a.id) != null));
    }

    /** The caller's IPv4 address as an unsigned number (the stand-in is reached on the loopback). */
    static long clientIp(Req req) {
        String ip = req.header("X-Forwarded-For");
        ip = ip == null || ip.trim().isEmpty() ? "127.0.0.1" : ip.split(",")[0].trim();
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return 0;
        }
        long n = 0;
        try {
            for (String p : parts) {
                n = n * 256 + (Integer.parseInt(p) & 0xFF);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return n;
    }

    // Also for listings taken off the shelf (the chat card shows them as such).
    private MockResponse baseInfo(Req req) {
        Article a = store.get(req.longParam("id"));
        if (a == null || (a.draft == 1 && a.userid != req.longParam("myselfuserid"))) {
            return Reply.fail("房源已被删除");
        }
        return Reply.ok(store.baseJson(a));
    }

    // ----------------------------------------------------------------

    // Others' listings on the shelf in the city, the county first; with personal recommendations
    // on, listings like those the user browsed or kept come next; then the newest.
    private MockResponse recommend(Req req) {
        long exclude = req.longParam("articleid");
        long userid = req.longParam("userid");
        int count = req.intParam("count") > 0 ? req.intParam("count") : 6;
        String city = cleanName(req.str("city"));
        String county = cleanName(req.str("county"));
        User u = state.user(userid);
        Map<String, Integer> affinity = new HashMap<>();
        if (u != null && u.personalrecommend == 1) {
            List<Articles.Mark> marks = new ArrayList<>(store.history);
            marks.addAll(store.favourites);
            for (Articles.Mark m : marks) {
                Article seen = store.get(m.articleid);
                if (m.userid == u.id && seen != null) {
                    affinity.merge("r" + seen.num("renttypeid"), 1, Integer::sum);
                    affinity.merge("c" + seen.community(), 2, Integer::sum);
                }
            }
        }
        List<Article> list = new ArrayList<>();
        for (Article a : store.listings.values()) {
            if (a.published() && a.id != exclude && a.userid != userid && state.user(a.userid) != null
                    && (city.isEmpty() || a.city().equals(city))) {
                list.add(a);
            }
        }
        list.sort(Comparator.<Article>comparingInt(a -> !county.isEmpty() && a.str("county").equals(county) ? 0 : 1)
                .thenComparingInt(a -> -(affinity.getOrDefault("r" + a.num("renttypeid"), 0)
                        + affinity.getOrDefault("c" + a.community(), 0)))
                .thenComparingLong(a -> -a.updatetime));
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.size() && i < count; i++) {
            items.add(store.baseJson(list.get(i)));
        }
        return Reply.ok(Json.list(items));
    }

    /** A city/county name sent by the app, "" for the texts "null" and empty. */
    static String cleanName(String s) {
        s = s.trim();
        return s.equals("null") ? "" : s;
    }

    // ----------------------------------------------------------------

    /**
     * The listings that getcategorycount and listbyuseridorcommunity show: the viewer's own with the
     * requested draft value (taken-off and marked ones included); another owner's on the shelf; with
     * no owner, those on the shelf in the community of the city.
     */
    private List<Article> visible(long viewer, long owner, int draft, String city, String community) {
        List<Article> list = new ArrayList<>();
        for (Article a : store.listings.values()) {
            if (state.user(a.userid) == null) {
                continue;
            }
            boolean show;
            if (owner > 0 && owner == viewer) {
                show = a.userid == owner && a.draft == draft;
            } else if (owner > 0) {
                show = a.userid == owner && draft == 0 && a.published();
            } else {
                show = draft == 0 && a.published() && (city.isEmpty() || a.city().equals(city))
                        && (community.isEmpty() || a.community().equals(community));
            }
            if (show) {
                list.add(a);
            }
        }
        return list;
    }

    // Counts per rent type, zero counts left out.
    private MockResponse categoryCount(Req req) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Article a : visible(req.longParam("myuserid"), req.longParam("userid"), req.intParam("draft"),
                cleanName(req.str("city")), req.str("community").trim())) {
            counts.merge(a.num("renttypeid"), 1, Integer::sum);
        }
        List<JSONObject> items = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            items.add(Json.obj("renttypeid", e.getKey(), "count", e.getValue()));
        }
        return Reply.ok(Json.items(items));
    }

    // Newest push first, then newest change.
    private MockResponse listByUserOrCommunity(Req req) {
        int renttypeid = req.intParam("renttypeid");
        int housetypeid = req.intParam("housetypeid");
        List<Article> list = new ArrayList<>();
        for (Article a : visible(req.longParam("queryuserid"), req.longParam("userid"), req.intParam("draft"),
                cleanName(req.str("city")), req.str("community").trim())) {
            if ((renttypeid == 0 || a.num("renttypeid") == renttypeid)
                    && (housetypeid == 0 || a.num("housetypeid") == housetypeid)) {
                list.add(a);
            }
        }
        list.sort(Comparator.<Article>comparingLong(a -> -a.ordertime).thenComparingLong(a -> -a.updatetime));
        List<JSONObject> items = new ArrayList<>();
        for (Article a : list) {
            items.add(store.baseJson(a));
        }
        return Reply.ok(Json.list(items));
    }

    // ----------------------------------------------------------------

    // Param 1 adds to the token user's favourites, 0 removes; data echoes the listing id and param.
    private MockResponse setFavourite(Req req) {
        User u = req.needUser();
        long articleid = req.longParam("articleid");
        int param = req.intParam("param") == 1 ? 1 : 0;
        Articles.Mark m = store.favourite(u.id, articleid);
        if (param == 1) {
            if (store.get(articleid) == null) {
                return Reply.fail("房源不存在或已被删除");
            }
            if (m == null) {
                store.favourites.add(new Articles.Mark(state.newId("favourite"), u.id, articleid,
                        System.currentTimeMillis()));
            }
        } else if (m != null) {
            store.favourites.remove(m);
        }
        return Reply.ok(Json.obj("id", articleid, "param", param));
    }

    // Newest first, ordertime = the time kept or browsed, othertableid = the row id.
    private MockResponse marks(Req req, List<Articles.Mark> rows) {
        User u = req.needUser();
        String searchname = req.str("searchname").trim();
        List<JSONObject> items = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Articles.Mark m = rows.get(i);
            Article a = m.userid == u.id ? store.get(m.articleid) : null;
            if (a == null || (a.draft == 1 && a.userid != u.id)) {
                continue;
            }
            if (!searchname.isEmpty() && !a.str("title").contains(searchname) && !a.community().contains(searchname)) {
                continue;
            }
            items.add(a.toBaseJson(state, store.promotionOf(a.id), m.time, m.id));
        }
        items.sort(Comparator.comparingLong(o -> -o.optLong("ordertime")));
        return Reply.ok(Json.list(items.size(), page(items, req.intParam("pageNum"), req.intParam("pageSize"))));
    }

    /** One page (pageNum from 1) of a list; pageSize 0 = all. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = (Math.max(pageNum, 1) - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    // Deletes the token user's history row `id` (or, without one, the row of `articleid`).
    private MockResponse deleteHistory(Req req) {
        User u = req.needUser();
        long id = req.longParam("id");
        long articleid = req.longParam("articleid");
        for (Articles.Mark m : store.history) {
            if (m.userid == u.id && (id != 0 ? m.id == id : m.articleid == articleid)) {
                store.history.remove(m);
                return Reply.ok(Json.obj("id", m.id, "param", 0));
            }
        }
        return Reply.fail("浏览记录不存在");
    }

    // ----------------------------------------------------------------

    /** The token user's own listing, or a refusal. */
    private Article own(Req req, User u) {
        Article a = store.get(req.longParam("articleid"));
        if (a == null) {
            throw new Req.Invalid("房源不存在或已被删除");
        }
        if (a.userid != u.id) {
            throw new Req.Invalid("只能操作自己发布的房源");
        }
        return a;
    }

    private MockResponse delete(Req req) {
        User u = req.needUser();
        Article a = own(req, u);
        store.remove(a);
        u.alreadyissucount = store.onShelfCount(u.id);
        return Reply.ok(Json.obj("id", a.id, "param", 0));
    }

    // Param 1 takes the listing off the shelf, 0 puts it back (not when marked, not beyond the quota).
    private MockResponse setIssu(Req req) {
        User u = req.needUser();
        Article a = own(req, u);
        int param = req.intParam("param") == 1 ? 1 : 0;
        if (param == 0 && a.issu == 1) {
            if (a.draft == 1) {
                return Reply.fail("草稿请先发布");
            }
            if (a.violation == 1 || a.accused == 1) {
                return Reply.fail("该房源已被标记违规或被投诉，不能重新上架");
            }
            if (u.disable == 1) {
                return Reply.fail("账号已被禁用，不能发布房源");
            }
            if (store.onShelfCount(u.id) >= u.canissucount) {
                return Reply.fail(quotaMessage(u));
            }
        }
        a.issu = param;
        a.updatetime = System.currentTimeMillis();
        u.alreadyissucount = store.onShelfCount(u.id);
        return Reply.ok(Json.obj("id", a.id, "param", param));
    }

    // Publishes a draft without charging points.
    private MockResponse publishDraft(Req req) {
        User u = req.needUser();
        Article a = own(req, u);
        if (a.draft != 1) {
            return Reply.fail("该房源不是草稿");
        }
        if (u.disable == 1) {
            return Reply.fail("账号已被禁用，不能发布房源");
        }
        if (store.onShelfCount(u.id) >= u.canissucount) {
            return Reply.fail(quotaMessage(u));
        }
        a.draft = 0;
        a.issu = 0;
        a.updatetime = System.currentTimeMillis();
        u.allissucount++;
        u.alreadyissucount = store.onShelfCount(u.id);
        return Reply.ok(Json.obj("id", a.id, "param", 0));
    }

    // A new draft of the same fields and media; data = its id.
    private MockResponse copy(Req req) {
        User u = req.needUser();
        Article a = own(req, u);
        Article c = a.copy(state.newId("article"));
        c.draft = 1;
        c.issu = 0;
        c.createtime = System.currentTimeMillis();
        c.updatetime = c.createtime;
        store.listings.put(c.id, c);
        return Reply.ok(String.valueOf(c.id));
    }

    // pay 0 uses one of today's free pushes, pay 1 costs ordertimepay points; data {value, message}.
    private MockResponse pushToFront(Req req) {
        User u = req.needUser();
        Article a = own(req, u);
        if (!a.published()) {
            return Reply.ok(Json.obj("value", 3, "message", "只有已上架的房源才能前排推送"));
        }
        String today = State.today();
        if (!today.equals(store.pushDay.get(u.id))) {
            store.pushDay.put(u.id, today);
            u.todayusecount = 0;
        }
        if (req.intParam("pay") == 1) {
            if (u.pointcount < u.ordertimepay) {
                return Reply.ok(Json.obj("value", 1, "message",
                        "积分不足，前排推送需要" + u.ordertimepay + "积分，当前" + u.pointcount + "积分"));
            }
            if (u.ordertimepay > 0) {
                state.addPoints(u, -u.ordertimepay, 0, 5, 0, "前排推送：" + a.community());
            }
        } else if (u.todayusecount >= u.freeordercount) {
            return Reply.ok(Json.obj("value", 2, "message", "今天的免费前排推送次数已用完"));
        }
        u.todayusecount++;
        a.ordertime = System.currentTimeMillis();
        return Reply.ok(Json.obj("value", 0, "message", "前排推送成功"));
    }
}
