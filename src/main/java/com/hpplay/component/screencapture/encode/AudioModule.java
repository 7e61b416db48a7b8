/*
 * Singleton entry point to a native library, which is loaded once when the class initialises; it
 * hands out AAC encoder and resampler objects. Each inner object keeps the handle returned by its
 * native create call. When that handle is zero the object is never marked inited, so push does
 * nothing, pull and resample return 0, and release is skipped. The inner classes are non-static
 * with private constructors, so they can only be made through this singleton's factory methods.
 */
package com.hpplay.component.screencapture.encode;

public class AudioModule {
    public static AudioModule instance;

    static {
        // Runs once at class load. If the library cannot be found, the JVM throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("hpplayam");
    }

    private AudioModule() {
    }

    public static AudioModule getInstance() {
        // Built on the first call and then reused for the rest of the process.
        if (instance == null) {
            instance = new AudioModule();
        }
        return instance;
    }

    public Resampler createResampler(int inSample, int outSample, int inChannelNum, int inBit, int outChannelNum, int outBit) {
        return new Resampler(inSample, outSample, inChannelNum, inBit, outChannelNum, outBit);
    }

    public AACEncoder createAacEncoder(int audioSource, int sample, int channelConfig, int channelCount, int bitrate) {
        return new AACEncoder(audioSource, sample, channelConfig, channelCount, bitrate);
    }

    public class AACEncoder {
        /**
         * True only when native create returned a nonzero handle. It stays true after release,
         * which is why every method also checks the handle.
         */
        public boolean inited = false;
        public long nativeHandle = 0;

        private AACEncoder(int audioSource, int sample, int channelConfig, int channelCount, int bitrate) {
            nativeHandle = _native_aac_create(audioSource, sample, channelConfig, channelCount, bitrate);
            if (nativeHandle != 0) {
                inited = true;
            }
        }

        public void push(byte[] data, int length) {
            if (!inited) {
                return;
            }
            if (nativeHandle == 0) {
                return;
            }
            _native_aac_push(nativeHandle, data, length);
        }

        /**
         * Returns the byte count from the native pull. Callers in this package keep pulling while
         * it is above 0, so one push can yield several packets.
         */
        public int pull(byte[] buffer) {
            if (!inited) {
                return 0;
            }
            if (nativeHandle == 0) {
                return 0;
            }
            return _native_aac_pull(nativeHandle, buffer);
        }

        public void release() {
            if (!inited) {
                return;
            }
            if (nativeHandle == 0) {
                return;
            }
            _native_aac_release(nativeHandle);
            // Zeroing the handle makes later push, pull and release calls return early instead of
            // passing a freed handle back to native code.
            nativeHandle = 0;
        }

        private native long _native_aac_create(int audioSource, int sample, int channelConfig, int channelCount, int bitrate);

        private native void _native_aac_push(long handle, byte[] data, int length);

        private native int _native_aac_pull(long handle, byte[] buffer);

        private native void _native_aac_release(long handle);
    }

    public class Resampler {
        public boolean inited = false;
        public long nativeHandle = 0;

        private Resampler(int inSample, int outSample, int inChannelNum, int inBit, int outChannelNum, int outBit) {
            nativeHandle = _native_resampler_create(inSample, outSample, inChannelNum, inBit, outChannelNum, outBit);
            if (nativeHandle != 0) {
                inited = true;
            }
        }

        /**
         * Returns the native result, which callers use as the new byte length of outData. Returns
         * 0 when no handle was created or it was already released.
         */
        public int resample(byte[] inData, int inLength, byte[] outData, int outLength) {
            if (!inited) {
                return 0;
            }
            if (nativeHandle == 0) {
                return 0;
            }
            return _native_resampler_resample(nativeHandle, inData, inLength, outData, outLength);
        }

        public void release() {
            if (!inited) {
                return;
            }
            if (nativeHandle == 0) {
                return;
            }
            _native_resampler_release(nativeHandle);
            nativeHandle = 0;
        }

        private native long _native_resampler_create(int inSample, int outSample, int inChannelNum, int inBit, int outChannelNum, int outBit);

        private native int _native_resampler_resample(long handle, byte[] inData, int inLength, byte[] outData, int outLength);

        private native void _native_resampler_release(long handle);
    }
}
