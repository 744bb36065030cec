/*
 * Gives the app a single Room database over talkuser.db, created on the first getInstance call and
 * shared after that.
 */
package com.example.haoduofang.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 聊天对象（好友列表）数据库（talkuser.db）。所有调用都在主线程，所以允许主线程查询。
 */
@Database(entities = {TalkUser.class}, version = 1, exportSchema = false)
public abstract class TalkUserDatabase extends RoomDatabase {
    private static final String DB_NAME = "talkuser.db";
    // volatile, together with the second null check inside the lock, keeps two threads from each
    // building their own database.
    private static volatile TalkUserDatabase instance;

    public abstract TalkUserDao getTalkUserDao();

    public static TalkUserDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (TalkUserDatabase.class) {
                if (instance == null) {
                    // The application context is stored instead of the caller's, so an activity
                    // passed in is not kept alive by the singleton.
                    instance = Room.databaseBuilder(context.getApplicationContext(), TalkUserDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
