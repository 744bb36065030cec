package com.example.haoduofang.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stands in for the server side of the transfer-key protocol: byte-wise XOR
 * of the UTF-8 text with the UTF-8 bytes of the device's transfer key, repeated, carried as
 * standard Base64 with padding (the same scheme as the app's util.XOREncryptionWithBase64).
 */
public final class Xor {

    private Xor() {
    }

    public static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    /** Base64(XOR(UTF-8 of plain, key)). */
    public static String encrypt(String plain, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(xor(plain.getBytes(StandardCharsets.UTF_8), k));
    }

    /** The UTF-8 text of XOR(Base64-decoded data, key); null when the data is not Base64. */
    public static String decrypt(String base64, String key) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new String(xor(data, key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
