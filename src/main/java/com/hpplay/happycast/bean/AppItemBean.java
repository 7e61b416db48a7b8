/*
 * Carries one app list entry between Android components by implementing Parcelable. writeToParcel
 * flattens the six fields in a fixed order, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in that same order. Outside of parcelling it is a plain bean
 * with unchecked getters and setters.
 */
package com.hpplay.happycast.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app or page entry of the app list; the icon is a url or a drawable id written as a number.
 */
public class AppItemBean implements Parcelable {
    private String id;
    private String name;
    private String url;
    private String icon;
    private boolean installed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /** The web app's type on the add-apps page (video, live, game, news...). */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AppItemBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: id, name, url, icon, installed, type. A new
     * field has to be appended at the same place in both methods, or every later value is read
     * into the wrong field.
     */
    protected AppItemBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        icon = in.readString();
        installed = in.readByte() != 0;
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(icon);
        // The boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (installed ? 1 : 0));
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppItemBean> CREATOR = new Creator<AppItemBean>() {
        @Override
        public AppItemBean createFromParcel(Parcel in) {
            return new AppItemBean(in);
        }

        @Override
        public AppItemBean[] newArray(int size) {
            return new AppItemBean[size];
        }
    };
}
