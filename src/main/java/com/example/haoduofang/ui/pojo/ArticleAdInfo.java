/*
 * Plain record of an article's ad entry, with the listing's location parts, main picture and ad
 * click settings, kept in public fields. ResetString normalizes the text fields before display.
 */
package com.example.haoduofang.ui.pojo;

public class  ArticleAdInfo {
    public  long id;        //COMMENT '本文章在广告表里的ID',
    public  long userid;        //COMMENT '广告对应的用户',
    public  long articleid;     //COMMENT '广告对应的文章ID',
    public  int renttypeid;     //COMMENT '广告的文章类型',
    public  String address;     //COMMENT '广告的文章所在地址',
    public  String buildno;     //COMMENT '广告的文章所在楼号',
    public  String buildunit;   //COMMENT '广告的文章所在单元',
    public  String roomnumber;   //COMMENT '广告的文章所在房间号',
    public  String community;     //COMMENT '广告的文章所在小区',
    public  String picture0;     //COMMENT '广告的主图',
    /**
     * Boxed Long, unlike the other numeric fields, so it can hold null, and unboxing a null value
     * throws NullPointerException.
     */
    public  Long adclickstarttime;   //COMMENT '广告点击的开始时间',
    public  int adclickvalid;   //COMMENT '本文章的广告是否有效',
    public  int adclickpoint;   //COMMENT '本文章点击广告减去的分数',
    public int  clickcount; //点击量


    /**
     * Normalizes the six text fields: null, whitespace-only, or the literal text "null" each
     * become "". Example: roomnumber "null" becomes "", roomnumber " 302 " stays as is. Numeric
     * fields are left untouched.
     */
    public void ResetString() {
        if(address ==null|| address.equals("null")|| address.isBlank()){
            address ="";
        }
        if(buildno ==null|| buildno.equals("null")|| buildno.isBlank()){
            buildno ="";
        }
        if(buildunit ==null|| buildunit.equals("null")|| buildunit.isBlank()){
            buildunit ="";
        }
        if(roomnumber ==null|| roomnumber.equals("null")|| roomnumber.isBlank()){
            roomnumber ="";
        }
        if(community ==null|| community.equals("null")|| community.isBlank()){
            community ="";
        }
        if(picture0 ==null|| picture0.equals("null")|| picture0.isBlank()){
            picture0 ="";
        }
    }
}
