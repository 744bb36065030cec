/*
 * Watches one EditText and, when its text length becomes exactly the given limit, passes the
 * activity and that view to ViewUtil.hideOneInputMethod; the two other TextWatcher callbacks do
 * nothing.
 */
package com.example.haoduofang.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 功能:设置EditText的字数监听接口，输入框按最大字数限制后，自动关闭软键盘
 */
public class HideTextWatcher implements TextWatcher {

    private EditText mView;
    private int nMaxLength = 0;
    private Activity mActivity;

    /**
     * 构造函数
     *
     * @param mActivity 上下文对象
     * @param view      编辑框对象
     * @param nMaxL     最大输入长度
     */
    public HideTextWatcher(Activity mActivity, EditText view, int nMaxL) {
        mView = view;
        nMaxLength = nMaxL;
        this.mActivity = mActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String editable = s.toString();
        // The check is exact equality, so a paste that jumps past the limit in one change never
        // triggers it, and a limit of 0 triggers whenever the field is cleared.
        int len = editable.length();

        // 如果长度达到上限则隐藏键盘
        if (len == nMaxLength) {
            ViewUtil.hideOneInputMethod(mActivity, mView);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
