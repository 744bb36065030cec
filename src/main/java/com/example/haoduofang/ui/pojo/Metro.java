/*
 * Describes one metro station with line and station names, their numbers, and coordinates.
 * ResetString blanks a null, "null" or blank linename and stationname, and leaves the numeric
 * fields unchanged.
 */
package com.example.haoduofang.ui.pojo;

public class Metro {
    public int id;
    public String linename;
    public int linenumber;
    public String stationname;
    public int stationnumber;
    public double lat;
    public double lon;
    public void ResetString(){
        if(null==this.linename||this.linename.equals("null")||this.linename.isBlank()) this.linename="";
        if(null==this.stationname||this.stationname.equals("null")||this.stationname.isBlank()) this.stationname="";
    }
}
