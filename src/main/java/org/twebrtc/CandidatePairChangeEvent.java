// Stand-in (renamed WebRTC, org.twebrtc): the engine is not rebuilt; a change of the selected ICE pair.
package org.twebrtc;

public class CandidatePairChangeEvent {
    public final IceCandidate local;
    public final IceCandidate remote;
    public final String reason;

    public CandidatePairChangeEvent(IceCandidate local, IceCandidate remote, String reason) {
        this.local = local;
        this.remote = remote;
        this.reason = reason;
    }
}
