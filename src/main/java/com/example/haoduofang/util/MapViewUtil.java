/*
 * Sets up osmdroid map views with TianDiTu tile layers and standard controls, measures the visible
 * width, and draws a tappable icon pinned to the view's bottom-right corner. initMapView adds the
 * base tiles and then the annotation tiles so labels draw above them, then sets zoom and centre
 * and adds rotation, compass, scale bar and event overlays. drawIconInMap adds one more overlay:
 * its draw pass stores the on-screen box that its tap handler tests, and a hit goes to the host
 * activity's clickIconInMap with the point and title.
 */
package com.example.haoduofang.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.map.MapSelectActivity;
import com.example.haoduofang.ui.map.MyMapEventsReceiver;
import com.example.haoduofang.ui.map.TianDiTuTileProvider;
import com.example.haoduofang.ui.map.TianDiTuTileProvider_cva;
import com.example.haoduofang.ui.search.SearchResultActivity;

import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.ScaleBarOverlay;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.compass.CompassOverlay;
import org.osmdroid.views.overlay.compass.InternalCompassOrientationProvider;
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay;

public class MapViewUtil {

    // 加载天地图基础图层
    private static void loadTianDiTuLayer(Context context, MapView mapView, String layerName, String layerType) {
        // The provider is wrapped in MapTileProviderBasic for the TilesOverlay, and the overlay is
        // appended, so it draws above overlays added before it.
        TianDiTuTileProvider tileProvider = new TianDiTuTileProvider();
        TilesOverlay tilesOverlay = new TilesOverlay(new MapTileProviderBasic(context,tileProvider), context);
        mapView.getOverlays().add(tilesOverlay);
    }

    // 加载天地图注记图层
    private static void loadTianDiTuLayer_cva(Context context, MapView mapView, String layerName, String layerType) {
        TianDiTuTileProvider_cva tileProvider = new TianDiTuTileProvider_cva();
        TilesOverlay tilesOverlay = new TilesOverlay(new MapTileProviderBasic(context,tileProvider), context);
        mapView.getOverlays().add(tilesOverlay);
    }
    /**
     * MapView初始化
     *
     * @param context 上下文
     * @param mapView 地图控件
     * @param centerPoint 显示的地理位置中心点
     * @param zoomLevel 放大等级
     */
    public static void initMapView(Context context, MapView mapView, GeoPoint centerPoint,int zoomLevel) {
        // A null view is ignored, but centerPoint must be non-null because its coordinates are
        // read below.
        if(mapView==null)
            return;
        // 加载天地图基础图层
        loadTianDiTuLayer(context, mapView, "天地图矢量", "vec_w");

        // 加载天地图注记图层
        loadTianDiTuLayer_cva(context, mapView, "天地图注记", "cva_w");
        mapView.setTilesScaledToDpi(true);
        // 设置缩放等级和地图中心点
        mapView.getController().setZoom(zoomLevel);
        // An exact (0, 0) centre means no location was given and is replaced by the coordinates
        // MainActivity.instance reports, so that instance must already be set.
        if (centerPoint.getLatitude() == 0 && centerPoint.getLongitude() == 0) {
            centerPoint = new GeoPoint(MainActivity.instance.getLat(), MainActivity.instance.getLon());
        }
        mapView.getController().setCenter(centerPoint);
        // 将地图设置为可以滑动
        mapView.setMultiTouchControls(true);
        mapView.getMapOverlay().setEnabled(true);

        // 创建并添加旋转手势覆盖物
        RotationGestureOverlay rotationGestureOverlay = new RotationGestureOverlay(mapView);
        // The rotation overlay is present but disabled, so a two-finger twist does not turn the
        // map.
        rotationGestureOverlay.setEnabled(false);
        mapView.getOverlays().add(rotationGestureOverlay);

        // 添加罗盘控件
        CompassOverlay compassOverlay = new CompassOverlay(context, new InternalCompassOrientationProvider(context), mapView);
        compassOverlay.enableCompass();
        mapView.getOverlays().add(compassOverlay);

        // 添加比例尺控件
        ScaleBarOverlay scaleBarOverlay = new ScaleBarOverlay(mapView);
        scaleBarOverlay.setAlignBottom(true); // 将比例尺显示在地图底部
        scaleBarOverlay.setScaleBarOffset(100, 10); // 设置比例尺相对于底部的偏移量
        mapView.getOverlays().add(scaleBarOverlay);
        // After this the view's own tile provider is cast to MapTileProviderBasic, so the view
        // must use that type or the cast throws ClassCastException.
        mapView.getOverlays().add(new MyMapEventsReceiver(mapView,context));//添加一个地图事件接收层

        // 允许使用网络加载瓦片
        ((MapTileProviderBasic) mapView.getTileProvider()).setUseDataConnection(true);//mapView是地图控件

    }
    /**
     * 计算 MapView 在中心纬度上的东西向距离
     *
     * @param mapView MapView 实例
     * @return 计算得到的宽度
     */
    public static double calculateMapViewWidthDistance(MapView mapView) {
        // Returns 0 for a null view; otherwise it gives the distance in metres between the west
        // and east edges along the box's centre latitude, so at latitude 60 the same longitude
        // span is about half as long as at the equator.
        if (mapView == null) {
            return 0;
        }


        BoundingBox boundingBox = mapView.getBoundingBox();
        double west = boundingBox.getLonWest();
        double east = boundingBox.getLonEast();

        // 计算经度方向上的跨度作为宽度
        GeoPoint westPoint = new GeoPoint(boundingBox.getCenterLatitude(), west);
        GeoPoint eastPoint = new GeoPoint(boundingBox.getCenterLatitude(), east);

        return westPoint.distanceToAsDouble(eastPoint);
    }
    private static float calculateAngle(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }

        float deltaX = event.getX(1) - event.getX(0);
        float deltaY = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }
    /**
     * The icon is drawn at a fixed screen spot, 30 px from the right edge and posY px above the
     * bottom, whatever the map shows; point does not place it and is only passed on when tapped.
     * contextIn must be an Activity, because a hit casts it to one.
     */
    public static void drawIconInMap(Context contextIn,MapView mapView, GeoPoint point, int resId,int posY, String title, boolean hasBackgound) {
        if (mapView == null) {
            return;
        }
        // 创建自定义的覆盖物
        Overlay customOverlay = new org.osmdroid.views.overlay.Overlay() {
            final Context context=contextIn;
            // 图标和文本所占区域，用于点击检测
            final RectF textBackgroundRect = new RectF();
            final boolean hasBackground=hasBackgound;
            @Override
            public void draw(Canvas c, MapView mapView, boolean shadow) {
                super.draw(c, mapView, shadow);
                if (shadow) {
                    return;
                }
                // 获取地图视图大小
                int mapViewWidth = mapView.getWidth();
                int mapViewHeight = mapView.getHeight();


                // 绘制图片

                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                float bitmapX = mapViewWidth - bitmap.getWidth() - 30;
                float bitmapY = mapViewHeight - bitmap.getHeight() - posY;
                // 激活混合模式
                int a = c.saveLayer(0, 0, c.getWidth(), c.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                // 创建文本画笔
                Paint textPaint = new Paint();
                // Text size follows the icon width: a 100 px icon gives (100 + 20) / 4 = 30 px.
                textPaint.setTextSize((bitmap.getWidth() + 20) / 4f); // 设置较小的字体大小
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);

                textPaint.setColor(0xFF00A0EA); // 字体颜色
                float textWidth = textPaint.measureText(title);
                // Example: a 1080x1920 view, a 100x100 icon and posY 200 put the icon at (950,
                // 1620); 120 px of text then starts at 950 + 50 - 60 = 940.
                float textX = bitmapX + bitmap.getWidth() / 2 - textWidth / 2; // 文本水平居中

                // textY is the baseline, half a text size below the icon: 1620 + 100 + 15 = 1735
                // in the example.
                float textY = bitmapY + bitmap.getHeight() + textPaint.getTextSize() / 2; // 文本在图片下方
                // The box pads 10 px around whichever of icon and text is wider: here left
                // min(940, 930) = 930, top 1610, right max(1060, 1070) = 1070, bottom 1745.
                RectF backgroundRect = new RectF(Math.min(bitmapX - 10, textX - 10), bitmapY - 10, Math.max(bitmapX + bitmap.getWidth() + 10, bitmapX + bitmap.getWidth() / 2f + textWidth / 2 + 10), textY + 10);

                // 绘制半透明的矩形背景
                if(hasBackground) {
                    Paint backgroundPaint = new Paint();
                    backgroundPaint.setColor(0x80C0C0C0); // 半透明的灰色
                    backgroundPaint.setStyle(Paint.Style.FILL);
                    c.drawRoundRect(backgroundRect, 20, 20, backgroundPaint);
                }

                // 绘制图片
                c.drawBitmap(bitmap, bitmapX, bitmapY, null);

                // 绘制文本

                c.drawText(title, textX, textY, textPaint);
                // 重置混合模式
                c.restoreToCount(a);
                // Stored after drawing, so the tap test uses the painted box, in the same view
                // pixel coordinates that MotionEvent.getX and getY give.
                textBackgroundRect.set(backgroundRect);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e, MapView mapView) {
                super.onSingleTapConfirmed(e, mapView);
                float centerX = e.getX();
                float centerY = e.getY();

                int mapWidth = mapView.getWidth();
                int mapHeight = mapView.getHeight();

                // The activity is matched by simple class name and then cast. Any hit returns true
                // and consumes the tap, even if the activity is none of the four listed. A miss
                // returns false and leaves the tap to other overlays.
                if (textBackgroundRect.contains(centerX, centerY)) {
                    // 点击位置在文本背景内
                    // 处理点击事件
                    String className = ((Activity) context).getClass().getSimpleName();
                    if (className.equals("MapSelectActivity")) {
                        MapSelectActivity mapSelectActivity = (MapSelectActivity) context;
                        mapSelectActivity.clickIconInMap(point, title);
                    } else if (className.equals("SearchResultActivity")) {
                        SearchResultActivity searchResultActivity = (SearchResultActivity) context;
                        searchResultActivity.clickIconInMap(point, title);
                    } else if (className.equals("ArticleInfoActivity")) {
                        ArticleInfoActivity activity = (ArticleInfoActivity) context;
                        activity.clickIconInMap(point, title);
                    } else if (className.equals("CommunityActivity")) {
                        CommunityActivity activity = (CommunityActivity) context;
                        activity.clickIconInMap(point, title);
                    }
                    return true;
                } else {
                    return false;
                }


            }


        };
        mapView.getOverlays().add(customOverlay);
    }
}
