// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the smooth-render helper, which would align release times with the display's vsync: here a frame is released
// at the time asked.
package io.welvilio.vr;

import android.content.Context;

public class VideoFrameReleaseHelper {
    public VideoFrameReleaseHelper(Context context) {
    }

    public void onStarted() {
    }

    public void onStopped() {
    }

    public long adjustReleaseTime(long releaseTimeNs) {
        return releaseTimeNs;
    }
}
