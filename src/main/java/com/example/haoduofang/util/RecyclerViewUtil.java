/*
 * Smooth-scrolls a RecyclerView until the item at a given position lines up with the end edge. The
 * work is posted to the view's queue, so it runs on the UI thread after pending layout, and
 * nothing happens if no layout manager is attached.
 */
package com.example.haoduofang.util;

import android.graphics.PointF;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {
    /**
     * 滑动到指定item
     * @param recyclerView
     * @param position
     */
    public static void showItem(RecyclerView recyclerView,int position){
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    LinearSmoothScroller smoothScroller =
                            new LinearSmoothScroller(recyclerView.getContext()) {
                                @Override
                                public PointF computeScrollVectorForPosition(int targetPosition) {
                                    // The direction points toward the target relative to the first
                                    // attached item: horizontal or vertical, depending on the layout
                                    // manager's orientation.
                                    int direction = 1;
                                    // Example: target 3 while the first attached child is at
                                    // position 10 gives -1, a backward scroll; with no children
                                    // attached it stays +1, a forward scroll.
                                    if (layoutManager.getChildCount() > 0
                                            && targetPosition < layoutManager.getPosition(layoutManager.getChildAt(0))) {
                                        direction = -1;
                                    }
                                    return layoutManager.canScrollHorizontally()
                                            ? new PointF(direction, 0)
                                            : new PointF(0, direction);
                                }

                                @Override
                                protected int getHorizontalSnapPreference() {
                                    // SNAP_TO_END on both axes lines up the target's right or
                                    // bottom edge with the list's end edge once it is reached,
                                    // instead of its start edge.
                                    return SNAP_TO_END;
                                }

                                @Override
                                protected int getVerticalSnapPreference() {
                                    return SNAP_TO_END;
                                }
                            };
                    smoothScroller.setTargetPosition(position);
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            }
        });
    }
}
