/*
 * Drives a screen mirror to several receivers at once. startMirror takes the capture permission's
 * result Intent, the receiver list and mirror settings. Receivers can be added or removed, and
 * screen and sound toggled, while the mirror runs. Listeners and quality levels are set
 * separately.
 */
package com.hpplay.sdk.source.api;

import android.content.Intent;

import com.hpplay.sdk.source.bean.MirrorInfoBean;
import com.hpplay.sdk.source.browse.device.BrowseDevice;

import java.util.ArrayList;

/**
 * Mirrors the phone screen to one or more receivers, from the screen capture permission's result.
 */
public interface ILelinkMirrorManager {
    void setExternalScreenListener(IExternalScreenListener listener);

    void setPlayerListener(ILelinkPlayerListener listener);

    void setResolutionLevel(int level);

    void setBitrateLevel(int level);

    void startMirror(Intent resultData, ArrayList<BrowseDevice> devices, MirrorInfoBean mirrorInfo);

    void stopMirror();

    boolean mirrorIsRuning();

    void addDevices(ArrayList<BrowseDevice> devices);

    void deleteDevices(ArrayList<BrowseDevice> devices);

    void switchScreen(boolean enable);

    void switchAudio(boolean enable);

    /**
     * Feeds external PCM: only data[offset, offset+len) is used, described by the given rate,
     * channels and depth.
     */
    void updatePCMData(int sampleRate, int channel, int bitDepth, byte[] data, int offset, int len);

    void release();
}
