/*
 * Reports and clears cached data. The size sums the internal and external cache directories
 * through DataCleanManager, while clearing empties the external cache directory and Glide's memory
 * cache.
 */
package com.example.haoduofang.util;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 应用缓存（网页、网络图片等缓存文件）的大小与清除
 */
public class CacheUtil {
    private static final String TAG = "CacheUtil";

    /**
     * 内部缓存目录与外部缓存目录的总字节数
     */
    public static long getCacheSize(Context context) {
        long size = DataCleanManager.getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and getFolderSize
        // counts null as 0.
        size += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        return size;
    }

    /**
     * 清除外部缓存目录和图片内存缓存（内部缓存目录由 DataCleanManager.cleanInternalCache 清除）。
     * 须在主线程调用。
     */
    public static void clearCache(Context context) {
        DataCleanManager.deleteContents(context.getExternalCacheDir());
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }
}
