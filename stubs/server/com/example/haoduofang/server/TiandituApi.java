/*
 * Serves Tianditu's request paths from the shared State and its RefData rather than from
 * Tianditu's own map data, so answers cover only the areas, communities, POIs and metro stations
 * loaded there. Each handler first compares tk with the tiandituKey entry of the keys object and
 * answers 403 on a mismatch.
 */
package com.example.haoduofang.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the Tianditu map service, answered by path on the same server from
 * the place data: reverse geocoding (/geocoder?postStr={'lon':…,'lat':…}&amp;type=geocode), keyword
 * geocoding (/geocoder?ds={"keyWord":…}), the nearby POI search (/v2/search) and the map tiles of the
 * vector and label layers (/vec_w/wmts, /cva_w/wmts and /DataServer), which are plain one-colour
 * PNGs. Every call must carry the key handed out by AccountApi's key endpoint as tk.
 */
final class TiandituApi {
    /** A point further than this from every county centre is outside the data: no result. */
    private static final double COUNTY_RADIUS_M = 50000;
    /** The nearest community within this distance is reported as the poi of a reverse geocode. */
    private static final double POI_RADIUS_M = 500;
    private static final int TILE_SIZE = 256;
    private static final int VECTOR_COLOUR = 0xFFF2EFE9;

    /** A search result before it is written in Tianditu's shape. */
    private static final class Hit {
        final String name;
        final String address;
        final double lat;
        final double lon;
        final String typeName;
        final List<String> lines;
        double distance;

        Hit(String name, String address, double lat, double lon, String typeName, List<String> lines) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
            this.typeName = typeName;
            this.lines = lines;
        }
    }

    private final State state;
    private final RefData ref;

    TiandituApi(State state) {
        this.state = state;
        this.ref = state.ref;
    }

    void register(Router r) {
        r.get("/geocoder", this::geocoder);
        r.get("/v2/search", this::search);
        r.get("/vec_w/wmts", this::tile);
        r.get("/cva_w/wmts", this::tile);
        r.get("/DataServer", this::tile);
    }

    private MockResponse refused() {
        return Reply.json(403, Json.obj("status", "1", "msg", "非法的key").toString());
    }

    private boolean keyOk(Req req) {
        return ref.object("keys").optString("tiandituKey").equals(req.str("tk"));
    }

    private MockResponse geocoder(Req req) {
        if (!keyOk(req)) {
            return refused();
        }
        if (req.has("postStr")) {
            // The app sends single-quoted pseudo-JSON: {'lon':113.361200,'lat':23.124700,'ver':1}.
            JSONObject post = Json.parse(req.str("postStr").replace('\'', '"'));
            return reverse(post.optDouble("lat", Double.NaN), post.optDouble("lon", Double.NaN));
        }
        if (req.has("ds")) {
            return forward(Json.parse(req.str("ds")).optString("keyWord").trim());
        }
        return noResult("参数错误");
    }

    private static MockResponse noResult(String msg) {
        return Reply.json(200, Json.obj("status", "101", "msg", msg).toString());
    }

    // Reverse geocoding: nearest county centre, its street and the nearest known community.
    private MockResponse reverse(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return noResult("参数错误");
        }
        RefData.Area county = ref.nearestCounty(lat, lon, ref.counties);
        if (county == null || Geo.meters(lat, lon, county.lat, county.lon) > COUNTY_RADIUS_M) {
            return noResult("结果为空");
        }
        RefData.Area city = county.parent;
        RefData.Area province = city.parent;
        RefData.Area street = null;
        for (RefData.Area s : county.children) {
            if (street == null || Geo.meters(lat, lon, s.lat, s.lon) < Geo.meters(lat, lon, street.lat, street.lon)) {
                street = s;
            }
        }
        Community poi = null;
        for (Community c : state.communities) {
            double d = Geo.meters(lat, lon, c.lat, c.lon);
            if (d <= POI_RADIUS_M && (poi == null || d < Geo.meters(lat, lon, poi.lat, poi.lon))) {
                poi = c;
            }
        }
        // A municipality (city named as its province) has no city level in Tianditu's answer.
        boolean municipality = city.name.equals(province.name);
        String town = street == null ? "" : street.name;
        // Unlike the real reverse geocoder, which names the nearest road, road is always empty
        // with road_distance 0 here, and poi_position and address_position are always empty too.
        JSONObject component = Json.obj(
                "nation", "中国",
                "province", province.name, "province_code", "156" + province.code,
                "city", municipality ? "" : city.name, "city_code", municipality ? "" : "156" + city.code,
                "county", county.name, "county_code", "156" + county.code,
                "town", town, "town_code", street == null ? "" : "156" + street.code,
                "road", "", "road_distance", 0,
                "poi", poi == null ? "" : poi.name, "poi_distance", poi == null ? 0 : Math.round(Geo.meters(lat, lon, poi.lat, poi.lon)),
                "poi_position", "",
                "address", poi == null ? "" : poi.address, "address_distance", 0, "address_position", "");
        String formatted = province.name + (municipality ? "" : city.name) + county.name + town;
        JSONObject result = Json.obj("formatted_address", formatted, "location", Json.obj("lon", lon, "lat", lat),
                "addressComponent", component);
        return Reply.json(200, Json.obj("result", result, "msg", "ok", "status", "0").toString());
    }

    // Keyword geocoding: the best place whose name, and as many of its parents' names as possible, occur in the keyword.
    private MockResponse forward(String keyword) {
        if (keyword.isEmpty()) {
            return noResult("参数错误");
        }
        String bestLevel = null;
        double bestLat = 0;
        double bestLon = 0;
        int bestScore = 0;
        List<Object[]> candidates = new ArrayList<>();
        for (RefData.Area a : ref.provinces) candidates.add(new Object[]{"省", a.name, a.lat, a.lon, chain(a)});
        for (RefData.Area a : ref.cities) candidates.add(new Object[]{"市", a.name, a.lat, a.lon, chain(a)});
        for (RefData.Area a : ref.counties) candidates.add(new Object[]{"区县", a.name, a.lat, a.lon, chain(a)});
        for (RefData.Area a : ref.allStreets()) candidates.add(new Object[]{"乡镇", a.name, a.lat, a.lon, chain(a)});
        for (Community c : state.communities) {
            candidates.add(new Object[]{"兴趣点", c.name, c.lat, c.lon, new String[]{c.name, c.county, c.city, c.province}});
        }
        for (Poi p : state.pois) {
            candidates.add(new Object[]{"兴趣点", p.name, p.lat, p.lon, new String[]{p.name, p.county, p.city, p.province}});
        }
        for (Object[] c : candidates) {
            String[] names = (String[]) c[4];
            if (names[0].isEmpty() || !keyword.contains(names[0])) {
                continue;
            }
            int score = 0;
            for (String n : names) {
                if (!n.isEmpty() && keyword.contains(n)) score += n.length();
            }
            if (score > bestScore) {
                bestScore = score;
                bestLevel = (String) c[0];
                bestLat = (Double) c[2];
                bestLon = (Double) c[3];
            }
        }
        if (bestLevel == null) {
            return noResult("结果为空");
        }
        JSONObject location = Json.obj("score", 100, "level", bestLevel, "lon", bestLon, "lat", bestLat, "keyWord", keyword);
        return Reply.json(200, Json.obj("msg", "ok", "location", location, "searchVersion", "stand-in", "status", "0").toString());
    }

    /** The names of an area and its parents, its own first. */
    private static String[] chain(RefData.Area a) {
        List<String> names = new ArrayList<>();
        for (RefData.Area x = a; x != null; x = x.parent) names.add(x.name);
        return names.toArray(new String[0]);
    }

    // POI search: places matching the keyword within queryRadius of pointLonlat, nearest first, paged by start/count.
    private MockResponse search(Req req) {
        if (!keyOk(req)) {
            return refused();
        }
        JSONObject post = Json.parse(req.str("postStr"));
        String keyword = post.optString("keyWord").trim();
        double[] centre = PlaceApi.lonLat(post.optString("pointLonlat"));
        double radius = post.optDouble("queryRadius", 3000);
        int start = Math.max(0, post.optInt("start", 0));
        int count = Math.max(1, post.optInt("count", 100));

        List<Hit> hits = new ArrayList<>();
        for (Hit h : candidates(keyword)) {
            if (centre != null) {
                h.distance = Geo.meters(centre[1], centre[0], h.lat, h.lon);
                if (h.distance > radius) continue;
            }
            hits.add(h);
        }
        hits.sort(Comparator.comparingDouble(h -> h.distance));

        JSONArray pois = new JSONArray();
        for (int i = start; i < hits.size() && i < start + count; i++) {
            Hit h = hits.get(i);
            // Phone and eaddress are always empty here, unlike the service, which fills them where
            // it knows them. HotPointID is not the service's own id but the hex hash of name plus
            // coordinates, so it changes whenever either of those changes.
            JSONObject poi = Json.obj("name", h.name, "address", h.address, "lonlat", h.lon + "," + h.lat,
                    "poiType", h.lines == null ? 101 : 102, "distance", Math.round(h.distance) + "m",
                    "hotPointID", "SI" + Integer.toHexString((h.name + h.lon + h.lat).hashCode()),
                    "phone", "", "eaddress", "", "source", "0", "typeName", h.typeName);
            if (h.lines != null) {
                List<JSONObject> lines = new ArrayList<>();
                for (String line : h.lines) lines.add(Json.obj("lineName", line));
                Json.put(poi, "stationData", Json.array(lines));
            }
            pois.put(poi);
        }
        return Reply.json(200, Json.obj("count", pois.length(), "pois", pois, "resultType", 1, "keyWord", keyword,
                "status", Json.obj("infocode", 1000, "cndesc", "服务正常")).toString());
    }

    private List<Hit> candidates(String keyword) {
        List<Hit> hits = new ArrayList<>();
        switch (keyword) {
            case "街道级地名":
                for (RefData.Area s : ref.allStreets()) hits.add(streetHit(s));
                return hits;
            case "小区":
            case "大厦":
                String type = keyword.equals("小区") ? "普通住宅" : "大厦";
                for (Community c : state.communities) {
                    if (c.type.equals(type)) hits.add(communityHit(c));
                }
                return hits;
            case "地铁站出入口":
                return stationHits(null);
            default:
                break;
        }
        boolean kind = false;
        for (Poi p : state.pois) {
            if (p.kind.equals(keyword)) {
                hits.add(poiHit(p));
                kind = true;
            }
        }
        if (kind || keyword.equals("公交站")) {
            return hits;
        }
        // Any other word: places whose name contains it.
        for (Poi p : state.pois) if (p.name.contains(keyword)) hits.add(poiHit(p));
        for (Community c : state.communities) if (c.name.contains(keyword)) hits.add(communityHit(c));
        for (RefData.Area s : ref.allStreets()) if (s.name.contains(keyword)) hits.add(streetHit(s));
        hits.addAll(stationHits(keyword));
        return hits;
    }

    private static Hit streetHit(RefData.Area s) {
        return new Hit(s.name, s.parent.parent.name + s.parent.name, s.lat, s.lon, "街道", null);
    }

    private static Hit communityHit(Community c) {
        return new Hit(c.name, c.address, c.lat, c.lon, c.type.equals("大厦") ? "商务楼宇" : "住宅区", null);
    }

    private static Hit poiHit(Poi p) {
        return new Hit(p.name, p.address, p.lat, p.lon, p.kind, p.kind.equals("公交站") ? p.lines : null);
    }

    /** One hit per station (all its lines as the address), optionally only names containing the word. */
    private List<Hit> stationHits(String word) {
        Map<String, List<RefData.Station>> byStation = new LinkedHashMap<>();
        for (RefData.Station s : ref.stations) {
            if (word == null || s.name.contains(word)) {
                byStation.computeIfAbsent(s.city + "/" + s.name, k -> new ArrayList<>()).add(s);
            }
        }
        List<Hit> hits = new ArrayList<>();
        for (List<RefData.Station> same : byStation.values()) {
            StringBuilder lines = new StringBuilder();
            for (RefData.Station s : same) {
                if (lines.length() > 0) lines.append(';');
                lines.append(s.linename);
            }
            RefData.Station s = same.get(0);
            hits.add(new Hit(s.name + "地铁站", lines.toString(), s.lat, s.lon, "地铁站", null));
        }
        return hits;
    }

    // A plain tile of the requested layer for any valid z/x/y.
    private MockResponse tile(Req req) {
        if (!keyOk(req)) {
            return refused();
        }
        long z;
        long x;
        long y;
        String layer;
        if (req.path.equals("/DataServer")) {
            layer = req.str("T");
            z = number(req, "l");
            x = number(req, "x");
            y = number(req, "y");
        } else {
            layer = req.path.substring(1, req.path.indexOf('/', 1));
            z = number(req, "TILEMATRIX");
            x = number(req, "TILECOL");
            y = number(req, "TILEROW");
        }
        long size = z >= 0 && z <= 20 ? 1L << z : 0;
        if (x < 0 || y < 0 || x >= size || y >= size) {
            return Reply.text(400, "bad tile " + z + "/" + x + "/" + y);
        }
        // Unlike the service, whose vector and label tiles show drawn roads, areas and names, the
        // only choice here is by layer name: cva tiles are fully transparent, and every other
        // layer gets one flat colour with nothing drawn.
        int colour = layer.startsWith("cva") ? 0x00000000 : VECTOR_COLOUR;
        return Reply.bytes(200, "image/png", Images.png(TILE_SIZE, TILE_SIZE, colour));
    }

    /** A query number by case-insensitive name (WMTS parameter names are not case-sensitive); -1 when absent. */
    private static long number(Req req, String name) {
        for (Map.Entry<String, String> e : req.query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                try {
                    return Long.parseLong(e.getValue().trim());
                } catch (NumberFormatException ex) {
                    return -1;
                }
            }
        }
        return -1;
    }
}
