package com.example.haoduofang.server;

import org.json.JSONObject;

/**
 * Stands in for a row of the click log of the app's back end: one reading of a
 * promoted listing by someone other than its owner, with the points it cost (0 = not billed).
 */
public final class AdClick {
    public final long id;
    /** IPv4 address as an unsigned 32-bit number. */
    public long ipaddress;
    /** 0 = a visitor who was not logged in. */
    public long clickuserid;
    public long adid;
    /** The listing's owner. */
    public long userid;
    public long articleid;
    public long clicktime;
    public int subpoint;

    public AdClick(long id) {
        this.id = id;
    }

    /** The AdHistoryInfo shape with the clicking user's current names ("" for visitors and removed accounts). */
    JSONObject toJson(State state) {
        User u = clickuserid == 0 ? null : state.user(clickuserid);
        return Json.obj("id", id, "ipaddress", ipaddress, "clickuserid", clickuserid, "adid", adid,
                "userid", userid, "articleid", articleid, "clicktime", clicktime, "subpoint", subpoint,
                "username", u == null ? "" : u.username, "nickname", u == null ? "" : u.nickname,
                "userpic", u == null ? "" : state.abs(u.userpic));
    }
}
