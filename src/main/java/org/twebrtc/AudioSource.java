// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// an audio source keeps the constraints it was made with; nothing is recorded.
package org.twebrtc;

public class AudioSource extends MediaSource {
    public final MediaConstraints constraints;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
