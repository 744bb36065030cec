/*
 * Converts a WGS-84 point to GCJ-02 by adding latitude and longitude offsets from two empirical
 * series, and to BD-09 by then applying the GCJ-02 to BD-09 step. Only the first step returns
 * points outside a longitude/latitude box unchanged; the second step applies to every point.
 */
package com.example.haoduofang.util;

/**
 * 坐标系转换：WGS-84（GPS/天地图）→ GCJ-02（高德、腾讯）→ BD-09（百度）。
 * 参数和返回值都按 {经度, 纬度} 排列。中国境外的点不做偏移。
 */
public class CoordinateConverter {
    private static final String TAG = "CoordinateConverter";

    // 克拉索夫斯基椭球长半轴与偏心率平方
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    /**
     * π·3000/180, the factor inside the small sine and cosine terms of the BD-09 step.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] wgs84ToGcj02(double lon, double lat) {
        if (outOfChina(lon, lat)) {
            return new double[]{lon, lat};
        }
        // Both series take the point relative to 105°E, 35°N and yield offsets as arc lengths in
        // meters.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Meters become degrees. A(1−EE)/(1−EE·sin²φ)^1.5 is the meridian radius of curvature, and
        // A/√(1−EE·sin²φ)·cos φ is the radius of the latitude circle.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lon + dLon, lat + dLat};
    }

    /**
     * Always passes through GCJ-02 first, so outside the box only the BD-09 step moves the point.
     */
    public static double[] wgs84ToBd09(double lon, double lat) {
        double[] gcj = wgs84ToGcj02(lon, lat);
        return gcj02ToBd09(gcj[0], gcj[1]);
    }

    private static double[] gcj02ToBd09(double lon, double lat) {
        // Treats the GCJ-02 pair as polar coordinates, nudges radius and angle slightly, then
        // shifts by 0.0065° longitude and 0.006° latitude.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static boolean outOfChina(double lon, double lat) {
        // A rectangle in degrees rather than a border outline.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        // x and y are degree offsets from 105°E and 35°N. Each series adds three pairs of sine
        // terms, each scaled by 2/3, to a polynomial.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
