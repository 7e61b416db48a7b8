/*
 * Lets a token request block until another thread reports that a device token is ready: signal
 * counts down a shared one-count latch, and awaitSignal waits on it for at most 3000 ms.
 */
package com.mob.pushsdk.token;

import com.mob.pushsdk.core.log.Logger2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 等待 deviceToken 获取完成的信号
 * <p>
 * requestNetToken 最多等待 3 秒
 */
public class DeviceTokenSignal {

    /**
     * Never replaced in this class, so after the first signal every later await returns at once.
     */
    private static volatile CountDownLatch latch = new CountDownLatch(1);

    public static void signal() {
        Logger2.getInstance().debug("DeviceTokenSignal signal");
        try {
            latch.countDown();
        } catch (Exception exception) {
            Logger2.getInstance().warn(exception);
        }
    }

    public static void awaitSignal() {
        Logger2.getInstance().debug("DeviceTokenSignal await start");
        try {
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.getInstance().warn(e);
        }
        Logger2.getInstance().debug("DeviceTokenSignal await end");
    }

}
