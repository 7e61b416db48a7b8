/*
 * Describes one cast choice (type constant, mirror flag, icon resource, title, connect style) and
 * keeps a shared static currentCast that the static setters update in place.
 */
package com.hpplay.happycast.model;

public class CastModel {
    // 视频类投屏
    public static final int CAST_VIDEO_APP = 1;
    // 电视投屏
    public static final int CAST_TV = 2;
    // 电脑投屏
    public static final int CAST_PC = 3;
    // 手机投屏
    public static final int CAST_PHONE = 4;
    // 图片投屏
    public static final int CAST_PHOTOS = 5;
    // 本地视频
    public static final int CAST_LOCAL_VIDEOS = 6;

    public enum ConnectStyle {
        SEARCH,
        SCAN,
        PIN,
        NFC
    }

    public int type;
    public boolean isMirror;
    public int resourceId;
    public String title;
    public ConnectStyle connectStyle;

    /**
     * Starts with type 0, which matches none of the CAST_ constants, and mirroring on; the setters
     * skip the update if this field has been set to null.
     */
    public static CastModel currentCast = new CastModel(0, true);

    public static void setMirror(boolean mirror) {
        if (currentCast != null) {
            currentCast.isMirror = mirror;
        }
    }

    public static void setConnectStyle(ConnectStyle _style) {
        if (currentCast != null) {
            currentCast.connectStyle = _style;
        }
    }

    public static void setCastType(int _type) {
        if (currentCast != null) {
            currentCast.type = _type;
        }
    }

    public CastModel(int _type, boolean _isMirror) {
        type = _type;
        isMirror = _isMirror;
    }

    /**
     * Used for list entries that need an icon and title; connectStyle stays null until set.
     */
    public CastModel(int _type, int _resourceId, String _title, boolean _isMirror) {
        type = _type;
        resourceId = _resourceId;
        title = _title;
        isMirror = _isMirror;
    }
}
