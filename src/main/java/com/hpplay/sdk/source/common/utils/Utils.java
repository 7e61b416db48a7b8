package com.hpplay.sdk.source.common.utils;

import android.app.Application;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.DisplayMetrics;

/**
 * Which cloud services the meeting and desktop features use (set by the app from its account
 * config), and helpers for the mirror player.
 */
public class Utils {
    /** Cloud desktop vendor: 0, 1 or 2; the desktop controllers branch on it. */
    private static int sDesktopServerProvider = 0;
    /** IM vendor: 0 or 1. */
    private static int sImServerProvider = 0;
    /** RTC vendor: 1, 2 or 3. */
    private static int sRtcServerProvider = 1;

    public static int getDesktopServerProvider() {
        return sDesktopServerProvider;
    }

    public static void setDesktopServerProvider(int provider) {
        sDesktopServerProvider = provider;
    }

    public static int getImServerProvider() {
        return sImServerProvider;
    }

    public static void setImServerProvider(int provider) {
        sImServerProvider = provider;
    }

    public static int getRtcServerProvider() {
        return sRtcServerProvider;
    }

    public static void setRtcServerProvider(int provider) {
        sRtcServerProvider = provider;
    }

    /**
     * The cloud desktops this client can show, as the room requests send them ("sendAbility",
     * "receiveAbility"): the room's cloudType codes 1 (Weier), 2 (Ali) and 3 (Tencent), comma
     * separated.
     */
    public static String getDesktopAbility() {
        return "1,2,3";
    }

    /**
     * The IM/RTC vendor pairs this client can join, sent as "sendRaiAbility" when the user has
     * chosen none: the room's raiType codes 0, 1 and 2 that LelinkHelper.handlerRaiType switches
     * to, comma separated.
     */
    public static String getRaiAbility() {
        return "0,1,2";
    }

    public static Application getApplication() {
        return HapplayUtils.getApplication();
    }

    /** The name of the first hardware-capable H.264 decoder, else of any H.264 decoder, else "". */
    public static String getAVCName() {
        String fallback = "";
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    if (!info.getName().startsWith("OMX.google.") && !info.getName().startsWith("c2.android.")) {
                        return info.getName();
                    }
                    if (fallback.isEmpty()) {
                        fallback = info.getName();
                    }
                }
            }
        }
        return fallback;
    }

    /**
     * The largest size of the video's aspect ratio that fits the screen: {width, height}; null
     * when a dimension is not positive.
     */
    public static int[] convertVideoSize(Context context, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        if ((long) videoWidth * screenHeight > (long) videoHeight * screenWidth) {
            return new int[]{screenWidth, (int) ((long) screenWidth * videoHeight / videoWidth)};
        }
        return new int[]{(int) ((long) screenHeight * videoWidth / videoHeight), screenHeight};
    }
}
