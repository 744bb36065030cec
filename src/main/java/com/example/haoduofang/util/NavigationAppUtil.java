/*
 * Finds which of three map apps are installed and opens one with a driving route to a destination.
 * Each open method fills that app's URI scheme with the coordinates and the encoded title, and
 * startMapApp sends the URI as an ACTION_VIEW intent restricted to that package. Gaode and Tencent
 * expect GCJ-02 coordinates and Baidu expects BD-09, so coordinates must already be in the
 * matching system.
 */
package com.example.haoduofang.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 第三方地图导航：查询已安装的地图 APP，并用各自的 URI 协议发起驾车导航
 */
public class NavigationAppUtil {
    private static final String TAG = "NavigationAppUtil";

    public static final String PACKAGE_GAODE = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";

    /**
     * 已安装的地图 APP 包名列表（高德、百度、腾讯）
     */
    public static List<String> getInstalledMapApps(Context context) {
        List<String> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // The result keeps this fixed order, Gaode, Baidu, Tencent, holds only the apps found, and
        // is empty when none is installed.
        for (String packageName : new String[]{PACKAGE_GAODE, PACKAGE_BAIDU, PACKAGE_TENCENT}) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which is how absence is detected.
                pm.getPackageInfo(packageName, 0);
                apps.add(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return apps;
    }

    /**
     * 高德地图路线规划（终点坐标为 GCJ-02，dev=0 表示不再偏移）
     */
    public static void openGaoDeMap(Context context, double lat, double lon, String title) {
        // Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so 31.2304
        // becomes 31.230400. Latitude comes first here, unlike CoordinateConverter's
        // longitude-first arrays.
        String uri = String.format(Locale.US,
                "amapuri://route/plan/?sourceApplication=%s&dlat=%f&dlon=%f&dname=%s&dev=0&t=0",
                Uri.encode(getAppName(context)), lat, lon, Uri.encode(title));
        startMapApp(context, uri, PACKAGE_GAODE);
    }

    /**
     * 腾讯地图驾车路线（终点坐标为 GCJ-02）
     */
    public static void openTencentMap(Context context, double lat, double lon, String title) {
        // tocoord takes latitude then longitude, and the app's display label is sent as referer.
        String uri = String.format(Locale.US,
                "qqmap://map/routeplan?type=drive&to=%s&tocoord=%f,%f&referer=%s",
                Uri.encode(title), lat, lon, Uri.encode(getAppName(context)));
        startMapApp(context, uri, PACKAGE_TENCENT);
    }

    /**
     * 百度地图驾车路线（终点坐标为 BD-09）
     */
    public static void openBaiduMap(Context context, double lat, double lon, String title) {
        // The destination joins latlng and name with an unencoded "|", and only the title is
        // encoded. src is the package name, not the app label.
        String uri = String.format(Locale.US,
                "baidumap://map/direction?destination=latlng:%f,%f|name:%s&coord_type=bd09ll&mode=driving&src=%s",
                lat, lon, Uri.encode(title), Uri.encode(context.getPackageName()));
        startMapApp(context, uri, PACKAGE_BAIDU);
    }

    private static void startMapApp(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricting the intent to one package means a missing app raises
        // ActivityNotFoundException instead of showing a chooser.
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The failure is logged, and the method returns normally.
            Log.e(TAG, "startMapApp: " + packageName + " " + e.getMessage());
        }
    }

    private static String getAppName(Context context) {
        // loadLabel returns the manifest label and falls back to the package name when no label is
        // set.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
