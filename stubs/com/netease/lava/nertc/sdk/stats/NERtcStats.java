/* Stand-in for the NetEase NERTC SDK (not the vendor's code): the statistics of a call. */
package com.netease.lava.nertc.sdk.stats;

public class NERtcStats {
    public int txVideoKBitRate;
    public int rxVideoKBitRate;
    public int txAudioKBitRate;
    public int rxAudioKBitRate;
}
