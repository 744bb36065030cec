/*
 * Holds a city's advert text, link and icon; ResetString turns null, "null" or blank values into
 * "" in all four fields.
 */
package com.example.haoduofang.ui.pojo;

public class CityAdvert {
    public String city;
    public String advert;
    public String adverturl;
    public String adverticon;
    public void ResetString(){
        if(null==this.city||this.city.equals("null")||this.city.isBlank()) this.city="";
        if(null==this.advert||this.advert.equals("null")||this.advert.isBlank()) this.advert="";
        if(null==this.adverticon||this.adverticon.equals("null")||this.adverticon.isBlank()) this.adverticon="";
        if(null==this.adverturl||this.adverturl.equals("null")||this.adverturl.isBlank()) this.adverturl="";

    }

}
