/*
 * Describes one membership option: name, level, price, a day count, a price note and six generic
 * parameters. ResetString replaces only null and the literal text "null" with "". Unlike the other
 * ResetString methods here, it keeps blank strings, so "  " stays "  ".
 */
package com.example.haoduofang.ui.pojo;

public class UserMemberType {
    public String name;
    /**
     * level, price and leveldays are boxed and untouched by ResetString, so they may be null, and
     * unboxing a null one throws NullPointerException.
     */
    public Long level;
    public Double price;
    public Integer leveldays;
    public String pricenote;

    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;
    public String param6;

    public UserMemberType() {
    }

    public void ResetString() {
        if (this.name == null || this.name.equals("null")) {
            this.name = "";
        }
        if (this.pricenote == null || this.pricenote.equals("null")) {
            this.pricenote = "";
        }

        if (this.param1 == null || this.param1.equals("null")) {
            this.param1 = "";
        }
        if (this.param2 == null || this.param2.equals("null")) {
            this.param2 = "";
        }
        if (this.param3 == null || this.param3.equals("null")) {
            this.param3 = "";
        }
        if (this.param4 == null || this.param4.equals("null")) {
            this.param4 = "";
        }
        if (this.param5 == null || this.param5.equals("null")) {
            this.param5 = "";
        }
        if (this.param6 == null || this.param6.equals("null")) {
            this.param6 = "";
        }
    }
}
