/*
 * Deletes a conversation with another user in two steps. cache_DelTalkMsgByUserId removes the
 * media files whose paths are stored on the message rows, then db_DelTalkUserAndMsgByUserId
 * deletes those rows and the friend-list entry. The file step reads those rows, so it has to run
 * first.
 */
package com.example.haoduofang.util;

import android.content.Context;

import com.example.haoduofang.db.TalkMsg;
import com.example.haoduofang.db.TalkMsgDao;
import com.example.haoduofang.db.TalkMsgDatabase;
import com.example.haoduofang.db.TalkUserDatabase;

import java.util.List;

/**
 * 聊天记录（数据库与缓存文件）的删除
 */
public class DbUtil {
    private static final String TAG = "DbUtil";

    /**
     * 删除与对方的所有消息的本地缓存文件（图片、视频、语音）。须在删除数据库记录之前调用。
     */
    public static void cache_DelTalkMsgByUserId(Context context, long userId, long otherUserId) {
        TalkMsgDao talkMsgDao = TalkMsgDatabase.getInstance(context).getTalkMsgDao();
        List<TalkMsg> talkMsgList = talkMsgDao.queryByUserId(userId, otherUserId);
        // Each message can reference an image, a video and a sound cache file, and all three are
        // handed to FileUtil.deleteFile.
        for (TalkMsg talkMsg : talkMsgList) {
            FileUtil.deleteFile(talkMsg.getImageFileNameCache());
            FileUtil.deleteFile(talkMsg.getVideoFileNameCache());
            FileUtil.deleteFile(talkMsg.getSoundFileNameCache());
        }
    }

    /**
     * 删除数据库中与对方的所有消息，以及好友列表中的这一对记录
     */
    public static void db_DelTalkUserAndMsgByUserId(Context context, long userId, long otherUserId) {
        // Messages and the friend entry live in two separate databases, so the two deletes are not
        // one transaction.
        TalkMsgDatabase.getInstance(context).getTalkMsgDao().deleteByUserIdAndOtherUserId(userId, otherUserId);
        TalkUserDatabase.getInstance(context).getTalkUserDao().deleteByUserIdAndOtherUserId(userId, otherUserId);
    }
}
