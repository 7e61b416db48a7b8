// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the YUV colour formats a decoder's byte-buffer output may have: planar and semi-planar 4:2:0, and the
// Qualcomm semi-planar variants (plain, 64x32 tiled, 32-aligned).
package io.welvilio;

import android.media.MediaCodecInfo;

class MediaCodecUtils {
    static final int COLOR_QCOM_FORMATYUV420SEMIPLANAR = 0x7FA30C00;
    static final int COLOR_QCOM_FORMATYUV420PACKEDSEMIPLANAR64X32TILE2M8KA = 0x7FA30C03;
    static final int COLOR_QCOM_FORMATYUV420PACKEDSEMIPLANAR32M = 0x7FA30C04;

    static final int[] DECODER_COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYUV420SEMIPLANAR,
            COLOR_QCOM_FORMATYUV420PACKEDSEMIPLANAR64X32TILE2M8KA,
            COLOR_QCOM_FORMATYUV420PACKEDSEMIPLANAR32M};
}
