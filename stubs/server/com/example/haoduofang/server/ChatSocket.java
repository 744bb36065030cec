package com.example.haoduofang.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the chat-notice WebSocket of the app's back end, on
 * /haofangduo/WebSocket, with the protocol written in the class comment of the app's WebSocketClient:
 * <ul>
 * <li>connect: /haofangduo/WebSocket?userid=&lt;id&gt; with the header Authorization: &lt;token&gt;; the
 * token must be a valid login of that user, otherwise the upgrade is refused (403);</li>
 * <li>server to client: {"type":"newmsg","from":&lt;sender&gt;,"name":"…","text":"…"} when a message is
 * stored for the user (the chat endpoints call {@link #pushNewMessage}), to every open connection of
 * the receiver unless the receiver has blocked the sender;</li>
 * <li>client to server: {"type":"notify",…} after each send. It is not relayed: the server already
 * pushed the notice when it stored the message, and relaying it too would count every message twice
 * on the receiver's side;</li>
 * <li>WebSocket ping frames are answered with pongs by OkHttp itself.</li>
 * </ul>
 */
public final class ChatSocket {
    public static final String PATH = "/haofangduo/WebSocket";

    private final State state;
    /** user id → open connections; guarded by itself. */
    private final Map<Long, Set<WebSocket>> open = new HashMap<>();

    ChatSocket(State state) {
        this.state = state;
    }

    boolean isUpgrade(Req req) {
        String upgrade = req.header("Upgrade");
        return upgrade != null && upgrade.equalsIgnoreCase("websocket")
                && (req.path.equals(PATH) || req.path.startsWith(PATH + "/"));
    }

    MockResponse upgrade(Req req) {
        long userId = req.longParam("userid");
        User user = req.user();
        if (user == null || user.id != userId) {
            return Reply.text(403, "login required for user " + userId);
        }
        return new MockResponse().withWebSocketUpgrade(new Listener(userId));
    }

    /** Tells the receiver that a message from the sender was stored, unless the receiver has blocked the sender. */
    public void pushNewMessage(long to, long from, String senderName, String preview) {
        synchronized (state) {
            User receiver = state.user(to);
            if (receiver == null || receiver.blocks.contains(from)) {
                return;
            }
        }
        push(to, Json.obj("type", "newmsg", "from", from, "name", senderName, "text", preview));
    }

    /** Sends a frame to every open connection of the user. */
    public void push(long userId, JSONObject frame) {
        for (WebSocket ws : connections(userId)) {
            ws.send(frame.toString());
        }
    }

    public boolean isOnline(long userId) {
        return !connections(userId).isEmpty();
    }

    /** Closes every connection of the user (the account is gone). */
    public void close(long userId) {
        for (WebSocket ws : connections(userId)) {
            ws.close(1000, "closed by server");
        }
    }

    private List<WebSocket> connections(long userId) {
        synchronized (open) {
            Set<WebSocket> set = open.get(userId);
            return set == null ? new ArrayList<>() : new ArrayList<>(set);
        }
    }

    private void remove(long userId, WebSocket ws) {
        synchronized (open) {
            Set<WebSocket> set = open.get(userId);
            if (set != null) {
                set.remove(ws);
                if (set.isEmpty()) {
                    open.remove(userId);
                }
            }
        }
    }

    private final class Listener extends WebSocketListener {
        private final long userId;

        Listener(long userId) {
            this.userId = userId;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (open) {
                open.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(ws);
            }
            // Messages stored while the user was away (the senders with unread messages).
            List<String> senders;
            synchronized (state) {
                senders = ChatApi.unreadSenders(state, userId);
            }
            if (!senders.isEmpty()) {
                ws.send(Json.obj("type", "unread", "senders", Json.array(senders)).toString());
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            // Client notices ({"type":"notify"}) are not relayed; see the class comment.
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            remove(userId, ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            remove(userId, ws);
        }
    }
}
