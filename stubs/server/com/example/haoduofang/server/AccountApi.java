package com.example.haoduofang.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the account and start-up endpoints of the app's back end: feature switches,
 * transfer keys, update check, device visits, logins by token, password and SMS code, SMS codes,
 * registration, password change, logout, account removal, profile and broker data, account rows and
 * user info, last location and the daily sign-in. The one-click login and WeChat binding/login need
 * outside sign-in services that are
 * not rebuilt here: the one-click token is read as the SDK stand-in writes it (Base64 of
 * "<number>:<time>"), and a WeChat authorisation code stands for a WeChat identity derived from it
 * (the same code, the same openid and unionid); unbinding works on the stored account.
 */
final class AccountApi {
    private static final String PHONE = "1\\d{10}";

    private final State state;
    private final ChatSocket socket;

    AccountApi(State state, ChatSocket socket) {
        this.state = state;
        this.socket = socket;
    }

    void register(Router r) {
        r.get("/haofangduo/article/getsupport2", this::support);
        r.get("/haofangduo/article/getwi_thtran_sfe_rkeys", this::keys);
        r.get("/haofangduo/category/checkupdateresource", this::checkUpdate);
        r.post("/haofangduo/user/anonymouslogin", this::anonymousLogin);
        r.post("/haofangduo/user/tokenlogin", this::tokenLogin);
        r.post("/haofangduo/user/loginnormalmd", this::passwordLogin);
        r.post("/haofangduo/sms/send", this::sendSms);
        r.post("/haofangduo/sms/send2", this::sendSms);
        r.post("/haofangduo/sms/login", this::smsLogin);
        r.post("/haofangduo/sms/registemd", this::registerUser);
        r.post("/haofangduo/sms/modifypasswordmd", this::changePassword);
        r.post("/haofangduo/user/logout", this::logout);
        r.post("/haofangduo/user/removeuser", this::removeUser);
        r.post("/haofangduo/user/update", this::updateProfile);
        r.post("/haofangduo/user/updatebroker", this::updateBroker);
        r.get("/haofangduo/user/getmyuserinfo", this::myInfoRows);
        r.get("/haofangduo/user/getuserinfo", this::userInfo);
        r.get("/haofangduo/user/getusermiddleinfo", this::middleInfo);
        r.get("/haofangduo/user/getuserpointcount", this::pointCount);
        r.post("/haofangduo/user/sendlastlocation", this::lastLocation);
        r.post("/haofangduo/user/signin", this::signin);
        r.post("/haofangduo/alionepass/onepasslogin", this::onePassLogin);
        r.get("/haofangduo/user/wechatunbinding", this::wechatUnbind);
        r.get("/haofangduo/wechat/binding", this::wechatBind);
        r.get("/haofangduo/wechat/login", this::wechatLogin);
    }

    private MockResponse support(Req req) {
        return Reply.ok(Json.obj("supportChat", state.support.optString("supportChat", "0"),
                "supportDeepseek", state.support.optString("supportDeepseek", "0")));
    }

    // The keys go out encrypted with the transfer key the device sent, which is kept for its passwords.
    private MockResponse keys(Req req) {
        String uuid = req.need("uuid");
        String transferKey = req.str("transferkey");
        if (transferKey.isEmpty()) {
            return Reply.fail("缺少传输密钥，请重新启动APP");
        }
        state.transferKeys.put(uuid, transferKey);
        JSONObject keys = state.ref.object("keys");
        return Reply.ok(Json.obj(
                "tiandituAppKey", Xor.encrypt(keys.optString("tiandituKey"), transferKey),
                "wechatAppId", Xor.encrypt(keys.optString("wechatAppId"), transferKey),
                "aliOnePassAndroidKey", keys.optString("aliOnePassAndroidKey")));
    }

    // Versions equal those the list endpoints return, so the app fetches again only after a change.
    private MockResponse checkUpdate(Req req) {
        JSONObject r = state.release;
        return Reply.ok(Json.obj("appurl", state.abs(r.optString("appurl")),
                "appversioncode", r.optString("appversioncode"),
                "appversionname", r.optString("appversionname"),
                "appversionnote", r.optString("appversionnote"),
                "geographyversion", state.geographyVersion(),
                "metroversion", state.metroVersion(),
                "highlightsversion", state.highlightsVersion()));
    }

    private MockResponse anonymousLogin(Req req) {
        String device = req.str("uniqueid");
        JSONObject visit = state.devices.get(device);
        if (visit == null) {
            visit = Json.obj("visits", 0);
            state.devices.put(device, visit);
        }
        Json.put(visit, "visits", visit.optInt("visits") + 1);
        Json.put(visit, "userid", req.longParam("userid"));
        Json.put(visit, "brand", req.str("brand"));
        Json.put(visit, "model", req.str("model"));
        Json.put(visit, "os", req.str("os"));
        Json.put(visit, "appversion", req.str("appversion"));
        Json.put(visit, "lasttime", System.currentTimeMillis());
        return Reply.ok();
    }

    // The stored token logs in again, with the same token.
    private MockResponse tokenLogin(Req req) {
        String token = req.str("token");
        User u = state.userByToken(token);
        if (u == null) {
            return Reply.fail("登录已过期，请重新登录");
        }
        String username = req.str("username");
        String openid = req.str("openid");
        if ((!username.isEmpty() && !username.equals(u.username)) || (!openid.isEmpty() && !openid.equals(u.openid))) {
            return Reply.fail("登录信息不一致，请重新登录");
        }
        return Reply.ok(u.toJson(token, state));
    }

    private MockResponse passwordLogin(Req req) {
        String md5 = passwordMd5(req);
        User u = state.userByName(req.str("username").trim());
        if (u == null) {
            return Reply.fail("该手机号尚未注册");
        }
        if (u.passwordMd5.isEmpty()) {
            return Reply.fail("该账号未设置密码，请使用短信验证码登录");
        }
        if (!u.passwordMd5.equals(md5)) {
            return Reply.fail("用户名或密码错误");
        }
        return login(u);
    }

    // No SMS gateway here; State prints the code on standard output.
    private MockResponse sendSms(Req req) {
        String phone = req.str("phoneNumber").trim();
        if (!phone.matches(PHONE)) {
            return Reply.fail("手机号码格式不正确");
        }
        state.issueSmsCode(phone);
        return Reply.ok("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(7));
    }

    // An unknown phone gets a new account.
    private MockResponse smsLogin(Req req) {
        String phone = req.str("phoneNumber").trim();
        if (!phone.matches(PHONE)) {
            return Reply.fail("手机号码格式不正确");
        }
        String error = state.useSmsCode(phone, req.str("code"));
        if (error != null) {
            return Reply.fail(error);
        }
        User u = state.userByName(phone);
        if (u == null) {
            u = state.newUser(phone);
        }
        return login(u);
    }

    private MockResponse registerUser(Req req) {
        String phone = req.str("phoneNumber").trim();
        if (!phone.matches(PHONE)) {
            return Reply.fail("手机号码格式不正确");
        }
        String md5 = passwordMd5(req);
        if (state.userByName(phone) != null) {
            return Reply.fail("该手机号已注册，请直接登录");
        }
        String error = state.useSmsCode(phone, req.str("code"));
        if (error != null) {
            return Reply.fail(error);
        }
        User u = state.newUser(phone);
        u.passwordMd5 = md5;
        return login(u);
    }

    // phone "" changes the password of an account with a user name; a phone sets both on a
    // WeChat-only account.
    private MockResponse changePassword(Req req) {
        User u = req.needUser();
        String md5 = passwordMd5(req);
        String phone = req.str("phone").trim();
        if (phone.isEmpty()) {
            phone = u.username;
            if (phone.isEmpty()) {
                return Reply.fail("请输入手机号码");
            }
        } else if (!phone.matches(PHONE)) {
            return Reply.fail("手机号码格式不正确");
        } else if (!u.username.isEmpty() && !u.username.equals(phone)) {
            return Reply.fail("手机号与当前账号不一致");
        } else if (u.username.isEmpty()) {
            User other = state.userByName(phone);
            if (other != null && other != u) {
                return Reply.fail("该手机号已被其它账号使用");
            }
        }
        String error = state.useSmsCode(phone, req.str("code"));
        if (error != null) {
            return Reply.fail(error);
        }
        u.username = phone;
        u.passwordMd5 = md5;
        u.updatetime = System.currentTimeMillis();
        return Reply.ok();
    }

    // The token of this device stops working; replied "0" even for a token already gone.
    private MockResponse logout(Req req) {
        state.dropToken(req.token());
        return Reply.ok();
    }

    private MockResponse removeUser(Req req) {
        User u = req.needUser();
        String phone = req.str("phone").trim();
        if (!u.username.isEmpty()) {
            if (!u.username.equals(phone)) {
                return Reply.fail("手机号与当前账号不一致");
            }
            String error = state.useSmsCode(phone, req.str("code"));
            if (error != null) {
                return Reply.fail(error);
            }
        } else if (u.openid.length() < 6 || !u.openid.substring(0, 6).equals(phone)) {
            return Reply.fail("验证信息不正确");
        }
        socket.close(u.id);
        state.removeUser(u.id);
        return Reply.ok("账号已注销，该账号的房源、聊天、收藏、浏览记录、会员和积分等数据已全部删除。");
    }

    // Only nickname, sex, birthday, the call option and the avatar change; the reply is the avatar URL.
    private MockResponse updateProfile(Req req) {
        User u = activeUser(req);
        String nickname = req.str("nickname").trim();
        if (nickname.isEmpty()) {
            return Reply.fail("昵称不能为空");
        }
        String sex = req.str("sex");
        if (!sex.isEmpty() && !sex.equals("男") && !sex.equals("女")) {
            return Reply.fail("性别只能是男或女");
        }
        u.nickname = nickname;
        u.sex = sex;
        u.birthday = req.longParam("birthday");
        u.disableblack = req.intParam("disableblack") == 1 ? 1 : 0;
        u.personalrecommend = req.intParam("personalrecommend") == 1 ? 1 : 0;
        Req.Part avatar = req.file("filepic0");
        if (avatar != null) {
            state.files.remove(u.userpic);
            u.userpic = state.abs(state.files.put(avatar));
        }
        u.updatetime = System.currentTimeMillis();
        return Reply.ok(u.userpic);
    }

    // New photos replace the stored ones; the certification becomes "submitted".
    private MockResponse updateBroker(Req req) {
        User u = activeUser(req);
        if ((req.file("filepic0") == null && u.storephoto.isEmpty())
                || (req.file("filepic1") == null && u.idphoto.isEmpty())
                || (req.file("filepic2") == null && u.workphoto.isEmpty())) {
            return Reply.fail("请上传门店照片、身份证照片和工作证照片");
        }
        u.storephoto = photo(req, "filepic0", u.storephoto);
        u.idphoto = photo(req, "filepic1", u.idphoto);
        u.workphoto = photo(req, "filepic2", u.workphoto);
        u.company = req.str("company").trim();
        u.store = req.str("store").trim();
        u.mainstreet = req.str("mainstreet").trim();
        u.maincommunity = req.str("maincommunity").trim();
        u.auth = 1;
        u.authreason = "";
        u.updatetime = System.currentTimeMillis();
        return Reply.ok(Json.obj("mainstreet", u.mainstreet, "maincommunity", u.maincommunity,
                "company", u.company, "store", u.store, "storephoto", u.storephoto,
                "idphoto", u.idphoto, "workphoto", u.workphoto));
    }

    private String photo(Req req, String part, String stored) {
        Req.Part file = req.file(part);
        if (file == null) {
            return stored;
        }
        state.files.remove(stored);
        return state.abs(state.files.put(file));
    }

    private MockResponse myInfoRows(Req req) {
        User u = req.user();
        if (u == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        List<JSONObject> rows = new ArrayList<>();
        rows.add(row("用户ID", String.valueOf(u.id)));
        rows.add(row("用户名", u.username.isEmpty() ? "未设置" : u.maskedPhone()));
        rows.add(row("昵称", u.nickname));
        rows.add(row("用户类型", u.type));
        rows.add(row("积分", String.valueOf(u.pointcount)));
        rows.add(row("会员等级", u.level == 0 ? "普通用户" : u.levelname));
        rows.add(row("会员到期", u.level == 0 || u.levelexpiretime == 0 ? "-" : day(u.levelexpiretime)));
        rows.add(row("注册时间", day(u.createtime)));
        return Reply.ok(Json.items(rows));
    }

    private static JSONObject row(String name, String key) {
        return Json.obj("name", name, "key", key);
    }

    private static String day(long millis) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(millis), State.ZONE).toString();
    }

    private MockResponse userInfo(Req req) {
        User u = req.needUser();
        return Reply.ok(u.toJson(req.token(), state));
    }

    private MockResponse middleInfo(Req req) {
        User u = state.user(req.longParam("id"));
        if (u == null) {
            return Reply.fail("该用户不存在或已注销");
        }
        return Reply.ok(u.middleJson(state.user(req.longParam("myuserid"))));
    }

    // Data must stay an integer text even on failure.
    private MockResponse pointCount(Req req) {
        User u = req.user();
        if (u == null) {
            return Reply.fail("登录已失效，请重新登录", "0");
        }
        return Reply.ok(String.valueOf(u.pointcount));
    }

    private MockResponse lastLocation(Req req) {
        User u = state.user(req.longParam("userid"));
        if (u != null) {
            u.lastCity = req.str("city");
            u.lastCounty = req.str("county");
            u.lastLat = req.dbl("lat");
            u.lastLon = req.dbl("lon");
            u.lastLocationTime = System.currentTimeMillis();
        }
        return Reply.ok();
    }

    // Once a day; the reply is the new balance.
    private MockResponse signin(Req req) {
        User u = activeUser(req);
        String today = State.today();
        if (today.equals(u.lastSigninDay)) {
            return Reply.fail("今天已经签到过了，明天再来吧");
        }
        int bonus = state.ref.raw.optInt("signinBonus", 5);
        state.addPoints(u, 0, bonus, 6, 0, "每日签到");
        u.signcount++;
        u.lastSigninDay = today;
        return Reply.ok(String.valueOf(u.pointcount));
    }

    // The token's number logs in; an unknown number gets a new account.
    private MockResponse onePassLogin(Req req) {
        String phone;
        try {
            // The number is read straight from the token text, with nothing after the first colon
            // used and no signature or expiry check; the real one-click service instead resolves
            // its own opaque token to the number on the provider's side.
            phone = new String(Base64.getUrlDecoder().decode(req.need("token")), StandardCharsets.UTF_8).split(":")[0];
        } catch (IllegalArgumentException e) {
            phone = "";
        }
        if (!phone.matches(PHONE)) {
            return Reply.fail("本机号码验证失败，请使用短信验证码登录");
        }
        User u = state.userByName(phone);
        if (u == null) {
            u = state.newUser(phone);
        }
        return login(u);
    }

    private MockResponse wechatUnbind(Req req) {
        User u = req.needUser();
        if (u.openid.isEmpty()) {
            return Reply.fail("当前账号未绑定微信");
        }
        if (u.username.isEmpty()) {
            return Reply.fail("请先设置手机号和密码，再解绑微信");
        }
        if (!u.openid.equals(req.str("openid"))) {
            return Reply.fail("微信账号与当前绑定的不一致");
        }
        u.openid = "";
        u.unionid = "";
        return Reply.ok();
    }

    private MockResponse wechatBind(Req req) {
        User u = req.needUser();
        String[] wechat = wechatIdentity(req.need("code"));
        User holder = state.userByOpenid(wechat[0]);
        if (holder != null && holder != u) {
            return Reply.fail("该微信已绑定其它账号");
        }
        u.openid = wechat[0];
        u.unionid = wechat[1];
        u.updatetime = System.currentTimeMillis();
        return Reply.ok(u.toJson(req.token(), state));
    }

    // The user holding the openid logs in; an unknown one gets a WeChat-only account.
    private MockResponse wechatLogin(Req req) {
        String[] wechat = wechatIdentity(req.need("code"));
        User u = state.userByOpenid(wechat[0]);
        if (u != null) {
            return login(u);
        }
        u = state.newUser("");
        u.openid = wechat[0];
        u.unionid = wechat[1];
        u.nickname = "微信用户" + wechat[0].substring(wechat[0].length() - 4);
        return Reply.ok(Json.put(u.toJson(state.issueToken(u), state), "justnewuser", "1"));
    }

    /** The openid and unionid that WeChat's exchange of an authorisation code gives: the same code, the same identity. */
    private static String[] wechatIdentity(String code) {
        // The identity is hashed from the code itself, unlike WeChat's code exchange, which
        // accepts each code only once and returns the same openid for a user whatever fresh code
        // is sent. Here each new code gives a new identity, so a second login with a new code does
        // not find the earlier account.
        return new String[] {"o" + digest("openid:" + code), "u" + digest("unionid:" + code)};
    }

    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 27);
    }

    private MockResponse login(User u) {
        return Reply.ok(u.toJson(state.issueToken(u), state));
    }

    /** The token's user, refused when banned. */
    private static User activeUser(Req req) {
        User u = req.needUser();
        if (u.disable == 1) {
            throw new Req.Invalid("账号已被禁用");
        }
        return u;
    }

    /** The password MD5 as the app sends it: Base64 of XOR(MD5 hex, the transfer key kept for the device uuid). */
    private String passwordMd5(Req req) {
        String key = state.transferKeys.get(req.str("uuid"));
        if (key == null) {
            throw new Req.Invalid("设备密钥已失效，请重新启动APP");
        }
        String md5 = Xor.decrypt(req.need("password"), key);
        if (md5 == null || !md5.matches("[0-9a-fA-F]{32}")) {
            throw new Req.Invalid("密码数据无效，请重新启动APP后再试");
        }
        return md5.toLowerCase(Locale.ROOT);
    }
}
