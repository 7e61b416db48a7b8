package com.controller.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The game pad's work thread: the pad manager starts it when the pad shows and stops it when the
 * pad goes; the sticks send their repeated moves on it.
 */
public class WorkHandlerGamePadUtils {
    private static final WorkHandlerGamePadUtils LOOPER = new WorkHandlerGamePadUtils();
    private HandlerThread thread;
    private Handler handler;

    public static WorkHandlerGamePadUtils looperThread() {
        return LOOPER;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("gamepad work");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Runs the task on the work thread (started if it wasn't). */
    public synchronized void execute(Runnable task) {
        if (thread == null) {
            start();
        }
        handler.post(task);
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
