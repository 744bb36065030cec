/*
 * Plain holder pairing an int value with a message; both start unset.
 */
package com.example.haoduofang.ui.pojo;

public class BaseDataResult {

    public BaseDataResult() {
    }
    public int value;
    public String message;

}
