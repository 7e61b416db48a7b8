package com.hpplay.happycast.n;

/**
 * The older version's app-wide state: whether mirroring records the microphone (the AirPlay settings page sets it
 * and keeps it in "mirror_setting") and the signed-in user's id.
 */
public class AppState {
    public static boolean useMic = false;
    public static String uid = "";
    /** Whether the music plays on the phone (false while it is cast to the TV). */
    public static boolean localPlaybackActive = true;
    /** Whether the music plays on the TV. */
    public static boolean tvPlaybackActive = false;
    /** When the current music cast began, for its length. */
    public static long castStartTime;
}
