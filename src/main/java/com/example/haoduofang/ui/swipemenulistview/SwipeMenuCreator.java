package com.example.haoduofang.ui.swipemenulistview;

/**
 * 为列表的每一行生成侧滑菜单：在 create 中向 menu 添加 SwipeMenuItem，添加顺序即菜单项的 index。
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
