// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the decoder's statistics: it counts the frames put in (key frames apart), the input errors by kind and the
// frames rendered, and logs them when the decoder is released.
package io.welvilio.vr;

import android.util.Log;

public class DecoderMonitor {
    private static final String TAG = "DecoderMonitor";
    private int width;
    private int height;
    private int inputs;
    private int keyInputs;
    private int inputErrors;
    private int lastInputError;
    private int rendered;

    public void initDecoder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void decodeInput(boolean keyFrame) {
        inputs++;
        if (keyFrame) {
            keyInputs++;
        }
    }

    public void dequeueInputError(int kind) {
        inputErrors++;
        lastInputError = kind;
    }

    public void outputRender() {
        rendered++;
    }

    public void release() {
        Log.i(TAG, width + "x" + height + ": " + inputs + " frames in (" + keyInputs + " key), " + rendered
                + " rendered, " + inputErrors + " input errors (last kind " + lastInputError + ")");
    }
}
