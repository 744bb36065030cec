/*
 * Pairs a renttype label with one int count, both set through the constructor.
 */
package com.example.haoduofang.ui.pojo;

public class ArticleCategoryCountMap {
    public String renttype;
    public int zhengzu;

    public ArticleCategoryCountMap(String renttype, int zhengzu) {
        this.renttype = renttype;
        this.zhengzu = zhengzu;
    }
}
