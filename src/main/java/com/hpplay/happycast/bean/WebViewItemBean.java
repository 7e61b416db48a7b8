/*
 * A Parcelable page record that carries a title, url and save time between components. A Parcel
 * holds these fields, written and read back in one fixed order. The setters let callers fill a
 * record before it is stored or parcelled.
 */
package com.hpplay.happycast.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page kept in the favourites or the history: its title, url and when it was saved.
 */
public class WebViewItemBean implements Parcelable {
    private String title;
    private String url;
    private long time;
    private int id;

    /**
     * Rebuilds a record by reading title, url and then time. This is the same order writeToParcel
     * writes them, so changing one method without the other shifts every field after the change.
     */
    public static final Creator<WebViewItemBean> CREATOR = new Creator<WebViewItemBean>() {
        @Override
        public WebViewItemBean createFromParcel(Parcel in) {
            WebViewItemBean bean = new WebViewItemBean();
            bean.title = in.readString();
            bean.url = in.readString();
            bean.time = in.readLong();
            return bean;
        }

        @Override
        public WebViewItemBean[] newArray(int size) {
            return new WebViewItemBean[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here (title, url, time) must stay in step with createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeLong(time);
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
