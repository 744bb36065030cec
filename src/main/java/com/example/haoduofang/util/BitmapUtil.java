/*
 * Prepares images for upload, display and saving. getAutoZoomPath decodes a file at a coarse
 * power-of-two sample, scales it to a level's longest edge, bakes in the EXIF rotation and writes
 * a new JPEG into the cache directory. GlideDraw builds a Glide chain in which LabelTransformation
 * draws a caption bar and, through drawVideoPlayCircle, a play mark on the already cropped or
 * fitted bitmap. Other helpers insert a bitmap into MediaStore, rescale bitmaps, and turn a picker
 * Intent into a readable path.
 */
package com.example.haoduofang.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 图片工具：上传前压缩、列表图片绘制（区县/小区名与视频标记）、保存到系统相册等
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    // getAutoZoomPath 各级别的最长边（像素）：0 头像，1 缩略图，2 上传原图
    private static final int[] ZOOM_MAX_EDGE = {320, 640, 1280};
    /**
     * JPEG quality for every zoomed copy, on compress's 0 to 100 scale.
     */
    private static final int ZOOM_JPEG_QUALITY = 85;

    /**
     * 把图片按级别缩小后另存为 JPEG（缓存目录），返回新文件路径；源图无法读取时返回 ""。
     * 返回的总是一份新文件，调用者上传后自行删除。
     */
    public static String getAutoZoomPath(Context context, String srcPath, int level) {
        if (srcPath == null || srcPath.isEmpty()) {
            return "";
        }
        // level must be 0, 1 or 2, because it indexes ZOOM_MAX_EDGE directly; any other value
        // throws ArrayIndexOutOfBoundsException.
        int maxEdge = ZOOM_MAX_EDGE[level];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        // Non-positive sizes mean the file is missing or not decodable.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            Log.e(TAG, "getAutoZoomPath: cannot read " + srcPath);
            return "";
        }
        // 先按 2 的幂粗采样，解码后再精确缩放到最长边
        int sample = 1;
        // Doubling stops while the sampled long edge would still be at least maxEdge, so the exact
        // scale below only shrinks. Example: 4000×3000 with maxEdge 1280 gives 2000 ≥ 1280, so
        // sample becomes 2; 1000 < 1280 then stops, and the decode yields about 2000×1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds, so this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            Log.e(TAG, "getAutoZoomPath: decode failed " + srcPath);
            return "";
        }
        int longEdge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        // Continuing the example, 1280/2000 = 0.64 turns 2000×1500 into 1280×960. Images already
        // within maxEdge are not enlarged.
        if (longEdge > maxEdge) {
            float scale = (float) maxEdge / longEdge;
            matrix.postScale(scale, scale);
        }
        // 重新编码会丢掉 EXIF，所以把拍照方向直接转到像素上
        int degrees = readExifDegrees(srcPath);
        if (degrees != 0) {
            // Rotation comes after the scale, so a 90 or 270 degree turn swaps width and height:
            // 1280×960 becomes 960×1280.
            matrix.postRotate(degrees);
        }
        Bitmap target = bitmap;
        // With no scale and no rotation, the decoded bitmap is written as is, avoiding a second
        // copy.
        if (!matrix.isIdentity()) {
            target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        // The nanosecond stamp keeps names apart when several images of the same level are zoomed.
        File outFile = new File(context.getCacheDir(), "zoom" + level + "_" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            // compress reports an encoding failure by returning false, so that case also removes
            // the partial file.
            if (!target.compress(Bitmap.CompressFormat.JPEG, ZOOM_JPEG_QUALITY, out)) {
                Log.e(TAG, "getAutoZoomPath: compress failed " + srcPath);
                outFile.delete();
                return "";
            }
        } catch (IOException e) {
            Log.e(TAG, "getAutoZoomPath: " + e.getMessage());
            outFile.delete();
            return "";
        } finally {
            // target is a separate bitmap only when a matrix was applied; the check avoids
            // recycling one bitmap twice. Both are freed whether or not the write succeeded.
            if (target != bitmap) {
                target.recycle();
            }
            bitmap.recycle();
        }
        return outFile.getAbsolutePath();
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation of 0, 90, 180 or 270. Mirrored
     * orientations, a missing tag and unreadable files all give 0.
     */
    private static int readExifDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 用 Glide 加载图片到 ImageView，并在图片上绘制区县、小区名称；hasvideo 为 1 时在中间画播放标记。
     * flag 为 true 时裁剪填满控件（固定大小的卡片），false 时按原比例完整显示。
     */
    public static void GlideDraw(Context context, ImageView imageView, String url, String county, String community,
                                 int hasvideo, boolean flag) {
        // Crop or fit runs first, so the label is drawn on the bitmap at its final size and the
        // text scales with what is shown.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        transformations.add(flag ? new CenterCrop() : new FitCenter());
        String label = joinLabel(county, community);
        // With neither text nor a video mark, the label step is left out and plain images get only
        // the crop or fit.
        if (!label.isEmpty() || hasvideo == 1) {
            transformations.add(new LabelTransformation(label, hasvideo == 1));
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .transform(new MultiTransformation<>(transformations))
                .into(imageView);
    }

    /**
     * Joins the non-empty parts with " · ": ("A", "B") gives "A · B", (null, "B") gives "B", and
     * two empty parts give "".
     */
    private static String joinLabel(String county, String community) {
        StringBuilder sb = new StringBuilder();
        if (county != null && !county.isEmpty()) {
            sb.append(county);
        }
        if (community != null && !community.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(community);
        }
        return sb.toString();
    }

    /**
     * 在图片左下角画半透明底条和文字，需要时在中间画视频播放标记
     */
    private static class LabelTransformation extends BitmapTransformation {
        /**
         * Part of hashCode and of the disk cache key, so this transformation's keys differ from
         * other transformations' keys.
         */
        private static final String ID = "com.example.haoduofang.util.BitmapUtil.LabelTransformation";
        private final String label;
        private final boolean video;

        LabelTransformation(String label, boolean video) {
            this.label = label;
            this.video = video;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // A pooled ARGB_8888 bitmap of the same size receives a copy of the input, and the
            // overlays are drawn on that copy.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(toTransform, 0, 0, null);

            if (!label.isEmpty()) {
                // Text size is one eleventh of the shorter side, at least 12 px. A 640×480 bitmap
                // gives about 43.6, padding about 21.8 and a bar about 87.3 px tall.
                float textSize = Math.max(12f, Math.min(width, height) / 11f);
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(textSize);
                float padding = textSize / 2;
                float barHeight = textSize + padding * 2;

                Paint barPaint = new Paint();
                barPaint.setColor(Color.argb(110, 0, 0, 0));
                canvas.drawRect(0, height - barHeight, width, height, barPaint);

                String text = label;
                float maxTextWidth = width - padding * 2;
                if (textPaint.measureText(text) > maxTextWidth) {
                    // breakText counts the leading characters that fit once room for the ellipsis
                    // is reserved; the count is clamped at 0 before substring.
                    int count = textPaint.breakText(text, true, maxTextWidth - textPaint.measureText("…"), null);
                    text = text.substring(0, Math.max(0, count)) + "…";
                }
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // ascent is negative, so subtracting the mean of ascent and descent puts the
                // glyphs' vertical center on the bar's center line.
                float baseline = height - barHeight / 2 - (fm.ascent + fm.descent) / 2;
                canvas.drawText(text, padding, baseline, textPaint);
            }
            if (video) {
                // The radius is one eighth of the shorter side, at least 12 px; for 640×480 that
                // is 60.
                int radius = Math.max(12, Math.min(width, height) / 8);
                drawVideoPlayCircle(width / 2, height / 2, radius, canvas);
            }
            return result;
        }

        /**
         * Glide keys its memory cache on equals and hashCode and its disk cache on
         * updateDiskCacheKey. All three depend on label and video, so different captions never
         * share a cached result.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof LabelTransformation)) {
                return false;
            }
            LabelTransformation other = (LabelTransformation) o;
            return video == other.video && label.equals(other.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(ID, label, video);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + "|" + label + "|" + video).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 把图片插入系统相册（MediaStore），成功返回 true
     */
    public static boolean saveImageToSystemAlbum(Context context, Bitmap bitmap, String displayName) {
        // A null bitmap returns false before any MediaStore row is created.
        if (bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // ".jpg" is appended here, so displayName is expected without an extension.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // On Android 10 and later the image goes under Pictures and is marked pending, which hides
        // it from other apps until the write finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        // The MediaStore row is created first, and the bytes are then written through the returned
        // URI.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            Log.e(TAG, "saveImageToSystemAlbum: insert failed");
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                // A row whose write failed is deleted, so no empty entry is left in the album.
                resolver.delete(uri, null, null);
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "saveImageToSystemAlbum: " + e.getMessage());
            resolver.delete(uri, null, null);
            return false;
        }
        // Clearing IS_PENDING publishes the finished image. values is emptied first so that only
        // this column is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
        return true;
    }

    /**
     * 按宽、高两个方向的比例分别缩放
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, double wScale, double hScale) {
        // Each axis scales independently: 0.5 and 2.0 turn 100×100 into 50×200. The source bitmap
        // is not recycled here.
        Matrix matrix = new Matrix();
        matrix.postScale((float) wScale, (float) hScale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 画视频播放标记：半透明圆、白色边框和白色三角
     */
    public static void drawVideoPlayCircle(int cx, int cy, int radius, Canvas canvas) {
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, circlePaint);

        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring width is a tenth of the radius, at least 2 px; radius 60 gives 6.
        ringPaint.setStrokeWidth(Math.max(2f, radius / 10f));
        ringPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // 三角形重心略偏右，看起来居中
        float side = radius * 0.9f;
        // With radius 40 the side is 36. The base sits at cx − 12.6 spanning cy ± 18, and the tip
        // is at cx + 18.
        float left = cx - side * 0.35f;
        Path triangle = new Path();
        triangle.moveTo(left, cy - side / 2);
        triangle.lineTo(left, cy + side / 2);
        triangle.lineTo(left + side * 0.85f, cy);
        triangle.close();
        Paint trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setColor(Color.WHITE);
        canvas.drawPath(triangle, trianglePaint);
    }

    /**
     * 缩放到指定宽高（如分享用的 80×80 缩略图）
     */
    public static Bitmap getZoomImageFromBitmapByXY(Bitmap bitmap, int w, int h) {
        // Scales to exactly w×h without keeping the aspect ratio, with filtering on.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 取选图返回的文件路径：file:// 直接取路径，content:// 复制到缓存目录后返回副本路径；失败返回 null
     */
    public static String loadFilepathFromIntent(Context context, Intent intent) {
        // Without an Intent or a data URI there is nothing to read.
        if (intent == null || intent.getData() == null) {
            return null;
        }
        Uri uri = intent.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each content URI is copied under a .jpg name whatever its real type; the millisecond
        // stamp gives each copy its own name.
        File outFile = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(outFile)) {
            // openInputStream can return null; the output file already created is then removed.
            if (in == null) {
                outFile.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "loadFilepathFromIntent: " + e.getMessage());
            outFile.delete();
            return null;
        }
        return outFile.getAbsolutePath();
    }
}
