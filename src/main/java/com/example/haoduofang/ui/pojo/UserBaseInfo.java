/*
 * Holds a user's basic profile: id, username, nickname, sex, picture and type. The constructor
 * sets every string except type to "". ResetString turns null, "null" and blank values of all five
 * strings, type included, into "".
 */
package com.example.haoduofang.ui.pojo;

public class UserBaseInfo {
    public long id;
    public String username;
    public String nickname;
    public String sex;
    public String userpic;
    /**
     * The constructor does not set it, so it stays null until assigned or until ResetString runs.
     */
    public String type;

    public UserBaseInfo() {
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
    }

}
