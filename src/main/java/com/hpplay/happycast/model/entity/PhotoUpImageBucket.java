/*
 * Carries one photo album bucket between Android components as a Parcelable, with its name,
 * counts, indices, sort value and image items. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: count, startIndex, number, sort_number, bucketName, then
 * the item list. If either one changes alone, values land in the wrong fields.
 */
package com.hpplay.happycast.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 相册实体
 */
public class PhotoUpImageBucket implements Parcelable {
    public String bucketName;
    /**
     * count is set on its own and is not kept in step with the size of imageList.
     */
    public int count = 0;
    public int startIndex = 0;
    public int number = 0;//序号
    /**
     * Defaults to 100.0f and, like number, has no accessor, so it is read and written directly.
     */
    public float sort_number = 100.0f;//序号
    private List<PhotoUpImageItem> imageList;
    /**
     * Android uses this to rebuild a bucket from a Parcel and to allocate typed arrays of buckets.
     */
    public static final Creator<PhotoUpImageBucket> CREATOR = new Creator<PhotoUpImageBucket>() {
        @Override
        public PhotoUpImageBucket createFromParcel(Parcel in) {
            return new PhotoUpImageBucket(in);
        }

        @Override
        public PhotoUpImageBucket[] newArray(int size) {
            return new PhotoUpImageBucket[size];
        }
    };

    public PhotoUpImageBucket() {
    }

    protected PhotoUpImageBucket(Parcel in) {
        count = in.readInt();
        startIndex = in.readInt();
        number = in.readInt();
        sort_number = in.readFloat();
        bucketName = in.readString();
        // Rebuilds the items with PhotoUpImageItem.CREATOR; a list written as null comes back as
        // null.
        imageList = in.createTypedArrayList(PhotoUpImageItem.CREATOR);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(startIndex);
        dest.writeInt(number);
        dest.writeFloat(sort_number);
        dest.writeString(bucketName);
        dest.writeTypedList(imageList);
    }
}
