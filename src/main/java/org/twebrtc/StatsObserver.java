// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// receiver of legacy stats reports.
package org.twebrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
