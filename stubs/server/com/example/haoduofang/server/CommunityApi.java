package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the community endpoints of the app's back end: creating a community, a community by
 * name or id with whether the viewer follows it, communities near a point and user-created ones
 * within 1 km, the search by name or address
 * (/haofangduo/community/searchbynameoraddress, recorded in the community-search history) and the
 * communities the user follows (/haofangduo/user/listmycommunity; the follows themselves are set by
 * /haofangduo/user/setmycommunity in FollowApi).
 */
final class CommunityApi {
    /** /haofangduo/community/listnear with showall 0: a few within about 1 km; showall 1: all within a wider radius. */
    private static final double NEAR_RADIUS_M = 1000;
    private static final int NEAR_MAX = 10;
    private static final double NEAR_ALL_RADIUS_M = 5000;
    private static final double USER_CREATED_RADIUS_M = 1000;

    private final State state;

    CommunityApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.get("/haofangduo/community/createcommunity", this::create);
        r.get("/haofangduo/community/getbasecontent", this::baseByName);
        r.get("/haofangduo/community/getcontent", this::contentById);
        r.get("/haofangduo/community/getcontentbyname", this::contentByName);
        r.get("/haofangduo/community/listnear", this::near);
        r.get("/haofangduo/community/listnear1kmbyusercreate", this::nearUserCreated);
        r.get("/haofangduo/community/searchbynameoraddress", this::search);
        r.get("/haofangduo/user/listmycommunity", this::followed);
    }

    private Community byId(long id) {
        for (Community c : state.communities) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static MockResponse list(List<Community> communities) {
        List<JSONObject> items = new ArrayList<>();
        for (Community c : communities) {
            items.add(c.toBaseJson());
        }
        return Reply.ok(Json.list(items));
    }

    // A refusal is an item with id 0 whose name is the reason.
    private MockResponse create(Req req) {
        User u = req.needUser();
        String name = req.str("name").trim();
        String city = req.str("city").trim();
        String type = req.str("type").trim();
        double lat = req.dbl("lat");
        double lon = req.dbl("lon");
        String reason = null;
        if (name.isEmpty() || name.contains(" ")) {
            reason = "名称不能为空，也不能含空格";
        } else if (city.isEmpty()) {
            reason = "缺少城市";
        } else if (lat == 0 && lon == 0) {
            reason = "请先在地图上选择位置";
        } else if (!type.equals("普通住宅") && !type.equals("大厦")) {
            reason = "类型只能是普通住宅或大厦";
        } else if (state.community(city, name) != null) {
            reason = city + "已有同名的小区或大厦";
        }
        if (reason != null) {
            return Reply.ok(Json.list(List.of(Json.obj("id", 0, "name", reason, "province", "", "city", city,
                    "area", "", "address", "", "type", type, "latitude", 0, "longitude", 0,
                    "latitude_gps", 0, "longitude_gps", 0))));
        }
        Community c = new Community(state.newId("community"), name, type);
        c.province = req.str("province").trim();
        c.city = city;
        c.county = req.str("county").trim();
        c.address = req.str("address").trim();
        c.lat = lat;
        c.lon = lon;
        c.creatorId = u.id;
        c.createtime = System.currentTimeMillis();
        state.communities.add(c);
        return list(List.of(c));
    }

    // The community of that exact name in the city (an empty list when there is none).
    private MockResponse baseByName(Req req) {
        Community c = state.community(req.str("city").trim(), req.str("community").trim());
        return list(c == null ? List.of() : List.of(c));
    }

    /** The community detail, with mycommunity for the viewer. */
    private JSONObject detailJson(Community c, long viewer) {
        JSONObject o = c.toBaseJson();
        for (String k : new String[]{"management_fee", "size", "room_num", "build_year", "greening", "producer",
                "management", "school", "info"}) {
            Json.put(o, k, c.detail.optString(k, ""));
        }
        Json.put(o, "paking_num", c.detail.has("paking_num") ? c.detail.optInt("paking_num") : "");
        Json.put(o, "plot", c.detail.has("plot") ? c.detail.optDouble("plot") : "");
        User u = state.user(viewer);
        Json.put(o, "mycommunity", u != null && u.communities.contains(c.id) ? 1 : 0);
        return o;
    }

    private MockResponse contentById(Req req) {
        Community c = byId(req.longParam("id"));
        if (c == null) {
            return Reply.fail("小区不存在");
        }
        return Reply.ok(detailJson(c, req.longParam("myuserid")));
    }

    // The name in the city, else a name containing it (or contained in it) in the city, else the
    // same in another city, else the city's community sharing the most characters with it.
    private MockResponse contentByName(Req req) {
        String city = ArticleApi.cleanName(req.str("city"));
        String name = req.str("name").trim();
        Community found = state.community(city, name);
        for (int pass = 0; found == null && pass < 2; pass++) {
            for (Community c : state.communities) {
                boolean cityOk = pass == 0 ? c.city.equals(city) : !c.city.equals(city);
                if (found == null && cityOk && !name.isEmpty() && (c.name.contains(name) || name.contains(c.name))) {
                    found = c;
                }
            }
            if (found == null && pass == 0) {
                found = state.community(null, name);
            }
        }
        if (found == null) {
            int best = 0;
            for (Community c : state.communities) {
                int shared = 0;
                for (char ch : name.toCharArray()) {
                    if (c.name.indexOf(ch) >= 0) {
                        shared++;
                    }
                }
                if (c.city.equals(city) && shared > best) {
                    best = shared;
                    found = c;
                }
            }
        }
        if (found == null) {
            return Reply.fail("没有找到小区：" + name);
        }
        return Reply.ok(detailJson(found, req.longParam("myuserid")));
    }

    // Communities of the same type nearest to the point, without the community itself.
    private MockResponse near(Req req) {
        long id = req.longParam("id");
        double lat = req.dbl("latitude");
        double lon = req.dbl("longitude");
        String type = req.str("type").trim();
        boolean all = req.intParam("showall") == 1;
        List<Community> list = new ArrayList<>();
        for (Community c : state.communities) {
            if (c.id != id && (type.isEmpty() || c.type.equals(type))
                    && Geo.meters(lat, lon, c.lat, c.lon) <= (all ? NEAR_ALL_RADIUS_M : NEAR_RADIUS_M)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingDouble(c -> Geo.meters(lat, lon, c.lat, c.lon)));
        return list(all ? list : list.subList(0, Math.min(NEAR_MAX, list.size())));
    }

    // Communities created by users (/haofangduo/community/createcommunity) within 1 km; the key 小区 means 普通住宅, 大厦 means 大厦.
    private MockResponse nearUserCreated(Req req) {
        double lat = req.dbl("latitude");
        double lon = req.dbl("longitude");
        String key = req.str("type").trim();
        String type = key.equals("小区") ? "普通住宅" : key;
        List<Community> list = new ArrayList<>();
        for (Community c : state.communities) {
            if (c.creatorId != 0 && c.type.equals(type) && Geo.meters(lat, lon, c.lat, c.lon) <= USER_CREATED_RADIUS_M) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingDouble(c -> Geo.meters(lat, lon, c.lat, c.lon)));
        return list(list);
    }

    // searchbynameoraddress: searchtype 0 name, 1 address; searchrange 0 city, 1 province, 2 country.
    private MockResponse search(Req req) {
        long userid = req.longParam("userid");
        String text = req.str("searchname").trim();
        boolean byAddress = req.intParam("searchtype") == 1;
        int range = req.intParam("searchrange");
        String province = req.str("province").trim();
        String city = req.str("city").trim();
        List<Community> list = new ArrayList<>();
        if (!text.isEmpty()) {
            for (Community c : state.communities) {
                boolean inRange = range == 2 || (range == 1 ? c.province.equals(province) : c.city.equals(city));
                if (inRange && (byAddress ? c.address.contains(text) : c.name.contains(text))) {
                    list.add(c);
                }
            }
        }
        // Those of the user's own city and county first, then the shorter (closer) names.
        String county = req.str("county").trim();
        list.sort(Comparator.<Community>comparingInt(c -> c.city.equals(city) ? 0 : 1)
                .thenComparingInt(c -> !county.isEmpty() && c.county.equals(county) ? 0 : 1)
                .thenComparingInt(c -> c.name.length()));
        if (!text.isEmpty() && state.user(userid) != null) {
            state.searches.communitySearched(userid, city, text, list.isEmpty() ? null : list.get(0).name);
        }
        return list(list);
    }

    // listmycommunity: the token user's followed communities in follow order.
    private MockResponse followed(Req req) {
        User u = req.needUser();
        List<Community> list = new ArrayList<>();
        for (long id : u.communities) {
            Community c = byId(id);
            if (c != null) {
                list.add(c);
            }
        }
        return list(list);
    }
}
