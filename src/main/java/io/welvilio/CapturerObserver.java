// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// what a capturer reports to the endpoint that takes its frames.
package io.welvilio;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
