/*
 * Attaches an ItemTouchHelper whose callback allows no drag or swipe direction, so list items
 * cannot be moved or swiped away. The attached map records which RecyclerView already has one, so
 * repeated calls on the same list do nothing.
 */
package com.example.haoduofang.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 列表条目的拖动/侧滑设置
 */
public class ItemTouchHelperUtil {
    private static final String TAG = "ItemTouchHelperUtil";

    // 已处理过的列表，重复调用（每次查询都会初始化列表）时不再叠加 ItemTouchHelper
    private static final Map<RecyclerView, Boolean> attached = new WeakHashMap<>();

    /**
     * 禁止条目长按拖动和侧滑
     */
    public static void disableDrag(RecyclerView recyclerView) {
        // The weak keys in attached let an unused list be garbage-collected; the Boolean value is
        // only a marker.
        if (attached.containsKey(recyclerView)) {
            return;
        }
        attached.put(recyclerView, Boolean.TRUE);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Zero flags for both drag and swipe mean no gesture is recognized.
                return makeMovementFlags(0, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Long-press drag and item swipe are also switched off at the callback level.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        });
        helper.attachToRecyclerView(recyclerView);
    }
}
