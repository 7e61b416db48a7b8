package com.tencent.tcr.sdk.plugin.webrtc;

import java.util.concurrent.CountDownLatch;

/**
 * 实现 {@link Runnable}，执行时将计数器减一
 */
public class CountDownTask implements Runnable {

    public final CountDownLatch latch;

    /**
     * 实现 {@link Runnable}，执行时将计数器减一
     *
     * @param target 渲染对象
     */
    public CountDownTask(MonetEglRenderer target, CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        // Each run lowers the latch by one; extra runs once it reaches zero have no effect.
        latch.countDown();
    }
}
