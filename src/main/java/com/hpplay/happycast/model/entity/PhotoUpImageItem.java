/*
 * Carries one album image as a Parcelable, with its id, path, selection flag and content Uri. The
 * Parcel constructor reads id, path, selection byte and Uri in the same order that writeToParcel
 * writes them.
 */
package com.hpplay.happycast.model.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册条目实体
 */
public class PhotoUpImageItem implements Parcelable {
    private String imageId;
    private String imagePath;
    /**
     * Selection state defaults to false and travels with the parcel, so a rebuilt item keeps its
     * checked state.
     */
    private boolean isSelected = false;
    public Uri imageUri;
    public static final Creator<PhotoUpImageItem> CREATOR = new Creator<PhotoUpImageItem>() {
        @Override
        public PhotoUpImageItem createFromParcel(Parcel in) {
            return new PhotoUpImageItem(in);
        }

        @Override
        public PhotoUpImageItem[] newArray(int size) {
            return new PhotoUpImageItem[size];
        }
    };

    public PhotoUpImageItem() {
    }

    protected PhotoUpImageItem(Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
        // The boolean travels as a single byte, 1 or 0; any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        // Uri's own class loader is passed so its creator can be found; a Uri written as null
        // reads back as null.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeParcelable(imageUri, flags);
    }
}
