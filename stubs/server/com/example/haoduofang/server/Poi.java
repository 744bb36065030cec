package com.example.haoduofang.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a place of the Tianditu POI search and of the back end's school table: schools
 * (幼儿园, 小学, 中学, 大专院校), bus stops (公交站, with their lines) and other places (超市, 公园, ...),
 * from the data file or uploaded by the app.
 */
public final class Poi {
    public final long id;
    /** The search key it answers to: 小学, 公交站, 超市, ... */
    public final String kind;
    public final String name;
    public String address = "";
    public String province = "";
    public String city = "";
    public String county = "";
    public double lat;
    public double lon;
    /** Bus lines of a bus stop. */
    public final List<String> lines = new ArrayList<>();

    public Poi(long id, String kind, String name) {
        this.id = id;
        this.kind = kind;
        this.name = name;
    }
}
