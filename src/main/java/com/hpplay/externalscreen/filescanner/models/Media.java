package com.hpplay.externalscreen.filescanner.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video of the phone's media store, as a photo directory lists it: its media-store id,
 * title, file path and media type (1 a picture, 3 a video, as MediaStore.Files.FileColumns.MEDIA_TYPE).
 * Its class name is also the key under which the photo and video screens share the chosen folder's paths.
 */
public class Media implements Parcelable {
    public int id;
    public String name;
    public String path;
    public int mediaType;

    public Media(int id, String name, String path, int mediaType) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    protected Media(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(mediaType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
