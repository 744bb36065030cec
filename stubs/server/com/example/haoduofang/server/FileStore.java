package com.example.haoduofang.server;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stands in for the file storage of the app's back end: uploaded bytes (avatars, broker photos,
 * listing pictures and videos, chat media) kept in memory and served back unchanged at
 * /files/&lt;id&gt;/&lt;name&gt; with their Content-Type and Content-Length.
 */
public final class FileStore {
    public static final String PREFIX = "/files/";

    public static final class StoredFile {
        public final long id;
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(long id, String name, String contentType, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<Long, StoredFile> files = new HashMap<>();
    private long nextId = 1;

    /** Stores an uploaded part; returns its path on this server (make it absolute with State.abs). */
    public String put(Req.Part part) {
        return put(part.bytes, part.filename, part.contentType);
    }

    public String put(byte[] bytes, String filename, String partContentType) {
        String name = safeName(filename);
        long id = nextId++;
        files.put(id, new StoredFile(id, name, contentType(name, partContentType), bytes));
        return PREFIX + id + "/" + name;
    }

    public StoredFile get(long id) {
        return files.get(id);
    }

    /** The file of a path or URL made by put, or null. */
    public StoredFile find(String pathOrUrl) {
        int at = pathOrUrl.indexOf(PREFIX);
        if (at < 0) {
            return null;
        }
        String rest = pathOrUrl.substring(at + PREFIX.length());
        int slash = rest.indexOf('/');
        try {
            return files.get(Long.parseLong(slash < 0 ? rest : rest.substring(0, slash)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void remove(String pathOrUrl) {
        StoredFile f = find(pathOrUrl);
        if (f != null) {
            files.remove(f.id);
        }
    }

    /** GET /files/&lt;id&gt;/&lt;name&gt;. */
    MockResponse serve(Req req) {
        StoredFile f = find(req.path);
        if (f == null) {
            return Reply.text(404, "no such file: " + req.path);
        }
        return Reply.bytes(200, f.contentType, f.bytes);
    }

    private static String safeName(String filename) {
        String name = filename == null ? "" : filename;
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(slash + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return name.isEmpty() ? "file" : name;
    }

    /**
     * The part's own type, unless it is the "multipart/form-data" label the app puts on its file parts;
     * then the type follows the file name.
     */
    private static String contentType(String name, String partType) {
        if (partType != null && !partType.isEmpty() && !partType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return partType;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".webp")) return "image/webp";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".3gp")) return "video/3gpp";
        if (lower.endsWith(".aac")) return "audio/aac";
        if (lower.endsWith(".m4a")) return "audio/mp4";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".txt")) return "text/plain;charset=utf-8";
        return "application/octet-stream";
    }
}
