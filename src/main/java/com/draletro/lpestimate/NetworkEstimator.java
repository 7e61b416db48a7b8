/*
 * Contract for measuring network capability: set a listener and time limit, init with a test page
 * URL, then start and optionally stop.
 */
package com.draletro.lpestimate;

import com.draletro.lpestimate.network.NetworkEstimateListener;

/**
 * 网络能力测试
 */
public interface NetworkEstimator {

    void setNetworkEstimateListener(NetworkEstimateListener listener);

    /** 最长测量时间(ms), 超过后强制停止测量 */
    void setMaxEstimateMs(long ms);

    void init(String testWebPageUrl);

    /** 开始测量 */
    void start();

    /** 手动停止 stop 测试 */
    void stop();
}
