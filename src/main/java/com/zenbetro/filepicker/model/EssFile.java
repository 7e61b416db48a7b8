/*
 * Holds one picker file by its absolute path plus a checked flag. Name, size, time and kind are
 * read from the file system on every call rather than stored. Equality and hash use the path
 * alone, so the same path with a different checked flag counts as equal. The Parcelable form
 * carries the path and the flag.
 */
package com.zenbetro.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择器中的一个文件：路径、名称、大小、修改时间和选中状态。
 * Name, size and time are read from the file itself; the chosen state travels with the
 * selection in the picker's result ("extra_result_selection").
 */
public class EssFile implements Parcelable {

    private final String mFilePath;
    private boolean mChecked;

    public EssFile(String path) {
        // A null path is kept as an empty string, so that equals and hashCode, which call methods
        // on the path, get a string.
        mFilePath = path == null ? "" : path;
    }

    public EssFile(File file) {
        this(file.getAbsolutePath());
    }

    protected EssFile(Parcel in) {
        // Reads in the order writeToParcel writes, the path string and then one byte for the flag;
        // changing either side alone misreads the other.
        mFilePath = in.readString();
        mChecked = in.readByte() != 0;
    }

    /** One EssFile for each file of the list, in the same order. */
    public static List<EssFile> getEssFileList(List<File> files) {
        List<EssFile> list = new ArrayList<>();
        for (File file : files) {
            // Each EssFile starts unchecked.
            list.add(new EssFile(file));
        }
        return list;
    }

    public File getFile() {
        return new File(mFilePath);
    }

    public String getAbsolutePath() {
        return mFilePath;
    }

    public String getName() {
        // Each getter builds a new File, so results follow the file as it is now and cost a
        // file-system call each time.
        return getFile().getName();
    }

    /** The file's length in bytes, 0 when it does not exist. */
    public long getFileSize() {
        return getFile().length();
    }

    public long getLastModified() {
        return getFile().lastModified();
    }

    public boolean isDirectory() {
        return getFile().isDirectory();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // The checked state is ignored, so lists find a file by its path whether or not it is
        // selected.
        return o instanceof EssFile && mFilePath.equals(((EssFile) o).mFilePath);
    }

    @Override
    public int hashCode() {
        return mFilePath.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        // A non-zero byte means checked; 1 is written here.
        dest.writeByte((byte) (mChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
