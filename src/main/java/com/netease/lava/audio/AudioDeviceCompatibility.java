/*
 * Holds process-wide audio settings (capture source, playback stream type, audio mode) as static
 * state and tells registered observers when they change. Defaults follow the audio scenario: 2
 * picks music settings and any other value picks voice-communication settings, first from
 * LavaGlobalRef.audioScenario at class load and again on each init() call. The three setters route
 * through updateCompat with the other two current values, which notifies observers and logs only
 * when at least one value differs.
 */
package com.netease.lava.audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.netease.lava.impl.LavaGlobalRef;

import java.util.HashSet;
import java.util.Set;

public class AudioDeviceCompatibility {

    private static final String TAG = "AudioDeviceCompatibility";

    public static final int AUDIO_NO_COMPAT = -1;

    private static int sAudioSource;
    private static int sStreamType;
    private static int sAudioMode;
    /**
     * Read once when the class loads; later changes to LavaGlobalRef.audioScenario take effect
     * only through init().
     */
    private static boolean isMusic = LavaGlobalRef.audioScenario == 2;

    /**
     * A HashSet, so adding the same observer twice registers it once and the notification order is
     * unspecified.
     */
    private static Set<AudioDeviceCompatibilityObserver> sCompatibilityObservers;

    static {
        sAudioSource = isMusic ? MediaRecorder.AudioSource.DEFAULT : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        sStreamType = isMusic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        sAudioMode = isMusic ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;

        sCompatibilityObservers = new HashSet<>();
    }

    public interface AudioDeviceCompatibilityObserver {
        void onChanged(int audioSource, int streamType, int audioMode);
    }

    public static void addObserver(AudioDeviceCompatibilityObserver observer) {
        sCompatibilityObservers.add(observer);
    }

    public static void removeObserver(AudioDeviceCompatibilityObserver observer) {
        sCompatibilityObservers.remove(observer);
    }

    public static void init(int audioScenario) {
        // Drops every observer registered earlier and does not notify anyone of the new defaults,
        // so observers must be added after init().
        sCompatibilityObservers.clear();
        isMusic = audioScenario == 2;
        sAudioSource = isMusic ? MediaRecorder.AudioSource.DEFAULT : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        sStreamType = isMusic ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        sAudioMode = isMusic ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;
    }

    public static void clearObserver() {
        sCompatibilityObservers.clear();
    }

    public static void release() {
        clearObserver();
    }

    public static int getAudioSource() {
        return sAudioSource;
    }

    public static int getStreamType() {
        return sStreamType;
    }

    public static int getAudioMode() {
        return sAudioMode;
    }

    public static void setAudioSource(int audioSource) {
        updateCompat(audioSource, sStreamType, sAudioMode);
    }

    public static void setStreamType(int streamType) {
        updateCompat(sAudioSource, streamType, sAudioMode);
    }

    public static void setAudioMode(int audioMode) {
        updateCompat(sAudioSource, sStreamType, audioMode);
    }

    // AUDIO_NO_COMPAT keeps the current value for that parameter
    public static void updateCompat(int source, int stream, int mode) {
        if (source == AUDIO_NO_COMPAT) {
            source = sAudioSource;
        }
        if (stream == AUDIO_NO_COMPAT) {
            stream = sStreamType;
        }
        if (mode == AUDIO_NO_COMPAT) {
            mode = sAudioMode;
        }

        // Example: from the voice defaults, updateCompat(-1, AudioManager.STREAM_MUSIC, -1) keeps
        // source and mode, sees the stream differ and goes on; passing the three current values
        // returns here with no callback and no log.
        boolean changed = !(sAudioSource == source && sStreamType == stream && sAudioMode == mode);

        if (!changed) {
            return;
        }

        sAudioSource = source;
        sStreamType = stream;
        sAudioMode = mode;

        // Fields are written before the loop, so an observer that calls the getters sees the new
        // values; adding or removing observers inside onChanged makes the HashSet iterator throw
        // ConcurrentModificationException.
        for (AudioDeviceCompatibilityObserver observer : sCompatibilityObservers) {
            observer.onChanged(source, stream, mode);
        }

        AudioDeviceUtils.logAudioProfile(TAG, mode, stream, source);
    }

}
