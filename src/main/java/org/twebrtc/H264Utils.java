// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the SDP parameters of H.264.
package org.twebrtc;

import java.util.HashMap;
import java.util.Map;

public class H264Utils {
    public static Map<String, String> getDefaultH264Params(boolean isHighProfile) {
        Map<String, String> params = new HashMap<>();
        params.put(VideoCodecInfo.H264_FMTP_LEVEL_ASYMMETRY_ALLOWED, "1");
        params.put(VideoCodecInfo.H264_FMTP_PACKETIZATION_MODE, "1");
        params.put(VideoCodecInfo.H264_FMTP_PROFILE_LEVEL_ID, (isHighProfile
                ? VideoCodecInfo.H264_PROFILE_CONSTRAINED_HIGH : VideoCodecInfo.H264_PROFILE_CONSTRAINED_BASELINE)
                + VideoCodecInfo.H264_LEVEL_3_1);
        return params;
    }

    /** No decoder of the stand-in takes B-frames. */
    public static boolean isBFrameEnabled() {
        return false;
    }
}
