/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one group of call statistics. */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

public class NERtcAudioLayerRecvStats {
    public NERtcAudioStreamType streamType;
    public int volume, kbps, lossRate, totalFrozenTime, frozenRate;
}
