/*
 * Stores a resource id, a title and an id; the constructor takes id last.
 */
package com.example.haoduofang.ui.pojo;

public class IconTitle {
  public int id;
  public int nResId;
  public String strTitle;

  public IconTitle(int nResId, String strTitle, int id) {
    this.id = id;
    this.nResId = nResId;
    this.strTitle = strTitle;
  }
}
