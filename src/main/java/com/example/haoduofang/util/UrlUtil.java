/*
 * Static helpers for building GET query strings, turning a local file path into a file Uri and
 * telling server http/https addresses from other strings. The two public attach overloads differ
 * only in map value type and share one builder, which percent-encodes every key and value through
 * encode.
 */
package com.example.haoduofang.util;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET 请求参数拼接、本地文件路径转 Uri、网址判断
 */
public class UrlUtil {
    private static final String TAG = "UrlUtil";

    /**
     * 把参数拼接到 url 后面：url?k1=v1&k2=v2。值取 String.valueOf，键和值都按 UTF-8 编码。
     */
    public static String attachParamsObject(String url, Map<String, Object> params) {
        return attachParams(url, params);
    }

    /**
     * Same output as attachParamsObject; only the accepted map value type differs.
     */
    public static String attachParamsLong(String url, Map<String, Long> params) {
        return attachParams(url, params);
    }

    private static String attachParams(String url, Map<String, ?> params) {
        // Nothing is appended, not even a '?', so the url comes back unchanged.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // 已带参数的 url 接着用 & 追加
        char separator = url.contains("?") ? '&' : '?';
        // Parameters appear in the map's iteration order; for example "a?x=1" with {k: "a b"}
        // becomes "a?x=1&k=a%20b".
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            sb.append(separator);
            sb.append(encode(entry.getKey()));
            sb.append('=');
            // A null value goes through String.valueOf and is sent as the text "null".
            sb.append(encode(String.valueOf(entry.getValue())));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder 按表单规则把空格写成 +，查询串中改用 %20
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // On failure the raw text is returned unencoded, so a reserved character in it would
            // reach the query as is.
            Log.e(TAG, "encode: " + e.getMessage());
            return s;
        }
    }

    /**
     * 本地文件路径转为 file:// Uri；路径为空或文件不存在时返回 null
     */
    public static Uri filePathToUri(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        // An existing path is required, so a file the caller has yet to write yields null.
        if (!file.exists()) {
            Log.e(TAG, "filePathToUri: file not found " + path);
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * 是否为 http/https 网址（服务端图片地址）；空串和本地路径返回 false
     */
    public static boolean isValidUrl(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        // Only the scheme check is case-insensitive; the original string is what gets parsed.
        String lower = s.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return false;
        }
        Uri uri = Uri.parse(s);
        return uri.getHost() != null && !uri.getHost().isEmpty();
    }
}
