/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the engine's entry point; the engine is NERtcImpl. */
package com.netease.lava.nertc.sdk;

import android.content.Context;

import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;

/**
 * Abstract engine entry point: getInstance hands back NERtcImpl's instance, and callers then init,
 * join, configure audio and video, and leave through these abstract methods.
 */
public abstract class NERtc {
    public static NERtc getInstance() {
        return NERtcImpl.getInstance();
    }

    public static String version() {
        return "stand-in";
    }

    public abstract void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception;

    public abstract void release();

    public abstract int joinChannel(String token, String channelName, long uid);

    public abstract int leaveChannel();

    public abstract void setStatsObserver(NERtcStatsObserver observer);

    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int setChannelProfile(int channelProfile);

    public abstract int enableLocalAudio(boolean enable);

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int enableLocalVideo(boolean enable);

    public abstract int setLocalVideoConfig(NERtcVideoConfig config);

    public abstract int setPlayoutDeviceMute(boolean mute);

    public abstract int setSpeakerphoneOn(boolean enable);

    public abstract boolean isSpeakerphoneOn();

    public abstract int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad);

    public abstract int enableDualStreamMode(boolean enable);
}
