/*
 * Parses a response string as a JSON object and reads one field from it as a string: code, data or
 * message. Each call parses the whole string again, and both malformed JSON and a missing key come
 * out as an unchecked RuntimeException wrapping the JSONException.
 */
package com.example.haoduofang.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static String getResultCode(String result) {
        JSONObject obj;
        try {
            obj = new JSONObject(result);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        try {
            // getString coerces non-string values, so a numeric code such as 200 is returned as
            // the text "200".
            return obj.getString("code");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }


    public static String getResultData(String result) {
        JSONObject obj;
        try {
            obj = new JSONObject(result);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        try {
            return obj.getString("data");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    public static String getResultMessage(String result) {
        JSONObject obj;
        try {
            obj = new JSONObject(result);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        try {
            return obj.getString("message");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
