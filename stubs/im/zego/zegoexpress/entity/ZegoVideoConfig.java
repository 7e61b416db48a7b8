/* Stand-in for the ZEGO Express SDK (not the vendor's code): the video encoding settings of a publish channel. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoVideoConfigPreset;

public class ZegoVideoConfig {
    public int captureWidth;
    public int captureHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int fps = 15;
    public int bitrate;
    public int keyFrameInterval = 2;

    public ZegoVideoConfig() {
        this(ZegoVideoConfigPreset.PRESET_360P);
    }

    public ZegoVideoConfig(ZegoVideoConfigPreset preset) {
        int[][] sizes = {{320, 180, 300}, {480, 270, 400}, {640, 360, 600}, {960, 540, 1200}, {1280, 720, 1500}, {1920, 1080, 3000}};
        int[] size = sizes[preset.value()];
        captureWidth = encodeWidth = size[1];
        captureHeight = encodeHeight = size[0];
        bitrate = size[2];
    }

    public void setVideoFPS(int fps) {
        this.fps = fps;
    }
}
