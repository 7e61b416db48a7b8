package com.hpplay.spxresample;

/**
 * variable resample by speex
 *
 */
public class SpxResample {

    static {
        // Loaded once with the class. A missing native library fails on first use of SpxResample.
        System.loadLibrary("spxresample");
    }

    public native void destroy();

    /**
     *
     * @param channels channels number
     * @param in_rate  input sample rate
     * @param out_rate output sample rate
     * @param quality quality of resample
     */
    public native int init(int channels, int in_rate, int out_rate, int quality);


    public native int resample(int channel, short[] in, int isize, short[] out, int osize);
}
