/* Stand-in for VLC's audio service client (not the vendor's code): there is no separate service here; audio plays
 * in this process through the LibVLC stand-in, so binding succeeds at once. */
package org.videolan.vlc.audio;

import android.content.Context;

import org.videolan.vlc.MediaWrapper;
import org.videolan.vlc.util.VLCInstance;

public class AudioServiceController {
    public interface AudioServiceConnectionListener {
        void onConnectionSuccess();

        void onConnectionFailed();
    }

    private static final AudioServiceController INSTANCE = new AudioServiceController();

    public static AudioServiceController getInstance() {
        return INSTANCE;
    }

    public void bindAudioService(Context context, AudioServiceConnectionListener listener) {
        if (listener != null) {
            listener.onConnectionSuccess();
        }
    }

    public void load(MediaWrapper media, boolean noVideo) {
        if (media != null) {
            VLCInstance.get().playMRL(media.getLocation());
        }
    }
}
