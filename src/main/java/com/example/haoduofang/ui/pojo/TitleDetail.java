/*
 * Holds a titled text entry with its id, owner id and creation time.
 */
package com.example.haoduofang.ui.pojo;

public class TitleDetail {
    public long id;
    public long userid;
    public long createtime;
    public String title;
    public String detail;
}
