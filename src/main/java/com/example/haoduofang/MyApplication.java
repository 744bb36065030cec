package com.example.haoduofang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.haoduofang.util.FileUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用入口：共享的 OkHttp 客户端、每次安装固定的传输密钥、活动跟踪与退出。
 * <p>
 * Server setting: when the Java system property {@code haoduofang.server} is set (for example
 * {@code http://127.0.0.1:8080}), every request made through these clients goes to that scheme,
 * host and port, keeping its path and query. When it is unset, the URLs written in the code stand.
 * The property is read on every request.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /** Java system property naming the server every request is sent to. */
    public static final String SERVER_PROPERTY = "haoduofang.server";

    private static MyApplication instance;
    private static OkHttpClient okHttpClient;
    private static OkHttpClient longTimeoutOkHttpClient;

    private final List<Activity> activityList = new ArrayList<>();
    private Activity topActivity;
    private String transferKey;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 内部文件夹：缓存文本(my_files)与聊天文件缓存(talkmsgcache)，写入前必须存在
        FileUtil.createInternalDir(this, "my_files");
        FileUtil.createInternalDir(this, "talkmsgcache");

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                activityList.remove(activity);
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    // 服务器设置：设置了 haoduofang.server 时，改写请求的 scheme/host/port，保留路径和参数
    private static final Interceptor serverInterceptor = chain -> {
        Request request = chain.request();
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.parse(server);
        if (base == null) {
            Log.e(TAG, "invalid " + SERVER_PROPERTY + ": " + server);
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    /**
     * The shared client for ordinary requests.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(serverInterceptor)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Long timeouts for multipart uploads (up to 11 pictures plus a video, chat videos up to
     * Config.MAX_VIDEO_FILE_SIZE). Shares the connection pool and the server setting.
     */
    public static synchronized OkHttpClient getLongTimeoutOkHttpClient() {
        if (longTimeoutOkHttpClient == null) {
            longTimeoutOkHttpClient = getOkHttpClient().newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .build();
        }
        return longTimeoutOkHttpClient;
    }

    /**
     * The key sent as transferkey with the device uuid (net_getKeys) and used for the XOR
     * protocol. Made once per install from random bytes and kept in MyPreferences.
     */
    public synchronized String getTransferKey() {
        if (transferKey != null) {
            return transferKey;
        }
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        transferKey = prefs.getString("transferkey", "");
        if (transferKey.isEmpty()) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            transferKey = sb.toString();
            prefs.edit().putString("transferkey", transferKey).apply();
        }
        return transferKey;
    }

    /**
     * The activity last resumed, or null when it has been destroyed.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * 结束所有活动并退出进程
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        Process.killProcess(Process.myPid());
    }
}
