package com.jaltalor.platform.sdk.config;

import android.app.Activity;

/**
 * 播放页播放列表入口点击事件
 */
public interface PlayerEntrance {

    /**
     * 播放页播放列表入口点击事件
     * @param activity 播放页实例，可调用{@link Activity#finish()}主动结束播放页。
     * @return true 自定义点击事件，false 播放列表。
     */
    boolean onPlayerEntranceClick(Activity activity);
}
