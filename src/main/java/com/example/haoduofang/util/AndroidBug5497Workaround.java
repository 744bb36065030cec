/*
 * Keeps the content view's first child sized to the part of the window above the soft keyboard.
 * assistActivity creates an instance whose only reference is the global-layout listener it
 * registers, so it stays alive with the view tree. On each layout pass the listener measures the
 * visible frame, and it resizes the child only when the usable height has changed.
 */
package com.example.haoduofang.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏（edge-to-edge）界面里 adjustResize 不生效（Android issue 5497）：软键盘弹出时输入框被挡住。
 * 监听可见区域变化，把内容视图的高度改为键盘上方的可见高度，键盘收起后恢复。
 * 在 setContentView 之后调用。
 */
public class AndroidBug5497Workaround {
    private static final String TAG = "AndroidBug5497Workaround";

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final FrameLayout content;
    private final View childOfContent;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        // With no child there is nothing to resize, so no listener is registered.
        if (childOfContent == null) {
            return;
        }
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        int[] location = new int[2];
        content.getLocationInWindow(location);
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // 内容视图顶部到可见区域底部（键盘上沿）的高度
        int usableHeightNow = visible.bottom - location[1];
        // usableHeightPrevious starts at 0, so the first pass resizes. Later passes skip unchanged
        // heights, because each requestLayout triggers another global layout.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int fullHeight = content.getRootView().getHeight() - location[1];
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        // 被遮挡超过四分之一时认为软键盘已弹出
        if (fullHeight - usableHeightNow > fullHeight / 4) {
            // Example: fullHeight 2000 and usable 1200 leave 800 hidden, more than 500, so the
            // child gets height 1200. Usable 1900 hides only 100, so MATCH_PARENT is restored.
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
    }
}
