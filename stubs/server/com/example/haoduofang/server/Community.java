package com.example.haoduofang.server;

import org.json.JSONObject;

/**
 * Stands in for a row of the community table of the app's back end: a residential compound
 * (普通住宅) or a building (大厦), imported from the data file, uploaded by the app from map searches
 * or created by a user.
 */
public final class Community {
    public final long id;
    public String name;
    public String province = "";
    public String city = "";
    public String county = "";
    public String address = "";
    /** 普通住宅 or 大厦. */
    public String type;
    /** WGS-84 point, as the app's Tianditu maps use it. */
    public double lat;
    public double lon;
    /** The user who created it; 0 for imported and uploaded ones. */
    public long creatorId;
    public long createtime;
    /** Detail fields (management_fee, size, ..., paking_num, plot) as far as known. */
    public JSONObject detail = new JSONObject();

    public Community(long id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    /** The CommunityBase shape; the WGS-84 point goes in *_gps and the plain pair alike. */
    public JSONObject toBaseJson() {
        return Json.obj("id", id, "name", name, "province", province, "city", city, "area", county,
                "address", address, "type", type, "latitude", lat, "longitude", lon,
                "latitude_gps", lat, "longitude_gps", lon);
    }
}
