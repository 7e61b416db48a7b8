// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the sending parameters of a sender: encodings and degradation preference.
package org.twebrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
    public enum DegradationPreference { DISABLED, MAINTAIN_FRAMERATE, MAINTAIN_RESOLUTION, BALANCED }

    public static class Encoding {
        public String rid;
        public boolean active = true;
        public Integer maxBitrateBps;
        public Integer minBitrateBps;
        public Integer maxFramerate;
        public Double scaleResolutionDownBy;
        public Long ssrc;
    }

    public final String transactionId;
    public DegradationPreference degradationPreference = DegradationPreference.BALANCED;
    public final List<Encoding> encodings = new ArrayList<>();

    public RtpParameters(String transactionId) {
        this.transactionId = transactionId;
    }
}
