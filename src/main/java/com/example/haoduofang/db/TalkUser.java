/*
 * Room entity that pairs a signed-in user with one person they chat with; TalkUserDao looks rows
 * up by these two ids.
 */
package com.example.haoduofang.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 聊天对象（本地数据库表 TalkUser）：本机用户 userid 与对方 otherUserid 的一对记录
 */
@Entity
public class TalkUser {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private Long userid;
    private Long otherUserid;

    public TalkUser() {
    }

    /**
     * Room ignores this constructor and uses the no-arg one. Here id stays null, so an insert gets
     * a generated key. The primitive parameters mean neither id passed in can be null.
     */
    @Ignore
    public TalkUser(long userid, long otherUserid) {
        this.userid = userid;
        this.otherUserid = otherUserid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getOtherUserid() {
        return otherUserid;
    }

    public void setOtherUserid(Long otherUserid) {
        this.otherUserid = otherUserid;
    }
}
