/*
 * Draws a coloured disc with a short white label at a map coordinate, optionally growing the disc
 * from zero on creation, and passes the full name to a listener when a tap lands inside the disc.
 * The constructor picks text size and padding from the name length and derives the target radius
 * from the shortened label. The animator drives currentRadius, which both draw and the tap test
 * read, so the tappable area grows with the visible disc.
 */
package com.example.haoduofang.ui.map;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.example.haoduofang.util.FormatUtil;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

import lombok.Getter;

public class CircleTextOverlay extends Overlay {
    MapView mapView;
    private GeoPoint geoPoint;
    private Paint textPaint;
    private Paint backgroundPaint;
    private String name;
    @Getter
    private double lat;
    @Getter
    private double lon;
    private ValueAnimator animator;
    /**
     * Radius actually drawn and hit-tested; it starts at 0 when animateDisplay is set, otherwise
     * at targetRadius.
     */
    private float currentRadius;
    private float targetRadius;
    private boolean animateDisplay;
    private TextOverlay.OnTextClickListener onTextClickListener;
    private String nameDraw;

    public CircleTextOverlay(MapView mapMapView, GeoPoint geoPoint, int backgroundColor, String name, boolean animateDisplay) {
        this.mapView = mapMapView;
        this.geoPoint = geoPoint;
        this.lat = geoPoint.getLatitude();
        this.lon = geoPoint.getLongitude();
        this.name = name;
        this.animateDisplay = animateDisplay;

        this.nameDraw = FormatUtil.truncateString(name, 4);
        // 初始化画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);

        // Bands use the full name's length: over 4 characters gets padding 10 and size 20, exactly
        // 4 gets 12 and 22, exactly 2 gets 30 and 26, and any other length (0, 1 or 3) gets 15 and
        // 26.
        int padding;
        if (name.length() > 4) {
            padding = 10;
            textPaint.setTextSize(20);
        } else if (name.length() > 3) {
            padding = 12;
            textPaint.setTextSize(22);
        } else if (name.length() == 2) {
            padding = 30;
            textPaint.setTextSize(26);
        } else {
            padding = 15;
            textPaint.setTextSize(26);
        }

        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // 计算文本尺寸和圆的半径
        float textWidth = textPaint.measureText(nameDraw);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Half the larger text dimension plus padding; e.g. a label 80 px wide and 30 px tall with
        // padding 12 gives 80 / 2 + 12 = 52.
        targetRadius = Math.max(textWidth, textHeight) / 2 + padding;

        // 初始化当前半径（用于动画）
        currentRadius = animateDisplay ? 0 : targetRadius;

        // 如果需要初始动画效果
        if (animateDisplay) {
            startAnimation();
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (!shadow) {

            Point point = new Point();
            mapView.getProjection().toPixels(geoPoint, point);

            // 绘制背景圆
            canvas.drawCircle(point.x, point.y, currentRadius, backgroundPaint);

            // 计算文本垂直居中位置
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs on the point; e.g. ascent -24 and descent 6 puts the baseline 9 px below it.
            float textY = point.y - (fm.ascent + fm.descent) / 2;

            // 绘制文本
            canvas.drawText(nameDraw, point.x, textY, textPaint);
        }
    }

    // 动画效果
    public void startAnimation() {
        // Each call starts a fresh 500 ms grow from 0 to targetRadius, and every frame calls
        // postInvalidate on the map given to the constructor so it redraws.
        animator = ValueAnimator.ofFloat(0, targetRadius);
        animator.setDuration(500);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(animation -> {
            currentRadius = (float) animation.getAnimatedValue();
            mapView.postInvalidate();
        });
        animator.start();
    }

    // 点击事件处理
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        Point point = new Point();
        mapView.getProjection().toPixels(geoPoint, point);

        // 检查是否点击在圆形区域内
        float dx = event.getX() - point.x;
        float dy = event.getY() - point.y;
        // Euclidean distance from the projected centre, compared with the radius currently shown
        // rather than the target.
        float distance = (float) Math.sqrt(dx * dx + dy * dy);

        if (distance <= currentRadius) {
            onTextClickListener.onTextClick(name); // 点击回调
            return true;
        }
        return false;
    }

    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    public void setOnTextClickListener(TextOverlay.OnTextClickListener listener) {
        this.onTextClickListener = listener;
    }
}
