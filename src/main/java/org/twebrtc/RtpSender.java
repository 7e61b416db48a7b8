// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a sender holds its track and parameters (one encoding).
package org.twebrtc;

import java.util.UUID;

public class RtpSender {
    private final String id = UUID.randomUUID().toString();
    private MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters(id);

    public RtpSender() {
        parameters.encodings.add(new RtpParameters.Encoding());
    }

    public String id() {
        return id;
    }

    public synchronized MediaStreamTrack track() {
        return track;
    }

    public synchronized boolean setTrack(MediaStreamTrack track, boolean takeOwnership) {
        this.track = track;
        return true;
    }

    public synchronized RtpParameters getParameters() {
        return parameters;
    }

    public synchronized boolean setParameters(RtpParameters parameters) {
        if (parameters == null || !parameters.transactionId.equals(this.parameters.transactionId)) {
            return false;
        }
        this.parameters = parameters;
        return true;
    }

    public synchronized void dispose() {
        track = null;
    }
}
