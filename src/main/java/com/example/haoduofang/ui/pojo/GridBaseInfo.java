/*
 * Holds a display name with an int resource id, both set by the constructor.
 */
package com.example.haoduofang.ui.pojo;

public class GridBaseInfo {
public String name;
public int resID;

public GridBaseInfo(String name, int resID) {
        this.name = name;
        this.resID = resID;
        }
}
