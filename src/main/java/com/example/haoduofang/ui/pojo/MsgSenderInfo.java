/*
 * Describes one conversation partner in a message list: id, names, picture link, the last
 * message's content and type, an unread count, the last time and a new-message flag. The
 * no-argument constructor sets only hasNewMsg. The strings therefore start as null until they are
 * assigned or ResetString replaces null, "null" and blank values with "".
 */
package com.example.haoduofang.ui.pojo;

public class MsgSenderInfo {
    public long userid;
    public String username;
    public String picurl;
    public String content;
    public int dataType;
    public int isnotreadcount;
    public long lasttime;
    /**
     * False after either constructor: one sets it explicitly and the other leaves the Java
     * default.
     */
    public boolean hasNewMsg;
    public String nickname;

    public MsgSenderInfo() {
        hasNewMsg = false;
    }

    public void ResetString() {
        if (this.username == null || this.username.equals("null") || this.username.isBlank() == true) {
            this.username = "";
        }
        if (this.picurl == null || this.picurl.equals("null") || this.picurl.isBlank() == true) {
            this.picurl = "";
        }
        if (this.content == null || this.content.equals("null") || this.content.isBlank() == true) {
            this.content = "";
        }
        if (this.nickname == null || this.nickname.equals("null") || this.nickname.isBlank() == true) {
            this.nickname = "";
        }
    }

    /**
     * Boxes the primitive lasttime; setLasttime unboxes, so passing it null throws
     * NullPointerException.
     */
    public Long getLasttime() {
        return this.lasttime;
    }
    public void setLasttime(Long lasttime) {
        this.lasttime = lasttime;
    }

    public int getIsnotreadcount() {
        return this.isnotreadcount;
    }
    public void setIsnotreadcount(int isnotreadcount) {
        this.isnotreadcount = isnotreadcount;
    }

    public int getDataType() {
        return this.dataType;
    }
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getContent() {
        return this.content;
    }
    public void setContent(String data) {
        this.content = data;
    }

    public long getUserid() {
        return this.userid;
    }
    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return this.username;
    }
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicUrl() {
        return this.picurl;
    }
    public void setPicUrl(String picurl) {
        this.picurl = picurl;
    }


    /**
     * Sets only the user id; all other fields keep Java defaults, null for strings and zero for
     * numbers.
     */
    public MsgSenderInfo(long userid) {
        this.userid = userid;
    }
}
