/*
 * Builds one clickable tag per adapter item and keeps track of which tags are checked. setAdapter
 * clears the selection and calls changeAdapter, which rebuilds all children. Each child is a
 * TagView container wrapped around the adapter's control. A click runs doSelect first and then the
 * listener. The listener's boolean result is not used.
 */
package com.example.haoduofang.ui.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.example.haoduofang.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：标签由 TagAdapter 生成，每个标签放在一个可选中的 TagView 里。
 * 点击标签切换其选中状态，最多选中 max_select 个（-1 不限）；max_select 为 1 时点击新标签会替换原选中的标签。
 * 选中状态以 state_checked 传给标签控件（duplicateParentState），然后回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {
    private static final String TAG = "TagFlowLayout";

    private TagAdapter mTagAdapter;
    /**
     * doSelect checks a limit only when the value is >= 0, so any negative value acts as no limit.
     */
    private int mSelectedMax = -1;  // -1 为不限制
    /**
     * Holds the positions of checked tags. Each position is also the child index, because
     * changeAdapter adds exactly one container per position, in order, after removing all views.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With null attrs from the shorter constructors, this returns defaults, so max_select
        // falls back to -1.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * 设置最多可选中的标签数；已选中的数量超过新上限时清除全部选中
     */
    public void setMaxSelectCount(int count) {
        // A negative count never clears. Otherwise all checked tags are unchecked, not just the
        // surplus: with 3 checked and a new limit of 2, all 3 are cleared.
        if (count >= 0 && mSelectedView.size() > count) {
            Log.w(TAG, "已选中 " + mSelectedView.size() + " 个，超过新的上限 " + count + "，清除选中");
            for (Integer pos : mSelectedView) {
                View child = getChildAt(pos);
                if (child instanceof TagView) {
                    ((TagView) child).setChecked(false);
                }
            }
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Old positions may not exist in the new data, so the selection is cleared before
        // rebuilding.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Removing all views first makes child indices restart at 0, so they match adapter
        // positions.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));

            final TagView tagViewContainer = new TagView(getContext());
            // 标签控件的 margin 等布局参数移到外层容器上，标签填满容器
            if (tagView.getLayoutParams() != null) {
                // The tag's own params are converted to this layout's params type and applied to
                // the container.
                tagViewContainer.setLayoutParams(generateLayoutParams(tagView.getLayoutParams()));
            } else {
                tagViewContainer.setLayoutParams(generateDefaultLayoutParams());
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Lets the tag's drawables follow the container's state_checked set in TagView.
            tagView.setDuplicateParentStateEnabled(true);
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);

            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the listener, so the listener already sees the new checked
                    // state.
                    doSelect(tagViewContainer, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagViewContainer, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(TagView child, int position) {
        // Unchecking is allowed at any limit.
        if (child.isChecked()) {
            child.setChecked(false);
            mSelectedView.remove(position);
            return;
        }
        // Single choice swaps the selection. Example: tag 2 is checked and tag 5 is tapped, so 2
        // is unchecked, the set is cleared, and 5 is checked below.
        if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            // 单选：取消原来选中的标签，选中当前标签
            Integer preIndex = mSelectedView.iterator().next();
            ((TagView) getChildAt(preIndex)).setChecked(false);
            mSelectedView.clear();
        } else if (mSelectedMax >= 0 && mSelectedView.size() >= mSelectedMax) {
            Log.d(TAG, "已达到最多可选数量 " + mSelectedMax);
            return;
        }
        child.setChecked(true);
        mSelectedView.add(position);
    }

    /**
     * 标签的外层容器，带 checked 状态
     */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved, which mergeDrawableStates fills with state_checked.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Drawable state is refreshed only when the value actually changes.
            if (isChecked != checked) {
                isChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
