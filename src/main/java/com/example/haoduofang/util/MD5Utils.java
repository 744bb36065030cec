/*
 * Computes the MD5 digest of a string's UTF-8 bytes and formats it as 32 lowercase hex digits.
 */
package com.example.haoduofang.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {
    private static final String TAG = "MD5Utils";

    /**
     * 字符串 UTF-8 字节的 MD5，32 位小写十六进制（ASCII 文本与 FormatUtil.string2MD5 结果相同）
     */
    public static String string2MD5(String inStr) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "string2MD5: " + e.getMessage());
            return "";
        }
        // inStr must not be null, since getBytes on null throws NullPointerException.
        byte[] digest = md5.digest(inStr.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest) {
            // Masking with 0xff turns the signed byte into 0–255, so byte −1 prints as "ff" and
            // byte 10 as "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
