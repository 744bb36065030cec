/*
 * Holds one user's full account record: identity and login fields, profile, points and counters,
 * member level and discounts, authentication state, location, business details and feature
 * switches. Every field is a String or a primitive, so the whole record can be serialized. The
 * constructor runs init, which resets part of the fields to "", 0 or 1. ResetString separately
 * replaces null, "null" and blank values with "" in most String fields.
 */
package com.example.haoduofang.ui.pojo;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public long id;
    public String username;
    /**
     * init and ResetString both leave password, passwordMd5 and token as "" rather than null.
     */
    public String password;
    public String passwordMd5;
    public String token;
    public String nickname;
    public String sex;
    public String userpic;
    public String openid;
    public String unionid;
    public long createtime;
    public long updatetime;
    public long birthday;
    public int pointcount;
    public int signcount;
    public int servicecount;
    public int disable;
    public int disableblack;
    public String type;
    /**
     * init sets level to 0 but leaves levelname and levelexpiretime as they were.
     */
    public int level;
    public int advertdiscount;
    public int leveldiscount;
    public long levelexpiretime;
    public String levelname;
    public int allissucount;
    public int alreadyissucount;
    public int canissucount;
    public int freeordercount;
    public int realname;
    public int auth;
    public int todayusecount;
    public String authreason;
    public int ordertimepay;
    public String mainstreet;
    public String maincommunity;
    public int personalrecommend;
    public String company;
    public String store;
    public String storephoto;
    public String idphoto;
    public String workphoto;
    public String wechatappid;
    public String adverturl;
    public String advertname;
    public int supportdeepseek;
    public int supportchat;
    /**
     * A String rather than a flag; ResetString makes a missing value "", so it can be compared
     * without a null check.
     */
    public String justnewuser;
    public int createtitlesubpoint;

    /**
     * Resets only part of the object. It does not touch servicecount, disableblack, type,
     * levelexpiretime, levelname, the three issue counts, realname, auth, authreason, wechatappid,
     * adverturl, advertname, justnewuser or createtitlesubpoint. On a new object these keep Java
     * defaults (0 or null); on a reused one they keep their old values.
     */
    public void init() {
        this.id = 0L;
        this.username = "";
        this.password = "";
        this.passwordMd5 = "";
        this.token="";
        this.nickname = "";
        this.sex = "";
        this.userpic = "";
        this.openid = "";
        this.unionid = "";
        this.createtime = 0L;
        this.updatetime = 0L;
        this.birthday = 0L;
        this.pointcount = 0;
        this.signcount = 0;
        this.disable = 0;
        this.level = 0;
        this.advertdiscount = 0;
        this.leveldiscount = 0;
        this.freeordercount = 0;
        this.todayusecount = 0;
        this.ordertimepay = 0;
        this.mainstreet = "";
        this.maincommunity = "";
        this.company = "";
        this.store = "";
        this.storephoto = "";
        this.idphoto = "";
        this.workphoto = "";
        // The only field init sets to a non-zero value: it starts at 1, while every other int in
        // the class starts at 0.
        this.personalrecommend = 1;

        this.supportchat = 0;
        this.supportdeepseek = 0;
    }

    public UserInfo() {
        init();
    }

    /**
     * Covers every String field except adverturl and advertname, which can stay null. Each check
     * tests null first so equals and isBlank never run on null; for example, a type of "null" or "
     * " becomes "".
     */
    public void ResetString() {
        if (this.username == null || this.username.equals("null") || this.username.isBlank() == true) {
            this.username = "";
        }
        if (this.password == null || this.password.equals("null") || this.password.isBlank() == true) {
            this.password = "";
        }
        if (this.passwordMd5 == null || this.passwordMd5.equals("null") || this.passwordMd5.isBlank() == true) {
            this.passwordMd5 = "";
        }
        if (this.token == null || this.token.equals("null") || this.token.isBlank() == true) {
            this.token = "";
        }
        if (this.nickname == null || this.nickname.equals("null") || this.nickname.isBlank() == true) {
            this.nickname = "";
        }
        if (this.userpic == null || this.userpic.equals("null") || this.userpic.isBlank() == true) {
            this.userpic = "";
        }
        if (this.sex == null || this.sex.equals("null") || this.sex.isBlank() == true) {
            this.sex = "";
        }
        if (this.type == null || this.type.equals("null") || this.type.isBlank() == true) {
            this.type = "";
        }
        if (this.levelname == null || this.levelname.equals("null") || this.levelname.isBlank() == true) {
            this.levelname = "";
        }
        if (this.authreason == null || this.authreason.equals("null") || this.authreason.isBlank() == true) {
            this.authreason = "";
        }
        if (this.mainstreet == null || this.mainstreet.equals("null") || this.mainstreet.isBlank() == true) {
            this.mainstreet = "";
        }
        if (this.maincommunity == null || this.maincommunity.equals("null") || this.maincommunity.isBlank() == true) {
            this.maincommunity = "";
        }
        if (this.company == null || this.company.equals("null") || this.company.isBlank() == true) {
            this.company = "";
        }
        if (this.store == null || this.store.equals("null") || this.store.isBlank() == true) {
            this.store = "";
        }
        if (this.storephoto == null || this.storephoto.equals("null") || this.storephoto.isBlank() == true) {
            this.storephoto = "";
        }
        if (this.idphoto == null || this.idphoto.equals("null") || this.idphoto.isBlank() == true) {
            this.idphoto = "";
        }
        if (this.workphoto == null || this.workphoto.equals("null") || this.workphoto.isBlank() == true) {
            this.workphoto = "";
        }
        if (this.wechatappid == null || this.wechatappid.equals("null") || this.wechatappid.isBlank() == true) {
            this.wechatappid = "";
        }
        if (this.openid == null || this.openid.equals("null") || this.openid.isBlank() == true) {
            this.openid = "";
        }
        if (this.unionid == null || this.unionid.equals("null") || this.unionid.isBlank() == true) {
            this.unionid = "";
        }
        if (this.justnewuser == null || this.justnewuser.equals("null") || this.justnewuser.isBlank() == true) {
            this.justnewuser = "";
        }
    }
}
