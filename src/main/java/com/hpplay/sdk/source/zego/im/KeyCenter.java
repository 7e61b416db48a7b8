package com.hpplay.sdk.source.zego.im;

/**
 * The app's ZEGO app id and server secret. They come with the app's ZEGO account; the values here are
 * placeholders, as for the NIM key.
 */
public class KeyCenter {

    public static long appID() {
        return 0L;
    }

    public static String secret() {
        return "YOUR_ZEGO_SERVER_SECRET";
    }
}
