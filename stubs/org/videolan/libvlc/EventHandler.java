/* Stand-in for libVLC's event dispatcher (not the vendor's code): posts the player events of the stand-in LibVLC
 * to the registered handlers, as a Message whose data Bundle holds "event". */
package org.videolan.libvlc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class EventHandler {
    public static final int MediaPlayerPlaying = 0x104;
    public static final int MediaPlayerPaused = 0x105;
    public static final int MediaPlayerStopped = 0x106;
    public static final int MediaPlayerEndReached = 0x109;
    public static final int MediaPlayerEncounteredError = 0x10a;
    public static final int MediaPlayerPositionChanged = 0x10c;
    public static final int HardwareAccelerationError = 0x3000;

    private static final EventHandler INSTANCE = new EventHandler();
    private final List<Handler> handlers = new ArrayList<>();

    public static EventHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addHandler(Handler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public synchronized void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public synchronized void callback(int event) {
        for (Handler handler : handlers) {
            Message msg = Message.obtain(handler);
            Bundle data = new Bundle();
            data.putInt("event", event);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
