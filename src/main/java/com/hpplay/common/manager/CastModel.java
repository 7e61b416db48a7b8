/*
 * Holds the app's casting state: named int codes for cast kinds, playback events and mirror
 * events, plus one shared CastModel in currentCast that describes the cast in progress. Each
 * static setter writes one field of currentCast and does nothing when it is null. reset clears the
 * mirror flag and scene back to their defaults. PlayState and mirrorState are separate static
 * fields that start at PLAY_STOP and MIRROR_STOP.
 */
package com.hpplay.common.manager;

public class CastModel {
    /**
     * Values are only distinct within one group of codes. CAST_OFFICE_APP and PRE_PLAY are both
     * 19, and CAST_VIDEO_DETAIL_FROM_HOME and SMART_BAR_ANIM_START are both 15, so compare a code
     * only with the field it belongs to.
     */
    public static final int CAST_OFFICE_APP = 19;
    public static final int CAST_NET_DISK = 21;
    public static final int CAST_BAIDU_NET_DISK = 22;
    public static final int CAST_MEETING_WEB = 23;
    public static final int CAST_MEETING_HOME_PAGE = 20;
    public static final int CAST_RE_CONNECT = 24;
    public static final int CAST_MEETING_QUICKLY_DOC = 27;// 文档投屏
    public static final int CAST_MEETING_QUICKLY_WEB = 28;// web 投屏
    public static final int CAST_VIDEO_RECORD_DETAIL = 14;
    public static final int CAST_VIDEO_RECORD = 13;
    public static final int CAST_VIDEO_DETAIL_FROM_HOME = 15;//从首页进入到小视频投屏页
    public static final int CAST_VIDEO_DETAIL_FROM_CAST_DEVICES = 16;//从设备列表页进入到小视频投屏页
    public static final int CAST_VIDEO_FROM_CARD = 17;//从vip卡片启动的投屏页面
    public static final int CAST_MEETING_WITH_MIRROR = 29;// 有投屏
    public static final int CAST_SCREEN = 2;
    public static final int CAST_DOC = 3;
    public static final int CAST_PHOTOS = 4;
    public static final int CAST_SHORT_VIDEOS = 5;
    public static final int CAST_MOVIE = 6;
    public static final int CAST_AUDIO = 7;
    public static final int SMART_BAR_ANIM_START = 15;
    public static final int SMART_ABR_ANIM_FINISH = 16;
    public static final int PRE_PLAY = 19;
    public static final int PLAY_START = 20;
    public static final int PLAY_PAUSE = 21;
    public static final int PLAY_RESUME = 22;
    public static final int PLAY_STOP = 23;
    public static final int PLAY_ERROR = 24;
    public static final int MIRROR_PAUSE = 11;
    public static final int MIRROR_RESUME = 12;
    public static final int MIRROR_START = 10;
    public static final int MIRROR_STOP = 13;
    public static final int MIRROR_LOADING = 14;
    public static final int MIRROR_FROM_CAST_SCREEN = 1;
    public static final int MIRROR_FROM_CAST_APP = 2;
    public static final int CAST_VIDEO_APP = 1;
    public static final int CREATE_CAST_SPACE = 11;
    public static final int CAST_PHOTOS_BY_MEETING = 25;
    public static final int CAST_BY_NFC = 26;
    public static final int CAST_WEB = 8;
    public static final int CAST_HOT_MOVIE = 10;
    /**
     * 当前投屏状态
     * 默认无投屏
     **/
    public static CastModel currentCast = new CastModel(-1, false);
    public static boolean isClickConnect = false;
    public static boolean IS_AUTO_CONNECT = false;
    public static boolean afterJumpMirrorScreenPage = true;
    public String castWebUrl = "";
    /**
     * Holds MIRROR_FROM_CAST_SCREEN or MIRROR_FROM_CAST_APP; reset puts it back to
     * MIRROR_FROM_CAST_SCREEN.
     */
    public int mirrorScene;
    public boolean connectedContinue = false;
    public int resourceId;
    public String title;
    public int type;
    public boolean isMirror;
    public ConnectStyle connectStyle = ConnectStyle.SEARCH;
    public static final int CONNECT = 0;
    private static final boolean defaultIsMirror = false;
    public static int PlayState = PLAY_STOP;
    public static int mirrorState = MIRROR_STOP;

    /**
     * resourceId stays 0 and title stays null with this constructor.
     */
    public CastModel(int type, boolean mirror) {
        this.type = type;
        this.isMirror = mirror;
    }

    public CastModel(int type, int resourceId, String title, boolean mirror) {
        this.type = type;
        this.resourceId = resourceId;
        this.title = title;
        this.isMirror = mirror;
    }

    /**
     * Only isMirror and mirrorScene change; type, connectStyle, resourceId and title keep their
     * values.
     */
    public static void reset() {
        setMirror(defaultIsMirror);
        if (currentCast != null)
            currentCast.mirrorScene = CastModel.MIRROR_FROM_CAST_SCREEN;
    }

    public static void setMirror(boolean mirror) {
        if (currentCast != null)
            currentCast.isMirror = mirror;
    }

    public static void setCastType(int type) {
        if (currentCast != null)
            currentCast.type = type;
    }

    public static void setConnectStyle(ConnectStyle connectStyle) {
        if (currentCast != null)
            currentCast.connectStyle = connectStyle;
    }

    public static void setMirrorScene(int type) {
        if (currentCast != null)
            currentCast.mirrorScene = type;
    }

    /**
     * Written through setConnectStyle; every new instance starts at SEARCH.
     */
    public enum ConnectStyle {
        SEARCH, SCAN, PIN, NFC, AP, WX, ClipboardContent, HISTORY, BUILD
    }
}
