/*
 * Remote-control contract for a projection device: its name, playing a track from a position,
 * pausing, seeking, login and logout from an Activity, and closing the projection.
 */
package com.jaltalor.platform.flavor.projection.handle;

import android.app.Activity;

import com.jaltalor.platform.sdk.XmlyTrack;

/**
 * Describe:投屏设备远程控制接口
 */
public interface XMProjectionHandle {
    String getProjectionName();

    /**
     * 播放指定节目
     *
     * @param track    节目
     * @param position 播放位置
     */
    void play(XmlyTrack track, long position);

    void pause();

    void seekTo(long position);

    void login(Activity activity);

    void logout(Activity activity);

    void closeProjection();
}
