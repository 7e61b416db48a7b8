// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the render pacing: it keeps the timestamps of the frames put into the codec; an output is rendered when its
// timestamp was put in (each once), and every such frame is released for rendering.
package io.welvilio.vr;

import java.util.HashSet;
import java.util.Set;

public class RenderFpsDetector {
    private final Set<Long> queued = new HashSet<Long>();

    public synchronized void queueInputBuffer(long presentationTimeUs, int frameIndex) {
        queued.add(presentationTimeUs);
    }

    public synchronized boolean isInQueue(long presentationTimeUs) {
        return queued.remove(presentationTimeUs);
    }

    public boolean renderRelease(int decodeTimeMs) {
        return true;
    }
}
