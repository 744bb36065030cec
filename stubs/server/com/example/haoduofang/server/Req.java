package com.example.haoduofang.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the request parsing of the app's back end: one request with its query string,
 * form or multipart fields, uploaded files, JSON body and the user of its Authorization token.
 * Values are read per request, whatever host the app addressed.
 */
public final class Req {

    /** A request the server refuses with code "1" and this message (bad or missing values). */
    public static final class Invalid extends RuntimeException {
        public Invalid(String message) {
            super(message);
        }
    }

    /** An uploaded file part: every multipart part with a filename, kept as raw bytes. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** The path without the query string. */
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    /** Form fields and multipart text parts. */
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final byte[] body;
    public final String contentType;
    private final RecordedRequest raw;
    private final State state;

    Req(RecordedRequest raw, State state) throws IOException {
        this.raw = raw;
        this.state = state;
        this.method = raw.getMethod() == null ? "" : raw.getMethod();
        String target = raw.getPath() == null ? "/" : raw.getPath();
        int q = target.indexOf('?');
        this.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            parseUrlEncoded(target.substring(q + 1), query);
        }
        this.body = raw.getBody().clone().readByteArray();
        String type = raw.getHeader("Content-Type");
        this.contentType = type == null ? "" : type;
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (lower.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    public String header(String name) {
        return raw.getHeader(name);
    }

    /** A form/multipart field, else a query parameter, else null. */
    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    /** The parameter, "" when absent. */
    public String str(String name) {
        String v = param(name);
        return v == null ? "" : v;
    }

    /** The parameter, refused when absent or empty. */
    public String need(String name) {
        String v = str(name).trim();
        if (v.isEmpty()) {
            throw new Invalid("缺少参数：" + name);
        }
        return v;
    }

    /** A whole number; absent, "" and "null" give 0; "12.0" gives 12. */
    public long longParam(String name) {
        String v = str(name).trim();
        if (v.isEmpty() || v.equals("null")) {
            return 0;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                throw new Invalid("参数格式错误：" + name);
            }
        }
    }

    public int intParam(String name) {
        return (int) longParam(name);
    }

    /** A decimal number; absent, "" and "null" give 0. */
    public double dbl(String name) {
        String v = str(name).trim();
        if (v.isEmpty() || v.equals("null")) {
            return 0;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Invalid("参数格式错误：" + name);
        }
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The raw token of the Authorization header (no "Bearer " prefix), "" when absent. */
    public String token() {
        String t = raw.getHeader("Authorization");
        return t == null ? "" : t.trim();
    }

    /** The user of the token, or null. */
    public User user() {
        return state.userByToken(token());
    }

    /** The user of the token; refused when the token is missing or no longer valid. */
    public User needUser() {
        User u = user();
        if (u == null) {
            throw new Invalid("登录已失效，请重新登录");
        }
        return u;
    }

    public Part file(String name) {
        return files.get(name);
    }

    /**
     * The keep marker: a file part whose filename equals its own field name means "keep what
     * is stored for this slot".
     */
    public boolean keepMarker(String name) {
        Part p = files.get(name);
        return p != null && name.equals(p.filename);
    }

    private void parseMultipart() throws IOException {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            String s = piece.trim();
            if (s.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = unquote(s.substring("boundary=".length()));
            }
        }
        if (boundary == null) {
            throw new Invalid("multipart 缺少 boundary");
        }
        MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary);
        MultipartReader.Part part;
        while ((part = reader.nextPart()) != null) {
            String disposition = part.headers().get("Content-Disposition");
            String name = null;
            String filename = null;
            if (disposition != null) {
                for (String piece : disposition.split(";")) {
                    String s = piece.trim();
                    int eq = s.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String key = s.substring(0, eq).trim().toLowerCase(Locale.ROOT);
                    String value = unquote(s.substring(eq + 1).trim());
                    if (key.equals("name")) {
                        name = value;
                    } else if (key.equals("filename")) {
                        filename = value;
                    }
                }
            }
            byte[] bytes = part.body().readByteArray();
            part.close();
            if (name == null) {
                continue;
            }
            if (filename != null) {
                String partType = part.headers().get("Content-Type");
                files.put(name, new Part(name, filename, partType == null ? "" : partType, bytes));
            } else {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        reader.close();
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            // OkHttp escapes '"', CR and LF in part names as %22, %0D, %0A.
            return s.substring(1, s.length() - 1)
                    .replace("%22", "\"").replace("%0D", "\r").replace("%0A", "\n");
        }
        return s;
    }

    /** k=v&k=v with percent-escapes and '+' as a space, UTF-8; the first value of a name wins. */
    static void parseUrlEncoded(String text, Map<String, String> out) {
        if (text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(name, value);
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            byte b = in[i];
            if (b == '+') {
                out.write(' ');
            } else if (b == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
                out.write(hex(in[i + 1]) * 16 + hex(in[i + 2]));
                i += 2;
            } else {
                out.write(b);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(byte b) {
        if (b >= '0' && b <= '9') return b - '0';
        if (b >= 'a' && b <= 'f') return b - 'a' + 10;
        if (b >= 'A' && b <= 'F') return b - 'A' + 10;
        return -1;
    }
}
