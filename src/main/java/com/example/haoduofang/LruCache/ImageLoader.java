/*
 * Returns decoded bitmaps for URLs through three levels. The first is a memory LruCache keyed by
 * the URL's MD5 plus the requested size. Next is a disk file named by the MD5 alone. Last is a
 * download through the shared OkHttp client. One URL therefore has one disk file but can have
 * several memory entries, one per requested size. getDefault hands out a single shared instance,
 * and getBitmap performs the download and decode work on the calling thread.
 */
package com.example.haoduofang.LruCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.example.haoduofang.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 图片加载器：内存 LruCache + 磁盘缓存（缓存目录下的 bitmap 文件夹）+ 网络下载。
 * getBitmap 是同步方法，须在后台线程调用。
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final String DISK_CACHE_FOLDER = "bitmap";

    /**
     * volatile lets the unsynchronised first null check in getDefault see a fully constructed
     * instance.
     */
    private static volatile ImageLoader defaultInstance;

    private final LruCache<String, Bitmap> memoryCache;
    private final File diskCacheDir;

    private ImageLoader(Context context) {
        // 内存缓存用可用内存的 1/8，按 KB 计
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        diskCacheDir = FileUtil.createDiskCacheDir(context, DISK_CACHE_FOLDER);
        // Failure is only logged. downloadToFile tries mkdirs again before each download.
        if (!diskCacheDir.exists() && !diskCacheDir.mkdirs()) {
            DevLog.e("ImageLoader: cannot create " + diskCacheDir.getPath());
        }
    }

    public static ImageLoader getDefault(Context context) {
        if (defaultInstance == null) {
            synchronized (ImageLoader.class) {
                if (defaultInstance == null) {
                    // Only the application context is passed on, so the shared instance keeps no
                    // reference to the caller's context.
                    defaultInstance = new ImageLoader(context.getApplicationContext());
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 依次从内存、磁盘、网络取图。reqWidth/reqHeight 为 0 表示不缩小。失败返回 null。
     */
    public Bitmap getBitmap(String url, int reqWidth, int reqHeight) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        String key = hashKeyForUrl(url);
        // For example "<md5>_200x100". A 0x0 request has its own entry holding the full-size
        // decode.
        String memoryKey = key + "_" + reqWidth + "x" + reqHeight;

        Bitmap bitmap = memoryCache.get(memoryKey);
        if (bitmap != null) {
            return bitmap;
        }

        File cacheFile = new File(diskCacheDir, key);
        // An existing disk file is used as it is. Only a missing file triggers a download, and a
        // failed download returns null.
        if (!cacheFile.exists() && !downloadToFile(url, cacheFile)) {
            return null;
        }
        bitmap = decodeSampledBitmap(cacheFile.getPath(), reqWidth, reqHeight);
        if (bitmap == null) {
            // 缓存文件不是图片（或已损坏），删除以便下次重新下载
            DevLog.e("ImageLoader: decode failed " + url);
            // Deleting the file lets the next call for this URL download it again instead of
            // failing to decode it forever.
            cacheFile.delete();
            return null;
        }
        memoryCache.put(memoryKey, bitmap);
        return bitmap;
    }

    /**
     * 下载到临时文件，完整后再改名为缓存文件，避免留下半个文件
     */
    private boolean downloadToFile(String url, File target) {
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        // The thread id in the name, for example "<md5>.17.tmp", keeps two threads downloading the
        // same URL from writing into one temp file.
        File tmp = new File(diskCacheDir, target.getName() + "." + Thread.currentThread().getId() + ".tmp");
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a string it cannot parse as an http or
            // https URL.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            DevLog.e("ImageLoader: bad url " + url);
            return false;
        }
        try (Response response = MyApplication.getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or missing body returns false before any temp file is created. The
            // response is closed by the enclosing try.
            if (!response.isSuccessful() || body == null) {
                DevLog.e("ImageLoader: download failed " + response.code() + " " + url);
                return false;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            DevLog.e("ImageLoader: download failed " + url + " " + e.getMessage());
            // Removes a partly written temp file after a read or write error.
            tmp.delete();
            return false;
        }
        if (!tmp.renameTo(target)) {
            DevLog.e("ImageLoader: rename failed " + target.getPath());
            tmp.delete();
            return false;
        }
        return true;
    }

    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sampling applies only when both sizes are positive. Otherwise the image is decoded at
        // full size in a single pass.
        if (reqWidth > 0 && reqHeight > 0) {
            // This pass fills only outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // The sample size doubles while both halved sizes still meet the request. With 4000x3000
        // and a 1000x750 request it goes 2, then 4, and stops because 3000/8 is below 750, so 4 is
        // returned.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * url 的 MD5 作为缓存文件名
     */
    private static String hashKeyForUrl(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits, so the key is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal hashCode, which can be negative, for example "-123".
            return String.valueOf(url.hashCode());
        }
    }
}
