package com.example.haoduofang.LruCache;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {
    //创建本地图按图片缓存文件夹

    /**
     * 创建本地图按图片缓存文件夹
     * @param context 上下文
     * @param floder 存储图片的文件夹名称
     */
    public static File createDiskCacheDir(Context context, String floder) {

        // Only builds the path; nothing is created on disk, so callers must call mkdirs.
        return new File(context.getCacheDir().getPath()+File.separator+floder);
    }

}
