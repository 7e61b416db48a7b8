// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the media profile of a call: per video stream its width, height and frame rate.
package io.welvilio;

import java.util.ArrayList;
import java.util.List;

public class CallProfile {
    private final List<int[]> videos = new ArrayList<>();

    /** Adds a video stream; its index is the order of adding. */
    public CallProfile addVideo(int width, int height, int framerate) {
        videos.add(new int[] {width, height, framerate});
        return this;
    }

    public int videoWidth(int index) {
        return videos.get(index)[0];
    }

    public int videoHeight(int index) {
        return videos.get(index)[1];
    }

    public int videoFramerate(int index) {
        return videos.get(index)[2];
    }
}
