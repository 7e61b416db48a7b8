// Stand-in (renamed WebRTC, org.twebrtc): the cloud-rendering client's engine and renderer are not rebuilt;
// the factory keeps its options and makes the stand-in connection, sources and tracks. Initializing it
// installs the injected logger; no native library is loaded.
package org.twebrtc;

import android.content.Context;

import org.twebrtc.audio.JavaAudioDeviceModule;

/**
 * Holds process-wide initialization settings and builds factories that hand out peer connections,
 * audio and video sources, and tracks. initialize must run first. It stores its options in a
 * static field that Builder.createPeerConnectionFactory checks, throwing IllegalStateException
 * while that field is unset, and it installs the given logger when one is present. The factory
 * keeps whatever the builder was given and passes only the decoder factory on to each connection
 * it creates. dispose sets a flag that only createPeerConnection consults.
 */
public class PeerConnectionFactory {
    public static class InitializationOptions {
        final Context applicationContext;
        final String fieldTrials;
        final Loggable injectableLogger;
        final Logging.Severity loggableSeverity;
        final NativeLibraryLoader nativeLibraryLoader;

        InitializationOptions(Builder builder) {
            applicationContext = builder.applicationContext;
            fieldTrials = builder.fieldTrials;
            injectableLogger = builder.injectableLogger;
            loggableSeverity = builder.loggableSeverity;
            nativeLibraryLoader = builder.nativeLibraryLoader;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private String fieldTrials = "";
            private Loggable injectableLogger;
            /**
             * LS_INFO applies unless setInjectableLogger supplies another severity, and it matters
             * only when a logger is set.
             */
            private Logging.Severity loggableSeverity = Logging.Severity.LS_INFO;
            private NativeLibraryLoader nativeLibraryLoader;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            /**
             * Logger and severity are set together; passing a null logger makes initialize skip
             * injection.
             */
            public Builder setInjectableLogger(Loggable logger, Logging.Severity severity) {
                injectableLogger = logger;
                loggableSeverity = severity;
                return this;
            }

            public Builder setNativeLibraryLoader(NativeLibraryLoader loader) {
                nativeLibraryLoader = loader;
                return this;
            }

            /**
             * Each call yields a fresh snapshot of the builder's current fields, so the builder
             * can be changed and reused without touching options made earlier.
             */
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    /**
     * The factory stores this same object rather than a copy.
     */
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableEncryption;
        public boolean disableNetworkMonitor;
    }

    public static class Builder {
        private Options options;
        private JavaAudioDeviceModule audioDeviceModule;
        private DefaultVideoEncoderFactory videoEncoderFactory;
        private VideoDecoderFactory videoDecoderFactory;

        Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(JavaAudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory videoEncoderFactory) {
            this.videoEncoderFactory = videoEncoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory videoDecoderFactory) {
            this.videoDecoderFactory = videoDecoderFactory;
            return this;
        }

        /**
         * Checks the static options set by initialize, not anything on this builder. Setters never
         * called leave their fields null, so a factory built without setVideoDecoderFactory hands
         * null to each PeerConnection.
         */
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initializationOptions == null) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(this);
        }
    }

    /**
     * Volatile so that options written by initialize on one thread are seen by a builder on
     * another; a later initialize replaces the earlier options.
     */
    private static volatile InitializationOptions initializationOptions;

    private final Options options;
    private final JavaAudioDeviceModule audioDeviceModule;
    private final DefaultVideoEncoderFactory videoEncoderFactory;
    private final VideoDecoderFactory videoDecoderFactory;
    private boolean disposed;

    private PeerConnectionFactory(Builder builder) {
        options = builder.options;
        audioDeviceModule = builder.audioDeviceModule;
        videoEncoderFactory = builder.videoEncoderFactory;
        videoDecoderFactory = builder.videoDecoderFactory;
    }

    /**
     * Injection happens before the debug line, so that line is emitted after any given logger is
     * installed.
     */
    public static void initialize(InitializationOptions options) {
        initializationOptions = options;
        if (options.injectableLogger != null) {
            Logging.injectLoggable(options.injectableLogger, options.loggableSeverity);
        }
        Logging.d("PeerConnectionFactory", "initialize() fieldTrials=" + options.fieldTrials);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fails once dispose has run; otherwise each call makes a new connection that shares this
     * factory's decoder factory.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        if (disposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
        return new PeerConnection(rtcConfig, observer, videoDecoderFactory);
    }

    /**
     * This method and the other source and track makers do not check disposed, so they still work
     * after dispose.
     */
    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    /**
     * One-way: nothing resets the flag, and no other resource is freed here.
     */
    public void dispose() {
        disposed = true;
    }
}
