/*
 * Hands out one shared Room database over talkmsg.db, built on the first getInstance call and
 * reused after that.
 */
package com.example.haoduofang.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 聊天消息数据库（talkmsg.db）。所有调用都在主线程，所以允许主线程查询。
 */
@Database(entities = {TalkMsg.class}, version = 1, exportSchema = false)
public abstract class TalkMsgDatabase extends RoomDatabase {
    private static final String DB_NAME = "talkmsg.db";
    // volatile, so a thread that sees a non-null instance also sees it fully built.
    private static volatile TalkMsgDatabase instance;

    public abstract TalkMsgDao getTalkMsgDao();

    public static TalkMsgDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TalkMsgDatabase.class) {
                if (instance == null) {
                    // Keeps the application context, so this app-lifetime object does not hold on
                    // to whichever activity asked first.
                    instance = Room.databaseBuilder(context.getApplicationContext(), TalkMsgDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
