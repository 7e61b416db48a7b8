// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a source is live until disposed.
package org.twebrtc;

public class MediaSource {
    public enum State { INITIALIZING, LIVE, ENDED, MUTED }

    private State state = State.LIVE;

    public synchronized State state() {
        return state;
    }

    public synchronized void dispose() {
        state = State.ENDED;
    }
}
