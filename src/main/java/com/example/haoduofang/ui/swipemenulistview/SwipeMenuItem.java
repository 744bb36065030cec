/*
 * Holds settings for one swipe-menu button. The caller fills them in through setters, and
 * SwipeMenuListView reads them back when it builds the button view.
 */
package com.example.haoduofang.ui.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 侧滑菜单中的一个按钮：背景、宽度（px）、标题、标题字号（sp）、标题颜色、图标。
 */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable background;
    /**
     * Width in pixels; it is also added into the row's total menu width, which sets how far the
     * row can slide.
     */
    private int width;
    private String title;
    /**
     * Size in sp; 0, the default, leaves the TextView's own text size in place.
     */
    private int titleSize;
    private int titleColor = Color.WHITE;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * The drawable is resolved at once with the constructor's context.
     */
    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(mContext, resId);
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    Drawable getIcon() {
        return icon;
    }
}
