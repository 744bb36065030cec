package com.example.haoduofang.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.io.OutputStream;

public class VideoUtil {
    // 获取视频的第一帧缩略图
    public static Bitmap getFirstFrameOfVideo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Only IllegalArgumentException is caught. Frame 0 with OPTION_CLOSEST_SYNC yields the
        // nearest key frame, and it may be null if none can be decoded.
        try {
            // 设置视频文件路径
            retriever.setDataSource(videoPath);
            // 获取第一帧的时间（微秒），这里选择第一帧的时间为0
            long timeInMicroseconds = 0;
            // 获取离该时间最近的关键帧作为缩略图
            Bitmap thumbnail = retriever.getFrameAtTime(timeInMicroseconds, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // 返回缩略图
            return thumbnail;
        } catch (IllegalArgumentException e) {
            // 如果指定的文件路径不正确
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }

    }

    public static void saveVideoToGallery(Context context, Uri originalVideoUri, String newVideoName) {
        ContentResolver contentResolver = context.getContentResolver();
        try (InputStream videoInputStream = contentResolver.openInputStream(originalVideoUri)) {
            // Failure to open the Uri is only logged. The caller gets no signal.
            saveVideoToGallery(context, videoInputStream, newVideoName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * DISPLAY_NAME and MIME_TYPE are shared MediaColumns names, so the Images constants address
     * the video table's columns. The MIME type is always video/mp4, whatever the source content.
     */
    public static void saveVideoToGallery(Context context, InputStream videoInputStream, String newVideoName) {
        // Create a new ContentValues object.
        ContentValues values = new ContentValues();

        // Set the name of the video.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, newVideoName);

        // Set the MIME type of the video.
        values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");

        // Set the storage directory of the video.

        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;


        // Insert the video into the MediaStore.
        Uri uri = context.getContentResolver().insert(collection, values);

        // If insert returns null, nothing is written and no error is reported.
        if (uri != null) {
            // Get the output stream for the video.
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {

                // Copy the video from the input stream to the output stream.
                IOUtils.copy(videoInputStream, outputStream);

                // Close the output stream.
                outputStream.close();

                // Notify the media scanner that the video has been inserted.


                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // Sent after the stream is closed, so the media scanner sees the complete file.
                context.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
                context.getContentResolver().delete(uri, null, null);
            }

        }
    }
}
