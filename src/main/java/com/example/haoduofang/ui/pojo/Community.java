/*
 * Describes a residential community through public location, management and building fields. The
 * constructor sets only id to 0 and name to "". ResetString first replaces latitude and longitude
 * with the GPS-source values whenever those are non-zero. It then turns null, "null" and blank
 * text fields into "", and leaves numeric fields such as plot and paking_num unchanged.
 */
package com.example.haoduofang.ui.pojo;

public class Community {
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
    public String management_fee;  //物业费
    public String size;      //占地面积
    public String room_num;     //套房数量
    public String build_year;   //年份
    public String greening;     //绿化率
    public String producer;     //开发商
    public String management;   //物业公司
    public String school;       // 学校
    public String info;        //详情
    public double plot;   //小区面积
    public int paking_num;      //停车位
    public int mycommunity;

    public Community() {
        this.id = 0;
        this.name = "";
    }
    public void ResetString(){
        // Each coordinate is replaced on its own, and exactly 0.0 counts as missing. With
        // latitude_gps 31.2 and longitude_gps 0, only latitude changes. Running ResetString twice
        // gives the same result.
        if(this.latitude_gps!=0)        this.latitude = this.latitude_gps;
        if(this.longitude_gps!=0)       this.longitude = this.longitude_gps;

        // Fields such as size, room_num and build_year stay text; this step only blanks them and
        // does no parsing.
        if(null==this.name||this.name.equals("null")||this.name.isBlank()) this.name="";
        if(null==this.province||this.province.equals("null")||this.province.isBlank()) this.province="";
        if(null==this.city||this.city.equals("null")||this.city.isBlank()) this.city="";
        if(null==this.area||this.area.equals("null")||this.area.isBlank()) this.area="";
        if(null==this.address||this.address.equals("null")||this.address.isBlank()) this.address="";
        if(null==this.type||this.type.equals("null")||this.type.isBlank()) this.type="";
        if(null==this.management_fee||this.management_fee.equals("null")||this.management_fee.isBlank()) this.management_fee="";
        if(null==this.size||this.size.equals("null")||this.size.isBlank()) this.size="";
        if(null==this.room_num||this.room_num.equals("null")||this.room_num.isBlank()) this.room_num="";
        if(null==this.build_year||this.build_year.equals("null")||this.build_year.isBlank()) this.build_year="";
        if(null==this.greening||this.greening.equals("null")||this.greening.isBlank()) this.greening="";
        if(null==this.producer||this.producer.equals("null")||this.producer.isBlank()) this.producer="";
        if(null==this.management||this.management.equals("null")||this.management.isBlank()) this.management="";
        if(null==this.school||this.school.equals("null")||this.school.isBlank()) this.school="";
        if(null==this.info||this.info.equals("null")||this.info.isBlank()) this.info="";
    }
}
