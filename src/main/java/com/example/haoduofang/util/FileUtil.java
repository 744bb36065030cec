/*
 * Provides static file helpers: reading and writing whole text files under the app-specific
 * external directory or the data directory, testing names by extension, copying attachments into a
 * message cache, turning bitmaps and files into byte arrays, and writing images, videos and sounds
 * to cache or temporary files. Two Runnable classes publish a video file or a captured Image to
 * shared storage through MediaStore. The class holds no state; copyFileToTalkMsgCache,
 * saveBitmapToFile and saveVideoByteStreamToFile take paths from MainActivity.instance, which must
 * be set before they run.
 */
package com.example.haoduofang.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.example.haoduofang.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public class FileUtil {

    public static final String TAG = "FileUtil";

    /**
     * Returns false for a null or empty path without touching the file system. Otherwise the
     * result is that of File.delete, which is also false when the file is missing.
     */
    public static boolean deleteFile(String filepath) {
        if (filepath == null || filepath.isEmpty()) {
            return false;
        }
        File file = new File(filepath);
        return file.delete();
    }


    /**
     * Keeps everything up to the last '/' of the old path and appends the new name, so
     * "/a/b/old.jpg" with "new.jpg" gives "/a/b/new.jpg". Returns null if the old path has no '/'
     * or if renameTo fails.
     */
    public static String renameFile(String filepathOld, String filenameNew) {
        File file =new File(filepathOld);
        //修改文件名
        int idx =filepathOld.lastIndexOf('/');
        if(idx==-1) {
            return null;
        }
        String newPath = filepathOld.substring(0,idx) + "/" +filenameNew;
        if(file.renameTo(new File(newPath)))
            return newPath;
        else
            return null;
    }

    public static boolean fileIsExist(Context context, String filepath) {
        try {
            // The path is resolved relative to the app-specific external files directory, not
            // taken as absolute; any exception is logged and gives false.
            File file = new File(context.getExternalFilesDir(null), filepath);
            return file.exists();
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the file in one read into a buffer sized to the file length and decodes it as UTF-8. A
     * missing file is logged and gives an empty string, so callers cannot tell it apart from an
     * empty file; other I/O errors are rethrown unchecked.
     */
    public static String readTextFile(Context context, String filename) {
        String configData = "";
        try {
            // 应用外部存储目录
            File dir = new File(context.getExternalFilesDir(null), filename);
            FileInputStream fip = new FileInputStream(dir);
            byte[] buffer = new byte[(int)dir.length()];
            fip.read(buffer);
            fip.close();
            configData = new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return  configData;
    }

    public static void writeTextFile(Context context, String filename, String saveData) {
        try {
            // 创建文件保存到应用外部存储目录
            File mFile = new File(context.getExternalFilesDir(null), filename);
            // Opening without append truncates any existing file, so each call replaces the whole
            // content.
            FileOutputStream fop = new FileOutputStream(mFile);
            // 写字符串到 TXT 文件
            fop.write(saveData.getBytes());
            fop.close();
        } catch (FileNotFoundException e) {
            // Unlike writeInternalTextFile, a FileNotFoundException here, such as for an absent
            // directory, is rethrown after logging.
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean fileInternalIsExist(Context context, String filepath) {
        try {
            // Does the same check as fileIsExist, but rooted at the app's data directory from
            // getDataDir.
            File file = new File(context.getDataDir().getAbsolutePath(), filepath);
            return file.exists();
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Mirrors readTextFile against the data directory: a missing file gives "", and other I/O
     * failures throw unchecked.
     */
    public static String readInternalTextFile(Context context, String filename) {
        String configData = "";
        try {
            // 内部存储目录
            File dir = new File(context.getDataDir().getAbsolutePath(), filename);
            FileInputStream fip = new FileInputStream(dir);
            byte[] buffer = new byte[(int)dir.length()];
            fip.read(buffer);
            fip.close();
            configData = new String(buffer, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return configData;
    }

    public static void writeInternalTextFile(Context context, String filename, String saveData) {
        try {
            // 创建文件保存到系统内部文件夹
            File mFile = new File(context.getDataDir().getAbsolutePath(), filename);
            FileOutputStream fop = new FileOutputStream(mFile);
            // 写字符串到 TXT 文件
            fop.write(saveData.getBytes());
            fop.close();
        } catch (FileNotFoundException e) {
            // A FileNotFoundException is only logged here, so the call returns normally with
            // nothing written.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lowercases before taking the extension, so "clip.MP4" yields "mp4" and matches, while a name
     * without '.' returns false. A null filename throws because toLowerCase runs before
     * getFileExtension's null check.
     */
    public static boolean fileIsVideo(String filename) {
        String fileExt = getFileExtension(filename.toLowerCase());
        if(fileExt == null)
            return false;
        if(fileExt.equals("mp4")
                || fileExt.equals("3gp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same lowercase-then-extension test for five image extensions: "photo.JPEG" matches
     * and "photo" does not.
     */
    public static boolean fileIsImage(String filename) {
        String fileExt = getFileExtension(filename.toLowerCase());
        if(fileExt == null)
            return false;
        if(fileExt.equals("bmp") || fileExt.equals("png")
            || fileExt.equals("jpg") || fileExt.equals("jpeg")
            || fileExt.equals("gif")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the text after the last '.', so "a/b/pic.jpg" gives "jpg" and "archive.tar.gz" gives
     * "gz". A trailing '.' gives an empty string, and no '.' gives null.
     */
    public static String getFileExtension(String filepath) {
        if(filepath == null) {
            return null;
        }
        int idx =filepath.lastIndexOf('.');
        if(idx==-1) {
            return null;
        }
        return filepath.substring(idx+1);
    }

    /**
     * Names the copy "<uid>-<msgid>.<ext>" inside the activity's talk-message cache directory; for
     * example uid 7, msgid 42 and "x/p.png" give "7-42.png". A missing source or an unopenable
     * target is logged and yields null, and other I/O errors throw unchecked.
     */
    public static String copyFileToTalkMsgCache(long uid, long msgid, String filepathIn) {
        String filepathOut = uid + "-" + msgid + "." + getFileExtension(filepathIn);
        String filepath = MainActivity.instance.getTalkmsgCacheDir() + "/" +  filepathOut;
        try (FileInputStream fip = new FileInputStream(filepathIn);
             FileOutputStream fop = new FileOutputStream(filepath)) {
            File file = new File(filepathIn);

            // The buffer holds the whole source file, so one read normally copies everything and
            // the next read ends the loop.
            byte[] buf_rec = new byte[(int) file.length()];
            while(true) {
                int reading = fip.read(buf_rec);
                // Stops on 0 as well as -1. For an empty source, the zero-length buffer makes the
                // first read return 0, so an empty copy is returned at once.
                if(reading <= 0) {
                    return filepath;
                }
                fop.write(buf_rec, 0, reading);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null;
    }


    /**
     * Copies a local video file into a new row of the external video collection through the
     * ContentResolver, running as a Runnable.
     */
    public static class VideoSaver implements Runnable {

        private final File mFile;
        Context mContext;

        public VideoSaver(Context context, File file) {
            mContext = context;
            mFile = file;
        }

        /**
         * Uses one timestamp for title, display name and all three date columns; for example 12345
         * becomes the name "12345" and each date value. SIZE is the file's length at this moment.
         */
        private ContentValues getVideoContentValues(File paramFile, long paramLong) {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put(MediaStore.Video.Media.TITLE, String.valueOf(paramLong));
            localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, String.valueOf(paramLong));
            localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramLong));
            localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramLong));
            localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramLong));
            localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
            return localContentValues;
        }

        @Override
        public void run() {
            Log.d(TAG, "recorder video Run");
            ContentResolver contentResolver = mContext.getContentResolver();

            ContentValues values = getVideoContentValues(mFile, System.currentTimeMillis());

            // If insert returns null, no streams are opened and nothing is written. If the output
            // stream is null, the input is never read and is only closed in finally.
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream os = null;
            InputStream is = null;
            int bytesRead;
            byte[] buffer = new byte[1024];
            try {
                if (uri != null) {
                    is = new FileInputStream(mFile);
                    os = contentResolver.openOutputStream(uri);
                }
                if (os != null) {
                    // Copies in 1024-byte chunks. FileInputStream returns 0 only for a zero-length
                    // buffer, so with this buffer the loop ends on -1.
                    while ((bytesRead = is.read(buffer)) >= 0) {
                        os.write(buffer, 0, bytesRead);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the first plane of a captured Image as a JPEG into the shared Pictures folder through
     * MediaStore; for JPEG-format images that plane holds the complete compressed data.
     */
    public static class ImageSaver implements Runnable {

        private final Image mImage;

        private final File mFile;
        Context mContext;

        public ImageSaver(Context context, Image image, File file) {
            mContext = context;
            mImage = image;
            mFile = file;
        }

        @Override
        public void run() {
            Log.d(TAG, "take picture Image Run");
            Image image1 = mImage;
            // Copies the plane's remaining bytes into an array first, because the buffer belongs
            // to the Image and is closed with it.
            ByteBuffer localByteBuffer = image1.getPlanes()[0].getBuffer();
            byte[] byteData = new byte[localByteBuffer.remaining()];
            localByteBuffer.get(byteData);
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("description", "This is an qr image");
            localContentValues.put("_display_name", mFile.getName());
            localContentValues.put("mime_type", "image/jpeg");
            localContentValues.put("title", "Image.jpg");
            // relative_path puts the entry under Pictures. The title is fixed and the display name
            // comes from mFile, but mFile itself is never written.
            localContentValues.put("relative_path", "Pictures/");
            Uri uriTarget = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = mContext.getContentResolver();
            Uri uri = resolver.insert(uriTarget, localContentValues);
            OutputStream os = null;
            try{
                if (uri != null) {
                    os = resolver.openOutputStream(uri);
                }
                if (os != null) {
                    os.write(byteData);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The Image is closed in finally whether or not the insert or the write succeeded.
                mImage.close();
                if(os != null) {
                    try {
                        os.close();
                    }catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Re-encodes as JPEG at quality 100 into memory, so any transparency in the bitmap is lost.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        // 将Bitmap转换为byte[]
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Decodes the file and re-encodes it through getBytesFromBitmap, so the result is JPEG bytes
     * even when the file was PNG or another format.
     */
    public static byte[] getBytesFromBitmapFile(String filepath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filepath);
        return getBytesFromBitmap(bitmap);
    }

    /**
     * Unlike getBytesFromBitmapFile, returns the file's raw bytes unchanged, read in 1024-byte
     * chunks until read returns -1.
     */
    public static byte[] getBytesFromFile(String filepath) throws IOException {
        File file = new File (filepath);
        InputStream is =new FileInputStream(file);
        ByteArrayOutputStream out =new ByteArrayOutputStream();
        byte[] buffer =new byte[1024];
        int n =0;
        while ( (n=is.read(buffer)) !=-1)
        {
            out.write(buffer, 0, n);
        }
        is.close();
        return out.toByteArray();
    }

    //文件名参数包括扩展名如 temp.jpg
    public static File saveBitmapToFileByName(Bitmap bitmap, String filename, Context context) throws IOException {
        // Any earlier file of that name is deleted first. If writing throws, the error is
        // logged and rethrown.
        String filepath = context.getCacheDir().getAbsoluteFile() + "/" + filename;

        File file = new File(filepath);
        if(file.exists())
            file.delete();

        try (FileOutputStream out = new FileOutputStream(filepath)) {
            // Always writes JPEG at quality 80 whatever the extension, so "temp.png" would hold
            // JPEG data.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return file;
    }

    /**
     * Follows the same delete-then-compress steps as saveBitmapToFileByName, but the target path
     * comes from MainActivity.instance.getTempImageFilename().
     */
    public static File saveBitmapToFile(Bitmap bitmap, Context context) throws IOException {
        String filepath = MainActivity.instance.getTempImageFilename();

        File file = new File(filepath);
        if(file.exists())
            file.delete();

        try (FileOutputStream out = new FileOutputStream(filepath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return file;
    }

    /**
     * Writes the bytes unchanged to the activity's temp video path after deleting any earlier
     * file. try-with-resources closes the stream, and I/O errors reach the caller.
     */
    public static File saveVideoByteStreamToFile(byte [] videoByteStream, Context context) throws IOException {
        File file = new File(MainActivity.instance.getTempVideoFilename());
        if(file.exists())
            file.delete();

        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(videoByteStream);
            out.flush();
        }
        return file;
    }

    /**
     * Uses a fixed name in the cache directory, so each call replaces the previous sound file; the
     * bytes are written unchanged whatever their format.
     */
    public static File saveSoundByteStreamToFile(byte [] videoByteStream, Context context) throws IOException {
        File file = new File(context.getCacheDir().getAbsoluteFile() + "/tempsound.aac");
        if(file.exists())
            file.delete();

        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(videoByteStream);
            out.flush();
        }
        return file;
    }


    /**
     * Creates the directory and any missing parents under the data directory, and returns the File
     * whether or not mkdirs succeeded.
     */
    public static File createInternalDir(Context context, String dirname) {
        File fileDir = context.getDataDir();
        File file = new File(fileDir, dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
