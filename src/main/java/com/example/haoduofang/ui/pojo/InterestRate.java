/*
 * Keeps commercial and provident-fund loan rates, each as a base and an actual value, stored as
 * strings rather than numbers.
 */
package com.example.haoduofang.ui.pojo;

public class InterestRate {
    public String commercialInterestRate1;          //商贷基准利率
    public String commercialInterestRate2;          //商贷实际利率
    public String providentInterestRate1;           //公积金基准利率
    public String providentInterestRate2;           //公积金实际利率
}
