/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.nertc.impl;

import android.os.Handler;
import android.os.HandlerThread;

public class SharedThread extends HandlerThread {
    private static SharedThread room, misc;
    private final Handler handler;

    private SharedThread(String name) {
        super(name);
        start();
        handler = new Handler(getLooper());
    }

    public static synchronized SharedThread getRoom() { if (room == null) room = new SharedThread("lava_room"); return room; }
    public static synchronized SharedThread getMisc() { if (misc == null) misc = new SharedThread("lava_misc"); return misc; }
    public Handler getHandler() { return handler; }
}
