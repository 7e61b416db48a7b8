/*
 * Builds the request object for one ad load and checks that the SDK context exists before a load
 * starts. createAdBean links the caller's config to a cached slot bean when there is a slot id,
 * picks a timeout and marks splash requests as early or late. It then records a session report
 * before returning the bean.
 */
package com.lantedex.common;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.IAdListener;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdConfigHolder;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.bean.AdSlot;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;
import com.lantedex.utils.tracking.data.UMTContentProvider;

public class AdBeanFactory {
    public AdRequestBean createAdBean(int ptype, UMTAdConfig adConfig, String adRequestId) {
        AdRequestBean bean = new AdRequestBean(adRequestId);

        bean.slot = new AdSlot();
        bean.slot.adType = ptype;
        bean.adConfig = adConfig;

        if (bean.adConfig != null && !TextUtils.isEmpty(bean.adConfig.mediationSlotId)) {
            // Stays null when the slot id has no entry in AdConfigHolder.adBeans, and the timeout
            // below then comes from the caller's config.
            bean.adBean = AdConfigHolder.adBeans.get(bean.adConfig.mediationSlotId);
        }

        AdBean adBean = bean.adBean;
        // The cached slot's value wins over the caller's. Example: with no cached bean and
        // fetchAdTimeOut 0, the timeout stays at 3000 ms; with fetchAdTimeOut 5000, it becomes
        // 5000.
        int maxTimeOut = 3000;
        if (adBean != null) {
            maxTimeOut = adBean.unit.height;
        } else if (bean.adConfig != null) {
            maxTimeOut = bean.adConfig.fetchAdTimeOut > 0 ? bean.adConfig.fetchAdTimeOut : 3000;
        }
        bean.timeout = maxTimeOut;

        // Only type 1 gets a start type; AdManagerFactory maps type 1 to the splash manager.
        if (bean.slot.adType == 1) {
            long spoint = SystemClock.elapsedRealtime() - UMTContentProvider.startTime;
            //距启动超过6秒记为 "1"，否则记为 "2"
            if (spoint > 6000) {
                bean.trackInfo.startType = "1";
            } else {
                bean.trackInfo.startType = "2";
            }

        }

        // The session report is sent for every bean created, before any validation has run.
        ReportTracker.trackReport(ReportBuilder.newSessionReport(bean));
        return bean;

    }

    /**
     * On a missing context, the listener hears INIT_ERROR on the calling thread and the caller
     * gets false.
     */
    public boolean checkContextReady(IAdListener listener, String adRequestId) {
        if (BaseUtils.getContext() == null) {
            listener.onError(new UMTErrorInfo(ErrorConstant.INIT_ERROR.getCodeString(), ErrorConstant.INIT_ERROR.getMsg(), adRequestId));
            return false;
        }
        return true;
    }


}
