package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for a row of the user table of the app's back end: login name (a mobile number),
 * password MD5, profile, broker data, points, VIP level, quotas, WeChat identity, last location and
 * the follow/block relations.
 */
public final class User {
    public final long id;
    /** The login name, a mobile number; "" for a WeChat-only account. */
    public String username = "";
    /** 32 lowercase hex digits of the password's MD5; "" when no password is set. */
    public String passwordMd5 = "";
    public String nickname = "";
    public String userpic = "";
    public String sex = "";
    public String type = "";
    public long createtime;
    public long updatetime;
    public long birthday;
    public int realname;
    /** 1 = banned. */
    public int disable;
    public int pointcount;
    public int signcount;
    /** Broker certification: 0 none, 1 submitted, 2 rejected, 100 approved. */
    public int auth;
    public String authreason = "";
    public int servicecount;
    public String mainstreet = "";
    public String maincommunity = "";
    public String company = "";
    public String store = "";
    public String storephoto = "";
    public String idphoto = "";
    public String workphoto = "";
    public int disableblack;
    public int level;
    public String levelname = "";
    public long levelexpiretime;
    public int canissucount;
    public int alreadyissucount;
    public int allissucount;
    public String advertname = "";
    public String adverturl = "";
    public int advertdiscount = 100;
    public int leveldiscount = 100;
    public int freeordercount;
    public int todayusecount;
    public int ordertimepay;
    public int createtitlesubpoint;
    public String openid = "";
    public String unionid = "";
    public int personalrecommend = 1;
    /** Day (yyyy-MM-dd, China time) of the last daily sign-in, "" when never. */
    public String lastSigninDay = "";
    public String lastCity = "";
    public String lastCounty = "";
    public double lastLat;
    public double lastLon;
    public long lastLocationTime;
    /** Users this user follows / has blocked. */
    public final Set<Long> follows = new LinkedHashSet<>();
    public final Set<Long> blocks = new LinkedHashSet<>();
    /** Ids of the communities this user follows, in follow order (read by the community details and the followed-communities list). */
    public final Set<Long> communities = new LinkedHashSet<>();

    public User(long id) {
        this.id = id;
    }

    /** The UserInfo shape as a login returns it, with the token of that login. */
    public JSONObject toJson(String token, State state) {
        JSONObject support = state.support;
        return Json.obj(
                "id", id, "username", username, "nickname", nickname,
                // The app blanks it at once; the hash is never sent.
                "password", "",
                "token", token, "userpic", userpic, "sex", sex, "type", type,
                "createtime", createtime, "updatetime", updatetime, "birthday", birthday,
                "realname", realname, "disable", disable, "pointcount", pointcount, "signcount", signcount,
                "auth", auth, "authreason", authreason, "servicecount", servicecount,
                "mainstreet", mainstreet, "maincommunity", maincommunity, "company", company, "store", store,
                "storephoto", storephoto, "idphoto", idphoto, "workphoto", workphoto,
                "disableblack", disableblack, "level", level, "levelname", levelname,
                "levelexpiretime", levelexpiretime, "canissucount", canissucount,
                "alreadyissucount", alreadyissucount, "allissucount", allissucount,
                "advertname", advertname, "adverturl", state.abs(adverturl),
                "advertdiscount", advertdiscount, "leveldiscount", leveldiscount,
                "freeordercount", freeordercount, "todayusecount", todayusecount,
                "ordertimepay", ordertimepay, "createtitlesubpoint", createtitlesubpoint,
                "openid", openid, "unionid", unionid,
                "wechatappid", openid.isEmpty() ? "" : state.ref.object("keys").optString("wechatAppId"),
                "justnewuser", "0", "personalrecommend", personalrecommend,
                "supportchat", "1".equals(support.optString("supportChat")) ? 1 : 0,
                "supportdeepseek", "1".equals(support.optString("supportDeepseek")) ? 1 : 0);
    }

    /** The public profile (UserMiddleInfo) as the viewer sees it; no phone, no token. */
    public JSONObject middleJson(User viewer) {
        return Json.obj("id", id, "username", maskedPhone(), "nickname", nickname, "userpic", userpic,
                "sex", sex, "type", type, "servicecount", servicecount, "mainstreet", mainstreet,
                "maincommunity", maincommunity, "company", company, "store", store,
                "myfocus", viewer != null && viewer.follows.contains(id) ? 1 : 0,
                "myblack", viewer != null && viewer.blocks.contains(id) ? 1 : 0);
    }

    /** The login name with the middle of the phone number hidden: 138****1234. */
    public String maskedPhone() {
        if (username.length() != 11) {
            return username;
        }
        return username.substring(0, 3) + "****" + username.substring(7);
    }
}
