package com.example.haoduofang.server;

import org.json.JSONObject;

/**
 * Stands in for a row of the point ledger of the app's back end: purchases
 * (paychannel 1 WeChat, 2 Alipay, 3 other, 8 Apple), click charges (4), push charges (5), sign-in
 * bonuses (6) and AI charges (7).
 */
public final class PointRecord {
    public final long id;
    public final long userid;
    public int pointvalue;
    public int givevalue;
    public long operatetime;
    public double paymoney;
    public int paychannel;
    /** 1 = done, 0 = payment failed. */
    public int traderesult = 1;
    public String note = "";

    public PointRecord(long id, long userid) {
        this.id = id;
        this.userid = userid;
    }

    public JSONObject toJson() {
        return Json.obj("id", id, "userid", userid, "pointvalue", pointvalue, "givevalue", givevalue,
                "operatetime", operatetime, "paymoney", paymoney, "paychannel", paychannel,
                "traderesult", traderesult, "note", note);
    }
}
