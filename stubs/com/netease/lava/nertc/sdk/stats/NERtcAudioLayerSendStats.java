/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one group of call statistics. */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

public class NERtcAudioLayerSendStats {
    public NERtcAudioStreamType streamType;
    public int rtt, volume, capVolume, kbps, lossRate, numChannels, sentSampleRate;
}
