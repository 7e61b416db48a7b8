// Stand-in (renamed WebRTC, org.twebrtc): the engine is not rebuilt; callbacks of description create/set.
package org.twebrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
