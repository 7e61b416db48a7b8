/* Stand-in for the ZEGO Express SDK (not the vendor's code): the audio encoding settings of a publish channel. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.constants.ZegoAudioConfigPreset;

public class ZegoAudioConfig {
    public int bitrate;
    public ZegoAudioChannel channel;
    public ZegoAudioCodecID codecID;

    public ZegoAudioConfig() {
        this(ZegoAudioConfigPreset.STANDARD_QUALITY);
    }

    public ZegoAudioConfig(ZegoAudioConfigPreset preset) {
        boolean stereo = preset == ZegoAudioConfigPreset.STANDARD_QUALITY_STEREO
                || preset == ZegoAudioConfigPreset.HIGH_QUALITY_STEREO;
        channel = stereo ? ZegoAudioChannel.STEREO : ZegoAudioChannel.MONO;
        codecID = ZegoAudioCodecID.DEFAULT;
        switch (preset) {
            case BASIC_QUALITY:
                bitrate = 16;
                break;
            case STANDARD_QUALITY:
                bitrate = 48;
                break;
            case STANDARD_QUALITY_STEREO:
                bitrate = 56;
                break;
            case HIGH_QUALITY:
                bitrate = 128;
                break;
            default:
                bitrate = 192;
                break;
        }
    }
}
