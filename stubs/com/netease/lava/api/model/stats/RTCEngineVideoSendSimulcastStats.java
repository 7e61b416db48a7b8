/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model.stats;

public class RTCEngineVideoSendSimulcastStats {
    private int level, layerRelKbps, layerTargetEncodeBitrate, layerSendFPS;

    public int getLevel() { return level; }
    public int getLayerRelKbps() { return layerRelKbps; }
    public int getLayerTargetEncodeBitrate() { return layerTargetEncodeBitrate; }
    public int getLayerSendFPS() { return layerSendFPS; }
}
