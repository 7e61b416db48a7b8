/*
 * Builds TrackingRecord events, each with a fixed event code and a result code that is either
 * fixed or taken from an AdError2. The event factories pick one level of a layered chain, and each
 * level adds fields on top of the one below it. createReport stamps the time and a trace id.
 * newBaseReport adds request fields, newTaggedReport adds ad-unit fields, newDetailedReport adds
 * strategy and ad-source fields, newSubReport adds a label, and newCompleteReport adds timeout,
 * maxAds and slot id. Many factories then set elapsedTime as SystemClock.elapsedRealtime() minus a
 * start time kept in the request's trackInfo or in adsId.report. newAdnReport, newAdDisplayReport
 * and newErrorReport also change the objects passed to them.
 */
package com.lantedex.utils.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.init.UMTPrivacyConfig;
import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.bean.nano.TrackingMaterials;
import com.lantedex.base.bean.nano.TrackingRecord;
import com.lantedex.base.bean.nano.TrackingSubEntry;
import com.lantedex.base.bean.nano.TrackingSubItem;
import com.lantedex.base.nano.ProfileMessage;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.constant.ErrorConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ReportBuilder {
    public static TrackingRecord newLaunchReport() {
        TrackingRecord record = createReport("1100", "100200");
        // The span is measured from InitConfigStore.initTime, which ReportTracker.initTracking
        // sets on the same elapsedRealtime clock; a start time left at 0 yields the full time
        // since boot.
        record.elapsedTime = (SystemClock.elapsedRealtime() - InitConfigStore.initTime);
        return record;
    }

    public static TrackingRecord newInitReport() {
        TrackingRecord record = createReport("1000", "100000");
        // This is the only report that carries the privacy profile, and it reads
        // InitConfigStore.initConfig, which must be non-null at this point.
        applyPrivacyConfig(record);
        return record;
    }

    public static TrackingRecord newRequestReport(AdRequestBean adRequestBean, AdError2 cause) {
        // cause.code is read before applyResponseInfo runs, so cause must be non-null here despite
        // that method's own null check.
        TrackingRecord record = newBaseReport("2100", cause.code, adRequestBean);
        applyResponseInfo(record, cause);
        return record;
    }

    public static TrackingRecord newLoadReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newSubReport("3600", "500210", adRequestBean, adsId);
        // Measured from the ADN trace's startTime, not from a trackInfo time as the render and
        // play reports are.
        record.elapsedTime = (SystemClock.elapsedRealtime() - adsId.report.startTime);
        return record;
    }

    public static TrackingRecord newRenderReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newDetailedReport("3500", "500000", adRequestBean, adsId);
        // Counts from trackInfo.requestStartTime, so the span covers the whole request rather than
        // this ADN's own start.
        record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.requestStartTime);
        return record;
    }

    public static TrackingRecord newPreloadReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        // Detailed level with fixed codes and no elapsed time set.
        TrackingRecord record = newDetailedReport("3100", "500010", adRequestBean, adsId);
        return record;
    }

    public static TrackingRecord newPlayReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newCompleteReport("4000", "600000", adRequestBean, adsId);
        // Measured from loadStartTime, while newPlayEndReport measures from renderStartTime, so
        // the two values cover different spans.
        record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.loadStartTime);
        return record;
    }

    public static TrackingRecord newPlayEndReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newCompleteReport("4200", "600100", adRequestBean, adsId);
        // Starts at renderStartTime, not loadStartTime.
        record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.renderStartTime);
        return record;
    }

    public static TrackingRecord newClickReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newCompleteReport("4300", "600110", adRequestBean, adsId);
        return record;
    }

    public static TrackingRecord newSlotReport(AdRequestBean adRequestBean) {
        // Tagged level only, so no strategy, source, label or slot fields are added even when
        // adsId data exists elsewhere.
        TrackingRecord record = newTaggedReport("2200", "300200", adRequestBean);
        record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.loadStartTime);
        return record;
    }

    public static TrackingRecord newSessionReport(AdRequestBean adRequestBean) {
        // Base level only: ad-unit fields are not copied even if the request already has an
        // adBean.
        TrackingRecord record = newBaseReport("2000", "200000", adRequestBean);
        return record;
    }

    public static TrackingRecord newMaterialReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newSubReport("3800", "500200", adRequestBean, adsId);
        // Counted from the trace's endTime rather than its startTime, and the trace's errorMessage
        // is copied even when it is empty.
        record.elapsedTime = (SystemClock.elapsedRealtime() - adsId.report.endTime);
        record.requestErrorMessage = adsId.report.errorMessage;
        return record;
    }

    public static TrackingRecord newDownloadReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause) {
        TrackingRecord record = newDetailedReport("3700", "500400", adRequestBean, adsId);
        record.elapsedTime = (SystemClock.elapsedRealtime() - adsId.report.startTime);
        // cause may be null here, because only applyRequestExtras reads it and it skips a null
        // cause.
        applyRequestExtras(record, cause);
        return record;
    }

    public static TrackingRecord newAdapterReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause) {
        // The result code comes straight from cause.code, so unlike newDownloadReport this needs a
        // non-null cause.
        TrackingRecord record = newDetailedReport("3400", cause.code, adRequestBean, adsId);
        applyRequestExtras(record, cause);
        return record;
    }

    public static TrackingRecord newCacheReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause) {
        // Only the result code is taken from cause; no reason, detail or message is attached.
        TrackingRecord record = newDetailedReport("3000", cause.code, adRequestBean, adsId);
        return record;
    }

    public static TrackingRecord newAdnReport(AdRequestBean adRequestBean, ADN adn) {
        TrackingRecord record;
        // adnShowCount separates the first call from repeats. At 0 the record gets 4400/600200,
        // material infos and elapsed time since loadStartTime. Once the counter is above 0, each
        // call gives 4700/600206 with neither. The counter is raised on the caller's AdRequestBean
        // on every call, so a second call on the same request takes the repeat branch.
        if (adRequestBean.trackInfo.adnShowCount > 0) {
            record = newCompleteReport("4700", "600206",
                    adRequestBean, adn.adnConfig);
        } else {
            record = newCompleteReport("4400", "600200",
                    adRequestBean, adn.adnConfig);
            // applyMaterialInfos attaches materials only for result 600200 or the material-invalid
            // code, which matches the result code of this branch.
            applyMaterialInfos(record, adn.materialInfos);
            record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.loadStartTime);
        }
        adRequestBean.trackInfo.adnShowCount++;
        return record;
    }

    public static TrackingRecord newErrorReport(AdRequestBean adRequestBean, AdError2 cause) {
        // Rewrites cause.code in place, so the caller's AdError2 sees the change. Examples:
        // "250000" becomes the params-fail code, "350000" the config-fail code, and "450000" is
        // kept. The config and strategy failures carry no code (""): they become the config-fail
        // code too.
        if (TextUtils.isEmpty(cause.code)) {
            cause.code = ErrorConstant.TOTAL_REQUEST_CONFIG_FILA.getCodeString();
        } else if (Integer.parseInt(cause.code) < 300000) {
            cause.code = ErrorConstant.TOTAL_REQUEST_PARAMS_FILA.getCodeString();
        } else if (Integer.parseInt(cause.code) < 400000) {
            cause.code = ErrorConstant.TOTAL_REQUEST_CONFIG_FILA.getCodeString();
        }
        // The tagged report uses the remapped code as its result code. A non-empty code that is
        // not an integer makes parseInt throw NumberFormatException before any record is built.
        TrackingRecord record = newTaggedReport("4100", cause.code, adRequestBean);
        record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.loadStartTime);
        return record;
    }

    public static TrackingRecord newFailReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause) {
        TrackingRecord record = newDetailedReport("3900", "500500",
                adRequestBean, adsId);
        // Measured from the trace's endTime like newMaterialReport, but built at the detailed
        // level, so no label is set.
        record.elapsedTime = (SystemClock.elapsedRealtime() - adsId.report.endTime);
        applyRequestExtras(record, cause);
        return record;
    }

    public static TrackingRecord newResponseReport(AdRequestBean adRequestBean, AdError2 cause) {
        // Tagged level, with the result code, errorCode and errorDesc all taken from cause, which
        // must be non-null because its code is read first.
        TrackingRecord record = newTaggedReport("2300", cause.code,
                adRequestBean);
        applyResponseInfo(record, cause);
        return record;
    }

    public static TrackingRecord newCancelReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        // Sub level with fixed codes and no elapsed time.
        TrackingRecord record = newSubReport("3920", "500230", adRequestBean, adsId);
        return record;
    }

    /**
     * Third level of the chain. Several factories call it directly, and newSubReport builds on it.
     */
    public static TrackingRecord newDetailedReport(String eventId, String resultId, AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newTaggedReport(eventId, resultId, adRequestBean);
        // Without a strategy or ad data, only the tagged fields are sent. When both are present,
        // the request trace is read and must be non-null.
        if (adsId.strategy == null || adsId.adSource == null) {
            return record;
        }
        // Numeric strategy and source values become text by string concatenation; for example, a
        // status of 3 is stored as "3".
        record.creativeSize = String.valueOf(adsId.adSource.sizeBytes);
        record.priority = adsId.strategy.status + "";
        record.loadType = adsId.strategy.duration + "";
        record.slotType = adsId.strategy.count + "";
        record.clickThroughUrl = adsId.adSource.clickThroughUrl;
        record.mimeType = adsId.adSource.mimeType;
        record.adFormat = adsId.strategy.type + "";
        // requestId and adId are copied only when set, so a null in the trace leaves the record's
        // field as it was.
        if (adsId.report.requestId != null) {
            record.requestId = adsId.report.requestId;
        }
        if (adsId.report.adId != null) {
            record.adId = adsId.report.adId;
        }
        record.adIndex = adsId.strategy.name + "";

        return record;
    }

    public static TrackingRecord newAdDisplayReport(AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record;
        // requestCount works like adnShowCount in newAdnReport. The first call gives 4600/600201
        // with elapsed time since adnRequestStartTime, and later calls give 4800/600207 without
        // it. The counter is raised on every call.
        if (adRequestBean.trackInfo.requestCount > 0) {
            record = newCompleteReport("4800", "600207",
                    adRequestBean, adsId);
        } else {
            record = newCompleteReport("4600", "600201",
                    adRequestBean, adsId);
            record.elapsedTime = SystemClock.elapsedRealtime() - adRequestBean.trackInfo.adnRequestStartTime;
        }
        adRequestBean.trackInfo.requestCount++;
        return record;
    }

    public static TrackingRecord newCloseReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause) {
        // Complete level with reason and detail from cause when present; a null cause is allowed
        // and no elapsed time is set.
        TrackingRecord record = newCompleteReport("4930", "600210",
                adRequestBean, adsId);
        applyRequestExtras(record, cause);
        return record;
    }

    public static TrackingRecord newTimedReport(AdRequestBean adRequestBean, AdnRequestItem adsId, long elapsed) {
        TrackingRecord record = newDetailedReport("3300", "500020", adRequestBean, adsId);
        // The caller supplies the span, so the clock is not read here.
        record.elapsedTime = elapsed;
        return record;
    }

    public static TrackingRecord newInitErrorReport(AdError2 cause) {
        // No request fields are added. The result code is cause.code, so cause must be non-null.
        TrackingRecord record = createReport("1300", cause.code);
        applyResponseInfo(record, cause);
        return record;
    }

    public static TrackingRecord newAdErrorReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause) {
        // Complete level with the result code from cause.code. Only reason and detail are added;
        // errorCode and errorDesc stay unset because applyResponseInfo is not called.
        TrackingRecord record = newCompleteReport("4500", cause.code, adRequestBean, adsId);
        applyRequestExtras(record, cause);
        return record;
    }

    public static TrackingRecord newBaseReport(String eventCode, String resultCode, AdRequestBean adRequestBean) {
        TrackingRecord record = createReport(eventCode, resultCode);
        // adRequestBean.slot and trackInfo are dereferenced without checks and must be non-null.
        // adConfig is optional, and mediationSlotId is skipped when it is null.
        record.configId = adRequestBean.placementId;
        record.adKind = adRequestBean.slot.adType + "";
        if (adRequestBean.adConfig != null) {
            record.mediationSlotId = adRequestBean.adConfig.mediationSlotId;
        }
        record.attempt = adRequestBean.attempt + "";
        record.ruleId = adRequestBean.trackInfo.ruleId;
        return record;
    }

    public static TrackingRecord newMaterialErrorReport(AdRequestBean adRequestBean, AdnRequestItem adsId, AdError2 cause,
            List<ReportMaterialInfo> materialInfos) {
        // Materials end up on the record only if cause.code equals the material-invalid code or
        // "600200", because applyMaterialInfos checks the record's resultCode, which here is
        // cause.code.
        TrackingRecord record = newSubReport("3930", cause.code, adRequestBean, adsId);
        applyRequestExtras(record, cause);
        applyMaterialInfos(record, materialInfos);
        return record;
    }

    public static TrackingRecord newTaggedReport(String eventCode, String resultCode, AdRequestBean adRequestBean) {
        TrackingRecord record = newBaseReport(eventCode, resultCode, adRequestBean);
        // When adBean or its unit is missing, only base fields are returned, and adCount is
        // skipped too even though it comes from trackInfo.
        if (adRequestBean.adBean == null || adRequestBean.adBean.unit == null) {
            return record;
        }
        record.unitPriority = adRequestBean.adBean.unit.priority + "";
        record.height = adRequestBean.adBean.unit.height + "";
        if (adRequestBean.adBean.unit.url != null) {
            record.materialUrl = adRequestBean.adBean.unit.url;
        }
        if (adRequestBean.adBean.unit.clickUrl != null) {
            record.clickUrl = adRequestBean.adBean.unit.clickUrl;
        }
        record.adCount = adRequestBean.trackInfo.adCount;
        record.expiresAt = adRequestBean.adBean.unit.expiresAt + "";
        return record;
    }

    public static TrackingRecord newSubReport(String eventCode, String resultCode, AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newDetailedReport(eventCode, resultCode, adRequestBean, adsId);
        // Mode 1 takes the label from the request trace and mode 2 from the ADN id. Any other mode
        // leaves the label unset. strategy is read without a null check, so it must be set.
        if (adsId.strategy.count == 1) {
            if (adsId.report.label != null) {
                record.label = adsId.report.label;
            }
        } else if (adsId.strategy.count == 2) {
            record.label = adsId.strategy.timestamp + "";
        }
        return record;
    }

    public static TrackingRecord newCompleteReport(String eventCode, String resultCode, AdRequestBean adRequestBean, AdnRequestItem adsId) {
        TrackingRecord record = newSubReport(eventCode, resultCode, adRequestBean, adsId);
        // timeout is copied as it is, maxAds is turned into text, and slotId comes from adsId.
        record.timeout = adRequestBean.trackInfo.timeout;
        record.maxAds = "" + adRequestBean.trackInfo.maxAds;
        record.slotId = adsId.slotId;
        return record;
    }

    public static TrackingRecord newElapsedReport(AdRequestBean adRequestBean, AdnRequestItem adsId, String eventCode, String resultCode) {
        // Caller-chosen codes at the complete level, timed from loadStartTime.
        TrackingRecord record = newCompleteReport(eventCode, resultCode, adRequestBean, adsId);
        record.elapsedTime = (SystemClock.elapsedRealtime() - adRequestBean.trackInfo.loadStartTime);
        return record;
    }

    public static TrackingRecord newInitFailReport(AdError2 cause) {
        // The codes are fixed, so a null cause is allowed; applyResponseInfo then adds nothing.
        TrackingRecord record = createReport("1200", "100300");
        applyResponseInfo(record, cause);
        return record;
    }

    //创建Report
    public static TrackingRecord createReport(String eventCode, String resultCode) {
        // timestamp is wall-clock milliseconds, while the elapsed spans use the monotonic clock.
        // traceId is the UUID's 36-character text with its four dashes removed, leaving 32 hex
        // characters.
        TrackingRecord record = new TrackingRecord();
        record.timestamp = System.currentTimeMillis();
        record.traceId = UUID.randomUUID().toString().replace("-", "");
        record.resultCode = resultCode;
        record.eventCode = eventCode;
        return record;
    }

    //隐私协议配置
    private static void applyPrivacyConfig(TrackingRecord record) {
        // A missing privacyConfig is replaced by a new UMTPrivacyConfig, so its defaults are
        // reported. Each permission check is written as "1" or "0", except canPersonalRecommend,
        // which is inverted and written as "0" when it returns true. getDevOaid and getAndroidId
        // are copied as text, with null sent as an empty string.
        record.profile = new ProfileMessage();
        UMTPrivacyConfig umtPrivacyConfig = InitConfigStore.initConfig.privacyConfig;
        if (umtPrivacyConfig == null) {
            umtPrivacyConfig = new UMTPrivacyConfig();
        }
        record.profile.deviceId = umtPrivacyConfig.isCanUseLocation() ? "1" : "0";
        record.profile.model = umtPrivacyConfig.canReadInstalledPackages() ? "1" : "0";
        record.profile.brand = umtPrivacyConfig.isCanUsePhoneState() ? "1" : "0";
        record.profile.osVersion = umtPrivacyConfig.isCanUseWifiState() ? "1" : "0";
        record.profile.sdkVersion = umtPrivacyConfig.isCanUseWriteExternal() ? "1" : "0";
        record.profile.locale = umtPrivacyConfig.isCanUseOaid() ? "1" : "0";
        record.profile.timezone = umtPrivacyConfig.getDevOaid() == null ? "" : umtPrivacyConfig.getDevOaid();
        record.profile.networkType = umtPrivacyConfig.isCanUseAndroidId() ? "1" : "0";
        record.profile.carrier = umtPrivacyConfig.getAndroidId() == null ? "" : umtPrivacyConfig.getAndroidId();
        record.profile.screenSize = umtPrivacyConfig.isCanUseMacAddress() ? "1" : "0";
        record.profile.appVersion = umtPrivacyConfig.canPersonalRecommend() ? "0" : "1";
        record.profile.bundleId = umtPrivacyConfig.isProgrammaticRecommend() ? "1" : "0";
        record.profile.installId = InitConfigStore.initConfig.sensorEnable ? "1" : "0";
    }

    //失败信息配置
    public static void applyResponseInfo(TrackingRecord record, AdError2 cause) {
        if (cause != null) {
            // A non-empty subCode wins over code. For example, code "450000" with subCode "" gives
            // "450000", and with subCode "9001" it gives "9001".
            record.errorCode = TextUtils.isEmpty(cause.subCode) ? cause.code : cause.subCode;
            record.errorDesc = cause.msg;
        }
    }

    //失败理由配置
    public static void applyRequestExtras(TrackingRecord record, AdError2 cause) {
        if (cause != null) {
            // A null or empty reason or detail leaves the matching record field untouched, and a
            // null cause does nothing.
            if (!TextUtils.isEmpty(cause.reason)) {
                record.errorReason = cause.reason;
            }
            if (!TextUtils.isEmpty(cause.detail)) {
                record.errorDetail = cause.detail;
            }
        }
    }

    //素材配置
    public static void applyMaterialInfos(TrackingRecord record, List<ReportMaterialInfo> materialInfos) {
        // Runs only when record.resultCode, which must be non-null, is the material-invalid code
        // or "600200" and the list has entries; otherwise materialReport is left unset.
        if ((record.resultCode.equals(ErrorConstant.ADN_MATERIAL_INVALID.getCodeString())
                || record.resultCode.equals("600200"))
                && materialInfos != null && !materialInfos.isEmpty()) {
            /*
              素材信息
             */
            TrackingMaterials materials = new TrackingMaterials();
            // Entries of type 2 go to the video list with a cover URL, and every other type goes
            // to the other list; each list keeps the input order.
            List<TrackingSubItem> videoList = new ArrayList<>();
            List<TrackingSubEntry> otherList = new ArrayList<>();
            //遍历素材信息
            for (ReportMaterialInfo materialInfo : materialInfos) {
                //当前素材为视频类型
                if (materialInfo.getMaterialType() == 2) {
                    TrackingSubItem materialInfoCustomer = new TrackingSubItem();
                    materialInfoCustomer.materialUrl = materialInfo.getMaterialUrl();
                    materialInfoCustomer.materialId = materialInfo.getMaterialId();
                    // A null cover URL is stored as an empty string, while materialUrl and
                    // materialId are copied as they are.
                    materialInfoCustomer.coverUrl = materialInfo.getVideoCoverImgUrl() == null ? "" : materialInfo.getVideoCoverImgUrl();
                    // ruleIds are set only when non-empty, on both the video and the other
                    // entries.
                    if (!TextUtils.isEmpty(materialInfo.getMaterialRuleIds())) {
                        materialInfoCustomer.ruleIds = materialInfo.getMaterialRuleIds();
                    }
                    videoList.add(materialInfoCustomer);
                } else {
                    //其他类型素材
                    TrackingSubEntry trackingConfig = new TrackingSubEntry();
                    trackingConfig.materialUrl = materialInfo.getMaterialUrl();
                    trackingConfig.materialId = materialInfo.getMaterialId();
                    if (!TextUtils.isEmpty(materialInfo.getMaterialRuleIds())) {
                        trackingConfig.ruleIds = materialInfo.getMaterialRuleIds();
                    }
                    otherList.add(trackingConfig);
                }
            }
            // Both lists become arrays on TrackingMaterials; when only one type is present, the
            // other array is built from an empty list.
            materials.items = otherList.toArray(materials.items);
            materials.videoItems = videoList.toArray(materials.videoItems);   //视频
            record.materialReport = materials;
        }
    }

}
