package com.example.haoduofang.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the reference-data endpoints of the app's back end: categories,
 * provinces/cities/counties, streets, villages, county and city points,
 * highlight words, metro lines and stations, city adverts,
 * interest rates, and the automatic uploads of communities, schools and streets the app makes
 * from its map searches, which later answers see.
 */
final class PlaceApi {
    /** Stations further than this from the point are not offered for a listing. */
    private static final double METRO_RADIUS_M = 5000;
    private static final int METRO_MAX = 10;
    private static final int ADVERTS_MAX = 6;

    private final State state;
    private final RefData ref;

    PlaceApi(State state) {
        this.state = state;
        this.ref = state.ref;
    }

    void register(Router r) {
        r.get("/haofangduo/category/listall", this::categories);
        r.get("/haofangduo/category/listaeographyall", this::geography);
        r.get("/haofangduo/category/liststreetall", this::streets);
        r.get("/haofangduo/category/listvillageall", this::villages);
        r.get("/haofangduo/category/getcountylatlon", this::countyPoint);
        r.get("/haofangduo/category/listcitycountylatlon", this::cityCountyPoints);
        r.get("/haofangduo/highlights/listcommonuse", this::commonHighlights);
        r.get("/haofangduo/highlights/gethighlightcategory", this::highlightGroups);
        r.get("/haofangduo/highlights/gethighlightsall", this::highlightWords);
        r.get("/haofangduo/metro/listcity", this::cityMetro);
        r.get("/haofangduo/metro/chechexsit", this::metroExists);
        r.get("/haofangduo/metro/searchmetrobylatlon", this::nearMetro);
        r.get("/haofangduo/search/getcityadvert", this::cityAdverts);
        r.get("/haofangduo/article/getinterestrate", this::interestRates);
        r.post("/haofangduo/community/autoupload", this::uploadCommunities);
        r.post("/haofangduo/community/autouploadbylatlon", this::uploadCommunityPoint);
        r.post("/haofangduo/school/autoupload", this::uploadSchools);
        r.post("/haofangduo/school/autouploadstreet", this::uploadStreets);
    }

    // Rent types (categoryid < 100) and house types (>= 100), by orderno.
    private MockResponse categories(Req req) {
        List<JSONObject> data = ref.objects("categories");
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject c = data.get(i);
            items.add(Json.obj("id", i + 1, "categoryid", c.optLong("categoryid"), "name", c.optString("name"),
                    "issuname", c.optString("issuname"), "iconurl", state.abs(c.optString("icon")),
                    "orderno", c.optInt("orderno")));
        }
        items.sort(Comparator.comparingInt(o -> o.optInt("orderno")));
        return Reply.ok(Json.list(items));
    }

    // Provinces, then cities, then counties, split by total1..total3.
    private MockResponse geography(Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (RefData.Area a : ref.provinces) items.add(a.toCategory());
        for (RefData.Area a : ref.cities) items.add(a.toCategory());
        for (RefData.Area a : ref.counties) items.add(a.toCategory());
        return Reply.ok(Json.obj("version", state.geographyVersion(), "total1", ref.provinces.size(),
                "total2", ref.cities.size(), "total3", ref.counties.size(), "items", Json.array(items)));
    }

    // The city's counties, then their streets.
    private MockResponse streets(Req req) {
        RefData.Area city = ref.city(req.str("cityname"));
        if (city == null) {
            return Reply.fail("暂无该城市的区县街道数据");
        }
        List<JSONObject> items = new ArrayList<>();
        for (RefData.Area county : city.children) items.add(county.toCategory());
        List<RefData.Area> streets = ref.streets(city);
        for (RefData.Area street : streets) items.add(street.toCategory());
        return Reply.ok(Json.obj("total1", city.children.size(), "total2", streets.size(), "items", Json.array(items)));
    }

    // The county's streets, then their villages.
    private MockResponse villages(Req req) {
        RefData.Area county = ref.county(req.str("cityname"), req.str("countyname"));
        if (county == null) {
            return Reply.fail("暂无该区县的街道数据");
        }
        List<JSONObject> items = new ArrayList<>();
        int villages = 0;
        for (RefData.Area street : county.children) items.add(street.toCategory());
        for (RefData.Area street : county.children) {
            for (RefData.Area village : street.children) {
                items.add(village.toCategory());
                villages++;
            }
        }
        return Reply.ok(Json.obj("total1", county.children.size(), "total2", villages, "items", Json.array(items)));
    }

    // The county centre; "address" is the province's full name. A city without that county
    // answers with the city centre when no county was named.
    private MockResponse countyPoint(Req req) {
        RefData.Area county = ref.county(req.str("city"), req.str("county"));
        if (county == null && req.str("county").isEmpty()) {
            county = ref.city(req.str("city"));
        }
        if (county == null) {
            return Reply.fail("没有找到" + req.str("city") + req.str("county") + "的位置");
        }
        return Reply.ok(Json.obj("name", county.name, "address", county.up(RefData.Area.PROVINCE).name,
                "lat", county.lat, "lon", county.lon));
    }

    private MockResponse cityCountyPoints(Req req) {
        RefData.Area city = ref.city(req.str("city"));
        if (city == null) {
            return Reply.fail("暂无该城市的区县数据");
        }
        List<JSONObject> items = new ArrayList<>();
        for (RefData.Area county : city.children) {
            items.add(Json.obj("name", county.name, "address", city.parent.name, "lat", county.lat, "lon", county.lon));
        }
        return Reply.ok(Json.list(items));
    }

    // The words of the group 常用, as plain strings.
    private MockResponse commonHighlights(Req req) {
        List<String> words = new ArrayList<>();
        for (JSONObject group : ref.objects("highlights")) {
            if (group.optString("name").equals("常用")) {
                JSONArray a = group.optJSONArray("words");
                for (int i = 0; a != null && i < a.length(); i++) words.add(a.optString(i));
            }
        }
        return Reply.ok(Json.obj("version", state.highlightsVersion(), "total", words.size(), "items", Json.array(words)));
    }

    // The groups, 常用 first as in the data file.
    private MockResponse highlightGroups(Req req) {
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> groups = ref.objects("highlights");
        for (int i = 0; i < groups.size(); i++) {
            JSONObject g = groups.get(i);
            items.add(Json.obj("id", i + 1, "categoryid", g.optLong("categoryid"), "name", g.optString("name"),
                    "issuname", "", "iconurl", "", "orderno", i + 1));
        }
        return Reply.ok(Json.list(items));
    }

    // Every word with its group's categoryid.
    private MockResponse highlightWords(Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject g : ref.objects("highlights")) {
            JSONArray a = g.optJSONArray("words");
            for (int i = 0; a != null && i < a.length(); i++) {
                int id = items.size() + 1;
                items.add(Json.obj("id", id, "categoryid", g.optLong("categoryid"), "name", a.optString(i),
                        "issuname", "", "iconurl", "", "orderno", id));
            }
        }
        return Reply.ok(Json.list(items));
    }

    // Every station of every line, by line then station order.
    private MockResponse cityMetro(Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (RefData.Station s : ref.stations(req.str("cityname"))) items.add(s.toJson());
        return Reply.ok(Json.obj("version", state.metroVersion(), "total", items.size(), "items", Json.array(items)));
    }

    private MockResponse metroExists(Req req) {
        return Reply.ok(ref.stations(req.str("cityname")).isEmpty() ? "0" : "1");
    }

    // A real array, nearest first.
    private MockResponse nearMetro(Req req) {
        double lat = req.dbl("lat");
        double lon = req.dbl("lon");
        List<RefData.Station> near = new ArrayList<>();
        for (RefData.Station s : ref.stations) {
            if (Geo.meters(lat, lon, s.lat, s.lon) <= METRO_RADIUS_M) near.add(s);
        }
        near.sort(Comparator.comparingDouble(s -> Geo.meters(lat, lon, s.lat, s.lon)));
        JSONArray data = new JSONArray();
        for (int i = 0; i < near.size() && i < METRO_MAX; i++) data.put(near.get(i).toJson());
        return Reply.ok(data);
    }

    private MockResponse cityAdverts(Req req) {
        String city = req.str("city");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : ref.objects("adverts")) {
            if (a.optString("city").equals(city) && items.size() < ADVERTS_MAX) {
                items.add(Json.obj("city", city, "advert", a.optString("advert"),
                        "adverticon", state.abs(a.optString("icon")), "adverturl", state.abs(a.optString("url"))));
            }
        }
        return Reply.ok(Json.items(items));
    }

    private MockResponse interestRates(Req req) {
        JSONObject r = ref.object("interestRates");
        return Reply.ok(Json.obj("providentInterestRate1", r.optString("providentInterestRate1"),
                "providentInterestRate2", r.optString("providentInterestRate2"),
                "commercialInterestRate1", r.optString("commercialInterestRate1"),
                "commercialInterestRate2", r.optString("commercialInterestRate2")));
    }

    // The raw Tianditu reply of a 小区/大厦 search; names already known in the city are skipped.
    private MockResponse uploadCommunities(Req req) {
        String type = req.str("type");
        if (!type.equals("普通住宅") && !type.equals("大厦")) {
            return Reply.fail("小区类型错误");
        }
        for (JSONObject poi : uploadedPois(req, "communitylist")) {
            String name = poi.optString("name").trim();
            double[] point = lonLat(poi.optString("lonlat"));
            if (name.isEmpty() || point == null || state.community(req.str("city"), name) != null) {
                continue;
            }
            Community c = new Community(state.newId("community"), name, type);
            c.province = req.str("province");
            c.city = req.str("city");
            c.county = req.str("county");
            c.address = cleanAddress(poi.optString("address"));
            c.lon = point[0];
            c.lat = point[1];
            c.createtime = System.currentTimeMillis();
            state.communities.add(c);
        }
        return Reply.ok();
    }

    // The area of a community point, as the reverse geocoder gave it.
    private MockResponse uploadCommunityPoint(Req req) {
        String name = req.str("community").trim();
        String city = req.str("city");
        if (name.isEmpty() || name.equals(city)) {
            return Reply.ok();
        }
        Community c = state.community(city, name);
        if (c == null) {
            c = new Community(state.newId("community"), name, "普通住宅");
            c.createtime = System.currentTimeMillis();
            state.communities.add(c);
        }
        c.province = req.str("province");
        c.city = city;
        c.county = req.str("county");
        if (c.lat == 0 && c.lon == 0) {
            c.lat = req.dbl("lat");
            c.lon = req.dbl("lon");
        }
        return Reply.ok();
    }

    // The raw Tianditu reply of a school search.
    private MockResponse uploadSchools(Req req) {
        String level = req.need("level");
        for (JSONObject poi : uploadedPois(req, "infolist")) {
            String name = poi.optString("name").trim();
            double[] point = lonLat(poi.optString("lonlat"));
            if (name.isEmpty() || point == null || knownPoi(level, name)) {
                continue;
            }
            Poi p = new Poi(state.newId("poi"), level, name);
            p.address = cleanAddress(poi.optString("address"));
            p.province = req.str("province");
            p.city = req.str("city");
            p.county = req.str("county");
            p.lon = point[0];
            p.lat = point[1];
            state.pois.add(p);
        }
        return Reply.ok();
    }

    // Street points per city; a street not known yet joins the city's nearest county.
    private MockResponse uploadStreets(Req req) {
        JSONArray list = Json.parseArray(req.bodyText());
        boolean added = false;
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) continue;
            RefData.Area city = ref.city(item.optString("address"));
            String name = item.optString("name").trim();
            double lat = item.optDouble("lat", 0);
            double lon = item.optDouble("lon", 0);
            if (city == null || city.children.isEmpty() || name.isEmpty() || (lat == 0 && lon == 0)) continue;
            RefData.Area street = null;
            for (RefData.Area s : ref.streets(city)) {
                if (s.name.equals(name)) street = s;
            }
            if (street != null) {
                street.lat = lat;
                street.lon = lon;
            } else {
                ref.addStreet(ref.nearestCounty(lat, lon, city.children), name, lat, lon);
                added = true;
            }
        }
        if (added) {
            state.geographyRevision++;
        }
        return Reply.ok();
    }

    private boolean knownPoi(String kind, String name) {
        for (Poi p : state.pois) {
            if (p.kind.equals(kind) && p.name.equals(name)) return true;
        }
        return false;
    }

    /** The pois[] of a Tianditu search reply uploaded as a file part. */
    private static List<JSONObject> uploadedPois(Req req, String part) {
        Req.Part file = req.file(part);
        if (file == null) {
            throw new Req.Invalid("缺少上传内容：" + part);
        }
        JSONArray pois = Json.parse(new String(file.bytes, StandardCharsets.UTF_8)).optJSONArray("pois");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject o = pois.optJSONObject(i);
            if (o != null) list.add(o);
        }
        return list;
    }

    /** "lon,lat" → {lon, lat}, or null. */
    static double[] lonLat(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String cleanAddress(String address) {
        return address == null || address.equals("null") ? "" : address;
    }
}
