/*
 * Reports the device brand and model from Build, answers brand checks, checks a usage-access op
 * and shows a dialog that opens a vendor settings screen. Most brand checks compare Build.BRAND
 * with one exact, case-sensitive string, so a brand reported in another case does not match.
 * isVivoDevice is the exception: it ignores case and also accepts Build.MANUFACTURER.
 * checkVivoBackgroundPermission and showVivoPermissionDialog are independent, so callers decide
 * whether to show the dialog after the check.
 */
package com.example.haoduofang.util;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class DeviceInfo {
    public static String getDeviceBrand() {
        return Build.BRAND;
    }


    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isHonorDevice() {
        return Build.BRAND.equals("HONOR");
    }

    public static boolean isXiaomiDevice() {
        return Build.BRAND.equals("Xiaomi");
    }

    public static boolean isOppoDevice() {
        return Build.BRAND.equals("OPPO");
    }

    public static boolean isOnePlusDevice() {
        return Build.BRAND.equals("OnePlus");
    }
    public static boolean isRealmeDevice() {
        return Build.BRAND.equals("realme");
    }
    /**
     * Matches when either the manufacturer or the brand equals the string ignoring case, so it
     * accepts more devices than the other brand checks.
     */
    public static boolean isVivoDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo") ||
                Build.BRAND.equalsIgnoreCase("vivo");
    }
    public static boolean isHuaweiDevice() {
        return Build.BRAND.equals("HUAWEI");
    }

    /**
     * 通过 get_usage_stats 操作检测 vivo 手机的后台权限是否已授予。
     */
    public static boolean checkVivoBackgroundPermission(Context context) {
        // The usage-stats op is checked for this app's own uid and package. Only MODE_ALLOWED
        // counts, so default, ignored or errored modes all give false. Any exception, including a
        // null service, also yields false instead of propagating.
        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(
                    "android:get_usage_stats",
                    Process.myUid(),
                    context.getPackageName()
            );
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    public static void showVivoPermissionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("需要后台权限")
                .setMessage("请在设置中允许本应用后台运行，否则导航可能被中断")
                .setPositiveButton("去设置", (dialog, which) -> {
                    // Opens an explicit activity by package and class name. If starting it throws,
                    // for example when that component is absent, the catch falls back to the
                    // general system settings screen; the negative button only dismisses the
                    // dialog.
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(
                                "com.vivo.securedaemonservice",
                                "com.vivo.securedaemonservice.SecureDaemonActivity"
                        );
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // 如果vivo专用页面不存在，跳转到系统设置
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


}
