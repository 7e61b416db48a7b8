/*
 * Carries a jump type and its target fields between pages as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, with the boolean sent as a
 * byte. getId prefers targetId over id.
 */
package com.jaltalor.platform.common.cache;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 页面跳转参数：跳转类型加目标页面需要的 id、标题等，经 Intent 的 "jumpProxy" 传给跳转代理页
 */
public class JumpParams implements Parcelable {
    public int type;
    public String id;
    /**
     * The target's id as the list pages set it; when set it wins over {@link #id}.
     */
    public String targetId;
    public String title;
    public String imageUrl;
    public String extra;
    public String data;
    public String key;
    public boolean flag;

    public JumpParams(int type) {
        this.type = type;
    }

    /**
     * Must read in the same order as writeToParcel writes; a new field has to be added to both
     * places.
     */
    protected JumpParams(Parcel in) {
        type = in.readInt();
        id = in.readString();
        targetId = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        extra = in.readString();
        data = in.readString();
        key = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        flag = in.readByte() != 0;
    }

    public String getId() {
        // Example: if targetId is null or "", id is returned.
        return TextUtils.isEmpty(targetId) ? id : targetId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(targetId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(extra);
        dest.writeString(data);
        dest.writeString(key);
        dest.writeByte((byte) (flag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the parcel factory through this static field.
     */
    public static final Creator<JumpParams> CREATOR = new Creator<JumpParams>() {
        @Override
        public JumpParams createFromParcel(Parcel in) {
            return new JumpParams(in);
        }

        @Override
        public JumpParams[] newArray(int size) {
            return new JumpParams[size];
        }
    };
}
