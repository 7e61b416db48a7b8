/*
 * Holds shared constants: two app keys and a 48 kHz PCM rate; getAppKey returns the release key.
 */
package com.hpplay.happycast.share;

public class Const {
    public static final String APP_APPKEY_RELEASE = "YOUR_RELEASE_APP_KEY";

    public static final String APP_APPKEY_DEBUG = "YOUR_DEBUG_APP_KEY";

    public static final int PCM_SAMPLE_RATE = 48000;

    public static String getAppKey() {
        return APP_APPKEY_RELEASE;
    }
}
