/* Stand-in for the NetEase NERTC SDK (not the vendor's code): one group of call statistics. */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcVideoSendStats {
    public final ArrayList<NERtcVideoLayerSendStats> videoLayers = new ArrayList<>();
}
