package com.example.haoduofang.server;

import org.json.JSONObject;

/**
 * Stands in for a row of the payment-order table of the app's back end: a points or VIP purchase
 * with its amount, order number and the order info handed to the
 * payment SDK. No payment service is rebuilt here, so an order stays unpaid unless
 * {@link State#markOrderPaid} (called only by tests, in place of the provider's payment notice)
 * settles it.
 */
public final class Order {
    public static final int POINTS = 1;
    public static final int VIP = 2;

    public final String orderNo;
    public final long userid;
    /** {@link #POINTS} or {@link #VIP}. */
    public final int kind;
    /** 1 WeChat Pay, 2 Alipay (the ledger's paychannel). */
    public final int paychannel;
    /** Yuan, as the server priced it. */
    public final double amount;
    public final long tradeTime;
    public int pointvalue;
    public int givevalue;
    /** VIP level bought (VIP orders). */
    public int level;
    public String levelname = "";
    public String subject = "";
    public String note = "";
    /** What the order request returned as orderInfo. */
    public String orderInfo = "";
    public boolean paid;
    public long paidtime;

    public Order(String orderNo, long userid, int kind, int paychannel, double amount, long tradeTime) {
        this.orderNo = orderNo;
        this.userid = userid;
        this.kind = kind;
        this.paychannel = paychannel;
        this.amount = amount;
        this.tradeTime = tradeTime;
    }

    /**
     * Books the payment once: credits the points, or sets the VIP level with its benefits and an
     * expiry counted from now (replacing the previous one), and writes the ledger row. False when
     * the order was already paid or its user is gone.
     */
    boolean settle(State state) {
        User u = state.user(userid);
        if (paid || u == null) {
            return false;
        }
        paid = true;
        paidtime = System.currentTimeMillis();
        if (kind == POINTS) {
            state.addPoints(u, pointvalue, givevalue, paychannel, amount, note);
            return true;
        }
        JSONObject type = PointApi.memberType(state, level);
        u.level = level;
        u.levelname = levelname;
        if (type != null) {
            u.leveldiscount = type.optInt("leveldiscount", 100);
            u.freeordercount = type.optInt("freeordercount");
            u.canissucount = type.optInt("canissucount", u.canissucount);
            u.levelexpiretime = paidtime + type.optLong("days") * 24L * 3600 * 1000;
        }
        u.updatetime = paidtime;
        state.addPoints(u, 0, 0, paychannel, amount, levelname);
        return true;
    }
}
