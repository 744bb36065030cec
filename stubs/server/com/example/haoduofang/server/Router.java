package com.example.haoduofang.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stands in for the request routing of the app's back end: routes by path whatever the host the
 * app addressed, with the exact method of each endpoint; paths are matched
 * literally and case-sensitively. Handlers run one at a time on the shared state. WebSocket
 * upgrades on /haofangduo/WebSocket go to the chat socket.
 */
public final class Router extends Dispatcher {
    private static final String TAG = "StubServer";

    private final State state;
    private final ChatSocket socket;
    /** "METHOD /path" → handler. */
    private final Map<String, Handler> exact = new HashMap<>();
    /** path → method, to tell a wrong method (405) from an unknown path (404). */
    private final Map<String, String> methods = new HashMap<>();
    private final List<String> prefixes = new ArrayList<>();
    private final List<Handler> prefixHandlers = new ArrayList<>();

    Router(State state, ChatSocket socket) {
        this.state = state;
        this.socket = socket;
    }

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    private void add(String method, String path, Handler handler) {
        if (exact.put(method + " " + path, handler) != null) {
            throw new IllegalStateException("route twice: " + method + " " + path);
        }
        methods.put(path, method);
    }

    /** GET requests whose path starts with the prefix (files, pages, icons). */
    public void prefix(String prefix, Handler handler) {
        prefixes.add(prefix);
        prefixHandlers.add(handler);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        try {
            Req req = new Req(request, state);
            if (socket.isUpgrade(req)) {
                synchronized (state) {
                    return socket.upgrade(req);
                }
            }
            Handler handler = find(req);
            if (handler == null) {
                String method = methods.get(req.path);
                if (method != null) {
                    return Reply.text(405, "method " + req.method + " not allowed, use " + method);
                }
                return Reply.text(404, "no such path: " + req.path);
            }
            synchronized (state) {
                return handler.handle(req);
            }
        } catch (Req.Invalid e) {
            return Reply.fail(e.getMessage());
        } catch (Exception e) {
            System.err.println(TAG + ": " + request.getRequestLine() + " failed");
            e.printStackTrace();
            return Reply.text(500, "server error: " + e);
        }
    }

    private Handler find(Req req) {
        Handler handler = exact.get(req.method + " " + req.path);
        if (handler != null || !req.method.equals("GET")) {
            return handler;
        }
        for (int i = 0; i < prefixes.size(); i++) {
            if (req.path.startsWith(prefixes.get(i))) {
                return prefixHandlers.get(i);
            }
        }
        return null;
    }
}
