/*
 * Answers four path prefixes: info pages built from the data file's pages entry named by the last
 * path segment (else a 404 page), generated JPEGs for takephoto1–5, 96×96 PNG icons for any
 * non-empty .png name, and stored files.
 */
package com.example.haoduofang.server;

import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the static side of the app's back end: the information pages
 * under /haofangduo/appinfo/ and /appinfo/ (texts from data.json), the placeholder photos
 * /appinfo/takephoto1.jpg … takephoto5.jpg, the icons and banners the data refers to
 * (/haofangduo/icon/…), and the uploaded files (/files/…).
 */
final class StaticApi {
    private final State state;

    StaticApi(State state) {
        this.state = state;
    }

    void register(Router r) {
        r.prefix("/haofangduo/appinfo/", this::page);
        r.prefix("/appinfo/", this::page);
        r.prefix("/haofangduo/icon/", this::icon);
        r.prefix(FileStore.PREFIX, req -> state.files.serve(req));
    }

    private MockResponse page(Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        if (name.matches("takephoto[1-5]\\.jpg")) {
            return Reply.bytes(200, "image/jpeg", Images.jpeg(640, 480, Images.colourOf(name) & 0xFFFFFF));
        }
        JSONObject page = state.ref.object("pages").optJSONObject(name);
        if (page == null) {
            return Reply.html(404, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>404</title></head>"
                    + "<body><p>页面不存在：" + escape(name) + "</p></body></html>");
        }
        String title = escape(page.optString("title"));
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + page.optString("body") + "</body></html>");
    }

    private MockResponse icon(Req req) {
        String name = req.path.substring("/haofangduo/icon/".length());
        if (!name.endsWith(".png") || name.length() <= ".png".length()) {
            return Reply.text(404, "no such icon: " + name);
        }
        return Reply.bytes(200, "image/png", Images.png(96, 96, Images.colourOf(name)));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
