/*
 * Holds one ad network's state for an ad request and checks whether its loaded ad may be used. The
 * fields ad (the request) and adnConfig (the network config) must be set before the price,
 * fetch-time and unit getters run, because they read them without null checks. checkAdnSuccStatus
 * runs checkPrice and then the ready status, and each rejection sends a report. reportMaterial
 * gives each material an id and keeps the list in materialInfos, which checkMaterial later sends
 * for lookup. The @Keep methods keep their names when code is shrunk, so outside code can call
 * them by name.
 */
package com.lantedex.base;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.bean.BaseAdData;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.AdConfig3;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.material.MaterialCallback;
import com.lantedex.common.material.MaterialRequestProcessor;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.CodecUtils2;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ADN extends BaseAd {

    /**
     * Set by reportMaterial and read by checkMaterial. It may be null, which skips the lookup.
     */
    public List<ReportMaterialInfo> materialInfos;

    /**
     * This network's result data: checkPrice reads its price, and the setters below write its
     * extra and ecpm.
     */
    public BaseAdData adBean = new BaseAdData();

    public AdnRequestItem adnConfig;

    public AdRequestBean ad;

    /**
     * Returns the first rejection, checking price before readiness, or null when both pass. A
     * passing bidding price already sends a cancel report inside checkPrice before the status is
     * looked at, so a not-ready network with a valid price produces both reports.
     */
    public AdError2 checkAdnSuccStatus(AdnReadyStatus status) {
        AdError2 mat = this.checkPrice();
        if (Objects.nonNull(mat)) {
            return mat;
        }
        if (status == AdnReadyStatus.ADN_NOT_READY) {
            ErrorConstant constant = ErrorConstant.ADN_NOT_READY_INVALID;
            AdError2 error = new AdError2(constant.getCodeString(), constant.getMsg(),
                    constant.getCodeString(), constant.getMsg());
            ReportTracker.trackReport(ReportBuilder.newMaterialErrorReport(ad, adnConfig, error, null));
            return error;
        }
        return null;
    }

    public void checkMaterial() {
        // AdConfigHolder.placement is shared static state; when it is null there is no placement
        // config and the lookup is skipped.
        AdConfig3.Placement config = AdConfigHolder.placement;
        // Material lookup runs only when the config sets a record window (priority, seconds) and a
        // count (rank) and there are reported materials. Its outcome is only logged and never
        // changes the ad.
        if (Objects.nonNull(config)
                && config.priority > 0
                && config.rank > 0
                && Objects.nonNull(materialInfos)
                && !materialInfos.isEmpty()) {
            new MaterialRequestProcessor(materialInfos, new MaterialCallback() {
                @Override
                public void onSucc() {
                    LogUtils2.logErrorTagged("material:", "素材查询结束");
                }

                @Override
                public void onFail(AdError2 e) {
                    LogUtils2.logErrorTagged("material:", "素材查询失败");
                }
            }).execute();
        }
    }

    public AdError2 checkPrice() {
        // Only strategy 1 is checked; other strategies always pass. A price below
        // ad.adBean.unit.expiresAt is reported and rejected. Otherwise a cancel report is sent and
        // null is returned.
        if (adnConfig.strategy.count == 1) {
            long p1 = adBean.getPrice();
            long p2 = ad.adBean.unit.expiresAt;
            // Example: a price of 80 against 100 gives ADN_BIDDING_PRICE_INVALID. A price of
            // exactly 100 passes, because equal values are not rejected.
            if (p1 < p2) {
                ErrorConstant constant = ErrorConstant.ADN_BIDDING_PRICE_INVALID;
                AdError2 error = new AdError2(constant.getCodeString(), constant.getMsg(),
                        constant.getCodeString(), constant.getMsg());
                ReportTracker.trackReport(ReportBuilder.newMaterialErrorReport(ad, adnConfig, error, null));
                return error;
            } else {
                ReportTracker.trackReport(ReportBuilder.newCancelReport(ad, adnConfig));
            }
        }
        return null;
    }

    public BaseAdData getAdBean() {
        return this.adBean;
    }

    @Keep
    public UMTInitConfig getUMTInitConfig() {
        return InitConfigStore.initConfig;
    }

    /**
     * 获取用户设定的自动播放设置
     */
    @Keep
    public int getVideoPlayNetType() {
        return ad.adBean.unit.maxImpressions;
    }

    @Keep
    public void setAdnExtraData(Map<String, Object> data) {
        if (Objects.isNull(data)) {
            return;
        }
        try {
            // With a "lantedex_adx" entry, only platform_name and platform_slot_id are kept. If that
            // value is not a HashMap, the cast fails, the error is logged and the extra is not
            // changed.
            if (data.get("lantedex_adx") != null) {
                HashMap<String, Object> extra = new HashMap<>();
                HashMap adx = (HashMap) data.get("lantedex_adx");
                extra.put("platform_name", adx.get("platform_name"));
                extra.put("platform_slot_id", adx.get("platform_slot_id"));
                adBean.setExtra(extra);
            } else {
                // Without that key, the whole caller map becomes the extra.
                adBean.setExtra(data);
            }
        } catch (Exception exception) {
            LogUtils2.logException(exception);
        }
    }

    @Keep
    public long getFetchTime() {
        // The time left is the request timeout minus the time since load start, less a further 10
        // ms. Example: a timeout of 5000 with 1200 ms elapsed gives 5000 - 1200 - 10 = 3790. Any
        // result under 2000, including negative ones once the timeout has passed, is replaced by
        // 3000.
        long j = ad.timeout -
                (SystemClock.elapsedRealtime() - ad.trackInfo.loadStartTime)
                -
                10;
        if (j < 2000) {
            j = 3 * 1000;
        }
        return j;
    }

    @Keep
    public void showException(Throwable e) {
        LogUtils2.logException(e);
    }

    @Keep
    public void showLog(String tag, String message) {
        LogUtils2.logErrorTagged(tag, message);
    }

    @Keep
    public void showLoge(String tag, String message) {
        LogUtils2.logWarnTagged(tag, message);
    }

    /**
     * 获取设定的静音状态
     */
    @Keep
    public int getMuteStatus() {
        return ad.adBean.unit.startTime;
    }

    /**
     * Strategy 1 takes the first argument and writes it to adBean and, as a string, into
     * adnConfig.report.ecpm. Extra arguments are ignored, and a call with no arguments changes
     * nothing. Strategy 2 ignores the arguments and uses adnConfig.strategy.timestamp. Any other
     * strategy leaves the ecpm as it was.
     */
    @Keep
    public void setExportAdBeanEcpm(long... ecpm) {
        if (Objects.isNull(adnConfig)) {
            return;
        }
        int strategy = adnConfig.strategy.count;
        if (strategy == 1) {//竞价
            if (ecpm.length > 0) {
                //竞价下更新ecpm
                adnConfig.report.ecpm = ecpm[0] + "";
                adBean.setEcpm(ecpm[0]);
            }
        } else if (strategy == 2) {
            adBean.setEcpm(adnConfig.strategy.timestamp);
        }
    }

    @Keep
    public void reportMaterial(List<ReportMaterialInfo> infos) {
        if (Objects.nonNull(infos) && !infos.isEmpty()) {
            for (ReportMaterialInfo info : infos) {
                if (!TextUtils.isEmpty(info.getMaterialUrl())) {
                    info.setMaterialId(CodecUtils2.toMaterialId(info.getMaterialUrl()));
                } else {
                    LogUtils2.logWarn("异常！上报的素材url中有空值");
                    return;
                }
            }
        }
        this.materialInfos = infos;
    }
}
