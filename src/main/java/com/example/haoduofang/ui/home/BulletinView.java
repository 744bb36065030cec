/*
 * Draws a pin-and-signboard shape: a red pin head with a grey centre at the top, a white outlined
 * triangle spreading down from it, and a blue rounded panel with a white border below the
 * triangle's base. Sizes are raw pixels, and the height asked for in onMeasure is the triangle
 * height plus whatever contentHeight the caller set, so the content to be placed on the panel
 * decides how tall the view becomes.
 */
package com.example.haoduofang.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BulletinView extends View {
    // 三角形参数
    private int triangleHeight = 160;    // 三角形高度
    private int triangleWidth = 520;
    private int pinRadius = 24;          // 圆点半径

    // 矩形参数
    private int borderWidth = 8;         // 描边宽度
    private int cornerRadius = 24;       // 圆角半径

    private Paint trianglePaint;
    private Paint rectPaint;
    private Paint borderPaint;
    private Paint pinPaint;

    private int contentHeight = 0;

    public BulletinView(Context context) {
        super(context);
        init();
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 矩形主体画笔（蓝色填充）
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(0xFF299EFF);
        rectPaint.setStyle(Paint.Style.FILL);

        // 描边画笔（白色描边）
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);

        // 三角形画笔（白色描边）
        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setColor(Color.WHITE);
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeWidth(4f); // 设置描边宽度为4px

        // 圆点画笔（红色填充）
        pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pinPaint.setColor(0xFFF70939);
        pinPaint.setStyle(Paint.Style.FILL);

        // 使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    // 设置内容容器高度（自动调整）
    public void setContentHeight(int height) {
        // requestLayout makes onMeasure run again with the new total height.
        contentHeight = height;
        requestLayout(); // 触发重新测量
    }

    public float getTriangleBaseY() {
        // The panel's top edge, 160 + 24 = 184px, which callers can use to place content below the
        // triangle.
        return triangleHeight + pinRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算总高度（三角形 + 内容高度）
        int totalHeight = triangleHeight + contentHeight;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec as given; resolveSize honours an exact or at-most
        // height, e.g. contentHeight 300 asks for 460px, cut to 400 under AT_MOST 400.
        int height = resolveSize(totalHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        final float centerX = w / 2f;
        // The pin centre sits at 24 + 8 = 32px, and the triangle's apex is drawn to that same
        // point so it ends under the pin.
        final float topY = pinRadius + borderWidth;      // 圆点圆心
        final float bottomY = triangleHeight + pinRadius; // 三角形底边
        final int triangleBaseW = triangleWidth; // 三角形底边宽度

        // 1. 绘制描边三角形（不填充）
        Path trianglePath = new Path();
        // The 10px stroke set here replaces the 4px set in init on every draw.
        trianglePaint.setStrokeWidth(10f); // 设置描边宽度为10px
        trianglePath.moveTo(centerX - triangleBaseW/2f, bottomY);
        trianglePath.lineTo(centerX, topY);
        trianglePath.lineTo(centerX + triangleBaseW/2f, bottomY);
        trianglePath.close();
        canvas.drawPath(trianglePath, trianglePaint); // 只绘制描边


        // 2. 绘制主体矩形
        RectF rect = new RectF(
                borderWidth / 2,          // 左边界（考虑描边）
                bottomY,                 // 顶部与三角形底边对齐
                w - borderWidth,          // 右边界
                h - borderWidth           // 底部边界
        );
        // The panel runs from the triangle base at 184px down to h - 8, with its left edge at 8/2
        // = 4px and right edge at w - 8; the same path is filled first and stroked second so the
        // white border lies over the blue fill.
        Path rectPath = new Path();
        rectPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

        // 3. 填充矩形主体
        canvas.drawPath(rectPath, rectPaint);

        // 4. 绘制矩形描边
        canvas.drawPath(rectPath, borderPaint);

        // 5. 绘制圆点
        canvas.drawCircle(
                centerX,
                pinRadius + borderWidth,
                pinRadius,
                pinPaint
        );

        // 绘制灰色实心圆
        Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The grey dot is a third of the pin radius, 24/3 = 8px, drawn at the pin's centre.
        pointPaint.setColor(0xFF808080);
        pointPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(
                centerX,
                pinRadius + borderWidth,
                pinRadius/3,
                pointPaint
        );
    }
}
