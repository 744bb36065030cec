/*
 * Public-field data holder with an id, a type, three place names, content text and a creation
 * time.
 */
package com.example.haoduofang.ui.pojo;

public class AiCreateInfo {
    public long id;
    public String type;
    public String county;
    public String city;
    public String community;
    public String content;
    public long createtime;
}
