package com.hpplay.happycast;

import android.content.Context;
import android.media.projection.MediaProjection;

import java.util.Properties;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.thread.ScreenCast;

/**
 * App-wide switches of the audio cast: useApkRoot is set when the app runs with system rights, so it may record the device's own audio output (REMOTE_SUBMIX).
 * The mirror service reads the mirror's settings here (bit rate in MB, density, encoded size), its device and capture consent, and keeps its thread.
 */
public class myapp {
    public static boolean useApkRoot = false;
    public static Context mContext;
    public static int idcband = 4;
    public static int iDpi = 320;
    public static int iDWidth = 1280;
    public static int iDHeight = 720;
    public static MediaProjection mMediaProjection;
    public static CastDevice castdevice;
    public static ScreenCast screencast;
    public static Properties propairplaytype = new Properties();
}
