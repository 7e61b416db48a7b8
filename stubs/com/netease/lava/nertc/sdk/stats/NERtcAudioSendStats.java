/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one group of call statistics. */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcAudioSendStats {
    public final ArrayList<NERtcAudioLayerSendStats> audioLayers = new ArrayList<>();
}
