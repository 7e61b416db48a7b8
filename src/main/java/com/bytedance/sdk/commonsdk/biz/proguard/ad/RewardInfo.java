/*
 * Wraps the reward-verification result that an ad callback delivers in a Bundle. The constructor
 * copies five fields once into final values, and getters expose them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ad;

import android.os.Bundle;

/**
 * 激励广告验证回调信息
 */
public class RewardInfo {
    // 错误码
    private final int errorCode;

    // 错误信息
    private final String errorMsg;

    // 奖励标识
    private final String rewardName;
    // 奖励数量
    private final int rewardAmount;

    // 推荐奖励
    private final float rewardPropose;

    /**
     * Reads each value by a fixed key. Per Bundle defaults, a missing int or float key yields 0
     * and a missing string key yields null. The bundle itself must be non-null, or the first read
     * throws.
     */
    public RewardInfo(Bundle bundle) {
        this.errorCode = bundle.getInt("reward_extra_key_error_code");
        this.errorMsg = bundle.getString("reward_extra_key_error_msg");
        this.rewardName = bundle.getString("reward_extra_key_reward_name");
        this.rewardAmount = bundle.getInt("reward_extra_key_reward_amount");
        this.rewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
    }

    /**
     * 获取奖励数量
     */
    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * 获取奖励名称
     */
    public String getRewardName() {
        return rewardName;
    }

    /**
     * 获取推荐奖励
     */
    public float getRewardPropose() {
        return rewardPropose;
    }

    /**
     * 获取错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
