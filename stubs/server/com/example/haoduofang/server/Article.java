package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for a row of the listing table of the app's back end: the fields of the listing form
 * as the owner sent them, the owner, the state (draft, on the shelf or taken off
 * as `issu` means in the app: 0 on the shelf, 1 taken off), the marks set by moderation, the time
 * stamps and the stored media (paths in the file store).
 */
public final class Article {

    /** Text fields of the listing form, stored as sent. */
    static final String[] TEXT = {
            "title", "pricediscuss", "priceyuan", "detail", "keywords", "address", "showphone",
            "housefloor2", "buildno", "buildunit", "roomnumber", "seehouse", "houseface", "deposit",
            "decroation", "community", "surrounding", "housearea", "school", "bedroom", "livingroom",
            "washroom", "lifttype", "parkinglot", "metro", "metrostation", "metro2", "metrostation2",
            "metro3", "metrostation3", "metro4", "metrostation4", "province", "city", "county", "street",
            "village", "priceparking", "shortrent"};
    /** Whole-number fields of the listing form (the state fields draft/issu are kept apart). */
    static final String[] INTS = {
            "renttypeid", "housetypeid", "showlat2flag", "price", "showphoneflag", "videowidth",
            "videoheight", "housefloor", "houseallfloor", "year", "showdevice", "parkingcount",
            "havetv", "havemicrowave", "haveheating", "havewashmachine", "havewaterheater", "havebalcony",
            "haveac", "havecloset", "havefridge", "havegasstove", "havewifi", "haveprivatebathroom",
            "havesofa", "haveboard", "havebed", "havebedding", "havecookware", "havetableware"};
    /** Decimal fields of the listing form. */
    static final String[] DOUBLES = {"lat", "lon", "latcounty", "loncounty", "lat2", "lon2", "housesize"};
    /** Media slots: picture0 … picture9, picturethumb, videourl, filled from filepic0 … filepic10, filevideo. */
    static final String[] MEDIA = {
            "picture0", "picture1", "picture2", "picture3", "picture4", "picture5", "picture6",
            "picture7", "picture8", "picture9", "picturethumb", "videourl"};
    static final String[] MEDIA_PARTS = {
            "filepic0", "filepic1", "filepic2", "filepic3", "filepic4", "filepic5", "filepic6",
            "filepic7", "filepic8", "filepic9", "filepic10", "filevideo"};

    public final long id;
    /** The owner (the user of the token that created it). */
    public final long userid;
    public final Map<String, String> text = new HashMap<>();
    public final Map<String, Integer> ints = new HashMap<>();
    public final Map<String, Double> doubles = new HashMap<>();
    /** Media slot → path in the file store ("" = empty). */
    public final Map<String, String> media = new HashMap<>();
    public long checkintime;
    public String renttype = "";
    public String housetype = "";
    /** 1 = draft. */
    public int draft;
    /** 0 = on the shelf, 1 = taken off by the owner. */
    public int issu;
    public int violation;
    public int accused;
    public String violationreason = "";
    public String accusedreason = "";
    public int showsex;
    public long createtime;
    public long updatetime;
    /** Time of the last "push to front", 0 = never. */
    public long ordertime;

    public Article(long id, long userid) {
        this.id = id;
        this.userid = userid;
        for (String k : TEXT) text.put(k, "");
        for (String k : INTS) ints.put(k, 0);
        for (String k : DOUBLES) doubles.put(k, 0.0);
        for (String k : MEDIA) media.put(k, "");
    }

    /** A copy with a new id and owner's same fields and media references. */
    public Article copy(long newId) {
        Article a = new Article(newId, userid);
        a.text.putAll(text);
        a.ints.putAll(ints);
        a.doubles.putAll(doubles);
        a.media.putAll(media);
        a.checkintime = checkintime;
        a.renttype = renttype;
        a.housetype = housetype;
        a.showsex = showsex;
        return a;
    }

    public String str(String name) {
        String v = text.get(name);
        return v == null ? "" : v;
    }

    public int num(String name) {
        Integer v = ints.get(name);
        return v == null ? 0 : v;
    }

    public double dbl(String name) {
        Double v = doubles.get(name);
        return v == null ? 0 : v;
    }

    public String city() {
        return str("city");
    }

    public String community() {
        return str("community");
    }

    public int price() {
        return num("price");
    }

    public double housesize() {
        return dbl("housesize");
    }

    public boolean hasVideo() {
        return !media.get("videourl").isEmpty();
    }

    /** On the shelf for everyone: published, not taken off, not marked. */
    public boolean published() {
        return draft == 0 && issu == 0 && violation == 0 && accused == 0;
    }

    /** The point shown on maps: the address point when showlat2flag is set, else the community point. */
    public double shownLat() {
        return num("showlat2flag") == 1 && dbl("lat2") != 0 ? dbl("lat2") : dbl("lat");
    }

    public double shownLon() {
        return num("showlat2flag") == 1 && dbl("lon2") != 0 ? dbl("lon2") : dbl("lon");
    }

    /** Metres from a point to the shown point; MAX_VALUE when either point is unknown. */
    public double distance(double lat, double lon) {
        if ((lat == 0 && lon == 0) || (shownLat() == 0 && shownLon() == 0)) {
            return Double.MAX_VALUE;
        }
        return Geo.meters(lat, lon, shownLat(), shownLon());
    }

    /** A sale listing (the app tests the category name for 二手房 and 新房); its price is a total price. */
    public boolean forSale() {
        return renttype.contains("二手房") || renttype.contains("新房");
    }

    /**
     * The ArticleBaseInfo shape. ordertime and othertableid carry the context of
     * the list (push time; favourite or browse time and row id); promotion is the listing's click
     * promotion or null.
     */
    JSONObject toBaseJson(State state, Promotion promotion, long ordertimeValue, long othertableid) {
        User owner = state.user(userid);
        JSONObject o = Json.obj("id", id,
                // A picture-only card (1) has nothing to show but the thumbnail, so only untitled
                // listings with a thumbnail get it.
                "type", !media.get("picturethumb").isEmpty() && str("title").isEmpty() ? 1 : 0,
                "userid", userid, "issu", issu, "violation", violation, "accused", accused,
                "violationreason", violationreason, "accusedreason", accusedreason,
                "renttype", renttype, "housetype", housetype, "draft", draft,
                "username", owner == null ? "" : owner.username,
                "nickname", owner == null ? "" : owner.nickname,
                "sex", owner == null ? "" : owner.sex,
                "userpicurl", owner == null ? "" : state.abs(owner.userpic),
                "showsex", showsex,
                "picturethumb", state.abs(media.get("picturethumb")),
                "updatetime", updatetime, "createtime", createtime,
                "adclickvalid", promotion != null && promotion.adclickvalid == 1 ? 1 : 0,
                "adclickpoint", promotion == null ? 0 : promotion.adclickpoint,
                "ordertime", ordertimeValue, "hasvideo", hasVideo() ? 1 : 0,
                "othertableid", othertableid, "insertadvert", 0);
        for (String k : TEXT) {
            if (!k.equals("detail") && !k.equals("seehouse") && !k.equals("school") && !k.equals("parkinglot")
                    && !k.equals("priceparking") && !k.equals("shortrent")) {
                Json.put(o, k, str(k));
            }
        }
        for (String k : new String[]{"renttypeid", "housetypeid", "showlat2flag", "price", "showphoneflag",
                "videowidth", "videoheight", "housefloor", "houseallfloor", "year"}) {
            Json.put(o, k, num(k));
        }
        for (String k : DOUBLES) {
            Json.put(o, k, dbl(k));
        }
        return o;
    }

    /**
     * The ArticleInfo shape as the viewer sees it: the summary plus the full
     * text, facilities, media URLs, whether the viewer has it among the favourites and whether its
     * city has a metro.
     */
    JSONObject toInfoJson(State state, Promotion promotion, boolean favourite) {
        JSONObject o = toBaseJson(state, promotion, ordertime, 0);
        for (String k : TEXT) {
            Json.put(o, k, str(k));
        }
        for (String k : INTS) {
            Json.put(o, k, num(k));
        }
        for (String k : MEDIA) {
            Json.put(o, k, state.abs(media.get(k)));
        }
        Json.put(o, "checkintime", checkintime);
        Json.put(o, "exsitmetro", state.ref.stations(city()).isEmpty() ? 0 : 1);
        Json.put(o, "favorites", favourite ? 1 : 0);
        String priceunit = "";
        if (forSale() && price() > 0 && housesize() > 0) {
            priceunit = Math.round(price() / housesize()) + "元/m²";
        }
        Json.put(o, "priceunit", priceunit);
        return o;
    }
}
