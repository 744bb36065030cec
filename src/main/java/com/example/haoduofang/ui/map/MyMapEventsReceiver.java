/*
 * Converts a confirmed single tap on the map into a coordinate and dispatches it to the hosting
 * activity, chosen by its simple class name: two activities receive the coordinate, and three
 * others open a larger map view.
 */
package com.example.haoduofang.ui.map;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.community.CreateCommunityActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.search.SearchResultActivity;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

  public class MyMapEventsReceiver extends Overlay implements MapEventsReceiver {
    Context context;
    MapView mapView;
    public MyMapEventsReceiver(MapView mapView, Context context) {
        this.mapView = mapView;
        this.context = context;
    }
    @Override
    public boolean singleTapConfirmedHelper(GeoPoint p) {
        // The MapEventsReceiver callbacks do nothing; taps are handled by the overlay method
        // below.
        return false;
    }

    @Override
    public boolean longPressHelper(GeoPoint p) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        // Pixels are mapped to a coordinate with the map's current projection; the int casts drop
        // fractional touch positions.
        GeoPoint geoPoint = (GeoPoint) mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
         final String className = ((Activity) context).getClass().getSimpleName();
         switch (className) {
             case "MapSelectActivity":
                 ((MapSelectActivity) context).changeMapCenter(geoPoint);
                 break;
             case "ArticleInfoActivity":
                 ((ArticleInfoActivity) context).showBigMapViewActivity();
                 break;
             case "SearchResultActivity":
                 ((SearchResultActivity) context).changeMapCenterAndSearch(geoPoint);
                 break;
             case "CreateCommunityActivity":
                 ((CreateCommunityActivity) context).showBigMapViewActivity();
                 break;
             case "CommunityActivity":
                 ((CommunityActivity) context).showBigMapViewActivity();
                 break;
         }
        // The tap is consumed even when the activity matches no case.
        return true;
    }
}
