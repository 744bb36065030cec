/*
 * Holds a name and a boolean yesorno next to two resource ids, resIDhaveyes and resIDhaveno; the
 * constructor sets all four, and they stay public and mutable.
 */
package com.example.haoduofang.ui.pojo;

public class Device {
    public String name;
    public int resIDhaveyes;
    public int resIDhaveno;
    public boolean yesorno;

    public Device(String name, int resIDhaveyes, int resIDhaveno, boolean yesorno) {
        this.name=name;
        this.resIDhaveyes = resIDhaveyes;
        this.resIDhaveno = resIDhaveno;
        this.yesorno = yesorno;
    }
}
