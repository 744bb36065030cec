package com.example.haoduofang;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.haoduofang.ui.chat.ChatFragment;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.ui.chat.msdlg.MsgDlgActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 聊天新消息通知的 WebSocket 客户端，每个登录用户一个，start 后保持连接直到 stop。
 * <p>
 * Protocol (JSON text frames):
 * <ul>
 * <li>Connect: {@code Config.PROJECT_WEBSOCK + "?userid=<userId>"} (path /haofangduo/WebSocket) with the
 * header {@code Authorization: <token>} (MainActivity.getToken(), the raw token as on every HTTP call),
 * through MyApplication's client, so the haoduofang.server setting applies.</li>
 * <li>Client to server, after each message this user sent (notifyNewMessage):
 * {@code {"type":"notify","to":<receiver id>,"from":<this user id>,"name":"<sender name>","text":"<preview>"}}</li>
 * <li>Server to client:
 * {@code {"type":"newmsg","from":<sender id>,"name":"...","text":"..."}} a new message from one user;
 * {@code {"type":"unread","senders":["12","34"]}} users with unread messages (for example right after
 * connecting); {@code {"type":"kick"}} this account logged in on another device. Other types are ignored.
 * Ids may be numbers or strings.</li>
 * <li>Keep-alive: WebSocket ping frames every 30 s; the server answers them with pong frames.</li>
 * <li>After a failure, or a close by the server, the client reconnects every 5 s while started.</li>
 * </ul>
 * Every event is handled on the main thread.
 */
public class WebSocketClient {
    private static final String TAG = "WebSocketClient";
    private static final long RECONNECT_DELAY_MS = 5000;
    private static final long PING_INTERVAL_S = 30;

    private final long userId;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private boolean started = false;
    private boolean connected = false;

    public boolean isHasNewMsg = false;       // 有未查看的新消息
    private Activity activity;                // 接收消息事件的聊天页面，非聊天页为 null
    private ImageView imageView;              // 当前页面的消息图标

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public WebSocketClient(long userId) {
        this.userId = userId;
        this.client = MyApplication.getOkHttpClient().newBuilder()
                .pingInterval(PING_INTERVAL_S, TimeUnit.SECONDS)
                .build();
    }

    public void start() {
        if (started) return;
        started = true;
        connect();
    }

    public void stop() {
        started = false;
        connected = false;
        mainHandler.removeCallbacks(reconnectRunnable);
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
        if (imageView != null && isHasNewMsg) {
            imageView.setImageResource(R.drawable.message_icon_newmsg);
        }
    }

    public void clearNewMsgFlag() {
        isHasNewMsg = false;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.message_icon);
        }
    }

    /**
     * 通知对方有新消息（发送成功后调用）
     */
    public void notifyNewMessage(Long otherUserId, String myName, String preview) {
        if (webSocket == null || !connected) {
            Log.e(TAG, "notifyNewMessage: not connected");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", "notify");
            json.put("to", otherUserId);
            json.put("from", userId);
            json.put("name", myName);
            json.put("text", preview);
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void connect() {
        if (!started) return;
        String token = MainActivity.instance.getToken();
        Request request = new Request.Builder()
                .url(Config.PROJECT_WEBSOCK + "?userid=" + userId)
                .addHeader("Authorization", token == null ? "" : token)
                .build();
        Log.d(TAG, "connect: " + userId);
        webSocket = client.newWebSocket(request, new SocketListener());
    }

    // Runs on the main thread. Only the current socket may change the state.
    private void onSocketClosed(WebSocket ws) {
        if (ws != webSocket) return;
        connected = false;
        webSocket = null;
        if (started) {
            mainHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY_MS);
        }
    }

    private class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(@NonNull WebSocket ws, @NonNull Response response) {
            mainHandler.post(() -> {
                if (ws != webSocket) return;
                connected = true;
                Log.d(TAG, "onOpen");
            });
        }

        @Override
        public void onMessage(@NonNull WebSocket ws, @NonNull String text) {
            mainHandler.post(() -> {
                if (ws != webSocket) return;
                handleMessage(text);
            });
        }

        @Override
        public void onClosing(@NonNull WebSocket ws, int code, @NonNull String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(@NonNull WebSocket ws, int code, @NonNull String reason) {
            Log.d(TAG, "onClosed: " + code + " " + reason);
            mainHandler.post(() -> onSocketClosed(ws));
        }

        @Override
        public void onFailure(@NonNull WebSocket ws, @NonNull Throwable t, @Nullable Response response) {
            Log.e(TAG, "onFailure: " + t);
            mainHandler.post(() -> onSocketClosed(ws));
        }
    }

    private void handleMessage(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            Log.e(TAG, "handleMessage: " + text);
            return;
        }
        switch (json.optString("type")) {
            case "newmsg": {
                List<String> senders = new ArrayList<>();
                senders.add(json.optString("from"));
                showNewMsg(senders);
                break;
            }
            case "unread": {
                List<String> senders = new ArrayList<>();
                JSONArray array = json.optJSONArray("senders");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        senders.add(array.optString(i));
                    }
                }
                if (!senders.isEmpty()) {
                    showNewMsg(senders);
                }
                break;
            }
            case "kick": {
                // 已在其它设备上登录：退出登录并提示退出应用
                stop();
                Context ctx = MyApplication.getInstance().getTopActivity();
                if (ctx == null) ctx = MainActivity.instance;
                NetHandle.net_userLogout(ctx, true);
                break;
            }
            default:
                Log.d(TAG, "handleMessage: ignored " + text);
                break;
        }
    }

    /**
     * The chat screen in front takes the senders; anywhere else the new-message flag, the icon and
     * the vibration tell the user.
     */
    private void showNewMsg(List<String> senders) {
        Activity act = activity;
        if (act != null && !act.isFinishing()) {
            if (act instanceof MsgDlgActivity) {
                // 正在和发送人对话：直接取新消息
                if (senders.remove(String.valueOf(MainActivity.instance.currentOtherTalkId))) {
                    ((MsgDlgActivity) act).mainHandler_getLastTalkMessage();
                    if (senders.isEmpty()) return;
                }
            } else if (act instanceof TalkSenderActivity) {
                ((TalkSenderActivity) act).showSendUserIdList(senders);
                return;
            } else if (act instanceof MainActivity) {
                Fragment fragment = MainActivity.instance.currentFragment;
                if (fragment instanceof ChatFragment && fragment.isVisible()) {
                    ((ChatFragment) fragment).showSendUserIdList(senders);
                    return;
                }
            }
        }

        isHasNewMsg = true;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.message_icon_newmsg);
        }
        // The chat tab exists only while supportChat is true.
        if (MainActivity.instance.supportChat) {
            MainActivity.instance.setNewMsgFlag();
        }
        MainActivity.instance.vibratorOnce();
    }
}
