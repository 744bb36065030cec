package com.example.haoduofang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The XOR transfer-key protocol and the password digest it carries. */
public class TransferKeyTest {

    @Test
    public void xorRoundTripGivesTheTextBack() {
        String key = "k3y";  // shorter than the text, so it repeats
        String text = "天地图 key-0123456789abcdef";
        byte[] sent = XOREncryptionWithBase64.xorEncrypt(text, key);
        assertEquals(text.getBytes(StandardCharsets.UTF_8).length, sent.length);
        assertNotEquals(text, new String(sent, StandardCharsets.UTF_8));
        assertEquals(text, XOREncryptionWithBase64.xorDecrypt(sent, key));
    }

    @Test
    public void md5IsLowercaseHexOfTheUtf8Bytes() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.string2MD5("123456"));
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", MD5Utils.string2MD5("363"));  // leading zero byte kept
        assertEquals("a8105204604a0b11e916f3879aae3b0b", MD5Utils.string2MD5("密码"));
    }
}
