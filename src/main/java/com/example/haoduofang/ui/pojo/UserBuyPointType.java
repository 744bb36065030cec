/*
 * Describes one point purchase option: name, price, points bought and bonus points.
 */
package com.example.haoduofang.ui.pojo;

public class UserBuyPointType {
    public String name;
    public double money;
    public int givepoint;
    public int buypoint;
}
