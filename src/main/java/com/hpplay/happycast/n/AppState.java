package com.hpplay.happycast.n;

/**
 * The older version's app-wide state: whether mirroring records the microphone (the AirPlay settings page sets it
 * and keeps it in "mirror_setting") and the signed-in user's id.
 */
public class AppState {
    public static boolean useMic = false;
    public static String uid = "";
}
