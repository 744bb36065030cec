/*
 * Answers the listing search endpoints from the shared state: the "conditions" text is split into
 * prefix groups, each published listing whose owner still exists is tested against every group,
 * and the matches are sorted and paged, or grouped by community with counts for the map.
 * Near-point lookups sort by distance instead. Searches made on the first page go into the search
 * log, which ranked() counts to build the hot lists and guesses. A user's own history is read
 * newest first or cleared by kind.
 */
package com.example.haoduofang.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the listing search of the app's back end: search by conditions (also the home
 * feed), the same grouped by community for the map, listings near a point, and the search hints:
 * hot searches, guesses, the user's history and clearing it.
 */
final class SearchApi {
    /** Condition prefixes the app's search screen produces (SearchResultActivity, Config). */
    private static final Set<String> PREFIXES = new LinkedHashSet<>(Arrays.asList(
            "城市", "小区", "关键字", "房产类型", "附近", "区县", "地铁", "月租", "总价", "户型", "面积", "卫生间",
            "朝向", "排序", "楼层", "房龄", "装修", "电梯", "短租", "车位", "看房时间", "亮点"));
    /** Values the app offers for the groups matched by equality (Config arrays); others are ignored. */
    private static final Map<String, List<String>> CHOICES = new HashMap<>();
    /** The listing field each equality group compares. */
    private static final Map<String, String> FIELDS = new HashMap<>();
    private static final List<String> MANY_ROOMS = Arrays.asList("5室", "6室", "7室", "8室", "多室");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    /** Hot names per block (the search page shows ten rows). */
    private static final int HOT_MAX = 10;
    private static final int GUESS_MAX = 10;

    static {
        choice("户型", "bedroom", "1室", "2室", "3室", "4室", "单间", "整间", "整栋", "整层", "半层", "多层", "多间",
                "5室", "6室", "7室", "8室", "多室");
        choice("卫生间", "washroom", "1卫", "2卫", "3卫", "公卫", "4卫", "5卫", "多卫");
        choice("朝向", "houseface", "南", "南北", "东南", "东西", "东", "西", "北", "东北", "西南", "西北");
        choice("楼层", "housefloor2", "中", "高", "低");
        choice("装修", "decroation", "精装修", "简装修", "毛坏", "豪华装修");
        choice("电梯", "lifttype", "有", "无");
        choice("短租", "shortrent", "可以", "不可以");
        choice("车位", "parkinglot", "固定", "公用", "无");
        choice("看房时间", "seehouse", "随时看房", "仅周末", "仅工作日", "晚上或周末");
    }

    private static void choice(String group, String field, String... values) {
        CHOICES.put(group, Arrays.asList(values));
        FIELDS.put(group, field);
    }

    private final State state;
    private final Articles store;
    private final SearchLog log;

    SearchApi(State state) {
        this.state = state;
        this.store = state.articles;
        this.log = state.searches;
    }

    void register(Router r) {
        r.get("/haofangduo/article/searchcondition", this::search);
        r.get("/haofangduo/article/searchconditioninmap", this::searchInMap);
        r.get("/haofangduo/article/searchbylatlon", this::near);
        r.get("/haofangduo/search/listsearchhot", this::hot);
        r.get("/haofangduo/search/listguess", this::guess);
        r.get("/haofangduo/search/listmy", this::myHistory);
        r.post("/haofangduo/search/deleteall", this::clearHistory);
    }

    // ---------------------------------------------------------------- conditions

    /**
     * "prefix:value" items separated by spaces (SearchResultActivity.startConditionSearch); a piece
     * without a known prefix belongs to the value before it (a keyword with spaces). Items of one
     * prefix are grouped in order.
     */
    static Map<String, List<String>> parseConditions(String text) {
        Map<String, List<String>> groups = new LinkedHashMap<>();
        String lastPrefix = null;
        for (String piece : text.trim().split(" ")) {
            if (piece.isEmpty()) {
                continue;
            }
            int colon = piece.indexOf(':');
            String prefix = colon > 0 ? piece.substring(0, colon) : null;
            if (prefix != null && PREFIXES.contains(prefix)) {
                groups.computeIfAbsent(prefix, k -> new ArrayList<>()).add(piece.substring(colon + 1));
                lastPrefix = prefix;
            } else if (lastPrefix != null) {
                List<String> values = groups.get(lastPrefix);
                values.set(values.size() - 1, values.get(values.size() - 1) + " " + piece);
            }
        }
        return groups;
    }

    /** A search by conditions (in a list or on the map): the request's city, category, conditions and point. */
    private final class Query {
        final long userid;
        final String city;
        final int renttypeid;
        final int housetypeid;
        final double lat;
        final double lon;
        final Map<String, List<String>> groups;

        Query(Req req) {
            userid = req.longParam("userid");
            groups = parseConditions(req.str("conditions"));
            String c = ArticleApi.cleanName(req.str("city"));
            if (groups.containsKey("城市")) {
                c = groups.get("城市").get(0).trim();
            }
            city = c;
            renttypeid = req.intParam("renttypeid");
            housetypeid = req.intParam("housetypeid");
            lat = req.dbl("lat");
            lon = req.dbl("lon");
        }

        boolean matches(Article a) {
            if (!a.published() || state.user(a.userid) == null) {
                return false;
            }
            if ((!city.isEmpty() && !a.city().equals(city))
                    || (renttypeid != 0 && a.num("renttypeid") != renttypeid)
                    || (housetypeid != 0 && a.num("housetypeid") != housetypeid)) {
                return false;
            }
            for (Map.Entry<String, List<String>> g : groups.entrySet()) {
                if (!matchesGroup(a, g.getKey(), g.getValue())) {
                    return false;
                }
            }
            return true;
        }

        /** Any value of the group matches; a group without a usable value does not filter. */
        private boolean matchesGroup(Article a, String group, List<String> values) {
            boolean usable = false;
            for (String raw : values) {
                String v = raw.trim();
                if (v.isEmpty() || v.equals("不限")) {
                    continue;
                }
                Boolean m = matchesValue(a, group, v);
                if (m == null) {
                    continue;
                }
                usable = true;
                if (m) {
                    return true;
                }
            }
            return !usable;
        }

        /** Whether the listing fits one value; null when the value means nothing to that group. */
        private Boolean matchesValue(Article a, String group, String v) {
            String[] parts = v.split(":");
            switch (group) {
                case "城市":
                case "排序":
                    return null;
                case "小区":
                    return a.community().equals(v);
                case "关键字":
                    for (String k : new String[]{"title", "keywords", "community", "address", "detail", "street",
                            "county", "village", "housearea", "surrounding"}) {
                        if (a.str(k).contains(v)) {
                            return true;
                        }
                    }
                    return false;
                case "房产类型":
                    return a.housetype.equals(v);
                case "附近": {
                    double[] r = range(v);
                    if (r == null || (lat == 0 && lon == 0)) {
                        return null;
                    }
                    return a.distance(lat, lon) <= r[1];
                }
                case "区县":
                    return a.str("county").equals(parts[0]) && (parts.length < 2 || a.str("street").equals(parts[1]));
                case "地铁":
                    for (String n : new String[]{"", "2", "3", "4"}) {
                        if (a.str("metro" + n).equals(parts[0])
                                && (parts.length < 2 || a.str("metrostation" + n).equals(parts[1]))) {
                            return true;
                        }
                    }
                    return false;
                case "月租":
                case "总价":
                    return inRange(range(v), a.price());
                case "面积":
                    return inRange(range(v), a.housesize());
                case "房龄": {
                    double[] r = range(v);
                    if (r == null) {
                        return null;
                    }
                    return a.num("year") > 0 && inRange(r, LocalDate.now(State.ZONE).getYear() - a.num("year"));
                }
                case "亮点":
                    return Arrays.asList(a.str("keywords").split("[ ,，、]+")).contains(v) || a.str("keywords").contains(v);
                default:
                    List<String> choices = CHOICES.get(group);
                    if (choices == null || !choices.contains(v)) {
                        return null;
                    }
                    String field = a.str(FIELDS.get(group));
                    return field.equals(v) || (group.equals("户型") && v.equals("多室") && MANY_ROOMS.contains(field));
            }
        }

        /** The listings that fit, in the order of 排序 (default: promoted, pushed today, nearest, newest). */
        List<Article> run() {
            List<Article> list = new ArrayList<>();
            for (Article a : store.listings.values()) {
                if (matches(a)) {
                    list.add(a);
                }
            }
            String sort = groups.containsKey("排序") ? groups.get("排序").get(0).trim() : "自动排序";
            Comparator<Article> order;
            switch (sort) {
                case "价格从低到高":
                    order = Comparator.comparingInt(Article::price);
                    break;
                case "价格从高到低":
                    order = Comparator.comparingInt(a -> -a.price());
                    break;
                case "面积从小到大":
                    order = Comparator.comparingDouble(Article::housesize);
                    break;
                case "面积从大到小":
                    order = Comparator.comparingDouble(a -> -a.housesize());
                    break;
                default:
                    long dayAgo = System.currentTimeMillis() - 24L * 3600 * 1000;
                    order = Comparator.<Article>comparingInt(a -> {
                                Promotion p = store.promotionOf(a.id);
                                return p != null && p.adclickvalid == 1 ? 0 : 1;
                            })
                            .thenComparingLong(a -> a.ordertime > dayAgo ? -a.ordertime : 0)
                            .thenComparingDouble(a -> a.distance(lat, lon));
            }
            list.sort(order.thenComparingLong(a -> -a.updatetime));
            return list;
        }

        /** Keeps the first page's searches for the hot lists and the user's keyword history. */
        void record(int pageNum) {
            if (pageNum > 1) {
                return;
            }
            for (Map.Entry<String, List<String>> g : groups.entrySet()) {
                for (String raw : g.getValue()) {
                    String v = raw.trim();
                    String[] parts = v.split(":");
                    if (v.isEmpty()) {
                        continue;
                    }
                    switch (g.getKey()) {
                        case "关键字":
                            log.searched(userid, city, SearchLog.KEYWORD, v);
                            break;
                        case "小区":
                            log.searched(userid, city, SearchLog.COMMUNITY, v);
                            break;
                        case "地铁":
                            if (parts.length == 2) {
                                log.searched(userid, city, SearchLog.METRO, parts[0] + "-" + parts[1]);
                            }
                            break;
                        case "区县":
                            if (parts.length == 2) {
                                log.searched(userid, city, SearchLog.STREET, parts[0] + "-" + parts[1]);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * A range of the app's filter texts: "500-1000元", "10万元以下", "80000元以上", "60-70m²", "2年内",
     * "1000米内" → {low, high}; null when the text holds no number.
     */
    static double[] range(String v) {
        double mult = v.contains("万") ? 10000 : 1;
        List<Double> numbers = new ArrayList<>();
        Matcher m = NUMBER.matcher(v);
        while (m.find()) {
            numbers.add(Double.parseDouble(m.group()) * mult);
        }
        if (numbers.isEmpty()) {
            return null;
        }
        if (v.contains("以上")) {
            return new double[]{numbers.get(0), Double.MAX_VALUE};
        }
        if (numbers.size() >= 2) {
            return new double[]{numbers.get(0), numbers.get(1)};
        }
        return new double[]{0, numbers.get(0)};
    }

    private static Boolean inRange(double[] r, double x) {
        return r == null ? null : x >= r[0] && x <= r[1];
    }

    // ----------------------------------------------------------------

    // Search by conditions, also the home feed (renttypeid 0 and no conditions): one page, total = all matches.
    private MockResponse search(Req req) {
        Query q = new Query(req);
        List<Article> all = q.run();
        q.record(req.intParam("pageNum"));
        List<JSONObject> items = new ArrayList<>();
        for (Article a : ArticleApi.page(all, req.intParam("pageNum"), req.intParam("pageSize"))) {
            items.add(store.baseJson(a));
        }
        return Reply.ok(Json.list(all.size(), items));
    }

    // The communities of the matching listings with their counts, nearest first; total = communities.
    private MockResponse searchInMap(Req req) {
        Query q = new Query(req);
        Map<String, JSONObject> byCommunity = new LinkedHashMap<>();
        Map<String, Double> distance = new HashMap<>();
        for (Article a : q.run()) {
            String key = a.city() + "\n" + a.community();
            JSONObject o = byCommunity.get(key);
            if (o == null) {
                Community c = a.community().isEmpty() ? null : state.community(a.city(), a.community());
                if (c != null) {
                    o = c.toBaseJson();
                } else {
                    // A community the server does not know: named and placed as the listing says.
                    o = Json.obj("id", 0, "name", a.community(), "province", a.str("province"), "city", a.city(),
                            "area", a.str("county"), "address", a.str("address"), "type", "普通住宅",
                            "latitude", a.dbl("lat"), "longitude", a.dbl("lon"),
                            "latitude_gps", a.dbl("lat"), "longitude_gps", a.dbl("lon"));
                }
                Json.put(o, "sellrentcount", 0);
                byCommunity.put(key, o);
                double d = q.lat == 0 && q.lon == 0 ? 0
                        : Geo.meters(q.lat, q.lon, o.optDouble("latitude_gps"), o.optDouble("longitude_gps"));
                distance.put(key, d);
            }
            Json.put(o, "sellrentcount", o.optInt("sellrentcount") + 1);
        }
        q.record(req.intParam("pageNum"));
        List<String> keys = new ArrayList<>(byCommunity.keySet());
        keys.sort(Comparator.comparingDouble(distance::get));
        List<JSONObject> items = new ArrayList<>();
        for (String key : ArticleApi.page(keys, req.intParam("pageNum"), req.intParam("pageSize"))) {
            items.add(byCommunity.get(key));
        }
        return Reply.ok(Json.list(keys.size(), items));
    }

    // The `count` listings on the shelf nearest to the point, without listing `id`.
    private MockResponse near(Req req) {
        long exclude = req.longParam("id");
        double lat = req.dbl("lat");
        double lon = req.dbl("lon");
        int count = req.intParam("count") > 0 ? req.intParam("count") : 6;
        List<Article> list = new ArrayList<>();
        for (Article a : store.listings.values()) {
            if (a.published() && a.id != exclude && state.user(a.userid) != null
                    && a.distance(lat, lon) != Double.MAX_VALUE) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingDouble(a -> a.distance(lat, lon)));
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.size() && i < count; i++) {
            items.add(store.baseJson(list.get(i)));
        }
        return Reply.ok(Json.list(items));
    }

    // ----------------------------------------------------------------

    /** The names searched in the city of one kind, most searched first (then most recent). */
    private List<String> ranked(String city, int kind) {
        Map<String, Integer> counts = new HashMap<>();
        Map<String, Long> last = new HashMap<>();
        for (SearchLog.Entry e : log.searches) {
            if (e.kind == kind && (city.isEmpty() || e.city.equals(city))) {
                counts.merge(e.name, 1, Integer::sum);
                last.merge(e.name, e.time, Math::max);
            }
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.<String>comparingInt(n -> -counts.get(n)).thenComparingLong(n -> -last.get(n)));
        return names;
    }

    // One block per kind: keywords, communities, metro "line-station", streets "county-street".
    private MockResponse hot(Req req) {
        String city = ArticleApi.cleanName(req.str("city"));
        String[] titles = {"热门搜索", "热门小区", "热门地铁站", "热门街道"};
        List<JSONObject> items = new ArrayList<>();
        for (int kind = SearchLog.KEYWORD; kind <= SearchLog.STREET; kind++) {
            List<String> names = ranked(city, kind);
            names = names.subList(0, Math.min(HOT_MAX, names.size()));
            items.add(Json.obj("total", names.size(), "type", kind, "title", titles[kind - 1],
                    "searchname", new JSONArray(names)));
        }
        return Reply.ok(Json.items(items));
    }

    // Names of the city (communities, others' keywords) that begin with the user's recent
    // keywords, then the city's most searched keywords and communities.
    private MockResponse guess(Req req) {
        long userid = req.longParam("userid");
        String city = ArticleApi.cleanName(req.str("city"));
        List<String> mine = new ArrayList<>();
        for (int i = log.history.size() - 1; i >= 0; i--) {
            SearchLog.Entry e = log.history.get(i);
            if (userid > 0 && e.userid == userid && e.kind == SearchLog.HISTORY_KEYWORD
                    && (city.isEmpty() || e.city.equals(city)) && !mine.contains(e.name)) {
                mine.add(e.name);
            }
        }
        List<String> names = new ArrayList<>();
        for (Community c : state.communities) {
            if (city.isEmpty() || c.city.equals(city)) {
                names.add(c.name);
            }
        }
        names.addAll(ranked(city, SearchLog.KEYWORD));
        names.addAll(ranked(city, SearchLog.COMMUNITY));
        Set<String> out = new LinkedHashSet<>();
        for (String k : mine) {
            for (String n : names) {
                if (n.startsWith(k) && !n.equals(k) && out.size() < GUESS_MAX) {
                    out.add(n);
                }
            }
        }
        List<String> popular = ranked(city, SearchLog.KEYWORD);
        popular.addAll(ranked(city, SearchLog.COMMUNITY));
        for (String n : popular) {
            if (out.size() < GUESS_MAX && !mine.contains(n)) {
                out.add(n);
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (String n : out) {
            items.add(Json.obj("searchname", n));
        }
        return Reply.ok(Json.list(items));
    }

    // The token user's history of that kind, newest first, each text once.
    private MockResponse myHistory(Req req) {
        User u = req.needUser();
        int kind = req.intParam("keyOrCommunity") == 1 ? SearchLog.HISTORY_COMMUNITY : SearchLog.HISTORY_KEYWORD;
        Set<String> names = new LinkedHashSet<>();
        for (int i = log.history.size() - 1; i >= 0; i--) {
            SearchLog.Entry e = log.history.get(i);
            if (e.userid == u.id && e.kind == kind) {
                names.add(e.name);
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (String n : names) {
            items.add(Json.obj("searchname", n));
        }
        return Reply.ok(Json.list(items));
    }

    // Clears the token user's history of that kind (the city's search counts stay).
    private MockResponse clearHistory(Req req) {
        User u = req.needUser();
        int kind = req.intParam("keyOrCommunity") == 1 ? SearchLog.HISTORY_COMMUNITY : SearchLog.HISTORY_KEYWORD;
        log.history.removeIf(e -> e.userid == u.id && e.kind == kind);
        return Reply.ok();
    }
}
