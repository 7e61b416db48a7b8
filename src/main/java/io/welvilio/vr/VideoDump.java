// Stand-in (renamed WebRTC, io.welvilio): the cloud-game client's RTC engine and renderer are not rebuilt;
// the debug dump of the received stream: the bytes put into the decoder go to <codec>.dump in the app's cache.
package io.welvilio.vr;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoDump {
    private static final String TAG = "VideoDump";
    private final File file;
    private FileOutputStream out;

    public VideoDump(Context context, String codecName) {
        file = new File(context.getCacheDir(), codecName + ".dump");
    }

    public void start() {
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            Log.e(TAG, "no dump: " + e);
        }
    }

    public void write(byte[] data) {
        if (out == null) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "dump write failed: " + e);
        }
    }

    public void close() {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException ignored) {
            // nothing more to write
        }
        out = null;
    }
}
