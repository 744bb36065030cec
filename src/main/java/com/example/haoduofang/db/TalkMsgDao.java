/*
 * Room DAO over the TalkMsg table, reached through TalkMsgDatabase.getTalkMsgDao(). Besides
 * insert, update and delete by entity, its lookups scope rows to the signed-in owner through
 * userid. They find a message by local id, server msgid, send-time flag or the media-length
 * columns.
 */
package com.example.haoduofang.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * 聊天消息表的访问接口（实现见 TalkMsgDao_Impl）
 */
@Dao
public interface TalkMsgDao {
    @Insert
    void insert(TalkMsg... talkMsg);

    @Delete
    void delete(TalkMsg talkMsg);

    @Update
    void update(TalkMsg... talkMsg);

    @Query("DELETE FROM TalkMsg WHERE id = :msgId")
    void deleteById(Integer msgId);

    @Query("DELETE FROM TalkMsg")
    void deleteAll();

    /**
     * A null argument binds NULL, and col = NULL is never true, so such a call deletes nothing;
     * the same holds for every userId filter here.
     */
    @Query("DELETE FROM TalkMsg WHERE userid = :userId AND msgid = :msgId")
    void deleteByMsgId(Long userId, Long msgId);

    /**
     * A conversation is every row of the owner where the other user is either the sender or the
     * receiver; queryByUserId uses the same condition.
     */
    @Query("DELETE FROM TalkMsg WHERE userid = :userId AND ((sendid = :otherUserId AND recvid = :userId) OR (sendid = :userId AND recvid = :otherUserId))")
    void deleteByUserIdAndOtherUserId(Long userId, Long otherUserId);

    @Query("SELECT * FROM TalkMsg")
    List<TalkMsg> queryAll();

    @Query("SELECT * FROM TalkMsg WHERE id = :msgId")
    TalkMsg queryById(Integer msgId);

    /**
     * Returns null when nothing matches; if several rows match, only one is returned.
     */
    @Query("SELECT * FROM TalkMsg WHERE userid = :userId AND flag = :flag")
    TalkMsg queryByFlag(Long userId, Long flag);

    @Query("SELECT * FROM TalkMsg WHERE userid = :userId AND  msgid = :msgId")
    TalkMsg queryByMsgid(Long userId, Long msgId);

    @Query("SELECT * FROM TalkMsg WHERE userid = :userId AND  soundlen = :soundlen")
    TalkMsg queryBySoundlen(Long userId, Long soundlen);

    @Query("SELECT * FROM TalkMsg WHERE userid = :userId AND ((sendid = :recvId AND recvid = :userId) OR (sendid = :userId AND recvid = :recvId))ORDER BY msgtime ASC")
    List<TalkMsg> queryByUserId(Long userId, Long recvId);

    @Query("SELECT * FROM TalkMsg WHERE userid = :userId AND soundlen = :soundlen AND videolen = :videolen")
    List<TalkMsg> queryByUserIdSoundVideoLen(Long userId, Long soundlen, Long videolen);
}
