/*
 * Holds one table row as three preformatted strings set by the constructor; no arithmetic happens
 * in this class.
 */
package com.example.haoduofang.ui.pojo;

public class MonthPay {
    //等额本息
    public String colomn0;      //months
    public String colomn1;      //month_given_principal=interest+capital
    public String colomn2;      //surplus

    public MonthPay(String colomn0, String colomn1, String colomn2) {
        this.colomn0 = colomn0;
        this.colomn1 = colomn1;
        this.colomn2 = colomn2;
    }
}
