/*
 * Draws a map label at a geographic point: a rounded box around bold text, with a small downward
 * triangle below it, and reports taps inside the box. The box can optionally widen from zero over
 * a short animation. Both constructors prepare the two paints and the reusable shapes; the second
 * also builds the label from a CommunityHouse as its name plus a count in parentheses. Each draw
 * recomputes the box from the projected point and the measured text and stores it in
 * textBackgroundRect, and onSingleTapConfirmed tests taps against that stored box. startAnimation
 * drives currentWidth through its update listener and asks for redraws, while show switches to
 * full size at once.
 */
package com.example.haoduofang.ui.map;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.example.haoduofang.ui.pojo.CommunityHouse;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class TextOverlay extends Overlay {
    private GeoPoint geoPoint;
    private String text;
    private int textColor;
    private int textSize;
    private int backgroundColor;
    private int cornerRadius;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Path trianglePath;
    private RectF textBackgroundRect;
    private CommunityHouse communityHouse;
    /**
     * Chooses which size draw uses: currentWidth/currentHeight while true,
     * targetWidth/targetHeight while false; show and setAnimateDisplay change it after
     * construction.
     */
    private boolean animateDisplay = true;
    /**
     * Size the box is drawn at during animation. It starts at 0 and is set by the animator's
     * listener, by the finished-animator check in draw, or by show.
     */
    private float currentWidth = 0;
    private float currentHeight = 0;
    /**
     * Full box size in pixels, text size plus 20, recomputed on every draw from the current paint
     * and text.
     */
    private float targetWidth;
    private float targetHeight;
    private ValueAnimator animator;
    private OnTextClickListener onTextClickListener;

    public TextOverlay(GeoPoint geoPoint, String text, int textColor, int textSize, int backgroundColor, int cornerRadius, boolean animateDisplay) {
        this.geoPoint = geoPoint;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.animateDisplay = animateDisplay;
        // Paints, rectangle and path are built once here and reused on every draw, so drawing
        // allocates only the Point.
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD); // Set font to bold

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        textBackgroundRect = new RectF();
        trianglePath = new Path();
    }

    public TextOverlay(int textColor,  int textSize, int backgroundColor, int cornerRadius, boolean animateDisplay,CommunityHouse c) {
        this.communityHouse=c;
        this.geoPoint = new GeoPoint(c.latitude, c.longitude);
        // The label is the name followed by sellrentcount in parentheses; name "A" with count 12
        // gives "A(12套)". getText relies on this parenthesis to strip the count back off.
        this.text = c.name+"("+c.sellrentcount+"套)";
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.animateDisplay = animateDisplay;
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD); // Set font to bold

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        textBackgroundRect = new RectF();
        trianglePath = new Path();
    }

    public String getText() {
        // Cuts at the last "(" so only the count suffix goes, even when the name has parentheses:
        // "A(East)(12套)" gives "A(East)".
        return text.substring(0,text.lastIndexOf("("));
    }
    public int getBackgroundColor()
    {
      return  backgroundColor;
    }
    public CommunityHouse getCommunityHouse()
    {
        return communityHouse;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (!shadow) {
            Point point = new Point();
            // Converts the stored GeoPoint into screen pixels for the current zoom and scroll, so
            // the label follows the map as it moves.
            mapView.getProjection().toPixels(geoPoint, point);


            float textWidth = textPaint.measureText(text);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float textHeight = fontMetrics.bottom - fontMetrics.top;

            float x = point.x ;
            // y is the box's bottom edge. With textHeight 30 and point.y 100, y is 125 and the
            // 50-pixel-high box spans 75 to 125, centring it vertically on the point; the triangle
            // then hangs from 125 to 135.
            float y = point.y + textHeight/2+10;
            // Target sizes are only known after a draw. Animation ticks read them live, so a tick
            // that comes before the first draw scales a width of 0; once the animation is over
            // (at once when animations are off) the box has its full size.
            targetWidth = textWidth + 20; // Add padding
            targetHeight = textHeight + 20; // Add padding
            // Once an animation has ended, this snaps the drawn size to the latest target, so
            // later changes in text size are not stuck at the width of the last animation tick.
            if (animator != null && !animator.isRunning()) { currentWidth = targetWidth; currentHeight = targetHeight; }
            // Set the background rectangle
            if(animateDisplay)
            {
                // Box is centred horizontally on the point; with currentWidth 100 and point.x 200
                // it spans 150 to 250.
                float left = point.x - currentWidth / 2;
                float right = point.x + currentWidth / 2;

                textBackgroundRect.set(left, y-currentHeight, right, y);
                // Draw rounded rectangle background
                canvas.drawRoundRect(textBackgroundRect, cornerRadius, cornerRadius, backgroundPaint);

            }
            else
            {
                // Same centring at full size: textWidth 80 gives a 100-pixel box, 10 pixels of
                // padding on each side of the text.
                float left = point.x - targetWidth / 2;
                float right = point.x + targetWidth / 2;
                textBackgroundRect.set(left, y-targetHeight, right, y);
                // Draw rounded rectangle background
                canvas.drawRoundRect(textBackgroundRect, cornerRadius, cornerRadius, backgroundPaint);
            }
            // Draw the text over the rectangle


            float textX = point.x - textWidth / 2;
            // Ascent is negative, so subtracting half of descent plus ascent puts the glyphs'
            // vertical middle on point.y, matching the box centre. The text is drawn at full width
            // even while the box is still growing.
            float textY = point.y - (fontMetrics.descent + fontMetrics.ascent) / 2;
            canvas.drawText(text, textX, textY, textPaint);

            // Draw the triangle under the rectangle
            trianglePath.reset();
            // Triangle 20 pixels wide at the box's bottom edge with its tip 10 pixels lower,
            // filled with the background paint so it joins the box.
            trianglePath.moveTo(point.x - 10, y);
            trianglePath.lineTo(point.x + 10, y);
            trianglePath.lineTo(point.x, y + 10);
            trianglePath.close();
            canvas.drawPath(trianglePath, backgroundPaint);
        }
    }
    /**
     * Starts only when animateDisplay is true; each call replaces the previous animator reference
     * with a new one.
     */
    public void startAnimation(MapView mapView) {
        if(animateDisplay) {
            animator = ValueAnimator.ofFloat(0, 1); // Keep range 0-1 for scaling
            animator.setDuration(300); // Animation duration
            animator.setInterpolator(new FastOutSlowInInterpolator()); // 使用平滑的插值器
            animator.addUpdateListener(animation -> {
                // Width grows from 0 to targetWidth along the eased 0-to-1 fraction over 300 ms;
                // postInvalidate asks the map to redraw so draw picks up the new width.
                currentWidth = (Float) animation.getAnimatedValue() * targetWidth; // Scale width
                    currentHeight = targetHeight; // Keep the height unchanged
                mapView.postInvalidate(); // Redraw the overlay
            });
            animator.start();
        }
    }
    // If animation is not needed, directly show the text
    public void show(MapView mapView) {
        // With animateDisplay off, draw uses the target sizes directly; the copies into
        // currentWidth and currentHeight matter only if animation is turned back on.
        animateDisplay=false;
        currentWidth = targetWidth;
        currentHeight = targetHeight;
        mapView.postInvalidate(); // Redraw the overlay
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
        if (onTextClickListener != null) {
            int tapX = (int) e.getX();
            int tapY = (int) e.getY();
            // The rectangle holds the box from the most recent draw in screen pixels, so only what
            // was last drawn is hit, and the triangle is outside the hit area. The listener
            // receives the full text including the count suffix.
            if (textBackgroundRect.contains(tapX, tapY)) {
                onTextClickListener.onTextClick(text);
                return true;
            }
        }
        // Misses, or a missing listener, fall through to the Overlay default so the tap is not
        // consumed here.
        return super.onSingleTapConfirmed(e, mapView);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.onTextClickListener = listener;
    }
    public void setAnimateDisplay(boolean animateDisplay)
    {
        this.animateDisplay=animateDisplay;
    }
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

}
