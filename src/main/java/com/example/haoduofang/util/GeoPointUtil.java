package com.example.haoduofang.util;

import android.graphics.Color;

import com.example.haoduofang.ui.pojo.CommunityHouse;
import com.example.haoduofang.ui.pojo.MapLocation;

import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;

/**
 * Stateless helpers around osmdroid points and map views. autoZooomByGeopointList is an instance
 * method, while the others are static.
 */
public class GeoPointUtil {
    /**
     * 根据GeoPoint列表的经纬度，自动将MapView中的地图缩放到适当的范围
     *
     * @param geoPointList 包含经纬度数据的GeoPoint列表
     * @param mapView      地图控件
     */
    public void autoZooomByGeopointList(List<GeoPoint> geoPointList, MapView mapView) {
        // A null or empty list leaves the map untouched, so the orElse(0.0) fallbacks below are
        // never used.
        if (geoPointList == null || geoPointList.isEmpty()) {
            return;
        }

        // 定义经纬度边界值
        double maxLat = geoPointList.stream()
                .mapToDouble(GeoPoint::getLatitude)
                .max()
                .orElse(0.0);
        double minLat = geoPointList.stream()
                .mapToDouble(GeoPoint::getLatitude)
                .min()
                .orElse(0.0);
        double maxLon = geoPointList.stream()
                .mapToDouble(GeoPoint::getLongitude)
                .max()
                .orElse(0.0);
        // Four separate passes over the list. A single point gives max equal to min, so the box
        // has zero size.
        double minLon = geoPointList.stream()
                .mapToDouble(GeoPoint::getLongitude)
                .min()
                .orElse(0.0);

        // 创建边界盒BoundingBox
        BoundingBox boundingBox = new BoundingBox(maxLat, maxLon, minLat, minLon);

        // 计算适当的缩放级别
        mapView.zoomToBoundingBox(boundingBox, true);
        // Forces a redraw after the animated zoom request.
        mapView.invalidate();
    }
    /**
     * 得到一组小区对象的中间点
     *
     * @param communityHouseList 小区对象集合
     * @return 小区对象集合对应的中点
     */
    public static GeoPoint getCenterPoint(List<CommunityHouse> communityHouseList) {
        // An empty list is rejected because the average below would be 0/0.
        if (communityHouseList == null || communityHouseList.isEmpty()) {
            throw new IllegalArgumentException("The list of communityHouseList must not be null or empty.");
        }
        // Plain arithmetic mean of the degree values. For example, (30, 120) and (32, 122) give
        // (31, 121).
        double la=0,lo=0;
        for(CommunityHouse communityHouse:communityHouseList){
            la+=communityHouse.latitude;
            lo+=communityHouse.longitude;
        }
        double avgLat=la/communityHouseList.size();
        double avgLon=lo/communityHouseList.size();

        return new GeoPoint(avgLat, avgLon);
    }
    /**
     * 得到一组地理位置对象的中间点
     *
     * @param mapLocationList 地理位置对象集合
     * @return 地理位置对象集合对应的中点
     */
    public static GeoPoint getCenterPointByMapLocation(List<MapLocation> mapLocationList) {
        if (mapLocationList == null || mapLocationList.isEmpty()) {
            throw new IllegalArgumentException("The list of mapLocationList must not be null or empty.");
        }
        // Same averaging as getCenterPoint, but reading the lat and lon fields of MapLocation.
        double la=0,lo=0;
        for(MapLocation mapLocation:mapLocationList){
            la+=mapLocation.lat;
            lo+=mapLocation.lon;
        }
        double avgLat=la/mapLocationList.size();
        double avgLon=lo/mapLocationList.size();

        return new GeoPoint(avgLat, avgLon);
    }
    /**
     * Calculate the central point between the two farthest points from a list of GeoPoints.
     *
     * @param geoPoints The list of GeoPoints.
     * @return The central GeoPoint between the two farthest points.
     */
    public static GeoPoint getFarthestPointsCenter(List<GeoPoint> geoPoints) {
        // At least two points are needed to form a pair.
        if (geoPoints == null || geoPoints.size() < 2) {
            throw new IllegalArgumentException("The list of GeoPoint must contain at least two points.");
        }

        // maxDistance starts at 0 and the test below is strict. If every point coincides, no pair
        // is ever chosen. On ties, the first pair found is kept.
        double maxDistance = 0;
        GeoPoint farthestPoint1 = null;
        GeoPoint farthestPoint2 = null;

        // Calculate the two points that are farthest apart from each other
        for (int i = 0; i < geoPoints.size(); i++) {
            for (int j = i + 1; j < geoPoints.size(); j++) {
                // Checks every unordered pair once, n*(n-1)/2 distance calls. distanceToAsDouble
                // returns meters.
                double distance = geoPoints.get(i).distanceToAsDouble(geoPoints.get(j));
                if (distance > maxDistance) {
                    maxDistance = distance;
                    farthestPoint1 = geoPoints.get(i);
                    farthestPoint2 = geoPoints.get(j);
                }
            }
        }

        // Calculate the center point between the two farthest points
        if (farthestPoint1 != null && farthestPoint2 != null) {
            // Midpoint of the degree values, not a point on the great-circle path.
            double centerLat = (farthestPoint1.getLatitude() + farthestPoint2.getLatitude()) / 2;
            double centerLon = (farthestPoint1.getLongitude() + farthestPoint2.getLongitude()) / 2;
            return new GeoPoint(centerLat, centerLon);
        } else {
            // Reached only when all pairs are at distance 0, so every point is the same point.
            return new GeoPoint(geoPoints.get(0).getLatitude(), geoPoints.get(0).getLongitude());
        }
    }
    /**
     * Calculate the farthest distance between any two community houses in a list.
     *
     * @param communityHouseList The list of community houses.
     * @return The maximum distance between any two points in the list.
     */
    public static double getFarthestDistance(List<CommunityHouse> communityHouseList) {
        // Unlike getFarthestPointsCenter, fewer than two entries returns 0.0 instead of throwing.
        // Only null throws.
        if (communityHouseList == null) {
            throw new IllegalArgumentException("The list of communityHouseList is null.");
        }
        if (communityHouseList.size() < 2) {
            // No meaningful distance for a single point or empty list
            return 0.0;
        }

        double maxDistance = 0.0;

        // Calculate the farthest distance between any two points
        for (int i = 0; i < communityHouseList.size(); i++) {
            for (int j = i + 1; j < communityHouseList.size(); j++) {
                // Builds two temporary GeoPoints per pair. The result is in meters.
                double distance = new GeoPoint(communityHouseList.get(i).latitude,communityHouseList.get(i).longitude).distanceToAsDouble(new GeoPoint(communityHouseList.get(j).latitude,communityHouseList.get(j).longitude));
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            }
        }

        return maxDistance;
    }
    /**
     * Calculate the farthest distance between any two map locations in a list.
     *
     * @param mapLocationList The list of map locations.
     * @return The maximum distance between any two points in the list.
     */
    public static double getFarthestDistanceByMapLocation(List<MapLocation> mapLocationList) {
        if (mapLocationList == null) {
            throw new IllegalArgumentException("The list of communityHouseList is null.");
        }
        if (mapLocationList.size() < 2) {
            // No meaningful distance for a single point or empty list
            return 0.0;
        }

        double maxDistance = 0.0;

        // Calculate the farthest distance between any two points
        for (int i = 0; i < mapLocationList.size(); i++) {
            for (int j = i + 1; j < mapLocationList.size(); j++) {
                // Same pairwise scan as getFarthestDistance, using the lat and lon fields. The
                // result is in meters.
                double distance = new GeoPoint(mapLocationList.get(i).lat,mapLocationList.get(i).lon).distanceToAsDouble(new GeoPoint(mapLocationList.get(j).lat,mapLocationList.get(j).lon));
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            }
        }

        return maxDistance;
    }
    /**
     * Retrieves the minimum distance for a MapView based on its current bounding box.
     * The minimum distance is calculated as the smaller value between the latitude span
     * and longitude span of the bounding box.
     *
     * @param mapView The MapView instance from which to retrieve the bounding box.
     * @return The minimum distance in degrees.
     */
    public static double getMinDis(MapView mapView) {
        // Retrieve the bounding box from the MapView
        BoundingBox boundingBox = mapView.getBoundingBox();

        // Calculate the latitude span and longitude span of the bounding box
        double latitudeSpan = boundingBox.getLatNorth() - boundingBox.getLatSouth();
        // The result is in degrees, not meters. A degree of longitude covers less ground away from
        // the equator, so the two spans are not equal distances.
        double longitudeSpan = boundingBox.getLonEast() - boundingBox.getLonWest();

        // Return the smaller value between the latitude span and longitude span
        return Math.min(latitudeSpan, longitudeSpan);
    }

    // 地图添加地铁线路
    public static void showMetroLine(List<GeoPoint> stations, MapView mapView) {

        // 在地图上标记每个站点
        for (GeoPoint point : stations) {
            // One Marker per station, all with the same title. Overlays are only appended, so
            // calling this again adds duplicate markers and lines.
            Marker marker = new Marker(mapView);
            marker.setPosition(point);
            marker.setTitle("地铁站点");
            mapView.getOverlays().add(marker);
        }

        // 绘制站点之间的线路
        Polyline line = new Polyline();
        // Vertices are joined in list order, so stations must already be in route order.
        line.setPoints(stations); // 将站点列表作为线路的顶点
        line.setColor(Color.BLUE); // 设置线路颜色
        line.setWidth(5f); // 设置线路宽度

        // 将线路添加到地图上
        mapView.getOverlays().add(line);
    }
    // 缩放地图以包含两个点
    public static void zoomToIncludePoints(MapView mapView, GeoPoint point1, GeoPoint point2) {
        // 计算两个点的经纬度范围
        double maxLat = Math.max(point1.getLatitude(), point2.getLatitude());
        // Two identical points give a zero-size box.
        double minLat = Math.min(point1.getLatitude(), point2.getLatitude());
        double maxLon = Math.max(point1.getLongitude(), point2.getLongitude());
        double minLon = Math.min(point1.getLongitude(), point2.getLongitude());

        // 创建边界盒BoundingBox
        BoundingBox boundingBox = new BoundingBox(maxLat, maxLon, minLat, minLon);

        // 根据边界盒缩放地图
        mapView.zoomToBoundingBox(boundingBox, true);
    }

}
