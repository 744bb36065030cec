/*
 * Holds a named option with a point cost and a word count.
 */
package com.example.haoduofang.ui.pojo;

public class UserDeepSeekPointType {
    public String name;
    public int subpoint;
    public int wordcount;
}
