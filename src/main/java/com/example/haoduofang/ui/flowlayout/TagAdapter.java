/*
 * TagFlowLayout reads getCount and getItem for each position in turn and calls getView once per
 * position to build that tag's control; the list it reads is the same one passed to the
 * constructor.
 */
package com.example.haoduofang.ui.flowlayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器：每个数据项由 getView 生成一个标签控件。
 * 列表按引用保存，不做拷贝。
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 生成第 position 个标签的控件
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
