/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.nertc.sdk.video;

public interface NERtcVideoEncoderQosObserver {
    void onBitrateUpdated(int bitrateKbps, NERtcVideoStreamType type);
    void onRequestSendKeyFrame(NERtcVideoStreamType type);
    void onVideoCodecUpdated(int codecType, NERtcVideoStreamType type);
}
