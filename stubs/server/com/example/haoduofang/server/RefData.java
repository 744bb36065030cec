package com.example.haoduofang.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the reference tables of the app's back end (categories, administrative divisions
 * with centre points, streets, villages, metro lines and stations, highlight words, adverts,
 * bulletins, member types, point packages, AI tiers, rates, static pages) and for the place data
 * of the Tianditu map service, all read from data.json beside this class.
 */
public final class RefData {

    /** A province, city, county, street or village; its code is its categoryid. */
    public static final class Area {
        public static final int PROVINCE = 1;
        public static final int CITY = 2;
        public static final int COUNTY = 3;
        public static final int STREET = 4;
        public static final int VILLAGE = 5;

        public final int level;
        public final long code;
        public final String name;
        public final Area parent;
        public final List<Area> children = new ArrayList<>();
        public double lat;
        public double lon;
        /** Category row id ("id"). */
        public int id;

        Area(int level, long code, String name, Area parent, double lat, double lon) {
            this.level = level;
            this.code = code;
            this.name = name;
            this.parent = parent;
            this.lat = lat;
            this.lon = lon;
        }

        public Area up(int wantedLevel) {
            Area a = this;
            while (a != null && a.level > wantedLevel) {
                a = a.parent;
            }
            return a != null && a.level == wantedLevel ? a : null;
        }

        /** The Category shape; issuname = the parent's (full) name, "" for a province. */
        public JSONObject toCategory() {
            return Json.obj("id", id, "categoryid", code, "name", name,
                    "issuname", parent == null ? "" : parent.name, "iconurl", "", "orderno", id);
        }
    }

    /** One station of one metro line. */
    public static final class Station {
        public final int id;
        public final String city;
        public final int linenumber;
        public final String linename;
        public final int stationnumber;
        public final String name;
        public final double lat;
        public final double lon;

        Station(int id, String city, int linenumber, String linename, int stationnumber, String name,
                double lat, double lon) {
            this.id = id;
            this.city = city;
            this.linenumber = linenumber;
            this.linename = linename;
            this.stationnumber = stationnumber;
            this.name = name;
            this.lat = lat;
            this.lon = lon;
        }

        public JSONObject toJson() {
            return Json.obj("id", id, "linenumber", linenumber, "linename", linename,
                    "stationnumber", stationnumber, "stationname", name, "lat", lat, "lon", lon);
        }
    }

    public final JSONObject raw;
    public final List<Area> provinces = new ArrayList<>();
    public final List<Area> cities = new ArrayList<>();
    public final List<Area> counties = new ArrayList<>();
    public final List<Station> stations = new ArrayList<>();
    private int nextAreaId = 1;
    private boolean numbered = false;

    public static RefData load() {
        try (InputStream in = RefData.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("data.json not on the class path beside " + RefData.class.getName());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new RefData(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read data.json: " + e, e);
        }
    }

    private RefData(JSONObject raw) throws JSONException {
        this.raw = raw;
        JSONArray ps = raw.getJSONArray("provinces");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject p = ps.getJSONObject(i);
            Area province = new Area(Area.PROVINCE, p.getLong("code"), p.getString("name"), null, 0, 0);
            provinces.add(province);
            JSONArray cs = p.getJSONArray("cities");
            for (int j = 0; j < cs.length(); j++) {
                JSONObject c = cs.getJSONObject(j);
                Area city = child(province, Area.CITY, c.getLong("code"), c);
                cities.add(city);
                JSONArray ks = c.getJSONArray("counties");
                for (int k = 0; k < ks.length(); k++) {
                    JSONObject co = ks.getJSONObject(k);
                    Area county = child(city, Area.COUNTY, co.getLong("code"), co);
                    counties.add(county);
                    JSONArray ss = co.optJSONArray("streets");
                    for (int s = 0; ss != null && s < ss.length(); s++) {
                        JSONObject st = ss.getJSONObject(s);
                        Area street = addStreet(county, st.getString("name"), st.getDouble("lat"), st.getDouble("lon"));
                        JSONArray vs = st.optJSONArray("villages");
                        for (int v = 0; vs != null && v < vs.length(); v++) {
                            Area village = new Area(Area.VILLAGE, street.code * 1000 + v + 1, vs.getString(v),
                                    street, street.lat, street.lon);
                            street.children.add(village);
                        }
                    }
                }
            }
            // A province's point is the mean of its cities'.
            for (Area city : province.children) {
                province.lat += city.lat / province.children.size();
                province.lon += city.lon / province.children.size();
            }
        }
        numberAreas();

        JSONArray metro = raw.getJSONArray("metro");
        int id = 1;
        for (int i = 0; i < metro.length(); i++) {
            JSONObject m = metro.getJSONObject(i);
            JSONArray lines = m.getJSONArray("lines");
            for (int j = 0; j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                JSONArray sts = line.getJSONArray("stations");
                for (int k = 0; k < sts.length(); k++) {
                    JSONObject st = sts.getJSONObject(k);
                    stations.add(new Station(id++, m.getString("city"), line.getInt("linenumber"),
                            line.getString("linename"), k + 1, st.getString("name"),
                            st.getDouble("lat"), st.getDouble("lon")));
                }
            }
        }
    }

    private static Area child(Area parent, int level, long code, JSONObject o) throws JSONException {
        Area a = new Area(level, code, o.getString("name"), parent, o.getDouble("lat"), o.getDouble("lon"));
        parent.children.add(a);
        return a;
    }

    /** Category row ids in the order of the geography dump: provinces, cities, counties, streets, villages. */
    private void numberAreas() {
        for (Area a : provinces) a.id = nextAreaId++;
        for (Area a : cities) a.id = nextAreaId++;
        for (Area a : counties) a.id = nextAreaId++;
        for (Area county : counties) {
            for (Area street : county.children) street.id = nextAreaId++;
        }
        for (Area county : counties) {
            for (Area street : county.children) {
                for (Area village : street.children) village.id = nextAreaId++;
            }
        }
        numbered = true;
    }

    /** Adds a street to a county: categoryid = county code × 1000 + n. */
    public Area addStreet(Area county, String name, double lat, double lon) {
        long code = county.code * 1000 + county.children.size() + 1;
        Area street = new Area(Area.STREET, code, name, county, lat, lon);
        if (numbered) {
            street.id = nextAreaId++;
        }
        county.children.add(street);
        return street;
    }

    public Area city(String name) {
        for (Area c : cities) {
            if (c.name.equals(name)) return c;
        }
        return null;
    }

    public Area county(String cityName, String countyName) {
        Area city = city(cityName);
        if (city == null) return null;
        for (Area c : city.children) {
            if (c.name.equals(countyName)) return c;
        }
        return null;
    }

    public List<Area> streets(Area city) {
        List<Area> list = new ArrayList<>();
        for (Area county : city.children) {
            list.addAll(county.children);
        }
        return list;
    }

    public List<Area> allStreets() {
        List<Area> list = new ArrayList<>();
        for (Area county : counties) {
            list.addAll(county.children);
        }
        return list;
    }

    public Area nearestCounty(double lat, double lon, List<Area> among) {
        Area best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Area c : among) {
            double d = Geo.meters(lat, lon, c.lat, c.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }

    public List<Station> stations(String city) {
        List<Station> list = new ArrayList<>();
        for (Station s : stations) {
            if (s.city.equals(city)) list.add(s);
        }
        return Collections.unmodifiableList(list);
    }

    public String string(String name) {
        return raw.optString(name, "");
    }

    public JSONObject object(String name) {
        JSONObject o = raw.optJSONObject(name);
        return o == null ? new JSONObject() : o;
    }

    public JSONArray array(String name) {
        JSONArray a = raw.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    public List<JSONObject> objects(String name) {
        JSONArray a = array(name);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) list.add(o);
        }
        return list;
    }
}
