package com.example.haoduofang.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Stands in for the JSON writing of the app's back end: small builders for the objects and the list
 * wrappers (L(X) = {"total","items"}, I(X) = {"items"}), without checked
 * exceptions.
 */
public final class Json {

    private Json() {
    }

    /** An object from name/value pairs: obj("id", 1, "name", "x"). */
    public static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    public static JSONObject put(JSONObject o, String name, Object value) {
        try {
            o.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(name + ": " + e.getMessage(), e);
        }
        return o;
    }

    public static JSONArray array(Collection<?> items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    /** L(X): every item, total = the number of items. */
    public static JSONObject list(Collection<?> items) {
        return list(items.size(), items);
    }

    /** L(X) for one page: total counts the matches across all pages. */
    public static JSONObject list(int total, Collection<?> items) {
        return obj("total", total, "items", array(items));
    }

    /** I(X): items without a total. */
    public static JSONObject items(Collection<?> items) {
        return obj("items", array(items));
    }

    public static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new Req.Invalid("JSON格式错误");
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new Req.Invalid("JSON格式错误");
        }
    }
}
