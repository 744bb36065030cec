package com.example.haoduofang.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stands in for the reply writing of the app's back end: the envelope
 * ({"code": "0"|"1", "message", "data"} with HTTP 200; "data" always present, "" when there is
 * none) and the raw replies (pages, stored files, the third-party JSON of the Tianditu map service).
 * Every body goes out with its Content-Length and without compression.
 */
public final class Reply {

    private Reply() {
    }

    /** Success with data: a JSONObject, a JSONArray, a text or a number. */
    public static MockResponse ok(Object data) {
        return envelope("0", "", data);
    }

    /** Success without data. */
    public static MockResponse ok() {
        return envelope("0", "", "");
    }

    /** Failure: code "1", the message the app toasts, data "". */
    public static MockResponse fail(String message) {
        return envelope("1", message, "");
    }

    /** Failure for the handlers that parse data whatever the code (e.g. a list that must exist). */
    public static MockResponse fail(String message, Object data) {
        return envelope("1", message, data);
    }

    private static MockResponse envelope(String code, String message, Object data) {
        JSONObject o = Json.obj("code", code, "message", message, "data", data == null ? "" : data);
        return json(200, o.toString());
    }

    public static MockResponse json(int status, String text) {
        return bytes(status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static MockResponse html(int status, String html) {
        return bytes(status, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static MockResponse text(int status, String text) {
        return bytes(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static MockResponse bytes(int status, String contentType, byte[] body) {
        // setBody sets Content-Length from the buffer's size.
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(body));
    }
}
