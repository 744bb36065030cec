package com.example.haoduofang.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the database of the app's back end, kept in memory: users and
 * their tokens, transfer keys per device, SMS codes per phone, device visits, the point ledger,
 * communities and places, uploaded files, and the reference data of data.json. Handlers run one at
 * a time on it (the router holds its lock); tests that read or change it while the app runs call
 * the synchronized methods or synchronize on it.
 */
public final class State {
    /** The app's users live in China: "today" (daily sign-in, daily quotas) is China time. */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** An SMS code issued for a phone. */
    public static final class SmsCode {
        public final String code;
        public final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    public final RefData ref;
    public final FileStore files = new FileStore();
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** token → user id; a login adds one, a logout removes it. */
    public final Map<String, Long> tokens = new HashMap<>();
    /** device uuid → transfer key. */
    public final Map<String, String> transferKeys = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** device id → visit record. */
    public final Map<String, JSONObject> devices = new LinkedHashMap<>();
    public final List<PointRecord> ledger = new ArrayList<>();
    /** Chat messages, in the order stored. */
    public final List<ChatMessage> messages = new ArrayList<>();
    /** Payment orders by order number. */
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Community> communities = new ArrayList<>();
    public final List<Poi> pois = new ArrayList<>();
    /** Listings, favourites, browse history, click promotions and their click log (ArticleApi, PromotionApi). */
    public final Articles articles = new Articles(this);
    /** Search history and the searches made per city (SearchApi, CommunityApi). */
    public final SearchLog searches = new SearchLog();
    /** AI generation records (AiTextApi) and description templates (DetailModelApi). */
    public final UserTexts texts = new UserTexts();
    /** The current app release for the update check (appurl, appversioncode, appversionname, appversionnote). */
    public final JSONObject release;
    /** Feature switches (supportChat, supportDeepseek as "1"/"0"). */
    public final JSONObject support;
    /** Streets added by uploads since the data file's geography version. */
    public int geographyRevision;

    private final Map<String, Long> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "";

    State(RefData ref) {
        this.ref = ref;
        try {
            this.release = new JSONObject(ref.object("release").toString());
            this.support = new JSONObject(ref.object("support").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        for (JSONObject o : ref.objects("communities")) {
            Community c = new Community(newId("community"), o.optString("name"), o.optString("type"));
            c.city = o.optString("city");
            c.county = o.optString("county");
            RefData.Area city = ref.city(c.city);
            c.province = city == null ? "" : city.parent.name;
            c.address = o.optString("address");
            c.lat = o.optDouble("lat", 0);
            c.lon = o.optDouble("lon", 0);
            JSONObject detail = o.optJSONObject("detail");
            if (detail != null) {
                c.detail = detail;
            }
            communities.add(c);
        }
        for (JSONObject o : ref.objects("pois")) {
            Poi p = new Poi(newId("poi"), o.optString("kind"), o.optString("name"));
            p.address = o.optString("address");
            p.lat = o.optDouble("lat", 0);
            p.lon = o.optDouble("lon", 0);
            RefData.Area county = ref.nearestCounty(p.lat, p.lon, ref.counties);
            if (county != null) {
                p.county = county.name;
                p.city = county.parent.name;
                p.province = county.parent.parent.name;
            }
            JSONArray lines = o.optJSONArray("lines");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                p.lines.add(lines.optString(i));
            }
            pois.add(p);
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** http://127.0.0.1:&lt;port&gt; */
    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** An absolute URL on this server for a path of the data file or the file store. */
    public synchronized String abs(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.startsWith("http")) {
            return pathOrUrl == null ? "" : pathOrUrl;
        }
        return baseUrl + pathOrUrl;
    }

    /** A new id of a kind; user ids start above 10 (ids up to 10 are the system senders). */
    public synchronized long newId(String kind) {
        long next = ids.getOrDefault(kind, kind.equals("user") ? 10001L : 1L);
        ids.put(kind, next + 1);
        return next;
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User userByName(String username) {
        if (username == null || username.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByOpenid(String openid) {
        for (User u : users.values()) {
            if (u.openid.equals(openid)) {
                return u;
            }
        }
        return null;
    }

    /** A new account with the defaults of the data file. */
    public synchronized User newUser(String username) {
        JSONObject d = ref.object("userDefaults");
        User u = new User(newId("user"));
        u.username = username;
        u.nickname = username.length() >= 4 ? "用户" + username.substring(username.length() - 4) : "用户" + u.id;
        u.type = d.optString("type");
        u.levelname = d.optString("levelname");
        u.canissucount = d.optInt("canissucount");
        u.freeordercount = d.optInt("freeordercount");
        u.ordertimepay = d.optInt("ordertimepay");
        u.createtitlesubpoint = d.optInt("createtitlesubpoint");
        u.advertname = d.optString("advertname");
        u.adverturl = d.optString("adverturl");
        u.advertdiscount = d.optInt("advertdiscount", 100);
        u.leveldiscount = d.optInt("leveldiscount", 100);
        u.personalrecommend = d.optInt("personalrecommend", 1);
        u.createtime = System.currentTimeMillis();
        u.updatetime = u.createtime;
        users.put(u.id, u);
        return u;
    }

    /** A new login token for the user (tokens are long-lived). */
    public synchronized String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, u.id);
        return token;
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Deletes an account: the user row, its tokens and its files. */
    public synchronized void removeUser(long id) {
        User u = users.remove(id);
        tokens.values().removeIf(v -> v == id);
        if (u != null) {
            for (String file : new String[]{u.userpic, u.storephoto, u.idphoto, u.workphoto}) {
                files.remove(file);
            }
        }
        ledger.removeIf(r -> r.userid == id);
        for (ChatMessage m : messages) {
            if (m.involves(id)) {
                files.remove(m.url);
                files.remove(m.videourl);
            }
        }
        messages.removeIf(m -> m.involves(id));
        orders.values().removeIf(o -> o.userid == id);
        for (User other : users.values()) {
            other.follows.remove(id);
            other.blocks.remove(id);
        }
    }

    /**
     * Marks an order paid and books it (points or VIP level, ledger row), as the payment provider's
     * notice would. No payment service exists here, so the server never calls this: only tests do.
     * False for an unknown or already paid order.
     */
    public synchronized boolean markOrderPaid(String orderNo) {
        Order o = orders.get(orderNo);
        return o != null && o.settle(this);
    }

    /** Creates a 6-digit code for the phone, replacing an earlier one; there is no SMS gateway, so it is printed. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        long minutes = ref.raw.optLong("smsCodeMinutes", 5);
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + minutes * 60000));
        System.out.println("StubServer: SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code currently valid for the phone, or null (for tests, which cannot read SMS). */
    public synchronized String smsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }

    /** Checks and uses up the code of a phone: null when it is right, else the reason. */
    public synchronized String useSmsCode(String phone, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null) {
            return "请先获取验证码";
        }
        if (c.expires < System.currentTimeMillis()) {
            smsCodes.remove(phone);
            return "验证码已过期，请重新获取";
        }
        if (!c.code.equals(code == null ? "" : code.trim())) {
            return "验证码错误";
        }
        smsCodes.remove(phone);
        return null;
    }

    /** Changes a balance by pointvalue + givevalue and writes the ledger row. */
    public synchronized PointRecord addPoints(User u, int pointvalue, int givevalue, int paychannel,
                                              double paymoney, String note) {
        u.pointcount += pointvalue + givevalue;
        PointRecord r = new PointRecord(newId("point"), u.id);
        r.pointvalue = pointvalue;
        r.givevalue = givevalue;
        r.paychannel = paychannel;
        r.paymoney = paymoney;
        r.note = note;
        r.operatetime = System.currentTimeMillis();
        ledger.add(r);
        return r;
    }

    /** The geography version of the update check and the geography list: the data file's, plus the number of later street uploads. */
    public synchronized String geographyVersion() {
        String v = ref.object("versions").optString("geography");
        return geographyRevision == 0 ? v : v + "." + geographyRevision;
    }

    public synchronized String metroVersion() {
        return ref.object("versions").optString("metro");
    }

    public synchronized String highlightsVersion() {
        return ref.object("versions").optString("highlights");
    }

    public static String today() {
        return LocalDate.now(ZONE).toString();
    }

    /** The community of that exact name in the city (any city when city is null), or null. */
    public synchronized Community community(String city, String name) {
        for (Community c : communities) {
            if (c.name.equals(name) && (city == null || c.city.equals(city))) {
                return c;
            }
        }
        return null;
    }
}
