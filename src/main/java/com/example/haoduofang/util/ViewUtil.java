/*
 * Static view helpers for activities: dp conversion, showing and hiding the soft keyboard, testing
 * whether a touch falls inside a view, a scale-and-nudge animation for add/remove buttons, and
 * checks of which screen is current. isShouldHideInput builds on ptIsInView, which compares the
 * event's raw screen coordinates with the view's on-screen position, so callers can hide the
 * keyboard when a tap lands outside the focused EditText.
 */
package com.example.haoduofang.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MyApplication;
import com.example.haoduofang.ui.home.ArticleInfoActivity;

/**
 * 控件相关的工具：尺寸换算、软键盘、触点判断、当前界面判断
 */
public class ViewUtil {
    private static final String TAG = "ViewUtil";

    /**
     * Same rounding as ScreenUtils.dip2px, but dp is an int here.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 当前焦点是输入框且触点在它外面时返回 true（用于点击空白处收起键盘）
     */
    public static boolean isShouldHideInput(View focused, MotionEvent ev) {
        // Focus on anything other than an EditText, including null, never asks for the keyboard to
        // be hidden.
        if (!(focused instanceof EditText)) {
            return false;
        }
        return !ptIsInView(focused, ev);
    }

    public static void hideOneInputMethod(Activity activity, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the window holding the view; the flags value 0
            // sets no hide option.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showOneInputMethod(Activity activity, EditText editText) {
        // Focus comes first, because the keyboard is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 触点（屏幕坐标）是否落在控件范围内
     */
    public static boolean ptIsInView(View view, MotionEvent ev) {
        // A view that is invisible or gone never contains the touch, whatever its bounds.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Raw coordinates are screen-based, matching getLocationOnScreen; the range is half-open,
        // so a view at x=100 with width 50 covers 100 ≤ x < 150.
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    public static boolean ptIsInRecyclerView(RecyclerView recyclerView, MotionEvent ev) {
        return ptIsInView(recyclerView, ev);
    }

    /**
     * “添加/删除”按钮的提示动画：放大后复原，同时向移动方向（添加向右、删除向左）轻推一下
     */
    public static void aniShowAdd(TextView textView, boolean add) {
        if (textView == null) {
            return;
        }
        // 6dp, signed positive for add and negative for delete, so the nudge goes right or left.
        float shift = dp2px(textView.getContext(), 6) * (add ? 1 : -1);
        // Cancelling and resetting scale and offset makes a repeated tap start from rest instead
        // of stacking on a half-finished animation.
        textView.animate().cancel();
        textView.setScaleX(1f);
        textView.setScaleY(1f);
        textView.setTranslationX(0f);
        // The first 150 ms phase grows to 1.3x and shifts; its end action runs a second 150 ms
        // phase back to the resting values.
        textView.animate()
                .scaleX(1.3f).scaleY(1.3f).translationX(shift)
                .setDuration(150)
                .withEndAction(() -> textView.animate()
                        .scaleX(1f).scaleY(1f).translationX(0f)
                        .setDuration(150)
                        .start())
                .start();
    }

    /**
     * 主界面 MainActivity 是否在最前面显示
     */
    public static boolean checkIsInMainActivity(Context context) {
        MyApplication app = MyApplication.getInstance();
        if (app == null) {
            return false;
        }
        // The answer depends on the application's tracked top activity, and a missing application
        // instance gives false.
        Activity top = app.getTopActivity();
        return top instanceof MainActivity;
    }

    /**
     * context 是否为房源详情界面
     */
    public static boolean checkIsInArticleInfoActivity(Context context) {
        // True only when the context object itself is that activity; an application context or a
        // wrapper gives false.
        return context instanceof ArticleInfoActivity;
    }

    public static String getClassName(Context context) {
        return context.getClass().getSimpleName();
    }
}
