/*
 * Sets up the tracking pipeline and sends TrackingRecords. initTracking records
 * InitConfigStore.initTime, which ReportBuilder.newLaunchReport measures from, and initialises
 * TrackingManager with the /daq endpoint on ServerUrls.dataHost. Unless a stored flag equals 2, it
 * also sends an init report. startTrackingTimers tunes the flush interval and cache size from
 * placement config. trackReport logs selected fields when logging is on and sends the encoded
 * record from a background pool.
 */
package com.lantedex.utils.report;

import android.os.SystemClock;

import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.nano.TrackingRecord;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.constant.ServerUrls;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.CodecUtils2;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.db.DbHelper;
import com.lantedex.utils.log.LogUtils2;
import com.google.protobuf.nano.MessageNano;
import com.lantedex.utils.schedule.ThreadPoolManager;
import com.lantedex.utils.tracking.TrackingManager;
import com.lantedex.utils.tracking.TrackingSettings;

public class ReportTracker {
    public static void startTrackingTimers() {
        // Each setting is applied only when placement, its detail and the value are present and
        // positive. minWidth is multiplied by 1000 for the flush interval, so 30 gives 30000, and
        // minHeight is passed unchanged as the maximum cache size.
        if (AdConfigHolder.placement != null &&
                AdConfigHolder.placement.detail != null &&
                AdConfigHolder.placement.detail.minWidth > 0) {
            TrackingManager.getInstance().setFlushInterval(AdConfigHolder.placement.detail.minWidth * 1000);
        }
        if (AdConfigHolder.placement != null &&
                AdConfigHolder.placement.detail != null &&
                AdConfigHolder.placement.detail.minHeight > 0) {
            TrackingManager.getInstance().setMaxCacheSize(AdConfigHolder.placement.detail.minHeight);
        }
    }

    public static void initTracking() {
        // Without a context nothing is set up: initTime is not updated and no init report is sent.
        if (BaseUtils.getContext() != null) {
            // Set before the manager starts, so a launch report built later measures its elapsed
            // time from this moment.
            InitConfigStore.initTime = SystemClock.elapsedRealtime();
            // Events go to the /daq path under ServerUrls.dataHost, with 20 threads and a batch
            // size of 5000.
            TrackingSettings trackingSettings = new TrackingSettings(ServerUrls.dataHost + "/daq");
            trackingSettings.setThreadCount(20);
            trackingSettings.setBatchSize(5000);
            TrackingManager.init(BaseUtils.getContext(), trackingSettings);
            // The init report is skipped when the stored "t_s" value equals 2.
            if (DbHelper.queryInt("t_s") != 2) {
                trackReport(ReportBuilder.newInitReport());
            }
        }
    }

    //上报日志
    public static void trackReport(TrackingRecord record) {
        // A null record, or placement detail whose version is 2, drops the report without notice;
        // when no placement is loaded, reports are still sent.
        if (record == null || (AdConfigHolder.placement != null &&
                AdConfigHolder.placement.detail != null &&
                AdConfigHolder.placement.detail.version == 2)) {
            return;
        }
        // Serialising and sending run on a named pool rather than the caller's thread, and any
        // exception there is only logged.
        ThreadPoolManager.getPool("ubix.mdt.single.track").execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //打印log
                    if (LogUtils2.logOpen) {
                        String joinFields = CodecUtils2.joinFields(LogUtils2.getConfigString("d1"),
                                record.mediationSlotId,
                                record.eventCode,
                                record.configId,
                                record.creativeSize,
                                record.priority,
                                record.label,
                                record.maxAds,
                                record.expiresAt,
                                record.errorReason,
                                record.errorDetail,
                                record.requestId,
                                record.resultCode,
                                record.unitPriority,
                                record.errorCode,
                                record.errorDesc,
                                record.adIndex,
                                record.sceneTag,
                                record.materialUrl,
                                record.clickUrl,
                                record.slotId,
                                record.clickThroughUrl,
                                record.mimeType,
                                record.adFormat);
                        LogUtils2.logVerboseTagged("InnerEvent", joinFields);
                    }
                    //将record序列化为字符串
                    String json = Base64Codec.getInstance().encode(MessageNano.toByteArray(record));
                    //上报日志数据
                    TrackingManager.getInstance().track(json);
                } catch (Exception e) {
                    LogUtils2.logException(e);
                }
            }
        });
    }
}
