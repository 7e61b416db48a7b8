/* Stand-in for the NetEase NERTC SDK (not the vendor's code): an interface of the vendor's engine. */
package com.netease.lava.nertc.sdk.predecoder;

public interface NERtcPreDecodeObserver {
    void onFrame(NERtcPreDecodeFrameInfo frameInfo);
}
