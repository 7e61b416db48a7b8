/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the volume of one speaking user. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
    public int subStreamVolume;
}
