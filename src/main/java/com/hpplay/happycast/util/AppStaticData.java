/*
 * Holds app-wide constants and mutable static flags: the floating button position, which starts at
 * -1, the mirror and cast state flags, broadcast action names, the download directory and the
 * album display labels.
 */
package com.hpplay.happycast.util;

import android.os.Environment;

/**
 * @ClassName: AppStaticData
 * @Description: 应用静态数据
 */
public class AppStaticData {

    public static float mFloatBtnPositonX=-1;
    public static float mFloatBtnPositonY=-1;
    public final static String mWebUrl = "http://api.castapp.example/h5/1.3/index.html";
    public final static String mTestWebUrl = "http://api.castapp.example/h5/1.3.2/index.html";
    public static boolean isMirrorOpen = false;
    public static boolean isMusicCastHandOff = false;
    public static boolean isMoliInstallComeplete = false;
    public static boolean isMirrorOpening = false;
    public final static String BROADCAST_APK_DOWN_COMPLETE = "apk_down_complete";
    public final static String BROADCAST_REFRESH_DOWN_LIST = "apk_refresh_down_ui";
    /**
     * This path is resolved once, when the class loads, from the external storage root at that
     * time.
     */
    public final static String DOWN_DIRNAME = Environment.getExternalStorageDirectory()+"/LBTVAssistant";

    public final static String ALL_IMAGE = "所有照片";
    public final static String ALL_VIDEO = "我的视频";
    public final static String HIDDENED_IMAGE = "已隐藏照片";
    public final static String HIDDENED_VIDEO = "已隐藏视频";

}
