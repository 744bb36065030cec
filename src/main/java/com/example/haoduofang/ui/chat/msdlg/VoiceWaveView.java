/*
 * Draws an animated sine wave across the view: a frame callback advances the phase and requests a
 * redraw on every display frame while the view is attached to a window, and onDraw rebuilds the
 * path from the current phase. Attaching starts the callback chain and detaching removes it.
 */
package com.example.haoduofang.ui.chat.msdlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

public class VoiceWaveView extends View {

    private Paint paint;
    private Path path;
    private float amplitude = 32f; // 振幅
    private float phase = 0f;     // 相位
    private Choreographer.FrameCallback frameCallback;

    public VoiceWaveView(Context context) {
        super(context);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        // 0.3 of full opacity: 255 * 0.3 = 76.5, truncated to an alpha of 76.
        paint.setAlpha((int) (255 * 0.3));
        path = new Path();

        // 相位更新回调
        frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                phase += 0.1f;  // 控制速度
                invalidate();
                // Re-posting from inside the callback keeps the animation running each frame;
                // removing it in onDetachedFromWindow is what stops it.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float midY = h / 2f;
        // Chosen so x * freq runs from 0 to 12π across the width, giving six full periods whatever
        // the width; at w = 600, freq ≈ 0.0628 and x = 600 reaches ≈ 37.7 radians.
        float freq = (float) (Math.PI * 12 / w); // 频率

        path.reset();
        path.moveTo(0, midY);

        // One segment per horizontal pixel; y stays within midY ± amplitude, so a view shorter
        // than 64 px clips the crests.
        for (int x = 0; x <= w; x++) {
            float y = (float) (midY + amplitude * Math.sin(x * freq + phase));
            path.lineTo(x, y);
        }

        canvas.drawPath(path, paint);
    }
}
