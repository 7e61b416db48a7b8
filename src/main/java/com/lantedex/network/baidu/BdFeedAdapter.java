/*
 * Loads feed ads for one slot through the Baidu native SDK and hands them to the
 * UMTCustomFeedAdapter base. The render type picks the request. Type 1 asks for template ads and
 * wraps each ExpressResponse in a BdFeedExpressAd. Type 2 asks for self-rendered ads and wraps
 * each NativeResponse in a BdFeedNativeAd, and any other value fails the load at once. In both
 * paths each wrapper comes from createFeedAd and is initialised with its SDK response before the
 * whole list goes to callLoadAdSucc. SDK failures and no-fill both end in callLoadFail with the
 * SDK code turned into a string.
 */
package com.lantedex.network.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;

import java.util.ArrayList;
import java.util.List;

public class BdFeedAdapter extends UMTCustomFeedAdapter {

    public static final String TAG = BdFeedAdapter.class.getSimpleName();

    public BdFeedAdapter() {

    }

    @Override
    public void destroy() {
        // Only logs; this adapter keeps no SDK object in a field.
        showLog(TAG, "destroy");
    }

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnServerConfig) {
        // A new manager is created on every load from the passed context and the server slot id,
        // and is not stored.
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adnServerConfig.getAdnSlotId());
        if (getRenderType() == 1) {
            //模版渲染
            baiduNativeManager.loadExpressAd(null, new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNativeLoad(List<ExpressResponse> list) {

                    try {
                        showLog(TAG, "onFeedAdLoad");
                        // An empty SDK list still reports success, with an empty list.
                        List mNativeAdListDataList = new ArrayList<>();
                        BdFeedExpressAd feedExpressAd = null;
                        for (ExpressResponse expressResponse : list) {
                            // createFeedAd builds the wrapper and init must follow before use,
                            // since init stores the response and attaches the SDK listeners.
                            feedExpressAd = (BdFeedExpressAd) createFeedAd(BdFeedExpressAd.class);
                            feedExpressAd.init(expressResponse);
                            mNativeAdListDataList.add(feedExpressAd);
                        }
                        //表示信息流广告数据请求成功
                        callLoadAdSucc(mNativeAdListDataList);
                    } catch (Exception e) {
                        // Any exception while wrapping, such as a failed cast of the createFeedAd
                        // result, turns the whole batch into a load failure, with the exception
                        // message appended to the fixed error text.
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onNativeFail(int errorCode, String s, ExpressResponse expressResponse) {
                    showLoge(TAG, "onNativeFail code:" + errorCode + " msg:" + s);
                    // The int code is passed on as a string, e.g. 40 becomes "40".
                    callLoadFail(errorCode + "", s);
                }

                @Override
                public void onNoAd(int errorCode, String s, ExpressResponse expressResponse) {
                    showLoge(TAG, "onNoAd code:" + errorCode + " msg:" + s);
                    // No fill is reported the same way as a failure, so the base sees both as a
                    // load failure.
                    callLoadFail(errorCode + "", s);
                }

                @Override
                public void onVideoDownloadFailed() {
                    // Video download and landing-page events are only logged and reach no base
                    // callback.
                    showLog(TAG, "onVideoDownloadFailed");
                }

                @Override
                public void onVideoDownloadSuccess() {
                    showLog(TAG, "onVideoDownloadSuccess");
                }

                @Override
                public void onLpClosed() {
                    showLog(TAG, "onLpClosed");
                }
            });
        } else if (getRenderType() == 2) {
            //自渲染
            baiduNativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeFail(int errorCode, String s, NativeResponse nativeResponse) {
                    showLoge(TAG, "onNativeFail code:" + errorCode + " msg:" + s);
                    // Same failure mapping as the template path.
                    callLoadFail(errorCode + "", s);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    try {
                        showLog(TAG, "onFeedAdLoad");
                        List mNativeAdListDataList = new ArrayList<>();
                        BdFeedNativeAd feedExpressAd = null;
                        for (NativeResponse nativeResponse : list) {
                            // Each self-rendered response gets its own BdFeedNativeAd, built and
                            // initialised as in the template path.
                            feedExpressAd = (BdFeedNativeAd) createFeedAd(BdFeedNativeAd.class);
                            feedExpressAd.init(nativeResponse);
                            mNativeAdListDataList.add(feedExpressAd);
                        }
                        //表示信息流广告数据请求成功
                        callLoadAdSucc(mNativeAdListDataList);
                    } catch (Exception e) {
                        // As above, one exception fails the whole batch.
                        callLoadFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
                        showException(e);
                    }
                }

                @Override
                public void onNoAd(int errorCode, String s, NativeResponse nativeResponse) {
                    showLoge(TAG, "onNoAd code:" + errorCode + " msg:" + s);
                    callLoadFail(errorCode + "", s);
                }

                @Override
                public void onVideoDownloadFailed() {
                    showLog(TAG, "onVideoDownloadFailed");
                }

                @Override
                public void onVideoDownloadSuccess() {
                    showLog(TAG, "onVideoDownloadSuccess");
                }

                @Override
                public void onLpClosed() {
                    showLog(TAG, "onLpClosed");
                }
            });
        } else {
            //不支持的渲染类型，返回加载失败
            showLog(TAG, "onError code:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getCode() + " msg:" + ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
            // Reached for any render type other than 1 or 2; no SDK request is made.
            callLoadFail(ErrorConstant.ADN_RENDER_TYPE_ERROR.getCodeString(), ErrorConstant.ADN_RENDER_TYPE_ERROR.getMsg());
        }
    }
}
