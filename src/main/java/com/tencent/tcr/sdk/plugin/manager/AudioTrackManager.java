/*
 * Uses reflection to swap the AudioTrack inside WebRTC's WebRtcAudioTrack output for a proxy. The
 * proxy takes the audio that WebRTC writes and, depending on forwardEnabled and sink, passes it to
 * the original track and hands the same bytes to a user AudioSink, reporting the format once
 * before the first data. If any reflective step fails, it logs and leaves the original track in
 * place.
 */
package com.tencent.tcr.sdk.plugin.manager;

import android.media.AudioTrack;

import androidx.annotation.NonNull;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.AudioSink;
import com.tencent.tcr.sdk.hide.utils.ReflectUtils;

import java.nio.ByteBuffer;

import org.twebrtc.audio.JavaAudioDeviceModule;

public class AudioTrackManager {
    /**
     * When null, or when its sink is null, audio goes to no user sink.
     */
    public SinkConfig sink = null;
    /**
     * When false, audio still reaches the sink but is not written to the original track.
     */
    public boolean forwardEnabled = true;

    public void hookAudioTrack(JavaAudioDeviceModule audioDeviceModule) {
        Object audioOutputValue = ReflectUtils.getFieldValue(
                JavaAudioDeviceModule.class, "audioOutput", audioDeviceModule, 2);
        if (audioOutputValue == null) {
            LogUtils.e("AudioTrackManager", "get webRtcAudioTrack from JavaAudioDeviceModule failed");
            return;
        }
        Object audioTrackValue;
        Class<?> webRtcAudioTrackClass;
        try {
            // Any Throwable from loading the class is caught, so a missing class ends the hook
            // with a log instead of crashing.
            webRtcAudioTrackClass = Class.forName("org.twebrtc.audio.WebRtcAudioTrack");
        } catch (Throwable e) {
            LogUtils.w("ReflectUtils",
                    "fail to get audioTrack of org.twebrtc.audio.WebRtcAudioTrack because " + e.getMessage()
                    + " cause:" + e.getCause());
            webRtcAudioTrackClass = null;
        }
        if (webRtcAudioTrackClass == null) {
            audioTrackValue = null;
        } else {
            audioTrackValue = ReflectUtils.getFieldValue(
                    webRtcAudioTrackClass, "audioTrack", audioOutputValue, 2);
        }
        if (audioTrackValue == null) {
            LogUtils.e("AudioTrackManager", "get audioTrack from WebRtcAudioTrack failed");
            return;
        }
        // The proxy constructor allocates its own AudioTrack, in streaming mode, with the wrapped
        // track's stream type, rate, channel and format, and the minimum buffer size for those
        // settings.
        AudioTrackProxy audioTrackExt = new AudioTrackProxy((AudioTrack) audioTrackValue);

        // Writes the proxy into the field of the same WebRtcAudioTrack object read above, so
        // WebRTC's later writes go through the proxy; if the write fails, the original track stays
        // in use.
        if (ReflectUtils.setFieldValue(
                "org.twebrtc.audio.WebRtcAudioTrack", "audioTrack",
                audioOutputValue, audioTrackExt, 2)) {
            LogUtils.i("AudioTrackManager", "set audioTrackExt to WebRtcAudioTrack success");
        } else {
            LogUtils.e("AudioTrackManager", "set audioTrackExt to WebRtcAudioTrack failed");
        }
    }

    public static class SinkConfig {
        public AudioSink sink;
        /**
         * Set once the format has been sent to this sink; passing true to the constructor skips
         * the onAudioFormat call.
         */
        public boolean formatReported;

        public SinkConfig(AudioSink sink, boolean formatReported) {
            this.sink = sink;
            this.formatReported = formatReported;
        }
    }

    public class AudioTrackProxy extends AudioTrack {
        public final AudioTrack wrappedTrack;

        public AudioTrackProxy(@NonNull AudioTrack wrapped) {
            super(wrapped.getStreamType(),
                    wrapped.getSampleRate(),
                    wrapped.getChannelConfiguration(),
                    wrapped.getAudioFormat(),
                    AudioTrack.getMinBufferSize(
                            wrapped.getSampleRate(),
                            wrapped.getChannelConfiguration(),
                            wrapped.getAudioFormat()),
                    AudioTrack.MODE_STREAM);
            this.wrappedTrack = wrapped;
        }

        @Override
        public void release() {
            // The proxy owns a separate native track from super(), so both the original track and
            // the proxy's own track are released.
            wrappedTrack.release();
            super.release();
        }

        @Override
        public int write(@NonNull ByteBuffer audioData, int sizeInBytes, int writeMode) {
            // Uses the buffer's backing array, so the ByteBuffer must be array-backed; a direct
            // buffer makes array() throw UnsupportedOperationException.
            return write(audioData.array(), audioData.arrayOffset(), sizeInBytes);
        }

        @Override
        public int write(@NonNull byte[] audioData, int offsetInBytes, int sizeInBytes) {
            if (forwardEnabled) {
                wrappedTrack.write(audioData, offsetInBytes, sizeInBytes);
            }

            if (sink != null) {
                AudioSink userSink = sink.sink;
                if (userSink != null) {
                    // The format comes from the original track and is sent only before the first
                    // data, so the sink learns the playback encoding, channel mask and rate once.
                    if (!sink.formatReported) {
                        sink.formatReported = true;
                        userSink.onAudioFormat(wrappedTrack.getAudioFormat(),
                                wrappedTrack.getChannelConfiguration(),
                                wrappedTrack.getSampleRate());
                    }
                    userSink.onAudioData(audioData, offsetInBytes, sizeInBytes);
                }
            }
            // Always reports the full size as written, whatever the original track accepted, so
            // WebRTC never sees a short or failed write.
            return sizeInBytes;
        }
    }
}
