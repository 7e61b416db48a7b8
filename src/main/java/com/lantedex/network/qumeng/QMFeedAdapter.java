/*
 * Requests a feed ad from the ad network SDK for the configured slot and hands the result to the
 * mediation base class. load builds a request and sends it through the SDK manager. On success,
 * the request's listener stores the returned ad object and wraps it in an express or native bean,
 * chosen by getRenderType, then reports the list through callLoadAdSucc. SDK failures and
 * exceptions while wrapping both go to callLoadFail, each with its own error code.
 */
package com.lantedex.network.qumeng;

import android.content.Context;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class QMFeedAdapter extends UMTCustomFeedAdapter {
    public final static String TAG = QMFeedAdapter.class.getSimpleName();
    private IMultiAdObject QMFeedAd;

    @Override
    public void load(final Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnServerConfig) {

        // The slot ID comes from the server config, and adCount(1) asks the SDK for a single ad
        // per request.
        AdRequestParam adRequestParam=new AdRequestParam.Builder().adslotID(adnServerConfig.getAdnSlotId())
                .adType(3)
                .adCount (1)
                .adLoadListener (new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        showLog(TAG, "onADLoaded: ");
                        QMFeedAd = adObject;
                        try {
                            List<UMTCustomFeedAdBean> adBeans = new ArrayList<>();
                            // 1: express rendering, 2: native rendering
                            if (getRenderType() == 1) {
                                // createFeedAd is given the class to instantiate. init runs before
                                // callLoadAdSucc, so the bean's material info is already set and
                                // reported when success is signalled.
                                QMFeedExpressAd adBean = (QMFeedExpressAd) createFeedAd(QMFeedExpressAd.class);
                                adBean.init(QMFeedAd);
                                adBeans.add(adBean);
                            }else  if (getRenderType() == 2) {
                                QMFeedNativeAd adBean = (QMFeedNativeAd) createFeedAd(QMFeedNativeAd.class);
                                // The native bean also keeps the context, which it later passes to
                                // the SDK to build the video view.
                                adBean.init(QMFeedAd,context);
                                adBeans.add(adBean);
                            }
                            callLoadAdSucc(adBeans);
                        } catch (Exception e) {
                            callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                            showException(e);
                        }
                    }
                    @Override
                    public void onAdFailed(String msg) {
                        // 广告请求失败回调
                        showLog(TAG, "onAdFailed: "+msg);
                        // SDK-side failures pass the SDK's own message through unchanged under the
                        // load-fail code.
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), msg);
                    }
                }).build();
        // If the manager returns no request object, nothing is sent and the load is reported as failed.
        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adRequestParam);
        } else {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
        }
    }

    @Override
    public void destroy() {

    }
}
