/*
 * Wraps the caller's adapter so each row becomes a MenuRow: the row view plus a horizontal strip
 * of buttons laid out just past its right edge. For each gesture the touch code decides between a
 * vertical scroll, a horizontal swipe that drags the row's offset, and a tap that only closes the
 * open menu. onInterceptTouchEvent, onTouchEvent and startSwipeIfNeeded share mTouchState,
 * mTouchRow and the down point, which ACTION_DOWN resets before any move is judged. openRow and
 * closeRow keep mOpenRow and the state listener in step, and openRow first closes any other open
 * row.
 */
package com.example.haoduofang.ui.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可左滑显示菜单的 ListView。
 * setAdapter 传入的适配器被包装：每一行是一个 MenuRow，里面是适配器生成的行控件，右侧（屏幕外）是
 * SwipeMenuCreator 生成的菜单按钮。行向左滑动时菜单随之露出，松手时过半则打开，否则收回。
 * 点击菜单按钮回调 OnMenuItemClickListener(position, menu, index)，返回 false 时收起菜单。
 * 有菜单打开时，点在菜单以外的地方只收起菜单。
 */
public class SwipeMenuListView extends ListView {
    /**
     * Length in milliseconds of the snap animation run by smoothTo.
     */
    private static final int ANIM_DURATION = 200;

    private static final int TOUCH_NONE = 0;    // 尚未判断方向
    private static final int TOUCH_SWIPE = 1;   // 横向滑动菜单
    private static final int TOUCH_SCROLL = 2;  // 纵向滚动列表
    private static final int TOUCH_CLOSE = 3;   // 本次触摸只用于收起已打开的菜单

    /**
     * May be null; rows then get an empty menu of width 0, which startSwipeIfNeeded refuses to
     * swipe.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;

    private final int mTouchSlop;
    private int mTouchState = TOUCH_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * The touched row's offset when the swipe began, so dragging a partly open row continues from
     * where it is instead of jumping.
     */
    private int mStartOffset;
    private MenuRow mTouchRow;  // 当前触摸的行
    private MenuRow mOpenRow;   // 菜单已打开的行

    public interface OnMenuItemClickListener {
        // 返回 false 关闭菜单，true 不关闭菜单
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old rows belong to the old adapter, so the remembered open row is dropped without a
        // close callback.
        mOpenRow = null;
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
        // 已显示的行立即换成新菜单，其余的行在下次显示时更换
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow) {
                ((MenuRow) child).setMenu(createMenu(), mMenuCreator);
            }
        }
        // Every visible row now has a fresh menu at offset 0, so nothing is open; no close
        // callback is sent.
        mOpenRow = null;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener) {
        mOnMenuStateChangeListener = onMenuStateChangeListener;
    }

    private SwipeMenu createMenu() {
        SwipeMenu menu = new SwipeMenu();
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        return menu;
    }

    private void openRow(MenuRow row) {
        if (mOpenRow != null && mOpenRow != row) {
            closeRow(mOpenRow);
        }
        // The row animates even when it is already the open row, which snaps a partly dragged open
        // row back to fully open; the open callback fires only when the open row changes.
        row.smoothTo(row.mMenuWidth);
        if (mOpenRow != row) {
            mOpenRow = row;
            if (mOnMenuStateChangeListener != null) {
                mOnMenuStateChangeListener.onMenuOpen(row.mPosition);
            }
        }
    }

    private void closeRow(MenuRow row) {
        // The row always animates back to 0, but the close callback fires only if this was the
        // open row. A row that was only dragged, never opened, reports nothing.
        row.smoothTo(0);
        if (mOpenRow == row) {
            mOpenRow = null;
            if (mOnMenuStateChangeListener != null) {
                mOnMenuStateChangeListener.onMenuClose(row.mPosition);
            }
        }
    }

    private void onMenuItemClick(MenuRow row, int index) {
        // With no listener, keepOpen is false, so the menu closes after every click.
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        if (!keepOpen) {
            closeRow(row);
        }
    }

    private MenuRow findRow(float x, float y) {
        // pointToPosition gives an adapter position; subtracting the first visible position below
        // turns it into a child index.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // A child that isn't a MenuRow, such as a header or footer, yields null, so no swipe can
        // start on it.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_NONE;
                mTouchRow = findRow(mDownX, mDownY);
                // 打开菜单的行已滚出列表时直接复位
                if (mOpenRow != null && mOpenRow.getParent() != this) {
                    // The row was detached, for example after scrolling off, so it is reset at
                    // once without animation; its close callback uses the position it last showed.
                    mOpenRow.cancelAnim();
                    mOpenRow.setOffset(0);
                    if (mOnMenuStateChangeListener != null) {
                        mOnMenuStateChangeListener.onMenuClose(mOpenRow.mPosition);
                    }
                    mOpenRow = null;
                }
                // 有菜单打开时，只有点在该行已露出的菜单上才交给菜单，其余触摸只收起菜单
                if (mOpenRow != null && !(mTouchRow == mOpenRow
                        && mDownX >= mOpenRow.getRight() - mOpenRow.mOffset)) {
                    // The exposed part of the menu spans from getRight() - mOffset to getRight().
                    // With a right edge at 1080 and an offset of 300, a down at x ≥ 780 on that
                    // row reaches the menu; anything else closes it.
                    closeRow(mOpenRow);
                    mTouchState = TOUCH_CLOSE;
                    // Returning true sends the rest of this gesture to onTouchEvent, where
                    // TOUCH_CLOSE swallows it up to ACTION_UP or ACTION_CANCEL.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a swipe starts, intercepting takes the gesture away from the child view,
                // which then receives ACTION_CANCEL.
                if (startSwipeIfNeeded(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // The whole close gesture is consumed, so the list neither scrolls nor clicks; the state
        // resets when the finger lifts.
        if (mTouchState == TOUCH_CLOSE) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = TOUCH_NONE;
            }
            return true;
        }
        // Moves can arrive here without passing onInterceptTouchEvent, when no child took the down
        // event, so direction is judged here as well.
        if (action == MotionEvent.ACTION_MOVE) {
            startSwipeIfNeeded(ev);
        }
        // TOUCH_SWIPE is set only with a non-null mTouchRow, so mTouchRow can be used directly
        // below.
        if (mTouchState == TOUCH_SWIPE) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging left makes dx negative, which grows the offset. From a start of 0,
                    // moving from x=500 to x=380 gives 120, clamped to the range 0..mMenuWidth.
                    int offset = mStartOffset - (int) (ev.getX() - mDownX);
                    mTouchRow.setOffset(Math.max(0, Math.min(offset, mTouchRow.mMenuWidth)));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 露出超过一半则打开，否则收回
                    if (mTouchRow.mOffset > mTouchRow.mMenuWidth / 2) {
                        // The test is strictly more than half: with a 300 px menu, an offset of
                        // 151 opens the row and 150 closes it.
                        openRow(mTouchRow);
                    } else {
                        closeRow(mTouchRow);
                    }
                    mTouchState = TOUCH_NONE;
                    if (mOnSwipeListener != null) {
                        // onSwipeEnd fires after the snap has started and the state has been
                        // reset.
                        mOnSwipeListener.onSwipeEnd(mTouchRow.mPosition);
                    }
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 手指移动超过 touchSlop 后判断方向：横向且该行有菜单时开始滑动菜单
     */
    private boolean startSwipeIfNeeded(MotionEvent ev) {
        // Direction is decided once per gesture; after TOUCH_SCROLL or TOUCH_SWIPE, later moves
        // return false here.
        if (mTouchState != TOUCH_NONE) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Past the slop, vertical wins ties, so a diagonal drag with equal dx and dy scrolls the
        // list.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
            mTouchState = TOUCH_SCROLL;
            return false;
        }
        // A move is rejected if it is not past the slop or not mainly horizontal, if no row is
        // under the down point, or if the row has no menu. A rightward drag on a closed row is
        // rejected too, since its offset can't go below 0. The state stays TOUCH_NONE, so a later
        // move can still start a swipe.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)
                || mTouchRow == null || mTouchRow.mMenuWidth == 0
                || (dx > 0 && mTouchRow.mOffset == 0)) {
            return false;
        }
        mTouchState = TOUCH_SWIPE;
        mStartOffset = mTouchRow.mOffset;
        mTouchRow.cancelAnim();
        ViewParent parent = getParent();
        if (parent != null) {
            // This stops enclosing scrolling containers from taking over the horizontal drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // 取消列表自身的按下状态、点击和长按
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeStart(mTouchRow.mPosition);
        }
        return true;
    }

    /**
     * 一行：适配器的行控件铺满宽度，菜单排在它右侧；两者一起向左平移 mOffset 露出菜单。
     */
    private class MenuRow extends ViewGroup {
        private View mContentView;
        private final LinearLayout mMenuView;
        private SwipeMenu mMenu;
        private SwipeMenuCreator mCreator;  // 生成 mMenu 的 creator
        /**
         * The sum of item widths: the fully open offset and the upper limit of a drag.
         */
        private int mMenuWidth;
        /**
         * 0 means closed and mMenuWidth fully open; content and menu are both translated left by
         * this many pixels.
         */
        private int mOffset;
        /**
         * The adapter position last bound by MenuAdapter.getView; listeners receive it.
         */
        private int mPosition;
        private ValueAnimator mAnimator;

        MenuRow(View contentView) {
            super(SwipeMenuListView.this.getContext());
            mMenuView = new LinearLayout(getContext());
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(mMenuView);
            setContentView(contentView);
        }

        void setContentView(View contentView) {
            // When the wrapped adapter returns the same view it was handed for reuse, nothing
            // needs swapping.
            if (contentView == mContentView) {
                return;
            }
            if (mContentView != null) {
                removeView(mContentView);
            }
            // A view can have only one parent, so it is detached before addView, which would
            // otherwise throw.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            mContentView = contentView;
            addView(contentView, 0);
            // A newly inserted content view has no translation yet, so the current offset is
            // applied to it.
            applyOffset();
        }

        void setMenu(SwipeMenu menu, SwipeMenuCreator creator) {
            // Stops a running snap so it can't reapply an offset after the menu is rebuilt.
            cancelAnim();
            mMenu = menu;
            mCreator = creator;
            mMenuView.removeAllViews();
            mMenuWidth = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                View itemView = createItemView(items.get(i));
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each listener keeps its own captured index, which is the item's order in
                        // the SwipeMenu.
                        onMenuItemClick(MenuRow.this, index);
                    }
                });
                mMenuView.addView(itemView);
                mMenuWidth += items.get(i).getWidth();
            }
            // A rebuilt menu always starts closed.
            setOffset(0);
        }

        private View createItemView(SwipeMenuItem item) {
            Context context = getContext();
            LinearLayout itemView = new LinearLayout(context);
            // Each button takes the item's pixel width and the full height the menu was measured
            // with.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            if (item.getIcon() != null) {
                ImageView iv = new ImageView(context);
                iv.setImageDrawable(item.getIcon());
                itemView.addView(iv);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView tv = new TextView(context);
                tv.setText(item.getTitle());
                tv.setGravity(Gravity.CENTER);
                // A size of 0 or below keeps the TextView's default text size.
                if (item.getTitleSize() > 0) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                tv.setTextColor(item.getTitleColor());
                itemView.addView(tv);
            }
            return itemView;
        }

        void setOffset(int offset) {
            mOffset = offset;
            applyOffset();
        }

        private void applyOffset() {
            if (mContentView != null) {
                mContentView.setTranslationX(-mOffset);
            }
            mMenuView.setTranslationX(-mOffset);
        }

        void smoothTo(int target) {
            cancelAnim();
            // When the row is already at the target, no animator is created.
            if (mOffset == target) {
                return;
            }
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        void cancelAnim() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row's width and height come from the content view alone; the menu is measured
            // with unspecified width, so it never widens the row.
            measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            int width = resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec);
            int height = mContentView.getMeasuredHeight();
            // 菜单与行控件等高
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
            // The menu sits beyond the right edge until translation pulls it in. With width 1080
            // and a 300 px menu it is laid out at 1080..1380, and an offset of 300 shows it at
            // 780..1080.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), getMeasuredHeight());
            applyOffset();
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 包装调用者的适配器：数据、类型、观察者都交给原适配器，getView 把行控件放进 MenuRow。
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // The previous content view is handed to the wrapped adapter as convertView, so
                // the wrapped adapter can still recycle its own views.
                row.setContentView(mAdapter.getView(position, row.mContentView, parent));
                // 复用给另一行时收起菜单
                if (row.mPosition != position) {
                    row.cancelAnim();
                    row.setOffset(0);
                    if (mOpenRow == row) {
                        mOpenRow = null;
                        if (mOnMenuStateChangeListener != null) {
                            mOnMenuStateChangeListener.onMenuClose(row.mPosition);
                        }
                    }
                }
            } else {
                row = new MenuRow(mAdapter.getView(position, null, parent));
            }
            // The menu is rebuilt on first use, or when setMenuCreator has installed a different
            // creator object since this row was built.
            if (row.mMenu == null || row.mCreator != mMenuCreator) {
                row.setMenu(createMenu(), mMenuCreator);
            }
            // The position is set last, so the checks above compare against the row's previous
            // position.
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register directly on the wrapped adapter, so its notifyDataSetChanged
            // reaches the list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so a recycled MenuRow is only handed back for a position of
            // the same type as its content.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
