package com.limelight.lightstream.jni;

import com.limelight.lightstream.av.audio.AudioSampleListener;

/**
 * class <code>ViuAudioDecoderJNI</code> is the jni interface that used to call native function.
 */
public class ViuAudioDecoderJNI {
    private static final String TAG = "AudioDecoder";

    /**
     * Static, so one listener is shared by all callers and a new call replaces the previous one.
     */
    private static AudioSampleListener sEvent;

    public static void setAudioDecoderEvent(AudioSampleListener event) {
        sEvent = event;
    }

    /**
     * initialize the audio decoder
     */
    public static native void init();

    /**
     * destroy the audio decoder
     */
    public static native void destroy();

    /**
     * decode a audio sample
     *
     * @param audioeData audiosample
     */
    public static native void decode(byte[] audioeData);

    /**
     * audio sample should be called by native thread
     *
     * @param audioeData audio sample
     */
    public static void onAudioSample(byte[] audioeData) {
        // Read once into a local so a concurrent setAudioDecoderEvent cannot null it between the
        // check and the call; samples arriving with no listener are dropped.
        AudioSampleListener event = sEvent;
        if (event != null) {
            event.onAudioSample(audioeData);
        }
    }

}
