/*
 * Mutable bean for one media item, passed between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR rebuilds items through
 * that constructor. isValid checks realPath when it is set and path otherwise.
 */
package com.hpplay.picturelib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * One picture or video of the device's media: where it is, its kind and length, and its state
 * in a picker or a cast queue (checked, selected, the one now shown). Parcelable, so picked
 * lists travel in intents.
 */
public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private String realPath;
    private String mimeType;
    private long duration;
    /**
     * Public with a getter but no setter, so it is written directly. It is parcelled like the
     * private fields.
     */
    public int position;
    private boolean checked;
    private boolean selected;
    private boolean current;

    public LocalMedia() {
    }

    /**
     * Reads in exactly writeToParcel's order: long, three strings, long, int, three bytes. A new
     * field must go at the same place in both methods, or every later field is read wrong.
     */
    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
        position = in.readInt();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        checked = in.readByte() != 0;
        selected = in.readByte() != 0;
        current = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeInt(position);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (current ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild items from a Parcel.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    /**
     * A media item is valid while its file is still there (content URIs are taken as they are).
     */
    public boolean isValid() {
        // A non-empty realPath wins over path. If realPath is empty and path is a content URI, the
        // result is true without touching the file system.
        String file = TextUtils.isEmpty(realPath) ? path : realPath;
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        // Content URIs are not probed, so an item whose content is gone still counts as valid.
        // Plain paths need the file to exist.
        return file.startsWith("content://") || new File(file).exists();
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
