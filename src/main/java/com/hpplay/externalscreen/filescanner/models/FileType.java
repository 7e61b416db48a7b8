package com.hpplay.externalscreen.filescanner.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.hpplay.externalscreen.filescanner.FileScannerManager;

/**
 * A kind of document the file scanner lists: its tab title, the file extensions that belong to it
 * and the icon its rows show. Parcelable, since each document page gets it in its arguments; two
 * types with the same title are equal, so a type read back from the arguments still finds its
 * documents in the scanner's map.
 */
public class FileType implements Parcelable {
    public String title;
    public String[] extensions;
    public int iconResource;

    public FileType(String title, String[] extensions, int iconResource) {
        this.title = title;
        this.extensions = extensions;
        this.iconResource = iconResource;
    }

    protected FileType(Parcel in) {
        title = in.readString();
        extensions = in.createStringArray();
        iconResource = in.readInt();
    }

    public int getIconResource() {
        return iconResource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileType)) return false;
        String other = ((FileType) o).title;
        return title == null ? other == null : title.equals(other);
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringArray(extensions);
        dest.writeInt(iconResource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileType> CREATOR = new Creator<FileType>() {
        @Override
        public FileType createFromParcel(Parcel in) {
            return new FileType(in);
        }

        @Override
        public FileType[] newArray(int size) {
            return new FileType[size];
        }
    };

    /**
     * The icon of this type's title, as the scanner's file list shows it.
     */
    public int getDrawableWithTitle() {
        return FileScannerManager.getInstance().getDrawableWithTitle(title);
    }
}
