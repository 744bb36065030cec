/*
 * Holds one order record: owner, order number, text description and trade time. ResetString turns
 * null, "null" and blank order strings into "", but leaves the boxed Long fields, which may be
 * null.
 */
package com.example.haoduofang.ui.pojo;

public class MyOrderInfo {
    public Long userid;
    public String orderNo;
    public String orderInfo;
    public Long tradeTime;

    public void ResetString() {
        if (this.orderNo == null || this.orderNo.equals("null") || this.orderNo.isBlank() == true) {
            this.orderNo = "";
        }
        if (this.orderInfo == null || this.orderInfo.equals("null") || this.orderInfo.isBlank() == true) {
            this.orderInfo = "";
        }
    }
}
