// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// a bitrate adjuster that keeps the targets it is given.
package io.welvilio;

class BaseBitrateAdjuster {
    protected int targetBitrateBps;
    protected int targetFramerateFps;

    public void setTargets(int targetBitrateBps, double targetFramerateFps) {
        this.targetBitrateBps = targetBitrateBps;
        this.targetFramerateFps = (int) targetFramerateFps;
    }

    public int getAdjustedBitrateBps() {
        return targetBitrateBps;
    }

    public int getCodecConfigFramerate() {
        return targetFramerateFps;
    }
}
