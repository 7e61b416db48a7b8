/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.api.model;

public class RTCCompatParam {
    public static class QosCompat {
        private boolean turnOnQuic = true;

        public boolean isTurnOnQuic() { return turnOnQuic; }
    }

    private QosCompat qosCompat;
    private RTCAudioProcessingParam audioCompat;

    public QosCompat getQosCompat() { return qosCompat; }
    public RTCAudioProcessingParam getAudioCompat() { return audioCompat; }
}
