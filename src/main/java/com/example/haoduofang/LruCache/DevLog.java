/*
 * Writes error-level log messages under one fixed tag, and int values are logged as their decimal
 * text.
 */
package com.example.haoduofang.LruCache;

import android.util.Log;

/**
 * 日志工具类
 */

public class DevLog {

    private static final String TAG = "DevLog";
    public static void e(String err) {
        Log.e(TAG, err);
    }
    public static void e(int i) {
        Log.e(TAG, i+"");
    }

}
