/*
 * Keeps the app's process in the foreground while it works in the background. onCreate registers a
 * low-importance notification channel, and each start command that has the foreground flag set, or
 * that has a null intent, calls startForeground with a notification whose text depends on the
 * reason extra. onDestroy takes that notification down again. The channel has to exist before
 * startForeground posts to it, which is why it is created in onCreate. Binding returns no binder,
 * so the service is only ever started.
 */
package com.example.haoduofang.ui.GuardService;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import com.example.haoduofang.R;

/**
 * 保活服务：本应用转到后台使用相机、相册、录像或外部导航时，以前台服务运行并显示一条常驻通知，
 * 由 BackgroundGuard 启动和停止。
 */
public class ForegroundGuardService extends Service {
    private static final String TAG = "ForegroundGuardService";

    /**
     * Extra keys read in onStartCommand: reason picks the notification text, and foreground
     * (default true) decides whether startForeground is called at all.
     */
    public static final String EXTRA_REASON = "reason";
    public static final String EXTRA_FOREGROUND = "foreground";

    private static final String CHANNEL_ID = "foreground_guard";
    /**
     * A fixed id, so a repeated start command replaces the same notification instead of adding
     * another one.
     */
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName("后台运行")
                        .setDescription("使用相机、相册或导航时保持应用运行")
                        .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null reason and counts as foreground, so buildNotification falls
        // back to the generic text.
        String reason = intent == null ? null : intent.getStringExtra(EXTRA_REASON);
        boolean foreground = intent == null || intent.getBooleanExtra(EXTRA_FOREGROUND, true);
        Log.d(TAG, "onStartCommand: " + reason + ", foreground=" + foreground);
        if (foreground) {
            // 类型须与清单中 android:foregroundServiceType="dataSync" 一致（保持聊天连接和收发数据）
            ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotification(reason),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
        // If the process is killed, the system does not recreate the service until something
        // starts it again.
        return START_NOT_STICKY;
    }

    private Notification buildNotification(String reason) {
        String text;
        // Calling equals on the literal lets a null reason reach the else branch without a null
        // check; for example, "video" gives the video text and null gives the generic one.
        if ("camera".equals(reason)) {
            text = "正在使用相机或相册，应用在后台保持运行";
        } else if ("video".equals(reason)) {
            text = "正在选择或录制视频，应用在后台保持运行";
        } else if ("navigation".equals(reason)) {
            text = "正在使用导航，应用在后台保持运行";
        } else {
            text = "应用在后台保持运行";
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(text)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    public void onDestroy() {
        // Removes the notification together with the foreground state before the service is
        // destroyed.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
