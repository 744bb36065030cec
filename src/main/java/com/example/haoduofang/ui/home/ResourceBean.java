/*
 * Immutable pair of a media type code and a url that can travel inside a Parcel. writeToParcel and
 * the Parcel constructor must keep the same field order, int then string, because a Parcel holds
 * no field names and a swapped order would read the wrong values.
 */
package com.example.haoduofang.ui.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个媒体资源：type 1 为图片，2 为视频；url 为 http 地址或本地缓存文件路径。
 * 实现 Parcelable，列表通过 Bundle 的 "DataList" 传给全屏查看页。
 */
public class ResourceBean implements Parcelable {
    private final int type;
    private final String url;

    public ResourceBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Rebuilds a bean in the order writeToParcel wrote it; a null url written with writeString
     * reads back as null.
     */
    protected ResourceBean(Parcel in) {
        type = in.readInt();
        url = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel in) {
            return new ResourceBean(in);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };
}
