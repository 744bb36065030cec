/*
 * Starts and stops a keep-alive service chosen by the caller around trips to other apps. Both
 * methods are static and share no state, so stopKeepAlive must be given the same service class
 * that was started.
 */
package com.example.haoduofang.ui.GuardService;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * 跳转到相机、相册、录像或外部导航应用前启动保活服务，回到本应用后停止，
 * 使本应用在后台期间不被系统回收（聊天连接和等待中的结果得以保留）。
 */
public class BackgroundGuard {
    private static final String TAG = "BackgroundGuard";

    /**
     * 启动保活服务
     *
     * @param context    上下文
     * @param service    保活服务的类，如 ForegroundGuardService.class
     * @param foreground true 时作为前台服务启动并显示通知
     * @param reason     保活原因：camera、video、navigation，显示在通知中
     */
    public static void startKeepAlive(Context context, Class<?> service, boolean foreground, String reason) {
        Log.d(TAG, "startKeepAlive: " + reason);
        Intent intent = new Intent(context, service);
        // The service reads the reason and the foreground mode from these extras, using the keys
        // defined on ForegroundGuardService.
        intent.putExtra(ForegroundGuardService.EXTRA_REASON, reason);
        intent.putExtra(ForegroundGuardService.EXTRA_FOREGROUND, foreground);
        if (foreground) {
            // A service started this way must call startForeground soon afterward, or the system
            // stops it with an error; ContextCompat falls back to startService before Android 8.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 停止保活服务，通知随之移除
     */
    public static void stopKeepAlive(Context context, Class<?> service) {
        Log.d(TAG, "stopKeepAlive");
        // If the service is not running, stopService does nothing.
        context.stopService(new Intent(context, service));
    }
}
