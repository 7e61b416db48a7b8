/*
 * Carries one mirror session's settings as a Parcelable so they can ride in an Intent.
 * writeToParcel and the Parcel constructor handle the same ten fields in the same order, and the
 * three booleans travel as the ints 1 or 0. CREATOR rebuilds an instance on the receiving side by
 * calling the protected Parcel constructor.
 */
package com.hpplay.sdk.source.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one screen mirror session, handed to the mirror service in its start intent.
 */
public class MirrorInfoBean implements Parcelable {
    private String uri;
    private String sessionId;
    private String connectSessionId;
    private int width;
    private int height;
    private int bitRate;
    private int captureType;
    private boolean fullScreen;
    private boolean audioEnable;
    private boolean cloudMirror;

    public MirrorInfoBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one place but not the other shifts every later value, for example handing the
     * width to height.
     */
    protected MirrorInfoBean(Parcel in) {
        uri = in.readString();
        sessionId = in.readString();
        connectSessionId = in.readString();
        width = in.readInt();
        height = in.readInt();
        bitRate = in.readInt();
        captureType = in.readInt();
        // Only 1 reads as true, which matches the 1 or 0 that writeToParcel writes for each
        // boolean.
        fullScreen = in.readInt() == 1;
        audioEnable = in.readInt() == 1;
        cloudMirror = in.readInt() == 1;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getConnectSessionId() {
        return connectSessionId;
    }

    public void setConnectSessionId(String connectSessionId) {
        this.connectSessionId = connectSessionId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getCaptureType() {
        return captureType;
    }

    public void setCaptureType(int captureType) {
        this.captureType = captureType;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public boolean isCloudMirror() {
        return cloudMirror;
    }

    public void setCloudMirror(boolean cloudMirror) {
        this.cloudMirror = cloudMirror;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed, because writeString and readString carry null through the
        // parcel.
        dest.writeString(uri);
        dest.writeString(sessionId);
        dest.writeString(connectSessionId);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(bitRate);
        dest.writeInt(captureType);
        // Booleans are written as 1 or 0 since the constructor compares each of them with 1.
        dest.writeInt(fullScreen ? 1 : 0);
        dest.writeInt(audioEnable ? 1 : 0);
        dest.writeInt(cloudMirror ? 1 : 0);
    }

    /**
     * The Parcelable machinery finds CREATOR by name, so it must stay a public static final field.
     */
    public static final Creator<MirrorInfoBean> CREATOR = new Creator<MirrorInfoBean>() {
        @Override
        public MirrorInfoBean createFromParcel(Parcel source) {
            return new MirrorInfoBean(source);
        }

        @Override
        public MirrorInfoBean[] newArray(int size) {
            // Gives an array of nulls of the requested size, which Parcel fills when it reads
            // typed arrays.
            return new MirrorInfoBean[size];
        }
    };
}
