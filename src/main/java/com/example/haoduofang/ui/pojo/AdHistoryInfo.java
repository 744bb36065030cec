/*
 * Plain record of one ad history entry, kept in public fields; ResetString normalizes its three
 * text fields before they are used.
 */
package com.example.haoduofang.ui.pojo;

public class AdHistoryInfo {
    public long id;
    public long adid;
    public long userid;
    public int subpoint;
    public String username;
    public String nickname;
    public String userpic;
    public long clicktime;
    public long ipaddress;
    public long clickuserid;
    public long articleid;
    /**
     * Each of username, nickname and userpic that is null, whitespace-only or the literal text
     * "null" becomes "", so readers need no null checks.
     */
    public void ResetString() {
        if(username ==null|| username.equals("null")|| username.isBlank()){
            username ="";
        }
        if(nickname ==null|| nickname.equals("null")|| nickname.isBlank()){
            nickname ="";
        }
        if(userpic ==null|| userpic.equals("null")|| userpic.isBlank()){
            userpic ="";
        }

    }

}
