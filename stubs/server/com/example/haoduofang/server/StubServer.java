package com.example.haoduofang.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Stands in for the app's back end (every host, answered by path), its static
 * pages and files, its chat WebSocket and the Tianditu map service, in-process on
 * 127.0.0.1 at a free port. Tests and the start command use it like this:
 * <pre>
 *   StubServer server = StubServer.start();
 *   System.setProperty("haoduofang.server", server.url());   // the app's server setting
 *   ...
 *   server.state()   // users, SMS codes, ledger, ... as the endpoints left them
 *   server.shutdown();
 * </pre>
 */
public final class StubServer {
    /** Kept so the level set below stays in force (java.util.logging holds loggers weakly). */
    private static final Logger MOCK_WEB_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer web = new MockWebServer();
    private final State state;
    private final ChatSocket socket;

    private StubServer() {
        state = new State(RefData.load());
        socket = new ChatSocket(state);
        Router router = new Router(state, socket);
        new AccountApi(state, socket).register(router);
        new PlaceApi(state).register(router);
        new TiandituApi(state).register(router);
        new StaticApi(state).register(router);
        new ChatApi(state, socket).register(router);
        new FollowApi(state).register(router);
        new PointApi(state).register(router);
        new ArticleApi(state).register(router);
        new PromotionApi(state).register(router);
        new SearchApi(state).register(router);
        new CommunityApi(state).register(router);
        new AiTextApi(state).register(router);
        new DetailModelApi(state).register(router);
        web.setDispatcher(router);
    }

    /** Starts a new server with fresh state on 127.0.0.1 at a free port. */
    public static StubServer start() throws IOException {
        // MockWebServer logs every request at INFO.
        MOCK_WEB_SERVER_LOG.setLevel(Level.WARNING);
        StubServer server = new StubServer();
        server.web.start(InetAddress.getByName("127.0.0.1"), 0);
        server.state.setBaseUrl("http://127.0.0.1:" + server.web.getPort());
        return server;
    }

    /** The base URL, e.g. http://127.0.0.1:38211 (no trailing slash). */
    public String url() {
        return state.baseUrl();
    }

    public State state() {
        return state;
    }

    public ChatSocket socket() {
        return socket;
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }
}
