/*
 * Holds coordinates, an address, and province, city, county and street names, with codes for all
 * of them except street.
 */
package com.example.haoduofang.ui.pojo;

public class LocationInfo {
    public double lat;
    public double lon;
    public String address;
    public String cityCode;
    public String cityName;
    public String countyName;
    public String provinceName;
    public String streetName;
    public String countyCode;
    public String provinceCode;
}
