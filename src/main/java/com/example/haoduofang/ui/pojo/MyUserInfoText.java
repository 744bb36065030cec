/*
 * Pairs a key with a display name; both start as null.
 */
package com.example.haoduofang.ui.pojo;

public class MyUserInfoText {
    public String key;
    public String name;
    public MyUserInfoText() {
    }
}
