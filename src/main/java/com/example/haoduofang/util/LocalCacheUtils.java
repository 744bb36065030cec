/*
 * Builds cache paths and saves or loads bitmaps as files in the app's internal cache directory.
 * The instance methods join getDiskCachePath, "/file/" and the url, so the url is a relative file
 * name and any slashes in it become subdirectories. setBitmapToLocal writes the file that
 * getBitmapFromLocal reads from the same path. Both catch every exception, print it and return
 * false or null.
 */
package com.example.haoduofang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LocalCacheUtils {

    private static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/WerbNews";
    private Context mContext;

    public LocalCacheUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 构建缓存路径
     *
     * @param context
     * @param filename
     * @return
     */
    public static String filenameToFilePath(Context context, String filename) {
        String cachePath;
        //如果SD卡已挂载或不可移除，缓存位置位于外部缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {//否则位于内置存储器
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        //缓存到本地
        return cachePath + "/file" + "/" + filename;
    }


    /**
     * 构建缓存路径
     *
     * @param context
     * @return
     */
    public static String getDiskCachePath(Context context) {
        String cachePath = context.getCacheDir().getAbsolutePath();
        //缓存到本地
        return cachePath;
    }

    /**
     * 从本地读数据
     *
     * @param url
     * @return
     */
    public Bitmap getBitmapFromLocal(String url) {
        try {
            File file = new File(getDiskCachePath(mContext) + "/file/" + url);
            Bitmap bitmap;
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (FileInputStream in = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap.equals(null)) {
                return null;
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存数据到本地
     *
     * @param url
     * @return
     */
    public boolean setBitmapToLocal(String url, Bitmap bitmap) {
        try {
            File file = new File(getDiskCachePath(mContext) + "/file/" + url);
            // 获得文件的父文件夹
            File parentFile = file.getParentFile();
            // 如果文件的父文件夹不存在,则创建它,否则文件创建失败
            if (!parentFile.exists()) {
                // mkdirs creates every missing level, which a url with several path segments
                // needs.
                parentFile.mkdirs();
            }
            boolean isSuccess;
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 100; JPEG keeps no alpha channel, so transparent pixels are
                // lost.
                isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG,
                        100, out);
            }
            return isSuccess;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
