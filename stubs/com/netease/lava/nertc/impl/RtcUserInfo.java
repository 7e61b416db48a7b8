/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. One user of a channel and the state of that user's audio and video streams. */
package com.netease.lava.nertc.impl;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.SparseArray;
import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcUserInfo {
    public static class VideoInfo {
        public String sourceId;
        public int videoType, pubProfile, subProfile, maxProfile, renderFps, toRenderFps;
        public boolean isVideoStarted, isVideoMuted, isVideoSubscribed, isVideoManualUnSub, isScreenStarted, needReportFirstIFrame;
        public IVideoRender videoRender;
        public NERtcVideoConfig videoConfig;
        public NERtcCameraCaptureConfig captureConfig;
        public NERtcScreenConfig screenConfig;
        public Intent screenIntent;
        public MediaProjection.Callback screenCallback;

        /** The stream stopped: it is neither started nor subscribed any more. */
        public void videoStopped() { isVideoStarted = false; isVideoSubscribed = false; isVideoManualUnSub = false; }
    }

    public static class AudioInfo {
        public int audioType;
        public boolean isAudioStarted, isAudioMuted, isAudioSubscribed, isLocalAudioPublished, aslEnable, inAslBlackList;
    }

    public static class CoverInfo {
        public NERtcVideoConfig videoConfig;
        public NERtcCameraCaptureConfig captureConfig;
    }

    public long userId, channelId, remoteHighPriorityUserId;
    public String channelName, customInfo;
    public int upStatus, downStatus;
    public boolean isVideoPreview, isSubVideoPreview;
    public NERtcVideoStreamType cameraRunChannel;
    public final Map<String, VideoInfo> videoMap = new HashMap<>();
    public final SparseArray<AudioInfo> audioMap = new SparseArray<>();
    private final Set<String> flags = new HashSet<>();

    public boolean hasFlag(String flag) { return flags.contains(flag); }

    public void markFlag(String flag, boolean set) { if (set) flags.add(flag); else flags.remove(flag); }

    public void resetForReJoin() {
        for (VideoInfo v : videoMap.values()) v.isVideoStarted = false;
        for (int i = 0; i < audioMap.size(); i++) audioMap.valueAt(i).isAudioStarted = false;
    }

    public void clear() { videoMap.clear(); audioMap.clear(); flags.clear(); }
}
