// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// a video source takes frames from its capturer and hands them to its tracks.
package org.twebrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSource extends MediaSource {
    final List<VideoTrack> tracks = new CopyOnWriteArrayList<>();
    private final boolean isScreencast;
    private volatile boolean capturerRunning;

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            capturerRunning = success;
        }

        @Override
        public void onCapturerStopped() {
            capturerRunning = false;
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoTrack track : tracks) {
                track.deliver(frame);
            }
        }
    };

    public VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public boolean isScreencast() {
        return isScreencast;
    }

    public boolean isCapturerRunning() {
        return capturerRunning;
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    @Override
    public synchronized void dispose() {
        tracks.clear();
        super.dispose();
    }
}
