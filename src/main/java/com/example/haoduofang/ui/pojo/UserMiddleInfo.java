/*
 * Holds a user profile: identity, names, picture and type, focus and block counts, location,
 * service count, company and store. The constructor sets id to 0 and username, nickname, sex and
 * userpic to "". type, mainstreet, maincommunity, company and store stay null until assigned or
 * until ResetString runs. ResetString turns null, "null" and blank values in all nine String
 * fields into "".
 */
package com.example.haoduofang.ui.pojo;

public class UserMiddleInfo {
    public long id;
    public String username;
    public String nickname;
    public String sex;
    public String userpic;
    /**
     * These counts start at 0 and are not touched by ResetString.
     */
    public int myfocus;
    public int myblack;
    public String type;
    public String mainstreet;
    public String maincommunity;
    public int servicecount;
    public String company;
    public String store;

    public UserMiddleInfo() {
        this.id = 0L;
        this.username = "";
        this.nickname = "";
        this.sex = "";
        this.userpic = "";
    }

    public void ResetString() {
        if (this.username == null || this.username.equals("null") || this.username.isBlank() == true) {
            this.username = "";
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
    }
}
