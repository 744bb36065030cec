/*
 * Arranges its children in rows. onMeasure walks the visible children and starts a new row
 * whenever the next child's width plus margins would overflow the space inside the padding, adding
 * up the row heights as it goes. onLayout repeats the same grouping using the final width and
 * hands each row to layoutLine, which shifts the row by the gravity offset and places its children
 * from left to right. The two passes must group children identically, so both skip GONE children
 * and count margins the same way. The layout-params overrides make every child carry
 * MarginLayoutParams, which both passes cast to.
 */
package com.example.haoduofang.ui.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.haoduofang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换到下一行。
 * 每行按 tag_gravity（left / center / right）对齐，子控件的 layout_margin 计入间距。
 */
public class FlowLayout extends ViewGroup {

    // tag_gravity 的取值
    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;

    /**
     * Read from tag_gravity with LEFT as the default; any value other than CENTER or RIGHT lays
     * rows out from the left edge.
     */
    private int mGravity;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the TagFlowLayout styleable, and the TypedArray is recycled right after its single
        // read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mGravity = ta.getInt(R.styleable.TagFlowLayout_tag_gravity, LEFT);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 可用于放子控件的宽度；宽度不受限时不换行
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // The child is measured against the parent spec minus this view's padding and the
            // child's margins, with no used width passed, so each child may take the full row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The lineWidth > 0 test keeps a child that is wider than the row on its own row
            // instead of first closing an empty row. For example, with 300px available and
            // children of 120, 120 and 100px, the third child would make 340px, so row one ends at
            // 240px and row two starts at 100px.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // 换行
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row never triggers a wrap, so it is folded in here along with the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();

        // EXACTLY takes the given size, AT_MOST takes the content size capped by the limit, and
        // UNSPECIFIED takes the content size.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize
                        : (widthMode == MeasureSpec.AT_MOST ? Math.min(width, widthSize) : width),
                heightMode == MeasureSpec.EXACTLY ? heightSize
                        : (heightMode == MeasureSpec.AT_MOST ? Math.min(height, heightSize) : height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps by the same test as onMeasure, but against the width actually assigned to this
        // view.
        int maxLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // 先按行分组，再逐行按对齐方式摆放
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Checking !line.isEmpty() plays the role of onMeasure's lineWidth > 0, so an
            // oversized child still gets a row of its own.
            if (!line.isEmpty() && lineWidth + childWidth > maxLineWidth) {
                layoutLine(line, lineWidth, maxLineWidth, top);
                // Rows stack by the height of their tallest child, margins included.
                top += lineHeight;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (!line.isEmpty()) {
            layoutLine(line, lineWidth, maxLineWidth, top);
        }
    }

    private void layoutLine(List<View> line, int lineWidth, int maxLineWidth, int top) {
        int left = getPaddingLeft();
        if (mGravity == CENTER) {
            // For example, 300px available and a 240px row give a 30px shift for CENTER or 60px
            // for RIGHT; Math.max keeps an overflowing row at the left padding.
            left += Math.max(0, (maxLineWidth - lineWidth) / 2);
        } else if (mGravity == RIGHT) {
            left += Math.max(0, maxLineWidth - lineWidth);
        }
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The margins offset the child inside its slot, while the cursor advances by the full
            // margin-inclusive width, matching the widths summed when the rows were grouped.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies keep any existing margins; other params get zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for plain LayoutParams makes the framework convert them through
        // generateLayoutParams, so the MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
