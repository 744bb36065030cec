/*
 * Room entity for one locally stored chat message. Each row belongs to one signed-in user through
 * userid and links a sender and a receiver. Every field is a boxed type, so any column may hold
 * NULL, which matches a schema where no column is NOT NULL. Room builds rows through the no-arg
 * constructor and setters and reads them through the getters. The field names and types must stay
 * in step with the sixteen columns that TalkMsgDatabase_Impl creates and validates.
 */
package com.example.haoduofang.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 聊天消息（本地数据库表 TalkMsg），所有字段可为 null
 */
@Entity
public class TalkMsg {
    /**
     * Leave this null on a new message so the insert lets SQLite AUTOINCREMENT assign the key;
     * update and delete in TalkMsgDao find their row by this key.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;                     // 本地自增主键
    private Long msgid;                     // 服务端消息 id
    /**
     * TalkMsgDao lookups that take a userId filter on this column, which keeps messages of
     * different signed-in users on one device apart. A row with a null userid never matches them,
     * since col = NULL is never true in SQL.
     */
    private Long userid;                    // 本机登录用户 id（记录所属用户）
    private Long sendid;                    // 发送者 id
    private Long recvid;                    // 接收者 id
    private Integer datatype;               // 0 文本，1 图片，2 语音，3 视频，4 房源链接
    private String content;                 // 文本内容
    /**
     * queryBySoundlen and queryByUserIdSoundVideoLen filter on this column, so what it holds for
     * each datatype decides what those lookups find.
     */
    private Long soundlen;                  // 语音时长（房源链接消息存房源 id）
    private Long videolen;                  // 视频时长（房源链接消息存房源 id）
    /**
     * queryByUserId returns a conversation sorted ascending by this value.
     */
    private Long msgtime;                   // 消息时间（毫秒）
    /**
     * queryByFlag finds a row by its owner and this value and returns a single row, so only one
     * row comes back when two rows of one owner share a flag.
     */
    private Long flag;                      // 发送时的本地标记，用于匹配服务端应答
    private String imageOrSoundUrl;         // 图片或语音的服务端地址
    private String videoUrl;                // 视频的服务端地址
    private String imageFileNameCache;      // 图片（视频封面）本地缓存文件路径
    private String videoFileNameCache;      // 视频本地缓存文件路径
    private String soundFileNameCache;      // 语音本地缓存文件路径

    /**
     * Room creates each row object through this constructor and then fills it with the setters.
     */
    public TalkMsg() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getMsgid() {
        return msgid;
    }

    public void setMsgid(Long msgid) {
        this.msgid = msgid;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getSendid() {
        return sendid;
    }

    public void setSendid(Long sendid) {
        this.sendid = sendid;
    }

    public Long getRecvid() {
        return recvid;
    }

    public void setRecvid(Long recvid) {
        this.recvid = recvid;
    }

    public Integer getDatatype() {
        return datatype;
    }

    public void setDatatype(Integer datatype) {
        this.datatype = datatype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSoundlen() {
        return soundlen;
    }

    public void setSoundlen(Long soundlen) {
        this.soundlen = soundlen;
    }

    public Long getVideolen() {
        return videolen;
    }

    public void setVideolen(Long videolen) {
        this.videolen = videolen;
    }

    public Long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(Long msgtime) {
        this.msgtime = msgtime;
    }

    public Long getFlag() {
        return flag;
    }

    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public String getImageOrSoundUrl() {
        return imageOrSoundUrl;
    }

    public void setImageOrSoundUrl(String imageOrSoundUrl) {
        this.imageOrSoundUrl = imageOrSoundUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageFileNameCache() {
        return imageFileNameCache;
    }

    public void setImageFileNameCache(String imageFileNameCache) {
        this.imageFileNameCache = imageFileNameCache;
    }

    public String getVideoFileNameCache() {
        return videoFileNameCache;
    }

    public void setVideoFileNameCache(String videoFileNameCache) {
        this.videoFileNameCache = videoFileNameCache;
    }

    public String getSoundFileNameCache() {
        return soundFileNameCache;
    }

    public void setSoundFileNameCache(String soundFileNameCache) {
        this.soundFileNameCache = soundFileNameCache;
    }
}
