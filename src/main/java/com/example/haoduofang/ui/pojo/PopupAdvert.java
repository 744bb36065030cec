/*
 * Carries a title and advert text for a popup; both fields start as null.
 */
package com.example.haoduofang.ui.pojo;

public class PopupAdvert {
    public String title;
    public String advert;

    public PopupAdvert() {

    }
}
