package com.hpplay.happycast.n;

import com.caldavel.happlylink.HapplyLinkReversedControl;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.bean.TVShowBean;
import com.hpplay.happycast.services.FloatPlayerService;

/**
 * The older version's app-wide state: whether mirroring records the microphone (the AirPlay settings page sets it
 * and keeps it in "mirror_setting") and the signed-in user's id.
 */
public class AppState {
    public static boolean useMic = false;
    public static String uid = "";

    /** The older web page's mirror state (OtherWebViewActivity, FloatPlayerService). */
    public static boolean isMirroring = false;
    public static boolean mirrorConnecting = false;
    public static boolean mirrorRequested = false;
    public static long mirrorStartTime = 0;
    public static boolean needPermissionAlert = true;
    /** The TV linked through the device dialog, and its name. */
    public static CastDevice connectedDevice;
    public static String connectedDeviceName = "";
    public static String deviceName = "";
    /** Set when the favourite web pages change, so pages that list them reload. */
    public static boolean favouriteChanged = false;
    /** The TV a scanned QR code names, and the page that asked for the scan. */
    public static CastDevice qrcodeDevice;
    public static String qrcodeActivityName = "";
    public static boolean qrcodeRefresh = false;
    /** The in-app float player and the video it plays. */
    public static FloatPlayerService floatPlayer;
    public static TVShowBean currentVideo;
    public static boolean lelinkStatusIgnored = false;
    public static boolean playStateIgnored = false;
    /** The TV's reverse link, closed when the TV drops it. */
    public static HapplyLinkReversedControl reverseLinkSession;
    /** Whether the music plays on the phone (false while it is cast to the TV). */
    public static boolean localPlaybackActive = true;
    /** Whether the music plays on the TV. */
    public static boolean tvPlaybackActive = false;
    /** When the current music cast began, for its length. */
    public static long castStartTime;
}
