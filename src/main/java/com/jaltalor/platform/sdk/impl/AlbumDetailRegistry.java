/*
 * Holds the host's album detail callback and play-entrance click listener in static volatile
 * fields, so a value set on one thread is seen by others. Each setter replaces the previous value,
 * and null clears it.
 */
package com.jaltalor.platform.sdk.impl;

import com.jaltalor.platform.AlbumDetailCallback;
import com.jaltalor.platform.OnPlayEntranceClick;

/**
 * 宿主注册的专辑详情回调与播放入口点击回调
 */
public class AlbumDetailRegistry {
    private static volatile AlbumDetailCallback callback;
    private static volatile OnPlayEntranceClick clickListener;

    public static void setCallback(AlbumDetailCallback albumDetailCallback) {
        callback = albumDetailCallback;
    }

    public static AlbumDetailCallback getCallback() {
        return callback;
    }

    public static void setClickListener(OnPlayEntranceClick listener) {
        clickListener = listener;
    }

    public static OnPlayEntranceClick getClickListener() {
        return clickListener;
    }
}
