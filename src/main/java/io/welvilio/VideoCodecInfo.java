// Stand-in (renamed WebRTC, io.welvilio): the cloud-rendering client's engine and renderer are not rebuilt;
// a codec name with its SDP parameters.
package io.welvilio;

import java.util.HashMap;
import java.util.Map;

public class VideoCodecInfo {
    public static final String H264_FMTP_PROFILE_LEVEL_ID = "profile-level-id";
    public static final String H264_FMTP_LEVEL_ASYMMETRY_ALLOWED = "level-asymmetry-allowed";
    public static final String H264_FMTP_PACKETIZATION_MODE = "packetization-mode";
    public static final String H264_PROFILE_CONSTRAINED_BASELINE = "42e0";
    public static final String H264_PROFILE_CONSTRAINED_HIGH = "640c";
    public static final String H264_LEVEL_3_1 = "1f";

    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params != null ? params : new HashMap<String, String>();
    }

    @Override
    public String toString() {
        return "VideoCodec{" + name + " " + params + "}";
    }
}
