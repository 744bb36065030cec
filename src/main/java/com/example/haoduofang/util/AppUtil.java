/*
 * Reads this app's own version name and version code from PackageManager, returning "" or 0
 * instead of throwing when the lookup fails.
 */
package com.example.haoduofang.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 应用版本信息
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * 版本名（如 1.2）；读取失败返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be absent from the package info, so null is mapped to "", the same
            // as the failure case.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionName: " + e.getMessage());
            return "";
        }
    }

    /**
     * 版本号（如 15）；读取失败返回 0
     */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfoCompat returns the full long version code on newer platforms and the int
            // versionCode on older ones.
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersionCode: " + e.getMessage());
            return 0;
        }
    }
}
