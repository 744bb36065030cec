/*
 * Holds a titled group of search names with a type and a total; the list starts empty.
 */
package com.example.haoduofang.ui.pojo;

import java.util.ArrayList;
import java.util.List;

public class SearchHot {
    public String title;
    public int type;
    public int total;
    public List<String> searchnameList=new ArrayList();
}
