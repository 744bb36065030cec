/*
 * Draws a filled, outlined circle with an optional icon centred on one map coordinate, and reports
 * taps that land on the icon. The constructor fixes the icon's bounds around the origin once, so
 * draw only has to translate the canvas to the projected point each frame; setCenterGeoPoint moves
 * the marker, and the new spot appears on the next redraw.
 */
package com.example.haoduofang.ui.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

// ==================== 自定义中心图标点覆盖物 ====================
public class CenterCircleOverlay extends Overlay {
    /**
     * Radius and border width go straight to drawCircle and setStrokeWidth as screen pixels, so
     * the circle keeps its size when the map zooms.
     */
    private int radius;
    private int color;
    private int borderColor;
    private int borderWidth;
    private GeoPoint centerGeoPoint;  // 中心点的GeoPoint
    private Drawable markerIcon; // 标记图标

    public CenterCircleOverlay(int radius, int color, int borderColor, int borderWidth,
                               GeoPoint centerGeoPoint, Drawable markerIcon) {
        this.radius = radius;
        this.color = color;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.centerGeoPoint = centerGeoPoint;
        this.markerIcon = markerIcon;

        // 如果图标不为空，设置其绘制范围
        if (markerIcon != null) {
            int width = markerIcon.getIntrinsicWidth();
            int height = markerIcon.getIntrinsicHeight();
            // Bounds are centred on (0,0) so that translating the canvas to the point centres the
            // icon there; integer halving trims odd sizes, e.g. a 49-pixel icon gets bounds
            // -24..24.
            markerIcon.setBounds(-width / 2, -height / 2, width / 2, height / 2);
        }
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);

        // Only the normal pass paints; the shadow pass draws nothing here.
        if (!shadow) {
            // 将GeoPoint转换为屏幕坐标
            Point centerPoint = new Point();
            mapView.getProjection().toPixels(centerGeoPoint, centerPoint);

            // 绘制填充圆
            Paint fillPaint = new Paint();
            fillPaint.setColor(color);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
            canvas.drawCircle(centerPoint.x, centerPoint.y, radius, fillPaint);

            // 绘制边框
            Paint borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setAntiAlias(true);
            // The stroke is drawn after the fill so the fill does not cover it; it straddles the
            // radius, half its width inside and half outside.
            canvas.drawCircle(centerPoint.x, centerPoint.y, radius, borderPaint);

            // 绘制标记图标
            if (markerIcon != null) {
                // Save and restore keep the translation from carrying over to anything drawn later
                // on the same canvas.
                canvas.save();
                canvas.translate(centerPoint.x, centerPoint.y);
                markerIcon.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        // 检查是否点击了标记图标
        if (markerIcon == null) {
            return false;
        }

        // 获取标记图标的中心点坐标（屏幕坐标）
        Point iconCenter = new Point();
        // Projected again on every tap, so the hit box follows panning and zooming.
        mapView.getProjection().toPixels(centerGeoPoint, iconCenter);

        int width = markerIcon.getIntrinsicWidth();
        int height = markerIcon.getIntrinsicHeight();

        int left = iconCenter.x - width / 2;
        int top = iconCenter.y - height / 2;
        int right = iconCenter.x + width / 2;
        int bottom = iconCenter.y + height / 2;

        // 检查点击坐标是否在图标范围内
        if (event.getX() >= left && event.getX() <= right &&
                event.getY() >= top && event.getY() <= bottom) {
            return true;
        }
        return false;
    }

    // 设置中心点地理位置（用于更新）
    public void setCenterGeoPoint(GeoPoint point) {
        this.centerGeoPoint = point;
    }
}
