/*
 * Symmetric byte-wise XOR of UTF-8 text with a repeating UTF-8 key, so applying it twice with the
 * same key restores the input. Encryption returns raw bytes and decryption takes raw bytes back to
 * a string.
 */
package com.example.haoduofang.util;

import java.nio.charset.StandardCharsets;

/**
 * 与服务端约定的传输密钥异或算法：数据的 UTF-8 字节逐个与密钥的 UTF-8 字节（循环使用）异或。
 * Base64 编解码由调用者用 java.util.Base64 完成。
 */
public class XOREncryptionWithBase64 {
    private static final String TAG = "XOREncryptionWithBase64";

    public static byte[] xorEncrypt(String plain, String key) {
        return xor(plain.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
    }

    public static String xorDecrypt(byte[] data, String key) {
        return new String(xor(data, key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The index wraps over the key: with a 3-byte key, data byte 4 uses key[1]. The key
            // must be non-empty whenever data is.
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
