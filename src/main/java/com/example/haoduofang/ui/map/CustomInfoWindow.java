/*
 * Info bubble for markers that shows only the marker's title and, when tapped, closes itself and
 * asks MapSelectActivity to move to that title.
 */
package com.example.haoduofang.ui.map;

import android.view.View;
import android.widget.TextView;

import org.osmdroid.library.R;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

public class CustomInfoWindow extends InfoWindow {
    MapSelectActivity mapSelectActivity;
    public CustomInfoWindow(MapSelectActivity activity, MapView mapView) {
        super(R.layout.bubble_layout, mapView);
        mapSelectActivity = activity;
    }

    @Override
    public void onOpen(Object item) {
         if (item instanceof Marker) {
            Marker marker = (Marker) item;

            // 显示标题，隐藏描述
            TextView title = (TextView) mView.findViewById(org.osmdroid.library.R.id.bubble_title);
            TextView desc = (TextView) mView.findViewById(R.id.bubble_description);
            title.setText(marker.getTitle());
            desc.setVisibility(View.GONE);
            // 添加点击事件
            mView.setOnClickListener(v -> {
                close();
                if (mapSelectActivity.prevInfoWindow != null) { //当前信息泡泡已打开切换按钮的位置
                    mapSelectActivity.locationMapToSelection(marker.getTitle());
                }
                mapSelectActivity.prevInfoWindow = null;
            });
        }
    }

    @Override
    public void onClose() {
        // Dropping the handler releases the lambda that holds the last marker.
        mView.setOnClickListener(null);
    }

}
