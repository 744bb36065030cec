/*
 * Six public int counters, each starting at zero, holding article counts per category.
 */
package com.example.haoduofang.ui.pojo;

public class ArticleCategoryCount {
    public int zhengzu =0;
    public int fengzu =0;
    public int ershoufang = 0;
    public int xinfang =0;
    public int zhuanzu =0;
    public int zhuanrang =0;
}
