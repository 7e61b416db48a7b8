/*
 * Runnable whose run lowers the latch given at construction by one; the renderer argument is
 * accepted but never stored.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import java.util.concurrent.CountDownLatch;

/**
 * 实现 {@link Runnable}，执行时将计数器减一
 */
public class CountDownTaskAlt implements Runnable {

    public final CountDownLatch latch;

    public CountDownTaskAlt(TextureEglRenderer target, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
