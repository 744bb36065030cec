/*
 * Room DAO for the TalkUser pair table: adds pairs, lists the partners of one owner, and looks up
 * or removes one pair.
 */
package com.example.haoduofang.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * 聊天对象表的访问接口（实现见 TalkUserDao_Impl）
 */
@Dao
public interface TalkUserDao {
    @Insert
    void insert(TalkUser... talkUser);

    @Query("SELECT * FROM TalkUser WHERE userid = :userId")
    List<TalkUser> queryByUserId(Long userId);

    /**
     * Returns null when the pair is absent. Nothing in insert stops the same pair from being
     * stored twice, so callers can check with this first.
     */
    @Query("SELECT * FROM TalkUser WHERE userid = :userId AND otherUserid = :otherUserId")
    TalkUser queryByUserIdAndOtherUserId(Long userId, Long otherUserId);

    @Query("DELETE FROM TalkUser WHERE userid = :userId AND otherUserid = :otherUserId")
    void deleteByUserIdAndOtherUserId(Long userId, Long otherUserId);
}
