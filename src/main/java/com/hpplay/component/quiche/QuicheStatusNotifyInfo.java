package com.hpplay.component.quiche;

/**
 * A status report of the native QUIC layer: the command for the encoder (1 and 3 pause, 2 reset,
 * 4 resume, other values adjust), the bitrate in kbit/s and the frame rate to use.
 */
public class QuicheStatusNotifyInfo {
    private int cmd;
    private int bitrate;
    private int fps;

    public QuicheStatusNotifyInfo() {
    }

    public QuicheStatusNotifyInfo(int cmd, int bitrate, int fps) {
        this.cmd = cmd;
        this.bitrate = bitrate;
        this.fps = fps;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }
}
