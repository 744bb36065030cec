package com.example.haoduofang.server;

/**
 * Stands in for a row of the click-promotion table of the app's back end: one
 * pay-per-click promotion of a listing, started by its owner, counted when others read the
 * listing and removed by the owner.
 */
public final class Promotion {
    public final long id;
    public final long userid;
    public final long articleid;
    /** Points charged per billed click. */
    public int adclickpoint;
    public long adclickstarttime;
    /** 1 = active; 0 = stopped (the owner ran out of points). */
    public int adclickvalid;
    public int clickcount;

    public Promotion(long id, long userid, long articleid) {
        this.id = id;
        this.userid = userid;
        this.articleid = articleid;
    }
}
