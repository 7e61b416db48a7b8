/* Stand-in for the MobTech MobPush SDK (not the vendor's code): a task whose errors are logged instead of ending its thread. */
package com.mob.pushsdk.core.concurrent.task;

import com.mob.pushsdk.core.log.Logger2;

public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Logger2.getInstance().warn(t);
        }
    }

    public abstract void safeRun();
}
