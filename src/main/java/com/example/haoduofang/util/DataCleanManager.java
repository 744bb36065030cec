/*
 * Measures and deletes local files recursively. getFolderSize walks a tree summing file lengths,
 * and deleteContents removes everything beneath a directory depth-first while keeping the
 * directory itself. CacheUtil calls both File-based versions.
 */
package com.example.haoduofang.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * 本地数据的大小统计与清除
 */
public class DataCleanManager {
    private static final String TAG = "DataCleanManager";

    /**
     * 文件夹（含子文件夹）总字节数；不存在时为 0
     */
    public static long getFolderSize(String path) {
        // A null or empty path counts as 0 bytes, the same as a missing folder.
        if (path == null || path.isEmpty()) {
            return 0;
        }
        return getFolderSize(new File(path));
    }

    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the directory can't be read, and such a directory then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 数据库文件夹（/data/data/包名/databases，含聊天记录数据库）的字节数
     */
    public static long getDatabasesSize(Context context) {
        // getDatabasePath only builds a path, so a file named "x" need not exist; its parent is
        // the databases folder.
        File databases = context.getDatabasePath("x").getParentFile();
        return getFolderSize(databases);
    }

    /**
     * 清除内部缓存目录（/data/data/包名/cache）下的全部内容，目录本身保留
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied first, because File.delete fails on a non-empty
                // directory.
                deleteContents(child);
            }
            // A failed delete is logged and the loop goes on with the remaining children.
            if (!child.delete()) {
                Log.e(TAG, "delete failed: " + child.getAbsolutePath());
            }
        }
    }
}
