/*
 * Adapts video encoder settings (bitrate, frame rate, key frame interval and QP) across seven
 * quality levels, using SRT sender statistics (send-buffer delay, bandwidth estimate, send rate)
 * and feedback from the receiver (loss rate, frames behind, key frame requests). markVideoFrame
 * and onRemoteStats only record state. evaluate, called repeatedly, reads that state and works
 * through a fixed chain of phases: idle suspension, reconnect recovery, resume grace, small-IDR
 * bitrate hold, probe revert, then the normal downgrade or upgrade decision and periodic IDRs.
 * Every change reaches the encoder through StrategyCallback. Level tables, timestamps and the
 * bitrate restore deadline are shared by all entry points.
 */
package com.hpplay.component.protocol.mirror.sender;

import com.hpplay.component.common.srt.ISrtSender;
import com.hpplay.component.common.srt.SrtStats;
import com.hpplay.component.common.utils.CLog;

import java.util.Locale;

public class SrtAdaptiveBitrateStrategy {
    private static final String TAG = "SrtAdaptiveStrategy";

    /**
     * Send-buffer delay bounds used by levelForBuffer when remote feedback is stale: under 700 ms
     * maps to EXCELLENT, under 1500 to GOOD, under 2500 to FAIR, and anything higher to POOR, so
     * buffer delay alone never targets a level worse than POOR.
     */
    private static final int EXCELLENT_BUFFER_MS = 700;
    private static final int GOOD_BUFFER_MS = 1500;
    private static final int FAIR_BUFFER_MS = 2500;
    private static final int POOR_BUFFER_MS = 3500;

    /**
     * The same bound drives the idle-stall downgrade, the resume congestion check, the one-step
     * floor in evaluate and the rescue test.
     */
    private static final int CONGESTION_BUFFER_MS = 1500;       // SNDBUF 拥塞阈值：达到即至少降一档
    private static final int EMERGENCY_BUFFER_MS = 2500;        // 紧急拥塞：立即跳 2 档
    private static final long DOWNGRADE_INTERVAL_MS = 3_000;
    private static final long UPGRADE_COOLDOWN_MS = 8_000;      // 升档冷却
    private static final int UPGRADE_STREAK = 8;                // 升档需要的票数
    private static final int UPGRADE_STREAK_EXCELLENT = 16;     // 升到 EXCELLENT 需要的票数

    /**
     * Minimum gap between the previous switch and a downgrade; upgrades use the longer
     * UPGRADE_COOLDOWN_MS instead.
     */
    private static final long MIN_SWITCH_INTERVAL_MS = 3_000;

    /**
     * Periodic IDR spacing in evaluate: POOR uses 4 s and TERRIBLE or worse use 5 s; EXCELLENT to
     * FAIR get no periodic requests.
     */
    private static final long POOR_KEYFRAME_INTERVAL_MS = 4_000;
    private static final long KEYFRAME_INTERVAL_MS = 5_000;
    private static final long IDR_MIN_INTERVAL_MS = 1_500;
    /**
     * Gap between repeated IDRs in the reconnect window, and the throttle on the IDR sent at
     * resume.
     */
    private static final long RESUME_IDR_INTERVAL_MS = 1_500;

    /**
     * The measured send rate must stay at or below 1.5 times the current level bitrate to upgrade,
     * e.g. at most 6.75 Mbps while at GOOD in SMOOTH mode.
     */
    private static final double UPGRADE_HEADROOM = 1.5;
    private static final int UPGRADE_MAX_BUFFER_MS = 500;

    /**
     * Example: GOOD to EXCELLENT in SMOOTH mode needs a bandwidth estimate of at least 8 × 1.40 =
     * 11.2 Mbps.
     */
    private static final double UPGRADE_MIN_BW_RATIO = 1.40;

    /**
     * Remote loss and behind-frame values older than this are treated as 0 and buffer delay picks
     * the target instead.
     */
    private static final long REMOTE_LOSS_WINDOW_MS = 3_000;

    /**
     * At or above this buffer delay, IDRs for reconnect, resolution switch and remote requests go
     * out at the small-IDR bitrate.
     */
    private static final int SMALL_IDR_BUFFER_MS = 800;

    /**
     * A fresh upgrade is reverted only when more than this and at most 3 × GRACE_MS (3 s) have
     * passed since it, with buffer at or above PROBE_BUFFER_LIMIT_MS.
     */
    private static final long PROBE_REVERT_LIMIT_MS = 1_500;

    private static final long STATS_LOG_INTERVAL_MS = 10_000;

    /**
     * Cap on the doubling blacklist time set by repeated probe reverts.
     */
    private static final long MAX_BLACKLIST_MS = 300_000;

    // 带宽观测日志 / 升档受阻日志的输出间隔
    private static final long STATS_PERIOD_MS = 5_000;
    private static final long RESUME_GRACE_MS = STATS_PERIOD_MS;
    /**
     * Idle gap without markVideoFrame that suspends evaluate; also the length of every
     * small-bitrate hold before the level bitrate returns.
     */
    private static final long GRACE_MS = 1_000;
    private static final int PROBE_BUFFER_LIMIT_MS = 800;

    // 恢复后跳过正常 evaluate 的时长
    private static final long RESUME_SKIP_MS = 5_000;
    /**
     * In resume grace, congestion must last this long, unless it reaches the emergency bound,
     * before one level is dropped.
     */
    private static final long RESUME_CONGESTION_MS = 1_500;
    private static final long RESUME_LOG_INTERVAL_MS = 1_000;

    private static final long SUSPEND_LOG_INTERVAL_MS = 10_000;
    // 重连恢复窗口时长（首次 IDR 后重新计时）
    private static final long RESUME_LOG_WINDOW_MS = 5_000;
    // 远端 IDR 请求节流最小间隔
    private static final long IDR_THROTTLE_MS = 1_500;

    // 恢复期紧急缩档：已有上次缓冲值且本次 sendBufferMs >= 该值时立即缩档
    private static final int EMERGENCY_CONGESTION_BUFFER_MS = 2_700;

    // 每档：{码率 bps, 帧率, 关键帧间隔 ms, QP}
    private static final int[][] SMOOTH_LEVEL_TABLE = {
            {8_000_000, 30, 5_000, 0},   // EXCELLENT: 30fps, 8Mbps
            {4_500_000, 30, 5_000, 0},   // GOOD: 30fps, 4.5Mbps
            {3_000_000, 25, 3_000, 0},   // FAIR: 25fps, 3Mbps
            {2_000_000, 20, 2_000, 0},   // POOR: 20fps, 2Mbps
            {1_500_000, 15, 1_500, 0},   // TERRIBLE: 15fps, 1.5Mbps
            {1_000_000, 10, 1_000, 2},   // EMERGENCY: 10fps, 1Mbps, QP=2
            {  800_000,  8,   800, 3},   // SURVIVAL: 8fps, 0.8Mbps, QP=3
    };

    /**
     * Used when qualityMode is nonzero and qpEnabled is false; row order must match QualityLevel,
     * because every lookup indexes rows by ordinal.
     */
    private static final int[][] QUALITY_LEVEL_TABLE = {
            {8_000_000, 60, 5_000, 0},   // EXCELLENT: 60fps, 8Mbps
            {6_500_000, 60, 5_000, 0},   // GOOD: 60fps, 6.5Mbps
            {5_000_000, 30, 5_000, 0},   // FAIR: 30fps, 5Mbps
            {4_000_000, 30, 3_000, 0},   // POOR: 30fps, 4Mbps
            {3_000_000, 30, 2_000, 0},   // TERRIBLE: 30fps, 3Mbps
            {2_500_000, 30, 2_000, 0},   // EMERGENCY: 30fps, 2.5Mbps
            {2_000_000, 24, 2_000, 0},   // SURVIVAL: 24fps, 2Mbps
    };

    // 启用 QP 时使用：码率与帧率同上表，逐档提高 QP
    private static final int[][] QUALITY_QP_LEVEL_TABLE = {
            {8_000_000, 60, 5_000, 0},   // EXCELLENT: 60fps, 8Mbps
            {6_500_000, 60, 5_000, 1},   // GOOD: 60fps, 6.5Mbps, QP=1
            {5_000_000, 30, 5_000, 3},   // FAIR: 30fps, 5Mbps, QP=3
            {4_000_000, 30, 3_000, 5},   // POOR: 30fps, 4Mbps, QP=5
            {3_000_000, 30, 2_000, 8},   // TERRIBLE: 30fps, 3Mbps, QP=8
            {2_500_000, 30, 2_000, 12},  // EMERGENCY: 30fps, 2.5Mbps, QP=12
            {2_000_000, 24, 2_000, 15},  // SURVIVAL: 24fps, 2Mbps, QP=15
    };

    /**
     * Indexed by level ordinal and compared with the clamped remote loss rate (0..1000) in
     * adjustLevelByRate; reaching an entry targets that worse level.
     */
    private static final int[] LEVEL_MIN_RATE_KBPS = {0, 10, 30, 80, 150, 250, 350};
    /**
     * A loss at or below entry i+1 lets adjustLevelByRate target the better level i; the gap to
     * LEVEL_MIN_RATE_KBPS keeps the level steady for loss in between.
     */
    private static final int[] LEVEL_DROP_RATE_KBPS = {0, 6, 18, 48, 90, 150, 210};
    // 各档位的远端落后帧数阈值，达到则至少降一档
    private static final int[] UPGRADE_STREAK_BY_LEVEL = {60, 45, 35, 30, 30, 30, 30};

    /**
     * May be null: evaluate then does nothing, applyMaxBandwidth skips, and the IDR paths treat
     * buffer delay as 0.
     */
    private final ISrtSender sender;
    private final StrategyCallback callback;
    /**
     * 0 selects SMOOTH_LEVEL_TABLE; any other value selects a QUALITY table.
     */
    private final int qualityMode;
    private final boolean qpEnabled;
    private final int maxFps;  // 用户配置的 max-fps；未配置时为 60
    private final int sinkMaxFps;  // sink/接收端参考能力上限；0 表示未知，不做二次限帧
    private final int initialBitrate;  // 用户配置的 bitrate（EXCELLENT 档取其与表值的较大者）
    /**
     * Fixed at construction by tableFor; all per-level bitrate, fps, key frame interval and QP
     * come from this table.
     */
    private final int[][] levelTable;

    /**
     * Current level; its ordinal indexes levelTable and the per-level arrays, and a higher ordinal
     * means lower quality.
     */
    private QualityLevel level;
    /**
     * Clamped to 0..1000 by onRemoteStats; evaluate ignores it once lastRemoteStatsTime is older
     * than REMOTE_LOSS_WINDOW_MS.
     */
    private volatile int remoteLossRate;
    /**
     * Stays 0 until the first onRemoteStats call, so feedback counts as stale from the start.
     */
    private volatile long lastRemoteStatsTime;
    private volatile int remoteBehindFrames;
    /**
     * Read only for the stuckMs value in the periodic bandwidth log.
     */
    private long levelChangeTime;
    /**
     * Cleared only on a level change, so the votes need not come from back-to-back evaluate calls.
     */
    private int upgradeVotes;
    /**
     * Time of the last level change of any kind; downgrades wait 3 s after it, upgrades more than
     * 8 s.
     */
    private long lastSwitchTime;
    /**
     * Time of the last IDR or level change; paces periodic IDRs and the resume IDR.
     */
    private long lastIdrTime;
    private long lastBwStatsTime;
    /**
     * Nonzero while a small-IDR bitrate hold runs; once reached, evaluate sets the level bitrate
     * again and clears it to 0.
     */
    private volatile long bitrateRestoreDeadline;
    /**
     * Set only by the constructor for a resumed level; while it lies ahead, evaluate does nothing
     * but reconnect recovery.
     */
    private volatile long reconnectUntil;
    /**
     * 0 until the first recovery IDR after video arrives, then the time of the latest recovery
     * IDR.
     */
    private long reconnectStartTime;
    private boolean reconnectSmallIdr;
    /**
     * 0 until the first markVideoFrame call, which keeps the idle check off before video starts.
     */
    private volatile long lastVideoFrameTime;
    private long lastSuspendLogTime;
    /**
     * Set each time evaluate sees video idle; the next evaluate with recent video runs the resume
     * step once.
     */
    private boolean resumePending;
    /**
     * Start of the resume grace; once RESUME_SKIP_MS has passed, the grace block is skipped on
     * every later call.
     */
    private long resumeStartTime;
    private long lastGraceLogTime;
    /**
     * Buffer delay from the previous grace sample; 0 means no sample yet, which keeps the
     * emergency path off.
     */
    private int lastSendBufferMs;
    private long congestionSince;     // grace 内拥塞起点（>=1500ms 且仍 >= 上次 -> 缩 1 档）
    /**
     * Throttle stamp for remote key frame requests; local IDRs and applyLevel also set it, so
     * remote requests soon after them are dropped.
     */
    private long lastIdrRequestTime;
    private long lastBlockLogTime;
    /**
     * Time of the latest upgrade while it is watched for a revert; 0 when no probe is active.
     */
    private long probeStartTime;
    /**
     * Level left by the latest probe revert; upgrades into it are refused until blacklistUntil.
     */
    private QualityLevel blacklistedLevel;
    private long blacklistUntil;
    /**
     * Reverts in a row on the same level; each one doubles the blacklist time.
     */
    private int probeRevertCount;
    /**
     * IDR counts per log period, reported and reset to 0 by the bandwidth log in evaluate.
     */
    private int periodicIdrCount;
    private int remoteIdrCount;
    private int throttledIdrCount;
    /**
     * Receives every encoder change. setBitrate can be called twice in one step, first the level
     * bitrate and then the small-IDR bitrate; the later value holds until the restore deadline.
     */
    public interface StrategyCallback {
        void setBitrate(int bps);        // bps (bits/s)
        void setFps(int fps);
        void setKeyFrameInterval(int ms);
        void setQp(int qp);
        void onRequestKeyFrame();
    }

    /**
     * Declaration order matters: ordinals index every level table and array, and ordinal + 1 is
     * one step lower in quality.
     */
    public enum QualityLevel {
        EXCELLENT,
        GOOD,
        FAIR,
        POOR,
        TERRIBLE,
        EMERGENCY,
        SURVIVAL
    }

    /**
     * Picks the highest level whose bitrate midpoint with the next row is reached. SMOOTH, bw = 5
     * Mbps: (8 + 4.5) / 2 = 6.25 fails, (4.5 + 3) / 2 = 3.75 passes, giving GOOD. Under 0.9 Mbps
     * gives SURVIVAL; bw ≤ 0 gives GOOD.
     */
    private static QualityLevel levelForBandwidth(int bw, int[][] table) {
        if (bw <= 0) return QualityLevel.GOOD;
        QualityLevel[] levels = QualityLevel.values();
        for (int i = 0; i < levels.length - 1; i++) {
            int bwThreshold = (table[i][0] + table[i + 1][0]) / 2;
            if (bw >= bwThreshold) return levels[i];
        }
        return QualityLevel.SURVIVAL;
    }

    /**
     * A valid initialLevelIndex resumes that level and arms reconnect recovery; otherwise the
     * level follows initialBitrate. The SRT maxbw option is set once here.
     */
    public SrtAdaptiveBitrateStrategy(ISrtSender sender, int qualityMode, boolean qpEnabled, int maxFps, int sinkMaxFps, int initialBitrate, int initialLevelIndex, StrategyCallback callback) {
        this.sender = sender;
        this.qualityMode = qualityMode;
        this.qpEnabled = qpEnabled;
        // maxFps is never 0 afterwards, so getFpsForLevel always caps by it and gives EXCELLENT
        // exactly maxFps.
        this.maxFps = maxFps > 0 ? maxFps : 60;
        this.sinkMaxFps = sinkMaxFps > 0 ? sinkMaxFps : 0;
        this.initialBitrate = initialBitrate > 0 ? initialBitrate : 0;
        this.callback = callback;
        this.levelTable = tableFor(qualityMode, qpEnabled);
        QualityLevel[] levels = QualityLevel.values();
        // Only an index in 0..6 counts as a resumed session; any other value, including -1, falls
        // back to the bandwidth mapping.
        QualityLevel resumedLevel = (initialLevelIndex >= 0 && initialLevelIndex < levels.length)
                ? levels[initialLevelIndex] : null;
        this.level = resumedLevel != null ? resumedLevel : levelForBandwidth(initialBitrate, levelTable);
        this.levelChangeTime = System.currentTimeMillis();
        if (resumedLevel != null) {
            this.reconnectUntil = this.levelChangeTime + RESUME_SKIP_MS;
        }
        applyMaxBandwidth();
        CLog.i(TAG, "inited qualityMode=" + (qualityMode == 0 ? "SMOOTH" : "QUALITY")
                + " qpEnabled=" + qpEnabled + " userMaxFps=" + this.maxFps + " sinkMaxFps=" + this.sinkMaxFps
                + " userInitialBitrate=" + this.initialBitrate + " initialLevel=" + level
                + " resumed=" + (resumedLevel != null));
    }

    /**
     * EXCELLENT takes maxFps even above the table value; other levels take the smaller of table
     * and maxFps; sinkMaxFps then caps both. Example: SMOOTH EXCELLENT with maxFps 60 and
     * sinkMaxFps 30 gives min(60, 30) = 30.
     */
    private int getFpsForLevel(QualityLevel level) {
        int fps = levelTable[level.ordinal()][1];
        if (maxFps > 0) {
            fps = (level == QualityLevel.EXCELLENT) ? maxFps : Math.min(fps, maxFps);
        }
        if (sinkMaxFps > 0) {
            fps = Math.min(fps, sinkMaxFps);
        }
        return fps;
    }

    /**
     * Every table row is at least the SURVIVAL bitrate, so this is always half of SURVIVAL: 400000
     * bps in SMOOTH mode and 1000000 bps in the QUALITY modes.
     */
    private int getSmallIdrBitrate() {
        return Math.min(levelTable[QualityLevel.SURVIVAL.ordinal()][0], getBitrateForLevel(level)) / 2;
    }

    /**
     * Each phase below may return early, so later phases, including the periodic IDR, do not run
     * in that call.
     */
    public void evaluate() {
        if (sender == null) return;
        SrtStats stats = sender.getStats();
        if (stats == null) return;
        long now = System.currentTimeMillis();

        // Video idle for over 1 s: no loss-based decisions are made because the encoder is not
        // producing frames.
        if (lastVideoFrameTime > 0 && now - lastVideoFrameTime > GRACE_MS) {
            // A full send buffer while idle points to the encoder being held back by SRT, so one
            // level is dropped with a small-bitrate hold.
            if (stats.sendBufferMs >= CONGESTION_BUFFER_MS
                && level != QualityLevel.SURVIVAL && now - lastSwitchTime >= MIN_SWITCH_INTERVAL_MS) {
                // ordinal + 1 stays in range because SURVIVAL is excluded above.
                QualityLevel newLevel = QualityLevel.values()[level.ordinal() + 1];
                // applyLevel sets the level bitrate first; the small-IDR bitrate set after it wins
                // until the 1 s deadline.
                applyLevel(newLevel);
                level = newLevel;
                bitrateRestoreDeadline = now + GRACE_MS;
                callback.setBitrate(getSmallIdrBitrate());
                levelChangeTime = now;
                upgradeVotes = 0;
                lastSwitchTime = now;
                probeStartTime = 0;
                CLog.w(TAG, String.format(Locale.US,
                        "idle-congestion downgrade to %s buf=%dms (encoder stalled by SNDBUF backpressure)",
                        level, stats.sendBufferMs));
                // Makes the next call with live video run the resume step.
                resumePending = true;
                return;
            }
            if (now - lastSuspendLogTime >= SUSPEND_LOG_INTERVAL_MS) {
                lastSuspendLogTime = now;
                CLog.i(TAG, String.format(Locale.US,
                        "evaluate suspended: video idle for %dms (level=%s sendRate=%.2fMbps buf=%dms)",
                        now - lastVideoFrameTime, level, stats.sendRateMbps, stats.sendBufferMs));
            }
            resumePending = true;
            return;
        }

        if (reconnectUntil > 0) {
            if (now < reconnectUntil) {
                boolean isFirst = reconnectStartTime == 0;
                // Waits for the first video frame, then repeats the IDR every
                // RESUME_IDR_INTERVAL_MS until the window closes.
                if (lastVideoFrameTime > 0 && (isFirst || now - reconnectStartTime >= RESUME_IDR_INTERVAL_MS)) {
                    reconnectStartTime = now;
                    lastIdrTime = now;
                    lastIdrRequestTime = now;
                    if (isFirst) {
                        // The window restarts at the first IDR, so it runs 5 s from when video
                        // actually flows.
                        reconnectUntil = now + RESUME_LOG_WINDOW_MS;
                        // Small IDR when the level is FAIR or worse or the buffer is at least 800
                        // ms; the choice holds for the whole window.
                        reconnectSmallIdr = level.ordinal() > QualityLevel.GOOD.ordinal()
                                || stats.sendBufferMs >= SMALL_IDR_BUFFER_MS;
                        if (reconnectSmallIdr) {
                            callback.setBitrate(getSmallIdrBitrate());
                        }
                    }
                    callback.onRequestKeyFrame();
                    CLog.i(TAG, "reconnect recovery: " + (reconnectSmallIdr ? "small" : "full-rate") + " IDR (level=" + level + ", " + (reconnectUntil - now) + "ms left)");
                }
                return;
            }
            // Window over: a full-rate recovery leaves bitrate alone; a small one restores it here
            // unless a pending hold will.
            reconnectUntil = 0;
            if (reconnectStartTime > 0) {
                reconnectStartTime = 0;
                if (!reconnectSmallIdr) {
                    CLog.i(TAG, "reconnect recovery end (healthy, bitrate untouched)");
                } else if (bitrateRestoreDeadline == 0) {
                    callback.setBitrate(getBitrateForLevel(level));
                    CLog.i(TAG, "reconnect recovery end, restore bitrate to " + getBitrateForLevel(level));
                } else {
                    CLog.i(TAG, "reconnect recovery end, switch grace active, defer bitrate restore to it");
                }
                reconnectSmallIdr = false;
            }
        }

        // Runs once after an idle period; tracking is reset so grace samples start fresh.
        if (resumePending) {
            resumePending = false;
            resumeStartTime = now;
            lastSendBufferMs = 0;
            congestionSince = 0;
            // With a congested buffer the IDR below is sent at the small bitrate, restored after
            // GRACE_MS.
            if (stats.sendBufferMs >= CONGESTION_BUFFER_MS) {
                int smallBw = getSmallIdrBitrate();
                bitrateRestoreDeadline = now + GRACE_MS;
                callback.setBitrate(smallBw);
                CLog.i(TAG, "resume with congested SNDBUF(" + stats.sendBufferMs + "ms), drop bitrate to " + smallBw + "bps");
            }
            if (now - lastIdrTime >= RESUME_IDR_INTERVAL_MS) {
                lastIdrTime = now;
                lastIdrRequestTime = now;
                callback.onRequestKeyFrame();
                CLog.i(TAG, "resume detected, request IDR and skip evaluate for " + RESUME_SKIP_MS + "ms (SRT SNDBUF + remote loss stats need to drain)");
            } else {
                CLog.i(TAG, "resume detected, IDR throttled (last IDR " + (now - lastIdrTime) + "ms ago < " + RESUME_IDR_INTERVAL_MS + "ms), skip evaluate for " + RESUME_SKIP_MS + "ms");
            }
        }

        // For 5 s after resume only buffer delay is used, because SRT buffer and remote loss
        // figures still reflect the idle period.
        if (resumeStartTime > 0) {
            long resumeElapsed = now - resumeStartTime;
            if (resumeElapsed < RESUME_SKIP_MS) {
                // 恢复期只看 sendBufferMs：>=1500 且不低于上次值、持续 >=1500ms 则缩 1 档；
                // 已有上次值且 >=2700 时立即缩 1 档。
                int buf = stats.sendBufferMs;
                // Example: 1600 ms with no earlier sample starts congestionSince; 1700 then 1800
                // ms reaching 1.5 s later drops one level. 2800 ms after an earlier 2000 ms sample
                // drops at once. Any sample below the previous one restarts the timer.
                boolean hasPrev = lastSendBufferMs > 0;
                boolean consecutiveCongested = buf >= CONGESTION_BUFFER_MS && buf >= lastSendBufferMs
                        && level != QualityLevel.SURVIVAL;
                boolean emergency = consecutiveCongested && hasPrev && buf >= EMERGENCY_CONGESTION_BUFFER_MS;
                lastSendBufferMs = buf;
                if (consecutiveCongested) {
                    if (congestionSince == 0) congestionSince = now;
                    if (emergency || now - congestionSince >= RESUME_CONGESTION_MS) {
                        // Cannot pass SURVIVAL because consecutiveCongested excludes it.
                        QualityLevel newLevel = QualityLevel.values()[level.ordinal() + 1];
                        applyLevel(newLevel);
                        level = newLevel;
                        bitrateRestoreDeadline = now + GRACE_MS;
                        callback.setBitrate(getSmallIdrBitrate());
                        levelChangeTime = now;
                        upgradeVotes = 0;
                        lastSwitchTime = now;
                        probeStartTime = 0;
                        congestionSince = 0;
                        // Cleared so the emergency path again needs two fresh samples after this
                        // drop.
                        lastSendBufferMs = 0;
                        CLog.w(TAG, String.format(Locale.US,
                                "resume grace congestion downgrade to %s buf=%dms (%s, loss ignored in grace)",
                                level, buf, emergency ? "emergency" : "sustained>=" + RESUME_CONGESTION_MS + "ms"));
                        return;
                    }
                } else {
                    congestionSince = 0;
                }
                // Handled here because the later restore check is never reached while the grace
                // returns early.
                if (bitrateRestoreDeadline > 0 && now >= bitrateRestoreDeadline) {
                    bitrateRestoreDeadline = 0;
                    callback.setBitrate(getBitrateForLevel(level));
                    CLog.i(TAG, "switch IDR grace end, restore bitrate to " + getBitrateForLevel(level));
                }
                if (now - lastGraceLogTime >= RESUME_LOG_INTERVAL_MS) {
                    lastGraceLogTime = now;
                    CLog.i(TAG, String.format(Locale.US,
                            "in resume grace (%dms/%dms): level=%s sendRate=%.2fMbps buf=%dms loss=%d/1000",
                            resumeElapsed, RESUME_SKIP_MS, level, stats.sendRateMbps, stats.sendBufferMs, remoteLossRate));
                }
                return;
            }
        }

        // Outside the grace, no level decision is made until a pending small-IDR hold ends.
        if (bitrateRestoreDeadline > 0) {
            if (now < bitrateRestoreDeadline) return;
            bitrateRestoreDeadline = 0;
            callback.setBitrate(getBitrateForLevel(level));
            CLog.i(TAG, "switch IDR grace end, restore bitrate to " + getBitrateForLevel(level));
        }

        // 超过 REMOTE_LOSS_WINDOW_MS 未收到远端统计视为反馈失联，loss/behind 按 0 处理
        boolean remoteFresh = (now - lastRemoteStatsTime) < REMOTE_LOSS_WINDOW_MS;
        // lastRemoteStatsTime starts at 0, so before any remote stats both loss and behind read as
        // 0.
        int effectiveLoss = remoteFresh ? remoteLossRate : 0;
        int bufMs = stats.sendBufferMs;
        int effectiveBehind = remoteFresh ? remoteBehindFrames : 0;

        if (now - lastBwStatsTime >= STATS_PERIOD_MS) {
            lastBwStatsTime = now;
            // Example: 3 Mbps sent on a 4 Mbps estimate logs 75%; estimates of 0.01 Mbps or less
            // log 0.
            double headroom = stats.bandwidthMbps > 0.01 ? stats.sendRateMbps / stats.bandwidthMbps : 0;
            long stuckMs = now - levelChangeTime;
            long blkRemain = (blacklistedLevel != null && blacklistUntil > now) ? blacklistUntil - now : 0;
            CLog.i(TAG, String.format(Locale.US,
                    "[bwObs] level=%s stuckMs=%d bw=%.2fMbps sendRate=%.2fMbps headroom=%.0f%% rtt=%.1fms loss=%d/1000 buf=%dms behind=%d idr[periodic=%d remote=%d throttled=%d] blacklist=%s/%dms",
                    level, stuckMs, stats.bandwidthMbps, stats.sendRateMbps, headroom * 100, stats.rttMs, effectiveLoss, bufMs, effectiveBehind,
                    periodicIdrCount, remoteIdrCount, throttledIdrCount,
                    blacklistedLevel, blkRemain));
            periodicIdrCount = 0;
            remoteIdrCount = 0;
            throttledIdrCount = 0;
        }

        // An upgrade is watched for 3 s; a buffer of 800 ms or more between 1.5 s and 3 s after it
        // moves back one level.
        if (probeStartTime > 0) {
            long probeElapsed = now - probeStartTime;
            if (probeElapsed > PROBE_REVERT_LIMIT_MS && probeElapsed <= GRACE_MS * 3
                && bufMs >= PROBE_BUFFER_LIMIT_MS && level.ordinal() < QualityLevel.SURVIVAL.ordinal()) {
                long sinceUpgrade = now - probeStartTime;
                QualityLevel oldLevel = level;
                QualityLevel newLevel = QualityLevel.values()[level.ordinal() + 1];
                applyLevel(newLevel);
                level = newLevel;
                levelChangeTime = now;
                upgradeVotes = 0;
                lastSwitchTime = now;
                probeStartTime = 0;
                if (blacklistedLevel == oldLevel) {
                    probeRevertCount++;
                } else {
                    probeRevertCount = 1;
                }
                // Blacklist time doubles per revert on the same level: 10 s, 20 s, 40 s, up to 300
                // s from the sixth revert; the shift is capped at 10 to stay within range.
                long blacklistMs = Math.min((1L << Math.min(probeRevertCount - 1, 10)) * 10_000, MAX_BLACKLIST_MS);
                blacklistedLevel = oldLevel;
                blacklistUntil = now + blacklistMs;
                CLog.i(TAG, String.format(Locale.US,
                        "probe revert: %s→%s buf=%dms(limit=%d) elapsed=%dms after upgrade, blacklist %s for %dms (consecutive=%d) bw=%.2fMbps sendRate=%.2fMbps",
                        oldLevel, newLevel, bufMs, PROBE_BUFFER_LIMIT_MS, sinceUpgrade, oldLevel, blacklistMs, probeRevertCount,
                        stats.bandwidthMbps, stats.sendRateMbps));
                return;
            }
        }

        // A probe that lasts 3 s without revert resets the streak, so the next revert blacklists
        // for 10 s again.
        if (probeStartTime > 0 && now - probeStartTime > GRACE_MS * 3) {
            probeStartTime = 0;
            probeRevertCount = 0;
        }

        // The target is then pushed at least one step down when remote frames lag or the buffer
        // reaches 1500 ms.
        QualityLevel targetLevel = chooseLevel(effectiveLoss, bufMs, remoteFresh);
        int effectiveStreak = UPGRADE_STREAK_BY_LEVEL[level.ordinal()];
        // Example: at FAIR the threshold is 35, so 35 or more frames behind forces at least POOR.
        if (remoteFresh && effectiveBehind >= effectiveStreak && level != QualityLevel.SURVIVAL) {
            int floor = Math.min(level.ordinal() + 1, QualityLevel.SURVIVAL.ordinal());
            if (floor > targetLevel.ordinal()) targetLevel = QualityLevel.values()[floor];
        }
        if (bufMs >= CONGESTION_BUFFER_MS && level != QualityLevel.SURVIVAL) {
            int floor = Math.min(level.ordinal() + 1, QualityLevel.SURVIVAL.ordinal());
            if (floor > targetLevel.ordinal()) targetLevel = QualityLevel.values()[floor];
        }

        if (targetLevel.ordinal() > level.ordinal()) {
            if (now - lastSwitchTime >= MIN_SWITCH_INTERVAL_MS) {
                int idx = targetLevel.ordinal();
                // Example: at GOOD with 2600 ms buffer and target FAIR, the index becomes max(2,
                // 3) = POOR, and the two-step fall with buffer ≥ 1500 ms makes it a rescue.
                if (bufMs >= EMERGENCY_BUFFER_MS) {
                    idx = Math.max(idx, level.ordinal() + 2);
                }
                idx = Math.min(idx, QualityLevel.SURVIVAL.ordinal());
                QualityLevel newLevel = QualityLevel.values()[idx];
                // A rescue adds a small IDR with a 1 s hold on top of the new level settings.
                boolean isRescue = (newLevel.ordinal() - level.ordinal()) >= 2 && bufMs >= CONGESTION_BUFFER_MS;
                applyLevel(newLevel);
                level = newLevel;
                levelChangeTime = now;
                upgradeVotes = 0;
                lastSwitchTime = now;
                probeStartTime = 0;
                CLog.i(TAG, String.format(Locale.US,
                        "downgrade to %s bitrate=%d fps=%d loss=%d/1000 buf=%dms behind=%d bw=%.2fMbps sendRate=%.2fMbps rtt=%.1fms useRemote=%s",
                        newLevel, getBitrateForLevel(newLevel), getFpsForLevel(level),
                        effectiveLoss, bufMs, effectiveBehind, stats.bandwidthMbps, stats.sendRateMbps, stats.rttMs, remoteFresh));
                if (isRescue) {
                    bitrateRestoreDeadline = now + GRACE_MS;
                    lastIdrTime = now;
                    lastIdrRequestTime = now;
                    callback.setBitrate(getSmallIdrBitrate());
                    callback.onRequestKeyFrame();
                    CLog.i(TAG, "deep downgrade rescue: small IDR @" + getSmallIdrBitrate() + "bps buf=" + bufMs + "ms");
                }
            }
        } else if (targetLevel.ordinal() < level.ordinal()) {
            // Upgrades move one level at a time, whatever the target.
            upgradeVotes++;
            QualityLevel nextLevel = QualityLevel.values()[level.ordinal() - 1];

            // Upgrade gates: enough votes, more than 8 s since the last switch, and for EXCELLENT
            // fresh zero-loss feedback; then send rate, buffer, bandwidth and blacklist must all
            // pass.
            int streakNeeded = (nextLevel == QualityLevel.EXCELLENT)
                    ? UPGRADE_STREAK_EXCELLENT
                    : UPGRADE_STREAK;
            // 升到 EXCELLENT 需远端反馈有效且零丢包
            boolean allowLevel = !(nextLevel == QualityLevel.EXCELLENT && (!remoteFresh || effectiveLoss != 0));
            // effectiveBw holds the current level's configured bitrate in Mbps.
            double effectiveBw = getBitrateForLevel(level) / 1e6;
            double nextBitrate = getBitrateForLevel(nextLevel) / 1e6;
            double sendRate = stats.sendRateMbps;
            boolean sendRateOk = sendRate <= effectiveBw * UPGRADE_HEADROOM;
            boolean bufOk = bufMs < UPGRADE_MAX_BUFFER_MS;
            double bw = stats.bandwidthMbps;
            // 升档门槛：带宽 ≥ 目标档码率 × UPGRADE_MIN_BW_RATIO（bw<=0 时跳过）
            boolean bwOk = bw <= 0 || bw >= nextBitrate * UPGRADE_MIN_BW_RATIO;
            boolean notBlacklisted = !(nextLevel == blacklistedLevel && now < blacklistUntil);

            if (upgradeVotes >= streakNeeded && now - lastSwitchTime > UPGRADE_COOLDOWN_MS
                && allowLevel) {
                if (sendRateOk && bufOk && bwOk && notBlacklisted) {
                    applyLevel(nextLevel);
                    level = nextLevel;
                    levelChangeTime = now;
                    upgradeVotes = 0;
                    lastSwitchTime = now;
                    // Starts the probe watched by the revert check above.
                    probeStartTime = now;
                    CLog.i(TAG, String.format(Locale.US,
                            "upgrade to %s bitrate=%d fps=%d loss=%d/1000 buf=%dms behind=%d bw=%.2fMbps sendRate=%.2fMbps rtt=%.1fms useRemote=%s",
                            nextLevel, getBitrateForLevel(nextLevel), getFpsForLevel(level),
                            effectiveLoss, bufMs, effectiveBehind, stats.bandwidthMbps, stats.sendRateMbps, stats.rttMs, remoteFresh));
                } else if (now - lastBlockLogTime >= STATS_PERIOD_MS) {
                    lastBlockLogTime = now;
                    CLog.i(TAG, String.format(Locale.US,
                            "upgrade blocked from %s to %s: sendRate=%.2fMbps bitrate=%.2fMbps(max%.1fx) sendRateOk=%s buf=%dms(max%dms) bufOk=%s bw=%.2fMbps nextBitrate=%.2fMbps(min%.1fx) bwOk=%s blacklistRemainMs=%d notBlacklisted=%s",
                            level, nextLevel, sendRate, effectiveBw, UPGRADE_HEADROOM, sendRateOk, bufMs, UPGRADE_MAX_BUFFER_MS, bufOk,
                            stats.bandwidthMbps, nextBitrate, UPGRADE_MIN_BW_RATIO, bwOk,
                            notBlacklisted ? 0 : blacklistUntil - now, notBlacklisted));
                }
            }
        }

        // Only POOR and worse get periodic IDRs; the timer counts from the last IDR or level
        // change of any kind.
        long keyInterval = level == QualityLevel.POOR
                ? POOR_KEYFRAME_INTERVAL_MS : KEYFRAME_INTERVAL_MS;
        if (level.ordinal() >= QualityLevel.POOR.ordinal() && now - lastIdrTime >= keyInterval) {
            lastIdrTime = now;
            lastIdrRequestTime = now;
            periodicIdrCount++;
            callback.onRequestKeyFrame();
            CLog.i(TAG, "periodic key frame request (level=" + level + " interval=" + keyInterval + "ms)");
        }
    }

    public int getTargetFps() {
        return getFpsForLevel(level);
    }

    public QualityLevel getLevel() {
        return level;
    }

    public int getLevelIndex() {
        return level.ordinal();
    }

    /**
     * Stamps the time evaluate uses to tell whether video is flowing; the first call also turns on
     * the idle check.
     */
    public void markVideoFrame() {
        lastVideoFrameTime = System.currentTimeMillis();
    }

    /**
     * When the level is GOOD or better and the buffer is under 800 ms, nothing is done; otherwise
     * an IDR is requested at the small bitrate, and evaluate restores the level bitrate after
     * GRACE_MS.
     */
    public void onResolutionSwitch() {
        long now = System.currentTimeMillis();
        SrtStats stats = sender != null ? sender.getStats() : null;
        int bufMs = stats != null ? stats.sendBufferMs : 0;
        if (level.ordinal() <= QualityLevel.GOOD.ordinal() && bufMs < SMALL_IDR_BUFFER_MS) {
            CLog.i(TAG, "resolution switch: network healthy (level=" + level + " buf=" + bufMs + "ms), skip small-IDR throttle");
            return;
        }
        int smallBw = getSmallIdrBitrate();
        bitrateRestoreDeadline = now + GRACE_MS;
        lastIdrTime = now;
        lastIdrRequestTime = now;
        callback.setBitrate(smallBw);
        callback.onRequestKeyFrame();
        CLog.i(TAG, "resolution switch: force small IDR @" + smallBw + "bps, hold " + GRACE_MS + "ms (level=" + level + ")");
    }

    public int getTargetBitrate() {
        return getBitrateForLevel(level);
    }

    /**
     * QP is considered only in QUALITY mode; SMOOTH mode always uses its own table, whose QP rises
     * only at the two lowest levels.
     */
    private static int[][] tableFor(int qualityMode, boolean qpEnabled) {
        if (qualityMode == 0) return SMOOTH_LEVEL_TABLE;
        return qpEnabled ? QUALITY_QP_LEVEL_TABLE : QUALITY_LEVEL_TABLE;
    }

    /**
     * Inputs are clamped: loss to 0..1000 per mille, behind frames to 0..10000 and key frame
     * requests to 0..1000, before being stored for evaluate.
     */
    public void onRemoteStats(int loss_rate_x1000, int rtt_ms, int kf_requests, int behind_frames) {
        if (loss_rate_x1000 < 0) loss_rate_x1000 = 0;
        else if (loss_rate_x1000 > 1000) loss_rate_x1000 = 1000;
        if (behind_frames < 0) behind_frames = 0;
        else if (behind_frames > 10000) behind_frames = 10000;
        if (kf_requests < 0) kf_requests = 0;
        else if (kf_requests > 1000) kf_requests = 1000;
        this.remoteLossRate = loss_rate_x1000;
        this.remoteBehindFrames = behind_frames;
        this.lastRemoteStatsTime = System.currentTimeMillis();

        if (kf_requests > 0) {
            long now = System.currentTimeMillis();
            // Requests within 1.5 s of the last IDR of any source are only counted as throttled.
            if (now - lastIdrRequestTime >= IDR_THROTTLE_MS) {
                lastIdrRequestTime = now;
                lastIdrTime = now;
                remoteIdrCount++;
                SrtStats stats = sender != null ? sender.getStats() : null;
                int bufMs = stats != null ? stats.sendBufferMs : 0;
                // Same health test as onResolutionSwitch: an unhealthy link gets a small IDR with
                // a 1 s restore hold.
                boolean healthy = level.ordinal() <= QualityLevel.GOOD.ordinal()
                        && bufMs < SMALL_IDR_BUFFER_MS;
                if (!healthy) {
                    bitrateRestoreDeadline = now + GRACE_MS;
                    callback.setBitrate(getSmallIdrBitrate());
                }
                callback.onRequestKeyFrame();
                CLog.i(TAG, "remote IDR triggered: kfReq=" + kf_requests
                        + " loss=" + loss_rate_x1000 + "/1000 behind=" + behind_frames
                        + " level=" + level
                        + (healthy ? " (healthy, full-rate IDR)"
                        : " smallIDR@" + getSmallIdrBitrate() + "bps buf=" + bufMs + "ms"));
            } else {
                throttledIdrCount++;
            }
        }
    }

    private QualityLevel chooseLevel(int effectiveLoss, int bufMs, boolean remoteFresh) {
        // 远端反馈有效时按远端丢包率选档，否则按 SNDBUF 时长选档
        if (remoteFresh) return adjustLevelByRate(effectiveLoss);
        return levelForBuffer(bufMs);
    }

    /**
     * Depends only on buffer delay, not on the current level, unlike adjustLevelByRate.
     */
    private QualityLevel levelForBuffer(int bufMs) {
        if (bufMs < EXCELLENT_BUFFER_MS) return QualityLevel.EXCELLENT;
        if (bufMs < GOOD_BUFFER_MS) return QualityLevel.GOOD;
        if (bufMs < FAIR_BUFFER_MS) return QualityLevel.FAIR;
        if (bufMs < POOR_BUFFER_MS) return QualityLevel.POOR;
        return QualityLevel.POOR;
    }

    private void applyMaxBandwidth() {
        if (sender == null) return;
        // Bits per second to bytes per second, times 3. Example: 8000000 / 8 × 3 = 3000000 B/s; a
        // higher initialBitrate raises it through the EXCELLENT bitrate.
        long bpsValue = (long) getBitrateForLevel(QualityLevel.EXCELLENT) / 8 * 3;
        boolean ok = sender.setParam("maxbw", String.valueOf(bpsValue));
        CLog.i(TAG, "session maxbw -> " + bpsValue + " B/s ok=" + ok
                + " (excellentBitrate=" + getBitrateForLevel(QualityLevel.EXCELLENT) + ")");
    }

    /**
     * Pushes all four settings of the new level; callers set level afterwards, so the parameter,
     * not the field, must be used here.
     */
    private void applyLevel(QualityLevel newLevel) {
        int[] config = levelTable[newLevel.ordinal()];
        callback.setBitrate(getBitrateForLevel(newLevel));
        callback.setFps(getFpsForLevel(newLevel));
        callback.setKeyFrameInterval(config[2]);
        callback.setQp(config[3]);
        // Restarts the periodic IDR timer and the remote IDR throttle from the switch.
        lastIdrTime = System.currentTimeMillis();
        lastIdrRequestTime = lastIdrTime;
    }

    /**
     * Scans from the worst level up for one whose loss minimum is reached, then from EXCELLENT
     * down for one whose drop bound allows it. Example at FAIR: loss 100 gives POOR (100 ≥ 80),
     * loss 10 gives GOOD (10 > 6, ≤ 18), and loss 19 to 79 keeps FAIR.
     */
    private QualityLevel adjustLevelByRate(int rate) {
        int current = level.ordinal();
        int n = QualityLevel.SURVIVAL.ordinal();
        for (int i = n; i > current; i--) {
            if (rate >= LEVEL_MIN_RATE_KBPS[i]) return QualityLevel.values()[i];
        }
        for (int i = 0; i < current; i++) {
            if (rate <= LEVEL_DROP_RATE_KBPS[i + 1]) return QualityLevel.values()[i];
        }
        return level;
    }

    /**
     * Only EXCELLENT can rise above the table: with initialBitrate 12 Mbps it returns 12 Mbps;
     * every other level returns its table value.
     */
    private int getBitrateForLevel(QualityLevel newLevel) {
        int base = levelTable[newLevel.ordinal()][0];
        return (newLevel == QualityLevel.EXCELLENT) ? Math.max(base, initialBitrate) : base;
    }
}
