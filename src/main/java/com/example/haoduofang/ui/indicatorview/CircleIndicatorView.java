/*
 * Draws a row of filled dots whose count and highlighted index come from a ViewPager2 or from the
 * caller. Setting the count also derives the selection from the pager's current page and requests
 * a new measure, while setSelectPosition only repaints. Every dot slot is sized by the larger of
 * the two radii, so the highlighted dot can grow without moving its neighbours.
 */
package com.example.haoduofang.ui.indicatorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.haoduofang.R;

/**
 * ViewPager2 的圆点指示器：每页一个圆点，横向居中排列，选中页的圆点为白色（可更大），其余为半透明白色。
 * 选中哪一页由调用者通过 setSelectPosition 设置。
 * 属性（SimpleIndicatorView）：cy_indicator_radius_normal、cy_indicator_radius_selected、cy_indicator_space。
 */
public class CircleIndicatorView extends View {
    private static final int COLOR_NORMAL = 0x80FFFFFF;
    private static final int COLOR_SELECTED = Color.WHITE;

    private final int mRadiusNormal;
    private final int mRadiusSelected;
    private final int mSpace;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mCount;
    private int mSelectPosition;

    public CircleIndicatorView(Context context) {
        this(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleIndicatorView);
        mRadiusNormal = ta.getDimensionPixelSize(R.styleable.SimpleIndicatorView_cy_indicator_radius_normal, dp2px(3));
        mRadiusSelected = ta.getDimensionPixelSize(R.styleable.SimpleIndicatorView_cy_indicator_radius_selected, dp2px(4));
        mSpace = ta.getDimensionPixelSize(R.styleable.SimpleIndicatorView_cy_indicator_space, dp2px(6));
        ta.recycle();
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int dp2px(float dp) {
        // applyDimension gives a float and the cast truncates, so 3dp at density 2.75 becomes 8
        // pixels, not 8.25.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 圆点数取 ViewPager2 适配器的页数，选中当前页
     */
    public void setUpWithViewPager(ViewPager2 viewPager) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        setCount(viewPager, adapter == null ? 0 : adapter.getItemCount());
    }

    /**
     * 适配器的页数多于实际数据时（循环轮播），圆点数取实际数据条数
     */
    public void setViewPagerRealCount(ViewPager2 viewPager, int realCount) {
        setCount(viewPager, realCount);
    }

    private void setCount(ViewPager2 viewPager, int count) {
        mCount = count;
        // Folds the pager page into the dot range: page 7 of a looping adapter with 3 real items
        // selects dot 1. A count of 0 selects 0 and skips the modulo, which would divide by zero.
        mSelectPosition = count == 0 ? 0 : viewPager.getCurrentItem() % count;
        // The measured width depends on the count, so a new layout pass is needed; invalidate
        // alone would keep the old size.
        requestLayout();
        invalidate();
    }

    public void setSelectPosition(int position) {
        // No range check: a position outside 0 to count minus 1 leaves every dot unhighlighted.
        mSelectPosition = position;
        invalidate();
    }

    private int maxRadius() {
        return Math.max(mRadiusNormal, mRadiusSelected);
    }

    private int contentWidth() {
        // Example with 3 dots, radii 3dp and 4dp, space 6dp: 3 * 2 * 4 + 2 * 6 = 36dp. Zero dots
        // give 0 instead of a negative gap term.
        return mCount == 0 ? 0 : mCount * 2 * maxRadius() + (mCount - 1) * mSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = contentWidth() + getPaddingLeft() + getPaddingRight();
        int height = 2 * maxRadius() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int r = maxRadius();
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row in the padded area; a view narrower than the content gets a negative
        // offset and the dots overflow both sides.
        float left = getPaddingLeft() + (innerWidth - contentWidth()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean selected = i == mSelectPosition;
            mPaint.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            // Centres are 2r plus the space apart; with r 4dp and space 6dp they fall at 4, 18 and
            // 32dp from left, the last edge at 36dp as in contentWidth.
            float cx = left + r + i * (2 * r + mSpace);
            canvas.drawCircle(cx, cy, selected ? mRadiusSelected : mRadiusNormal, mPaint);
        }
    }
}
