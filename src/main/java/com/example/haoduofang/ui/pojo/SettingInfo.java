/*
 * Describes one setting entry: name, extra text, whether it shows a yes/no choice and its current
 * state, whether the name is centered, and whether it is enabled. The constructor sets all of
 * these once.
 */
package com.example.haoduofang.ui.pojo;

public class SettingInfo {
    public String name;
    public String more;
    public boolean haveyesornoflag;
    public boolean yesorno;
    public boolean nameInCenter;
    public boolean enabled;

    public SettingInfo(String name, String more, boolean haveyesornoflag,boolean yesorno, boolean nameInCenter, boolean enabled) {
        this.name = name;
        this.more = more;
        this.haveyesornoflag = haveyesornoflag;
        this.yesorno = yesorno;
        this.nameInCenter = nameInCenter;
        this.enabled = enabled;
    }
}
