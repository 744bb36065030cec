package com.example.haoduofang.server;

import org.json.JSONObject;

/**
 * Stands in for a row of the chat-message table of the app's back end: sender,
 * receiver, type (0 text, 1 picture, 2 voice, 3 video, 4 listing link), lengths, text, media URLs, the
 * client's flag, server time, read state and the deletion by each side.
 */
public final class ChatMessage {
    public final long id;
    public final long sendid;
    public final long recvid;
    public final int datatype;
    /** 1 once the receiver has fetched it. */
    public int isread;
    /** Voice length in seconds; for datatype 4 the listing id. */
    public long soundlen;
    /** Video duration in ms; for datatype 4 the listing id. */
    public long videolen;
    public String content = "";
    /** Picture URL, voice file URL or video cover URL. */
    public String url = "";
    public String videourl = "";
    /** The client's own id of the message, echoed unchanged. */
    public long flag;
    public long msgtime;
    public boolean deletedBySender;
    public boolean deletedByReceiver;

    public ChatMessage(long id, long sendid, long recvid, int datatype) {
        this.id = id;
        this.sendid = sendid;
        this.recvid = recvid;
        this.datatype = datatype;
    }

    public boolean involves(long userId) {
        return sendid == userId || recvid == userId;
    }

    /** The other side of the conversation as the user sees it. */
    public long partnerOf(long userId) {
        return sendid == userId ? recvid : sendid;
    }

    /** Between the two users, and not deleted by the first. */
    public boolean visibleIn(long userId, long partnerId) {
        return involves(userId) && partnerOf(userId) == partnerId && visibleTo(userId);
    }

    public boolean visibleTo(long userId) {
        if (sendid == userId && deletedBySender) {
            return false;
        }
        if (recvid == userId && deletedByReceiver) {
            return false;
        }
        return involves(userId);
    }

    public void deleteFor(long userId) {
        if (sendid == userId) {
            deletedBySender = true;
        }
        if (recvid == userId) {
            deletedByReceiver = true;
        }
    }

    /** The preview the notices carry, as the app words it. */
    public String preview() {
        switch (datatype) {
            case 1:
                return "发送了[图片]消息";
            case 2:
                return "发送了[声音]消息";
            case 3:
                return "发送了[视频]消息";
            case 4:
                return "发送了[链接]消息";
            default:
                return content;
        }
    }

    /** The MsgInfo shape. */
    public JSONObject toJson() {
        return Json.obj("id", id, "sendid", sendid, "recvid", recvid, "datatype", datatype, "isread", isread,
                "soundlen", soundlen, "videolen", videolen, "content", content, "url", url,
                "videourl", videourl, "flag", flag, "msgtime", msgtime);
    }
}
