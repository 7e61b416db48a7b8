/*
 * Turns WebRTC statistics into one shared PerfValue that is pushed to Observers. Two callbacks
 * feed it. The legacy StatsObserver.onComplete copies ssrc and candidate-pair fields straight into
 * perfValues. onStatsDelivered builds a StatsRecord per standard report and derives counters,
 * bitrates and freeze figures against the previous record (lastStats) and the first one
 * (baseStats). Each callback sets its ready flag and calls flushIfReady, which notifies observers
 * only once both have arrived and then clears both flags. stop cancels the task held in statsTask
 * and drops the stored records, so the next report starts a fresh baseline.
 */
package com.tencent.tcr.sdk.plugin.webrtc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.plugin.constant.PerfValue;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import org.twebrtc.RTCStats;
import org.twebrtc.RTCStatsCollectorCallback;
import org.twebrtc.RTCStatsReport;
import org.twebrtc.StatsObserver;
import org.twebrtc.StatsReport;

/**
 * 收集视频播放的WebRTC测量数据，提供给上层用于显示等用途，单例类
 */
public class PerfValueCollector extends Observable implements RTCStatsCollectorCallback, StatsObserver {
    /**
     * Zero marks a field the current report did not supply; derived values are skipped while the
     * new record still holds it.
     */
    public static final int NO_VALUE = 0;
    private static final String TAG = "[PerfValueCollector]";
    /**
     * First record since creation or the last stop; playTime counts from its timestamp.
     */
    public @Nullable StatsRecord baseStats;
    /**
     * Previous record, subtracted from the new one to form per-interval deltas and rates.
     */
    public @Nullable StatsRecord lastStats;
    /**
     * Holds the last ten per-interval freeze durations, newest in slot 0.
     */
    public final double[] freezeDurationHistory = new double[10];
    public PerfValue perfValues = new PerfValue();
    /**
     * Set elsewhere; stop reads it once into a local, cancels it with interruption and then clears
     * it.
     */
    public volatile @Nullable ScheduledFuture<?> statsTask;
    /**
     * Set by onComplete and onStatsDelivered respectively; flushIfReady needs both and then resets
     * both.
     */
    public boolean legacyReady = false;
    public boolean statsReady = false;

    /**
     * 获取数据收集管理类 {@link PerfValueCollector} 对象
     *
     * @return 数据收集管理类 {@link PerfValueCollector} 对象
     */
    static public PerfValueCollector getInstance() {
        // The holder class is initialised on first access, so the single instance is created
        // lazily and, under JVM class-initialisation rules, exactly once.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 通知数据更新
     */
    public final void flushIfReady() {
        // One legacy report and one standard report must both arrive before a notification; a
        // round with only one of them publishes nothing.
        if (!legacyReady || !statsReady) {
            return;
        }
        // Observable delivers only while the changed flag is set, so setChanged must come before
        // notifyObservers. Observers receive the shared perfValues object itself.
        setChanged();
        notifyObservers(perfValues);
        clearChanged();
        LogUtils.v(TAG, "update perf:" + perfValues);
        // Clearing both flags makes the next notification wait for a fresh pair of reports.
        legacyReady = false;
        statsReady = false;
    }

    /**
     * 停止任务
     */
    public void stop() {
        LogUtils.d(TAG, "stop()");
        Future<?> task = statsTask;
        if (task != null) {
            // cancel(true) also interrupts the task if it is running.
            task.cancel(true);
        }
        statsTask = null;
        // With both records cleared, the next onStatsDelivered becomes the new base and produces
        // no deltas. The ready flags and the freeze history are kept.
        lastStats = null;
        baseStats = null;
    }

    /**
     * RTC统计数据报告接收方法
     *
     * @param reports 统计数据报告列表
     */
    @Override
    public void onComplete(final StatsReport[] reports) {
        // Every report is scanned, but only the types "ssrc" and "googCandidatePair" contribute.
        // Later matches overwrite earlier ones, so with several matching reports the last one
        // wins.
        for (StatsReport report : reports) {
            LogUtils.v(TAG, String.format(Locale.ENGLISH, "StatsReport:%s", report));
            PerfValue perfValue = this.perfValues;
            if (report.type.equals("ssrc")) {
                // Values arrive as strings. Integer.parseInt throws NumberFormatException on
                // anything non-integral, such as "12.5", which ends the method before legacyReady
                // is set.
                for (StatsReport.Value value : report.values) {
                    if (value.name.equals("googCodecName")) {
                        perfValue.deviceModel = value.value;
                    }
                    if (value.name.equals("googTargetDelayMs")) {
                        perfValue.googTargetDelayMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googJitterBufferMs")) {
                        perfValue.googJitterBufferMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("codecImplementationName")) {
                        perfValue.codecImplementationName = value.value;
                    }
                    if (value.name.equals("googCurrentDelayMs")) {
                        perfValue.googCurrentDelayMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googDecodeMs")) {
                        perfValue.googDecodeMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googFirstFrameReceivedToDecodedMs")) {
                        perfValue.googFirstFrameReceivedToDecodedMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googMaxDecodeMs")) {
                        perfValue.googMaxDecodeMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googRenderDelayMs")) {
                        perfValue.googRenderDelayMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googMinPlayoutDelayMs")) {
                        perfValue.googMinPlayoutDelayMs = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googInterframeDelayMax")) {
                        perfValue.googInterframeDelayMax = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googFrameRateOutput")) {
                        perfValue.googFrameRateOutput = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googFrameRateReceived")) {
                        perfValue.googFrameRateReceived = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("googFrameRateDecoded")) {
                        perfValue.googFrameRateDecoded = Integer.parseInt(value.value);
                    }
                }
            }
            PerfValue perfValue2 = this.perfValues;
            if (report.type.equals("googCandidatePair")) {
                for (StatsReport.Value value : report.values) {
                    if (value.name.equals("requestsSent")) {
                        perfValue2.stunPingRequest = Integer.parseInt(value.value);
                    }
                    if (value.name.equals("responsesReceived")) {
                        perfValue2.stunPingResponse = Integer.parseInt(value.value);
                    }
                }
            }
        }
        // Marks the legacy half of the round as done, even when no report matched.
        legacyReady = true;
        flushIfReady();
    }

    /**
     * GetStats方法接收统计数据
     *
     * @param rtcStatsReport 统计数据报告
     */
    @Override
    public void onStatsDelivered(@NonNull RTCStatsReport rtcStatsReport) {
        LogUtils.v(TAG, "onStatsDelivered.timestampUs:" + rtcStatsReport.getTimestampUs());
        for (RTCStats stat : rtcStatsReport.getStatsMap().values()) {
            LogUtils.v(TAG, String.format(Locale.ENGLISH,"onStatsDelivered.stat:%s", stat));
        }
        StatsRecord record = new StatsRecord();
        Map<String, RTCStats> stats = rtcStatsReport.getStatsMap();
        // getTimestampUs is in microseconds and is truncated to a long; all the rate math below
        // relies on that unit.
        record.timestamp = (long) rtcStatsReport.getTimestampUs();
        // Map iteration order decides which entry wins when two entries match the same branch, for
        // example several candidate-pair entries setting the rtt.
        for (Map.Entry<String, RTCStats> stEntry : stats.entrySet()) {
            Map<String, Object> memberMap = stEntry.getValue().getMembers();
            String type = stEntry.getValue().getType();
            // kind may be absent (null), in which case the kind-gated branches are skipped,
            // because equalsIgnoreCase returns false for null.
            String kind = (String) memberMap.get("kind");
            if ("inbound-rtp".equalsIgnoreCase(type) && "video".equalsIgnoreCase(kind)) {
                // Each member is read only when present, because getTypedValue would throw on
                // null. The expected Java types differ: Long for most counters, Integer for
                // packetsLost, BigInteger for byte counts and Double for times.
                if (memberMap.get("packetsReceived") != null) {
                    record.videoPacketsReceived = getTypedValue(Long.class, memberMap, "packetsReceived");
                }
                if (memberMap.get("packetsLost") != null) {
                    record.videoPacketsLost = getTypedValue(Integer.class, memberMap, "packetsLost");
                }
                if (memberMap.get("nackCount") != null) {
                    record.nackCount = getTypedValue(Long.class, memberMap, "nackCount");
                }
                if (memberMap.get("bytesReceived") != null) {
                    record.videoBytesReceived = getBigInteger(memberMap, "bytesReceived").longValue();
                }
            }
            // Transport bytesReceived is taken without a kind check and feeds the overall bitrate.
            if ("transport".equalsIgnoreCase(type)
                    && memberMap.get("bytesReceived") != null) {
                record.bytesReceived = getBigInteger(memberMap, "bytesReceived").longValue();
            }

            if ("outbound-rtp".equalsIgnoreCase(type) && "audio".equalsIgnoreCase(kind)) {
                if(memberMap.get("packetsSent") != null){
                    record.audioPacketsSent = getTypedValue(Long.class, memberMap, "packetsSent");
                }
                if(memberMap.get("bytesSent") != null){
                    record.audioBytesSent = getBigInteger(memberMap, "bytesSent").longValue();
                }
            }

            if ("outbound-rtp".equalsIgnoreCase(type) && "video".equalsIgnoreCase(kind)) {
                if(memberMap.get("packetsSent") != null){
                    record.videoPacketsSent = getTypedValue(Long.class, memberMap, "packetsSent");
                }
                if(memberMap.get("bytesSent") != null){
                    record.videoBytesSent = getBigInteger(memberMap, "bytesSent").longValue();
                }
            }

            // Frame size, frame counts and freeze data come from the video "track" entry.
            if ("track".equalsIgnoreCase(type) && "video".equalsIgnoreCase(kind)) {
                if (memberMap.get("frameWidth") != null) {
                    record.frameWidth = getTypedValue(Long.class, memberMap, "frameWidth");
                }
                if (memberMap.get("frameHeight") != null) {
                    record.frameHeight = getTypedValue(Long.class, memberMap, "frameHeight");
                }
                if (memberMap.get("framesReceived") != null) {
                    record.framesReceived = getTypedValue(Long.class, memberMap, "framesReceived");
                }
                if (memberMap.get("framesDecoded") != null) {
                    record.framesDecoded = getTypedValue(Long.class, memberMap, "framesDecoded");
                }
                if (memberMap.get("framesDropped") != null) {
                    record.framesDropped = getTypedValue(Long.class, memberMap, "framesDropped");
                }
                if (memberMap.get("freezeCount") != null) {
                    record.freezeCount = getTypedValue(Long.class, memberMap, "freezeCount");
                }
                if (memberMap.get("totalFreezesDuration") != null) {
                    record.totalFreezesDuration = getTypedValue(Double.class, memberMap, "totalFreezesDuration");
                }
            }
            if ("candidate-pair".equalsIgnoreCase(type)) {
                if (memberMap.get("currentRoundTripTime") != null) {
                    // Seconds are converted to whole milliseconds, so 0.0456 s becomes 45 ms.
                    record.roundTripTime = (long) (getTypedValue(Double.class, memberMap, "currentRoundTripTime") * 1000);
                }
                if (memberMap.get("totalRoundTripTime") != null) {
                    record.totalRoundTripTime = getTypedValue(Double.class, memberMap, "totalRoundTripTime");
                }
                if (memberMap.get("responsesReceived") != null) {
                    record.responsesReceived = getBigInteger(memberMap, "responsesReceived").longValue();
                }
            }
        }
        if (this.baseStats == null) {
            this.baseStats = record;
        }
        // The very first record only seeds baseStats and lastStats. Nothing in perfValues changes,
        // though statsReady is still set below.
        if (this.lastStats != null) {
            PerfValue p = this.perfValues;
            double[] freezeDurationHistory = this.freezeDurationHistory;
            StatsRecord baseStats = this.baseStats;
            // 收包信息, 缺包信息
            p.framesReceived = record.framesReceived;
            p.framesDecoded = record.framesDecoded;
            p.framesDropped = record.framesDropped;
            p.packetsLost = record.videoPacketsLost;
            p.nackCount = record.nackCount;
            p.packetsReceived = record.videoPacketsReceived;
            p.audioPacketsSent = record.audioPacketsSent;
            p.audioBytesSent = record.audioBytesSent;
            p.videoPacketsSent = record.videoPacketsSent;
            p.videoBytesSent = record.videoBytesSent;

            p.frameWidth = record.frameWidth;
            p.frameHeight = record.frameHeight;
            // rtt is taken from the new record only, so a report without a candidate pair
            // publishes 0.
            p.rtt = record.roundTripTime;
            p.bytesReceived = record.bytesReceived;
            p.timestamp = record.timestamp;
            // 自首次统计以来经过的秒数
            p.playTime = (record.timestamp - baseStats.timestamp) / 1000000L + 1L;
            // Equal timestamps would make the interval zero, so rates and freeze data are left
            // unchanged for that report.
            if (record.timestamp != this.lastStats.timestamp) {
                long interval = record.timestamp - this.lastStats.timestamp;
                // Skipped when the member was absent, which keeps the previously published rate.
                if (record.bytesReceived != NO_VALUE) {
                    // Bits per second are byte delta × 8 × 1e6 / interval in µs, so 125,000 bytes
                    // over 1,000,000 µs gives 1,000,000 bps.
                    p.bitrate = (long) (8 * (record.bytesReceived - this.lastStats.bytesReceived) * 1000000. / interval);
                }
                if (record.videoBytesReceived != NO_VALUE) {
                    p.videoBitrate = (long) (8 * (record.videoBytesReceived - this.lastStats.videoBytesReceived) * 1000000. / interval);
                }
                if(record.videoBytesSent != NO_VALUE){
                    p.videoSendBitrate = (long) (8 * (record.videoBytesSent - this.lastStats.videoBytesSent) * 1000000. / interval);
                }
                if(record.audioBytesSent != NO_VALUE) {
                    p.startTime = (long) (8 * (record.audioBytesSent - this.lastStats.audioBytesSent) * 1000000. / interval);
                }
                if (record.freezeCount != NO_VALUE) {
                    // freezeCount and totalFreezesDuration become per-interval deltas.
                    p.freezeCount = record.freezeCount - this.lastStats.freezeCount;
                    p.totalFreezesDuration = record.totalFreezesDuration - this.lastStats.totalFreezesDuration;
                    // freezeDuringLast10s sums the ten stored durations before this interval's
                    // value is added. The loop adds each slot before shifting it right, and the
                    // value in slot 9 is dropped.
                    p.freezeDuringLast10s = freezeDurationHistory[0];
                    for (int i = 9; i > 0; i--) {
                        p.freezeDuringLast10s += freezeDurationHistory[i];
                        freezeDurationHistory[i] = freezeDurationHistory[i - 1];
                    }
                    // Example: with 0.3 in slot 0, 0.1 in slot 9 and zeros between, the sum is
                    // 0.4. Afterwards slot 1 holds 0.3, slot 9 holds the old slot 8 value (0), and
                    // the new delta enters slot 0.
                    freezeDurationHistory[0] = p.totalFreezesDuration;
                }
            }
        }
        // The new record always replaces lastStats, even when the rates were skipped.
        this.lastStats = record;
        statsReady = true;
        flushIfReady();
    }

    /**
     * 获取 {@link BigInteger} 类型统计参数
     * @param memberMap 成员参数
     * @param key key
     * @return {@link BigInteger} 类型统计参数
     */
    public static BigInteger getBigInteger(Map<String, Object> memberMap, String key) {
        // Throws RuntimeException when the member is missing or is not a BigInteger.
        return getTypedValue(BigInteger.class, memberMap, key);
    }

    /**
     * 测量数据记录类
     */
    public static class StatsRecord {
        /**
         * In microseconds, from RTCStatsReport.getTimestampUs.
         */
        public long timestamp;
        public long videoPacketsReceived;
        public int videoPacketsLost;
        public long nackCount;
        public long bytesReceived;
        public long videoBytesReceived;
        public long frameWidth;
        public long frameHeight;
        public long framesReceived;
        public long framesDecoded;
        public long framesDropped;
        /**
         * In milliseconds, from currentRoundTripTime.
         */
        public long roundTripTime;
        public long freezeCount;
        /**
         * The cumulative value from the stats member, not a delta.
         */
        public double totalFreezesDuration;
        public double totalRoundTripTime;
        public long responsesReceived;
        public long audioPacketsSent;
        public long audioBytesSent;
        public long videoPacketsSent;
        public long videoBytesSent;

        /**
         * 重载方法，返回一个表示该对象的字符串
         *
         * @return 字符串
         */
        @Override
        public String toString() {
            return "StatsRecord{" +
                    "timestamp=" + timestamp +
                    ", videoPacketsReceived=" + videoPacketsReceived +
                    ", videoPacketsLost=" + videoPacketsLost +
                    ", nackCount=" + nackCount +
                    ", bytesReceived=" + bytesReceived +
                    ", videoBytesReceived=" + videoBytesReceived +
                    ", frameWidth=" + frameWidth +
                    ", frameHeight=" + frameHeight +
                    ", framesReceived=" + framesReceived +
                    ", framesDecoded=" + framesDecoded +
                    ", framesDropped=" + framesDropped +
                    ", rtt=" + roundTripTime +
                    ", freezeCount=" + freezeCount +
                    ", totalFreezesDuration=" + totalFreezesDuration +
                    ", totalRoundTripTime=" + totalRoundTripTime +
                    ", responsesReceived=" + responsesReceived +
                    ", audioPacketsReceived=" + 0 +
                    ", audioPacketsLost=" + 0 +
                    ", audioBytesReceived=" + 0 +
                    ", audioPacketsSent=" + audioPacketsSent +
                    ", audioBytesSent=" + audioBytesSent +
                    ", videoPacketsSent=" + videoPacketsSent +
                    ", videoBytesSent=" + videoBytesSent +
                    '}';
        }
    }

    /**
     * 获取 {@link T} 类型统计参数
     * @param cls 类对象
     * @param memberMap 成员参数
     * @param key key
     * @param <T> 泛型
     * @return {@link T} 类型统计参数
     */
    public static <T> T getTypedValue(@NonNull Class<T> cls, @NonNull Map<String, Object> memberMap, @NonNull String key) {
        Object value = memberMap.get(key);
        // isInstance is false for null, so a missing key also ends in the exception.
        if (cls.isInstance(value)) {
            return cls.cast(value);
        }
        // The exception is unchecked; in onStatsDelivered it ends processing before lastStats and
        // statsReady are updated.
        throw new RuntimeException("The value of key:" + key + " is not type:" + cls.getName());
    }

    /**
     * 测量数据收集管理类, 单例类<br/>
     * InstanceHolder方式实现单例
     */
    public static class InstanceHolder {
        public static final PerfValueCollector INSTANCE = new PerfValueCollector();
    }
}
