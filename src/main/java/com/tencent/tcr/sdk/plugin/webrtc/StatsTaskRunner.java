/*
 * Runnable that, each time it runs, submits two tasks built from the same client and collector to
 * the shared PeerConnectionClient executor. The caller's thread only enqueues them.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import androidx.annotation.NonNull;

/**
 * 测量数据获取任务
 */
public class StatsTaskRunner implements Runnable {
    /**
     * 数据收集类对象
     */
    public final PerfValueCollector mCollector;
    /**
     * PeerConnection通信客户端类对象
     */
    public final PeerConnectionClient mClient;

    /**
     * 构造函数
     *
     * @param collector 数据收集类对象
     * @param client    PeerConnection通信客户端类对象
     */
    public StatsTaskRunner(@NonNull PerfValueCollector collector, @NonNull PeerConnectionClient client) {
        mCollector = collector;
        mClient = client;
    }

    /**
     * Runnable重载方法，向 PeerConnectionClient 的执行器提交测量数据获取任务
     */
    @Override
    public void run() {
        // StatsTask is enqueued before StatsCollectorTask.
        PeerConnectionClient.executor.execute(new StatsTask(mClient, mCollector));
        PeerConnectionClient.executor.execute(new StatsCollectorTask(mClient, mCollector));
    }
}
