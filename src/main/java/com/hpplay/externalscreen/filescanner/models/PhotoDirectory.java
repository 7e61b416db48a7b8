/*
 * Collects the media items of one folder in insertion order and carries them between screens as a
 * Parcelable. Identity rests on bucketId alone, so lookups in lists, sets or maps match
 * directories by bucket whatever their name, cover or items.
 */
package com.hpplay.externalscreen.filescanner.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder (media-store bucket) of the phone's pictures and videos: its id and name, the newest
 * item as cover, when that item was added, and the items in it. Two directories are the same
 * bucket when their bucket ids are equal.
 */
public class PhotoDirectory implements Parcelable {
    public String bucketId;
    public String name;
    public String coverPath;
    public long dateAdded;
    /**
     * Starts as an empty list, so appending and the Parcel constructor's readTypedList need no
     * null check. getMedias returns this same list, so changes callers make to it show here.
     */
    public List<Media> medias = new ArrayList<>();

    public void addPhoto(int id, String title, String path, int mediaType) {
        medias.add(new Media(id, title, path, mediaType));
    }

    public List<Media> getMedias() {
        return medias;
    }

    /**
     * Paths keep the order the items were added: items a then b give [a's path, b's path], and an
     * empty folder gives an empty list.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(medias.size());
        for (Media media : medias) {
            paths.add(media.getPath());
        }
        return paths;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoDirectory)) return false;
        String other = ((PhotoDirectory) o).bucketId;
        return bucketId == null ? other == null : bucketId.equals(other);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing bucketId only; a null bucketId hashes to 0, like any other
        // directory with a null bucketId.
        return bucketId == null ? 0 : bucketId.hashCode();
    }

    public void addPhotos(List<Media> photos) {
        medias.addAll(photos);
    }

    public PhotoDirectory() {
    }

    protected PhotoDirectory(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them (bucketId, name, coverPath,
        // dateAdded, items); any other order corrupts every later field.
        bucketId = in.readString();
        name = in.readString();
        coverPath = in.readString();
        dateAdded = in.readLong();
        in.readTypedList(medias, Media.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(name);
        dest.writeString(coverPath);
        dest.writeLong(dateAdded);
        // Each Media is written through its own writeToParcel, which Media.CREATOR reads back.
        dest.writeTypedList(medias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoDirectory> CREATOR = new Creator<PhotoDirectory>() {
        @Override
        public PhotoDirectory createFromParcel(Parcel in) {
            return new PhotoDirectory(in);
        }

        @Override
        public PhotoDirectory[] newArray(int size) {
            return new PhotoDirectory[size];
        }
    };
}
