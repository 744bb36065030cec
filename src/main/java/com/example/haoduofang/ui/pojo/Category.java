/*
 * Stores a category's id next to a second categoryid, plus its display names and an icon URL.
 * ResetString replaces null, "null" or blank values with "" in name, issuname and iconurl.
 */
package com.example.haoduofang.ui.pojo;

public class Category {

    public long id;
    public long categoryid;     //上一阶归属
    public String name;
    public String issuname;
    public String iconurl;
    public int orderno;

    public Category() {
    }

    /**
     * orderno is not a parameter here, so it stays 0.
     */
    public Category(long id, long categoryid, String name,String issuname,String iconurl) {
        this.id = id;
        this.categoryid = categoryid;
        this.name = name;
        this.issuname= issuname;
        this.iconurl = iconurl;
    }
    public void ResetString(){
        if(null==this.name||this.name.equals("null")||this.name.isBlank()) this.name="";
        if(null==this.issuname||this.issuname.equals("null")||this.issuname.isBlank()) this.issuname="";
        if(null==this.iconurl||this.iconurl.equals("null")||this.iconurl.isBlank()) this.iconurl="";
    }
}
