/*
 * Holds the immutable settings for one session, filled in through a fluent Builder. Each builder
 * setter changes one or two builder fields and returns the same Builder, so calls can be chained,
 * and build() then copies the builder's values into the final fields of a new config. A builder
 * that is never configured still yields a usable config: idleThreshold is 300000, both low frame
 * rate values are -1, the boolean is false, and the callback and observer are null. The callback
 * and observer references are passed through as they are, not copied.
 */
package com.tencent.tcr.sdk.api;

import androidx.annotation.NonNull;

/**
 * 会话配置
 */
public class TcrSessionConfig {

    /**
     * 空闲时间，如果用户在任何一段时间内未做任何操作，则默认释放掉该用户。
     */
    public final long idleThreshold;

    /**
     * 低帧率阈值个数，在{{lowFpsThresholdDuration}}时间内的低帧率次数；小于0时，关闭低帧率检测功能。
     */
    public final int lowFpsThresholdCount;

    /**
     * 低帧率阈值持续时间，单位为秒。
     */
    public final int lowFpsThresholdDuration;

    /**
     * 视频帧buffer回调
     */
    public final VideoFrameBufferCallback videoFrameBufferCallback;

    /**
     * 设置视频流是否关闭低延迟模式
     */
    public final boolean enableLowLegacyRendering;

    /**
     * 监听回调函数
     */
    public final TcrSession.Observer observer;

    /**
     * Private, so a config can only come from Builder.build(). The fields are copied one by one,
     * so later changes to the builder never reach a config that has already been built.
     */
    private TcrSessionConfig(Builder builder) {
        this.idleThreshold = builder.idleThreshold;
        this.lowFpsThresholdCount = builder.lowFpsThresholdCount;
        this.lowFpsThresholdDuration = builder.lowFpsThresholdDuration;
        this.videoFrameBufferCallback = builder.videoFrameBufferCallback;
        this.enableLowLegacyRendering = builder.enableLowLegacyRendering;
        this.observer = builder.observer;
    }

    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    @Override
    public String toString() {
        // observer is not part of this string, so two configs that print the same may still have
        // different observers.
        return "TcrSessionConfig{" + "idleThreshold=" + idleThreshold + ", lowFpsThresholdCount="
                + lowFpsThresholdCount + ", lowFpsThresholdDuration=" + lowFpsThresholdDuration
                + ", mVideoFrameBufferCallback=" + videoFrameBufferCallback
                + ",enableLowLegacyRendering=" + enableLowLegacyRendering + '}';
    }

    /**
     * The builder is mutable and can be reused: each build() takes a snapshot of its current
     * values, and later setter calls only affect configs built after them.
     */
    public static class Builder {
        private long idleThreshold;
        private int lowFpsThresholdCount;
        private int lowFpsThresholdDuration;
        private VideoFrameBufferCallback videoFrameBufferCallback;
        private boolean enableLowLegacyRendering;
        private TcrSession.Observer observer;

        public Builder() {
            // 300 * 1000 is 300000, stored in the long field without any further conversion.
            this.idleThreshold = 300 * 1000;
            // Both low frame rate values start at -1, a negative count, which the
            // lowFpsThresholdCount doc describes as turning detection off unless lowFpsThreshold
            // is called.
            this.lowFpsThresholdCount = -1;
            this.lowFpsThresholdDuration = -1;
        }

        public TcrSessionConfig build() {
            return new TcrSessionConfig(this);
        }

        public Builder enableLowLegacyRendering(boolean enableLowLegacyRendering) {
            this.enableLowLegacyRendering = enableLowLegacyRendering;
            return this;
        }

        public Builder idleThreshold(long idleThreshold) {
            this.idleThreshold = idleThreshold;
            return this;
        }

        /**
         * Count and duration are always set together, so the pair can never be half updated;
         * passing a negative count is the documented way to switch detection off.
         */
        public Builder lowFpsThreshold(int count, int duration) {
            this.lowFpsThresholdCount = count;
            this.lowFpsThresholdDuration = duration;
            return this;
        }

        public Builder observer(TcrSession.Observer observer) {
            this.observer = observer;
            return this;
        }

        public Builder videoFrameCallback(VideoFrameBufferCallback videoFrameBufferCallback) {
            this.videoFrameBufferCallback = videoFrameBufferCallback;
            return this;
        }
    }
}
