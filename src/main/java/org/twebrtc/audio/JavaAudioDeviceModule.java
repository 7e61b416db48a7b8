// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the audio device module keeps its settings and callbacks; no audio is played or recorded, so the
// playout callbacks are never called.
package org.twebrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule {
    public interface AudioTrackStateCallback {
        void onWebRtcAudioTrackStart();

        void onWebRtcAudioTrackStop();
    }

    public static class Builder {
        private final Context context;
        private boolean useStereoOutput;
        private AudioTrackStateCallback audioTrackStateCallback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUseStereoOutput(boolean useStereoOutput) {
            this.useStereoOutput = useStereoOutput;
            return this;
        }

        public Builder setAudioTrackStateCallback(AudioTrackStateCallback callback) {
            audioTrackStateCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    private final Context context;
    private final boolean useStereoOutput;
    private final AudioTrackStateCallback audioTrackStateCallback;
    private boolean released;

    private JavaAudioDeviceModule(Builder builder) {
        context = builder.context;
        useStereoOutput = builder.useStereoOutput;
        audioTrackStateCallback = builder.audioTrackStateCallback;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public boolean isStereoOutput() {
        return useStereoOutput;
    }

    public synchronized void release() {
        released = true;
    }
}
