/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. It keeps the channels and which channel owns the camera, the audio, the video slots and the screen capture; no external capturer, mixing or effects run. */
package com.netease.lava.nertc.impl.channel;

import android.util.SparseArray;
import com.netease.lava.api.model.RTCAudioProfileParam;
import com.netease.lava.api.model.RTCAudioSDKAPIEngineConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class RtcChannelManager {
    private final List<RtcChannelImpl> channels = new ArrayList<>();
    private final List<RtcChannelImpl> joined = new ArrayList<>();
    private final Map<NERtcVideoStreamType, RtcChannelImpl> videoChannels = new EnumMap<>(NERtcVideoStreamType.class);
    private final SparseArray<RtcChannelImpl> audioChannels = new SparseArray<>();
    private final ChannelShareConfig shareConfig = new ChannelShareConfig();
    private RtcChannelImpl mainChannel, cameraChannel, screenChannel, lastmileProbeChannel;
    private NERtcVideoStreamType cameraRunChannel = NERtcVideoStreamType.kNERtcVideoStreamTypeMain;
    private RTCAudioProfileParam audioProfileParam;
    private RTCAudioSDKAPIEngineConfig audioSDKAPIEngineConfig;
    private long ntpTimeOffset;

    public synchronized void addChannel(RtcChannelImpl channel) { channels.add(channel); }
    public synchronized void removeChannel(RtcChannelImpl channel) { channels.remove(channel); joined.remove(channel); }
    public synchronized boolean isChannelCreated(String name) {
        for (RtcChannelImpl c : channels) if (name != null && name.equals(c.getChannelName())) return true;
        return false;
    }
    public synchronized void addJoinedMap(RtcChannelImpl channel) { if (!joined.contains(channel)) joined.add(channel); }
    public synchronized void removeJoinedMap(RtcChannelImpl channel) { joined.remove(channel); }
    public synchronized List<Long> getJoinedChannelId() {
        List<Long> ids = new ArrayList<>();
        for (RtcChannelImpl c : joined) ids.add(c.getChannelId());
        return ids;
    }
    public RtcChannelImpl getMainChannel() { return mainChannel; }
    public long getMainChannelId() { return mainChannel != null ? mainChannel.getChannelId() : 0; }
    public RtcChannelImpl getLastmileProbeChannel() { return lastmileProbeChannel; }
    public RtcChannelImpl getCameraChannel() { return cameraChannel; }
    public void setCameraChannel(RtcChannelImpl channel) { cameraChannel = channel; }
    public NERtcVideoStreamType checkCameraRunChannel() { return cameraRunChannel; }
    public void setCameraRunChannel(NERtcVideoStreamType type) { cameraRunChannel = type; }
    public RtcChannelImpl getScreenChannel() { return screenChannel; }
    public void setScreenChannel(RtcChannelImpl channel) { screenChannel = channel; }
    public RtcChannelImpl getVideoChannel(NERtcVideoStreamType type) { return videoChannels.get(type); }
    public void setVideoChannel(NERtcVideoStreamType type, RtcChannelImpl channel) { videoChannels.put(type, channel); }
    public RtcChannelImpl getAudioChannel(int type) { return audioChannels.get(type); }
    public void setAudioChannel(int type, RtcChannelImpl channel) { audioChannels.put(type, channel); }
    public ChannelShareConfig channelShareConfig() { return shareConfig; }
    public RTCAudioProfileParam getAudioProfileParam() { return audioProfileParam; }
    public RTCAudioSDKAPIEngineConfig getAudioSDKAPIEngineConfig() { return audioSDKAPIEngineConfig; }
    public void initNtpTimeOffset(long offset) { ntpTimeOffset = offset; }
    public boolean isExternalVideoEnabled(NERtcVideoStreamType type) { return false; }
    public void createExternalCapturerIfNeeded(NERtcVideoStreamType type) { }
    public void releaseExternalCapturerIfNeeded(NERtcVideoStreamType type) { }
    public boolean getAudioMixingStatus() { return false; }
    public void stopAudioMixingIfNeeded() { }
    public void stopAllEffectsIfNeeded() { }
}
