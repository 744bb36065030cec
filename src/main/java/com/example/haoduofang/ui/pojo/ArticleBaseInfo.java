/*
 * Serializable list entry for one article, holding owner, price, location, layout, metro and
 * status data in public fields, with a few of them also reachable through getters and setters. The
 * expected order is to fill the fields, then call ResetString so the display text fields are
 * non-null, then call toHtml or toHtmlForDonotIssu. Each of these returns a font-tagged HTML
 * snippet. toHtml calls isEmpty on title and metro directly, so those two must be non-null by
 * then. Every interpolated value passes through escapeHtml. FormatUtil supplies the base parameter
 * text, truncation and price formatting.
 */
package com.example.haoduofang.ui.pojo;

import com.example.haoduofang.util.FormatUtil;

import java.io.Serializable;

/**
 * 文章列表基础类
 */
public  class ArticleBaseInfo implements Serializable {
    public long id;            //本表中主键
    public long othertableid;
    public long userid;
    public String username;
    public String nickname;
    public String userpicurl;
    public long createtime;
    public long updatetime;
    public long ordertime;
    public String picturethumb;


    public int  type;
    public String title;
    /**
     * Suffix that toHtml appends after the formatted price, and only when that formatted price is
     * non-empty.
     */
    public String priceyuan;
    public int price;
    public double latcounty;
    public double loncounty;
    public double lat;
    public double lon;

    public String address;
    public String housearea;
    public String housetype;
    public int housetypeid;

    public double housesize;
    public String  housefloor2;

    public int  renttypeid; //写入的招租类型
    public String renttype; //读出的招租类型

    public String buildunit;
    public String roomnumber;
    public String province;
    public String city;
    public String county;
    public String street;
    public String village;
    public String community;
    public String decroation;
    public  String  keywords;

    public String  deposit;
    public String houseface;

    public String bedroom;
    public String livingroom ;
    public String washroom;
    public String  buildno ;

    public String metro;
    public String metrostation;
    public String metro2;
    public String metrostation2;
    public int violation;

    public int accused;
    public int draft;         //0表示未草稿,1表示草稿
    public int  issu;         //0表示已下架,1表示发布
    public int  insertadvert; //0表示普通信息,1表示广告信息

    public String pricediscuss;
    public int showphoneflag;   //展示电话号码的标志位
    public String showphone;   //显示电话的号码

    public int showlat2flag;
    public String metro3;
    public String metrostation3;
    public double lon2;
    public double lat2;
    public int showsex;
    public String sex;
    public String metro4;
    public String metrostation4;


    public  String violationreason ;
    public  String accusedreason;
    public  String lifttype;
    public int videowidth;
    public int videoheight;
    public int hasvideo;
    public int year;   //  建筑年代
    public int housefloor;  //楼层位置
    public int houseallfloor;    //总楼面数
    public String surrounding;

    public int adclickvalid;   //COMMENT '本文章的广告是否有效',
    public int adclickpoint;   //COMMENT '本文章点击广告减去的分数',

    public int getDraft() {
        return draft;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    /**
     * violation and accused are stored as int but exposed as Integer. The getters box the value,
     * and passing null to either setter throws NullPointerException on unboxing.
     */
    public Integer getViolation() {
        return violation;
    }

    public void setViolation(Integer violation) {
        this.violation = violation;
    }

    public Integer getAccused() {
        return accused;
    }

    public void setAccused(Integer accused) {
        this.accused = accused;
    }

    public int getIssu() {
        return issu;
    }

    public void setIssu(int issu) {
        this.issu = issu;
    }

    public String getViolationreason() {
        return violationreason;
    }

    public String getAccusedreason() {
        return accusedreason;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getUserpicurl() {
        return userpicurl;
    }

    public void setUserpicurl(String userpicurl) {
        this.userpicurl = userpicurl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Boxes the primitive updatetime, so the result is never null, and an unset value reads as 0.
     */
    public Long getUpdatetime() {
        return updatetime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Replaces each listed text field that is null, whitespace-only or the literal text "null"
     * with "". Example: title "null" becomes "", title "  " becomes "", and title "Loft" stays.
     * Fields not listed here keep whatever they hold, including null; these include username,
     * province, buildno, buildunit, roomnumber, and metro2 through metro4 with their stations.
     * Call it before toHtml, which calls isEmpty on title and metro.
     */
    public void ResetString() {
        if(title ==null|| title.equals("null")|| title.isBlank()){
            title ="";
        }
        if(pricediscuss ==null|| pricediscuss.equals("null")|| pricediscuss.isBlank()){
            pricediscuss ="";
        }
        if(priceyuan ==null|| priceyuan.equals("null")|| priceyuan.isBlank()){
            priceyuan ="";
        }
        if(keywords ==null|| keywords.equals("null")|| keywords.isBlank()){
            keywords ="";
        }
        if(address ==null|| address.equals("null")|| address.isBlank()){
            address ="";
        }
        if(userpicurl ==null|| userpicurl.equals("null")|| userpicurl.isBlank()){
            userpicurl ="";
        }
        if(picturethumb ==null|| picturethumb.equals("null")|| picturethumb.isBlank()){
            picturethumb ="";
        }
        if(nickname ==null|| nickname.equals("null")|| nickname.isBlank()){
            nickname ="";
        }
        if(sex ==null|| sex.equals("null")|| sex.isBlank()){
            sex ="";
        }

        if(violationreason ==null|| violationreason.equals("null")|| violationreason.isBlank()){
            violationreason ="";
        }

        if(accusedreason ==null|| accusedreason.equals("null")|| accusedreason.isBlank()){
            accusedreason ="";
        }

        // Unlike every other field here, a missing lift type gets the placeholder "无" rather than
        // "", so readers never see it empty.
        if(lifttype ==null|| lifttype.equals("null")|| lifttype.isBlank()){
            lifttype ="无";
        }

        if(renttype ==null|| renttype.equals("null")|| renttype.isBlank()){
            renttype ="";
        }

        if(houseface ==null|| houseface.equals("null")|| houseface.isBlank()){
            houseface ="";
        }
        if(deposit ==null|| deposit.equals("null")|| deposit.isBlank()){
            deposit ="";
        }

        if(decroation ==null|| decroation.equals("null")|| decroation.isBlank()){
            decroation ="";
        }
        if(housetype ==null|| housetype.equals("null")|| housetype.isBlank()){
            housetype ="";
        }
        if(community ==null|| community.equals("null")|| community.isBlank()){
            community ="";
        }
        if(surrounding ==null|| surrounding.equals("null")|| surrounding.isBlank()){
            surrounding ="";
        }

        if(housearea ==null|| housearea.equals("null")|| housearea.isBlank()){
            housearea ="";
        }

        if(bedroom ==null|| bedroom.equals("null")|| bedroom.isBlank()){
            bedroom ="";
        }
        if(livingroom ==null|| livingroom.equals("null")|| livingroom.isBlank()){
            livingroom ="";
        }
        if(washroom ==null|| washroom.equals("null")|| washroom.isBlank()){
            washroom ="";
        }
        if(metro ==null|| metro.equals("null")|| metro.isBlank()){
            metro ="";
        }
        if(metrostation ==null|| metrostation.equals("null")|| metrostation.isBlank()){
            metrostation ="";
        }


        if(city ==null|| city.equals("null")|| city.isBlank()){
            city ="";
        }

        if(county ==null|| county.equals("null")|| county.isBlank()){
            county ="";
        }

        if(street ==null|| street.equals("null")|| street.isBlank()){
            street ="";
        }
        if(village ==null|| village.equals("null")|| village.isBlank()){
            village ="";
        }

        if(housefloor2 ==null|| housefloor2.equals("null")|| housefloor2.isBlank()){
            housefloor2 ="";
        }

        if(showphone ==null|| showphone.equals("null")|| showphone.isBlank()){
            showphone ="";
        }


    }
    /**
     * Builds the short snippet: a fixed black heading, then blue renttype and housetype lines. It
     * does not read issu itself, so the caller chooses between this method and toHtml. A null
     * renttype or housetype shows as the text "null".
     */
    public String toHtmlForDonotIssu() {
        String html = new String();
        html +=  "<font color='black' size='20'>房源已下架</font>";
        html +=  "<br><font color='blue' size='12'>" + escapeHtml(renttype) + "</font> ";
        html +=  "<br><font color='blue' size='12'>" + escapeHtml(housetype) + "</font>";
        return html;
    }

    /**
     * Escapes the five HTML-special characters. The single quote is included because the markup
     * uses single-quoted attributes. A null value becomes the text "null" through String.valueOf.
     * Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
     */
    private static String escapeHtml(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public String toHtml() {
        String html = new String();
        // The base parameter text is computed by FormatUtil from this whole object. It is shown
        // truncated, either below the title or in its place.
        String basestr = FormatUtil.getBaseParam(this) ;

        // The title decides the layout. A non-empty title gives a size-20 title line with the base
        // text in gray below it. An empty title shows only the base text, in black at size 12. A
        // null title throws NullPointerException here, which is why ResetString must run first.
        if(!title.isEmpty()){
            // Titles longer than 8 characters go through truncateMixedString with limit 10, while
            // titles of 8 or fewer are used whole. Example: a 6-character title is shown
            // unchanged.
            String temptitle = title.length() > 8 ? FormatUtil.truncateMixedString(title,10):title;
            html +=  "<font color='black' size='20'>" + escapeHtml(temptitle) + "</font>";
            html += "<br><font color='gray' size='16'>" + escapeHtml(FormatUtil.truncateMixedString(basestr,10))  + "</font>";
        }else {
            html += "<font color='black' size='12'>" + escapeHtml(FormatUtil.truncateMixedString(basestr,10))  + "</font>";

        }

        // The trailing space separates the rent type from the price that may follow on the same
        // line.
        html +=  "<br><font color='blue' size='12'>" + escapeHtml(renttype) + "</font> ";

        // The price text comes from FormatUtil. When it is empty, neither priceyuan nor the red
        // price element is added.
        String str_price = FormatUtil.priceToString(price,0);

        // The unit suffix is joined only to a non-empty price, so a lone unit is never shown.
        if( !str_price.isEmpty()) {
            str_price += priceyuan;
        }

        // Red size-20 price element, skipped entirely when there is no price text.
        if(!str_price.isEmpty() ) {
            html += "<font color='red' size='20'>" +  escapeHtml(str_price)  + "</font>";
        }
        html +=  "<br><font color='blue' size='12'>" + escapeHtml(housetype) + "</font>";
        // Community follows housetype on the same line and is truncated with limit 7.
        html += "<font color='gray' size='12'> "  + escapeHtml(FormatUtil.truncateMixedString(community,7))  + "</font>";
        if(this.title.isEmpty()){
            if(!metro.isEmpty() ){
                html += "<br><font color='black' size='12'>🚇"   + escapeHtml(metro) + "</font>";
            }

            if(!metro.isEmpty() ){
                html += "<font color='black' size='12'>-"   + escapeHtml(metrostation) + "</font>";
            }
        }

        return html;
    }

}
