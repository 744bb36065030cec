/*
 * Has the same location fields and ResetString rules as CommunityBase, plus sellrentcount, an int
 * that ResetString leaves untouched. Unlike CommunityBase, it is not Serializable.
 */
package com.example.haoduofang.ui.pojo;

public class CommunityHouse {
    public long id;
    public String name;
    public String province;
    public String city;
    public String area;
    public String address;
    public String type;       //类型
    public double latitude;   //高德纬度
    public double longitude;
    public double latitude_gps;   //GPS原始纬度
    public double longitude_gps;
    public int sellrentcount;   //房源套数

    public CommunityHouse() {
        this.id = 0;
        this.name = "";
    }
    public void ResetString(){
        // Non-zero GPS coordinates override latitude and longitude, while a GPS value of exactly 0
        // leaves the stored coordinate in place.
        if(this.latitude_gps!=0)        this.latitude = this.latitude_gps;
        if(this.longitude_gps!=0)       this.longitude = this.longitude_gps;
        if(null==this.name||this.name.equals("null")||this.name.isBlank()) this.name="";
        if(null==this.province||this.province.equals("null")||this.province.isBlank()) this.province="";
        if(null==this.city||this.city.equals("null")||this.city.isBlank()) this.city="";
        if(null==this.area||this.area.equals("null")||this.area.isBlank()) this.area="";
        if(null==this.address||this.address.equals("null")||this.address.isBlank()) this.address="";
        if(null==this.type||this.type.equals("null")||this.type.isBlank()) this.type="";
    }
}
