// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// an audio track keeps its volume; nothing is played.
package org.twebrtc;

public class AudioTrack extends MediaStreamTrack {
    private final AudioSource source;
    private double volume = 1.0;

    public AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public AudioSource getSource() {
        return source;
    }

    public synchronized void setVolume(double volume) {
        this.volume = volume;
    }

    public synchronized double getVolume() {
        return volume;
    }
}
