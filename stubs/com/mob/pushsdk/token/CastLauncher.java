/* Stand-in for the MobTech MobPush SDK (not the vendor's code): runs SDK tasks after a delay on its own thread. */
package com.mob.pushsdk.token;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CastLauncher {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "MobPush-schedule");
        t.setDaemon(true);
        return t;
    });

    public static void schedule(Runnable task, long delayMs) {
        SCHEDULER.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
