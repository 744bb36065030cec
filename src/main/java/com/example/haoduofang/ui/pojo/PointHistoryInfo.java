/*
 * Records one change to a user's point balance: points and bonus, channel, result, money paid,
 * time, trade identifiers and a note. ResetString turns null, "null" and blank values of its three
 * strings into "".
 */
package com.example.haoduofang.ui.pojo;

public class PointHistoryInfo {
    public long id;
    public long userid;
    public int pointvalue;
    /**
     * Takes a PAYCHANNEL_ value; the constants below add codes 7 and 8 to the six listed here.
     */
    public int paychannel; //1.微信，2，阿里，3,其他，4,广告点击奖励，5,操作时间支出，6，签到
    public int traderesult;
    public double paymoney;
    public long operatetime;
    public String outtradeno;
    public String transaction_id;
    public int givevalue;
    public String note;

    /**
     * Plain int codes compared against paychannel by value; codes outside 1 to 8 have no named
     * constant.
     */
    public static final int PAYCHANNEL_WECHAT=1;
    public static final int PAYCHANNEL_ALYPAY=2;
    public static final int PAYCHANNEL_OTHER=3;
    public static final int PAYCHANNEL_ADCLICK=4;
    public static final int PAYCHANNEL_SETORDERTIME=5;
    public static final int PAYCHANNEL_SIGNIN=6;
    public static final int PAYCHANNEL_AI=7;
    public static final int PAYCHANNEL_APPLEPAY=8;

    public PointHistoryInfo() {
    }

    public void ResetString() {
        if (this.note == null || this.note.equals("null") || this.note.isBlank() == true) {
            this.note = "";
        }
        if (this.outtradeno == null || this.outtradeno.equals("null") || this.outtradeno.isBlank() == true) {
            this.outtradeno = "";
        }
        if (this.transaction_id == null || this.transaction_id.equals("null") || this.transaction_id.isBlank() == true) {
            this.transaction_id = "";
        }
    }
}
