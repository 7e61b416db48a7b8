package com.lantedex.base.bean;

/**
 * 一次请求的广告位信息。
 */
public class AdSlot {
    /** 广告类型：1 开屏 2 信息流 3 激励视频 5 插屏 */
    public int adType;
    public int weight;
}
