/*
 * Carries one house listing as public, mutable fields that callers fill in one at a time. The
 * constructor sets id and the counters to 0. It also sets title, pricediscuss, detail, keywords,
 * the ten picture slots and videourl to empty strings, and every other String starts as null.
 * ResetString then turns null, the literal text "null" and whitespace-only values into "" for most
 * String fields. toHtml reads several of those fields to build a short HTML summary, so
 * ResetString should run before toHtml.
 */
package com.example.haoduofang.ui.pojo;

import com.example.haoduofang.util.FormatUtil;

import java.io.Serializable;

public class ArticleInfo implements Serializable {
    public long id;
    public int issu;
    public String city;
    public String province;
    public String street;
    public String county;
    public String village;
    public String community;
    /**
     * lon/lat, loncounty/latcounty and lon2/lat2 are three separate coordinate pairs, and this
     * class never derives one from another.
     */
    public double lon;
    public double lat;
    public double loncounty;
    public double latcounty;
    public String address;
    /**
     * price is an int that toHtml formats with FormatUtil.priceToString; the unit shown after it
     * comes from priceyuan, not priceunit.
     */
    public int price;
    public double housesize;
    public int housetypeid;
    public String housetype;
    public String username;
    public String userpicurl;
    public int draft;
    public int accused;
    public String accusedreason;
    public int violation;
    public String violationreason;
    public int favorites;
    public String title;
    public String pricediscuss;
    public String priceunit;
    public String priceyuan;
    public String detail;
    public String keywords;
    public String sex;
    public String nickname;
    /**
     * Ten fixed picture slots rather than an array; the constructor and ResetString both keep each
     * slot at "" instead of null.
     */
    public String picture0;
    public String picture1;
    public String picture2;
    public String picture3;
    public String picture4;
    public String picture5;
    public String picture6;
    public String picture7;
    public String picture8;
    public String picture9;
    public String picturethumb;
    public String videourl;
    public int videowidth;
    public int videoheight;
    public String showphone;
    public int showdevice;
    public int showsex;
    public int hasvideo;
    public int showphoneflag;
    public int showlat2flag;
    public double lon2;
    public double lat2;
    public int havefridge;
    public int havewashmachine;
    public int havemicrowave;
    public int havegasstove;
    public int havewaterheater;
    public int haveheating;
    public int haveprivatebathroom;
    public int havebalcony;
    public int haveac;
    public int havetv;
    public int havewifi;
    public int havebed;
    public int havecloset;
    public int havesofa;
    public int havebedding;
    public int havecookware;
    public int havetableware;
    public int haveboard;

    public String lifttype;
    public int parkingcount;
    public String parkinglot;
    public String priceparking;
    public String housefloor2;
    public String buildunit;
    public String buildno;
    public long userid;
    public long checkintime;
    public String shortrent;
    public String roomnumber;
    public String seehouse;
    public String renttype;
    public String houseface;
    public String deposit;
    public String decroation;
    public String housearea;
    public String bedroom;
    public String livingroom;
    public String washroom;
    public String school;
    public String metro;
    public String metrostation;
    public String metro2;
    public String metrostation2;
    public String metro3;
    public String metrostation3;
    public String metro4;
    public String metrostation4;
    public int exsitmetro;
    public int houseallfloor;
    public int housefloor;
    public int renttypeid;
    public String surrounding;
    public int year;

    /**
     * Only these fields get values here, so address, housetype and priceyuan stay null until they
     * are assigned or ResetString runs. toHtml calls isEmpty on address, so a null address throws,
     * and a null housetype would be printed as the text null.
     */
    public ArticleInfo() {
        this.id=0;
        this.issu = 0 ;
        this.accused=0 ;
        this.violation = 0 ;
        this.favorites=0 ;
        this.title="";
        this.pricediscuss="";
        this.detail="";
        this.keywords="";
        this.picture0="";
        this.picture1="";
        this.picture2="";
        this.picture3="";
        this.picture4="";
        this.picture5="";
        this.picture6="";
        this.picture7="";
        this.picture8="";
        this.picture9="";
        this.videourl="";
    }
    /**
     * Every listed String gets the same three-way test, and the null check comes first so that
     * equals and isBlank never run on null. A null value, the exact lowercase text "null", or a
     * value that isBlank accepts (empty or whitespace only) becomes "". For example, "  " and
     * "null" both become "", while "NULL" and " x " are kept as they are. province, username and
     * userpicurl are not in the list and keep whatever they hold.
     */
    public void ResetString(){
        if(null==this.title||this.title.equals("null")||this.title.isBlank()) this.title="";
        if(null==this.pricediscuss||this.pricediscuss.equals("null")||this.pricediscuss.isBlank()) this.pricediscuss="";
        if(null==this.priceunit||this.priceunit.equals("null")||this.priceunit.isBlank()) this.priceunit="";
        if(null==this.priceyuan||this.priceyuan.equals("null")||this.priceyuan.isBlank()) this.priceyuan="";
        if(null==this.detail||this.detail.equals("null")||this.detail.isBlank()) this.detail="";
        if(null==this.keywords||this.keywords.equals("null")||this.keywords.isBlank()) this.keywords="";
        if(null==this.address||this.address.equals("null")||this.address.isBlank()) this.address="";
        if(null==this.nickname||this.nickname.equals("null")||this.nickname.isBlank()) this.nickname="";
        if(null==this.sex||this.sex.equals("null")||this.sex.isBlank()) this.sex="";
        if(null==this.violationreason||this.violationreason.equals("null")||this.violationreason.isBlank()) this.violationreason="";
        if(null==this.accusedreason||this.accusedreason.equals("null")||this.accusedreason.isBlank()) this.accusedreason="";
        if(null==this.lifttype||this.lifttype.equals("null")||this.lifttype.isBlank()) this.lifttype="";
        if(null==this.parkinglot||this.parkinglot.equals("null")||this.parkinglot.isBlank()) this.parkinglot="";
        if(null==this.housefloor2||this.housefloor2.equals("null")||this.housefloor2.isBlank()) this.housefloor2="";
        if(null==this.buildno||this.buildno.equals("null")||this.buildno.isBlank()) this.buildno="";
        if(null==this.buildunit||this.buildunit.equals("null")||this.buildunit.isBlank()) this.buildunit="";
        if(null==this.roomnumber||this.roomnumber.equals("null")||this.roomnumber.isBlank()) this.roomnumber="";
        if(null==this.seehouse||this.seehouse.equals("null")||this.seehouse.isBlank()) this.seehouse="";
        if(null==this.renttype||this.renttype.equals("null")||this.renttype.isBlank()) this.renttype="";
        if(null==this.houseface||this.houseface.equals("null")||this.houseface.isBlank()) this.houseface="";
        if(null==this.deposit||this.deposit.equals("null")||this.deposit.isBlank()) this.deposit="";
        if(null==this.decroation||this.decroation.equals("null")||this.decroation.isBlank()) this.decroation="";
        if(null==this.housetype||this.housetype.equals("null")||this.housetype.isBlank()) this.housetype="";
        if(null==this.community||this.community.equals("null")||this.community.isBlank()) this.community="";
        if(null==this.surrounding||this.surrounding.equals("null")||this.surrounding.isBlank()) this.surrounding="";

        if(null==this.housearea||this.housearea.equals("null")||this.housearea.isBlank()) this.housearea="";
        if(null==this.school||this.school.equals("null")||this.school.isBlank()) this.school="";
        if(null==this.bedroom||this.bedroom.equals("null")||this.bedroom.isBlank()) this.bedroom="";
        if(null==this.livingroom||this.livingroom.equals("null")||this.livingroom.isBlank()) this.livingroom="";
        if(null==this.washroom||this.washroom.equals("null")||this.washroom.isBlank()) this.washroom="";
        if(null==this.metro||this.metro.equals("null")||this.metro.isBlank()) this.metro="";
        if(null==this.metrostation||this.metrostation.equals("null")||this.metrostation.isBlank()) this.metrostation="";
        if(null==this.metro2||this.metro2.equals("null")||this.metro2.isBlank()) this.metro2="";
        if(null==this.metrostation2||this.metrostation2.equals("null")||this.metrostation2.isBlank()) this.metrostation2="";
        if(null==this.metro3||this.metro3.equals("null")||this.metro3.isBlank()) this.metro3="";
        if(null==this.metrostation3||this.metrostation3.equals("null")||this.metrostation3.isBlank()) this.metrostation3="";
        if(null==this.metro4||this.metro4.equals("null")||this.metro4.isBlank()) this.metro4="";
        if(null==this.metrostation4||this.metrostation4.equals("null")||this.metrostation4.isBlank()) this.metrostation4="";

        if(null==this.city||this.city.equals("null")||this.city.isBlank()) this.city="";
        if(null==this.county||this.county.equals("null")||this.county.isBlank()) this.county="";
        if(null==this.street||this.street.equals("null")||this.street.isBlank()) this.street="";
        if(null==this.village||this.village.equals("null")||this.village.isBlank()) this.village="";

        if(null==this.picture0||this.picture0.equals("null")||this.picture0.isBlank()) this.picture0="";
        if(null==this.picture1||this.picture1.equals("null")||this.picture1.isBlank()) this.picture1="";
        if(null==this.picture2||this.picture2.equals("null")||this.picture2.isBlank()) this.picture2="";
        if(null==this.picture3||this.picture3.equals("null")||this.picture3.isBlank()) this.picture3="";
        if(null==this.picture4||this.picture4.equals("null")||this.picture4.isBlank()) this.picture4="";
        if(null==this.picture5||this.picture5.equals("null")||this.picture5.isBlank()) this.picture5="";
        if(null==this.picture6||this.picture6.equals("null")||this.picture6.isBlank()) this.picture6="";
        if(null==this.picture7||this.picture7.equals("null")||this.picture7.isBlank()) this.picture7="";
        if(null==this.picture8||this.picture8.equals("null")||this.picture8.isBlank()) this.picture8="";
        if(null==this.picture9||this.picture9.equals("null")||this.picture9.isBlank()) this.picture9="";

        if(null==this.picturethumb||this.picturethumb.equals("null")||this.picturethumb.isBlank()) this.picturethumb="";
        if(null==this.videourl||this.videourl.equals("null")||this.videourl.isBlank()) this.videourl="";
        if(null==this.showphone||this.showphone.equals("null")||this.showphone.isBlank()) this.showphone="";
        if(null==this.priceparking||this.priceparking.equals("null")||this.priceparking.isBlank()) this.priceparking="";
        if(null==this.shortrent||this.shortrent.equals("null")||this.shortrent.isBlank()) this.shortrent="";

    }
    /**
     * Appends the parts in a fixed order: title, housetype, price with its unit, price discussion,
     * keywords, then address. Each part is wrapped in its own font tag, and the parts after
     * housetype are added only when non-empty. title, pricediscuss, keywords and address must be
     * non-null, and ResetString ensures that for all four.
     */
    public String toHtml(){
        String html = new String();
        // A title longer than 16 characters is cut to its first 16. For a 20-character title,
        // substring(0,16) keeps characters 0 to 15, and no ellipsis is added.
        if(title.length()>16)           html = "<font color='black' size='20'>"+title.substring(0,16)+"</font>";
        else                            html = "<font color='black' size='20'>"+title+"</font>";
        // housetype is always appended, so an empty value still produces a line break and an empty
        // font tag.
        html = html + "<br><font color='blue' size='16'>"+ housetype +"</font>";
        // The price text comes from FormatUtil.priceToString with 0 as its second argument. Only
        // when that text is non-empty is priceyuan appended and the pair shown in red on its own
        // line; otherwise neither appears.
        String middle = FormatUtil.priceToString(price,0);
        if(!middle.isEmpty()) middle = middle+priceyuan;
        if(!middle.isEmpty())           html = html +"<br><font color='red' size='20'>"+middle+"</font>";
        // No <br> comes before pricediscuss, so it sits on the price line, or right after
        // housetype when no price is shown.
        if(!pricediscuss.isEmpty())  html = html +"<font color='grey' size='16'>"+pricediscuss+"</font>";
        if(!keywords.isEmpty()){
            middle = keywords;

            // The keywords go through FormatUtil.splitByBlank and back to text with toString.
            // Stripping every comma and square bracket then turns a list printed as [a, b] into a
            // b, and commas inside a keyword are lost too.
            middle = FormatUtil.splitByBlank(middle).toString();
            middle = middle.replace(",","").replace("[","").replace("]","");
            // The joined keywords are shortened by FormatUtil.truncateString with a limit of 18
            // before they are added in grey.
            html = html +"<br><font color='grey' size='16'>" + FormatUtil.truncateString(middle,18) +"</font>";
        }
        if(!address.isEmpty()){
            middle = address;
            // The address line starts with a fixed Chinese label meaning address, followed by the
            // address cut by FormatUtil.truncateString with the same limit of 18.
            html = html +"<br><font color='grey' size='16'>地址 ： " +FormatUtil.truncateString(middle,18)+"</font>";
        }
        return html;
    }

}
