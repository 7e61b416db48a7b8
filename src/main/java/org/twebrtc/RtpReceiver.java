// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a receiver holds the remote track; no packet arrives, so its observer is never called.
package org.twebrtc;

import java.util.UUID;

public class RtpReceiver {
    public interface Observer {
        void onFirstPacketReceived(MediaStreamTrack.MediaType mediaType);
    }

    private final String id = UUID.randomUUID().toString();
    private final MediaStreamTrack track;
    private Observer observer;

    public RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public String id() {
        return id;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public synchronized void SetObserver(Observer observer) {
        this.observer = observer;
    }

    public synchronized Observer getObserver() {
        return observer;
    }

    public void dispose() {
        track.dispose();
    }
}
