/*
 * Holds a named map point with latitude and longitude; name and address start as empty strings,
 * not null.
 */
package com.example.haoduofang.ui.pojo;

/**
 * 地图上的一个地点：名称、地址（或所在省份/街道）与经纬度
 */
public class MapLocation {
    public String name = "";
    public String address = "";
    public double lat;
    public double lon;

    public MapLocation() {
    }

    public MapLocation(String name, String address, double lat, double lon) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }
}
