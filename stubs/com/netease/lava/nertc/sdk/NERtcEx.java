/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the engine's extended interface; the engine is NERtcImpl. */
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.impl.NERtcImpl;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

/**
 * Extends the entry point with abstract calls for callbacks, parameters, per-stream video config,
 * external video and sub-stream audio sources and remote sub-stream subscription; getInstance here
 * also goes to NERtcImpl.
 */
public abstract class NERtcEx extends NERtc {
    public static NERtcEx getInstance() {
        return NERtcImpl.getInstance();
    }

    public abstract void setNERtcCallback(NERtcCallback callback);

    public abstract void setParameters(NERtcParameters parameters);

    public abstract int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable);

    public abstract int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType);

    public abstract int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enable);

    public abstract boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame);

    public abstract int enableLocalSubStreamAudio(boolean enable);

    public abstract int setExternalSubStreamAudioSource(boolean enable, int sampleRate, int channels);

    public abstract int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame frame);

    public abstract void stopScreenCapture();

    public abstract int subscribeRemoteSubStreamVideo(long uid, boolean subscribe);

    public abstract int subscribeRemoteSubStreamAudio(long uid, boolean subscribe);

    public abstract int setupRemoteSubStreamVideoCanvas(NERtcVideoView view, long uid);

    public abstract int adjustUserPlaybackSignalVolume(long uid, int volume);

    public abstract void uploadSdkInfo();
}
