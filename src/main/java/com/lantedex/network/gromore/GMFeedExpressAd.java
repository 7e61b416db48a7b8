/*
 * Wraps one GroMore express-rendered TTFeedAd as a UMT feed bean. init must run first: it stores
 * the ad and attaches render and video listeners that forward SDK events to base-class callbacks.
 * Several methods then use expressResponse without a null check. register attaches the dislike
 * callback, and renderView starts rendering, whose outcome comes back through the render listener.
 * getBiddingPrice reads an eCPM only when client bidding is on.
 */
package com.lantedex.network.gromore;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

public class GMFeedExpressAd extends UMTCustomFeedAdBean {
    private static final String TAG = "GMFeedExpressAd";
    /**
     * Set only by init; getBiddingPrice, getExpressView, getReadyStatus, register and renderView
     * dereference it directly, while getExpressAdMaterialType and onDestroy check it for null.
     */
    private TTFeedAd expressResponse;

    @Override
    public long getBiddingPrice() {
        // Without client bidding the price stays 0.
        long price = 0;
        // 客户端比价
        if (isClientBidding()) {
            // Each link of the chain is checked, and an empty eCPM string skips parsing, leaving
            // price at 0; otherwise getIntegerValue converts the best eCPM string.
            if (expressResponse.getMediationManager() != null && expressResponse.getMediationManager().getBestEcpm() != null && !TextUtils.isEmpty(expressResponse.getMediationManager().getBestEcpm().getEcpm())) {
                price = getIntegerValue(expressResponse.getMediationManager().getBestEcpm().getEcpm());
            }
            showLog(TAG, "price" + price);
            // 取不到价格时使用缓存中的最佳价格
            if (!(price > 0)) {
                price = (int) GMUtils.getBestPriceInCacheNew(expressResponse);
                showLog(TAG, "hprice" + price);
            }
        }
        return price;
    }

    @Override
    public int getExpressAdMaterialType() {

        if (expressResponse != null) {
            // 按图片模式映射素材类型
            int type = 0;
            int mode = expressResponse.getImageMode();
            switch (mode) {
                case 2:
                    type = 10;
                    break;
                case 5:
                case 15:
                case 166:
                    type = 1;
                    break;
                case 3:
                    type = 11;
                    break;
                case 4:
                    type = 12;
                    break;
                case 16:
                case 131:
                    type = 19;
                    break;
                default:
            }
            return type;
        }
        return 0;
    }

    @Override
    public View getExpressView() {
        return expressResponse.getAdView();
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        showLog(TAG, "getReadyStatus");
        // An ad without a mediation manager is reported as not ready.
        if (expressResponse.getMediationManager() != null) {
            if (expressResponse.getMediationManager().isReady()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "destroy");
        // Guarded so destroy before init does nothing.
        if (expressResponse != null) {
            expressResponse.destroy();
        }
    }

    public void init(TTFeedAd ad) {
        this.expressResponse = ad;
        // This listener carries the outcome of renderView; the rendered size and express flag from
        // onRenderSuccess are not forwarded.
        expressResponse.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                showLoge(TAG, "onRenderFail code:" + code + "   msg:" + msg);
                callRenderFail(code + "", msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                showLog(TAG, "onRenderSuccess");
                callRenderSucc();
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick");
                callAdClick();
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                // The show eCPM is only logged; callAdShow carries no price.
                if (expressResponse.getMediationManager() != null && expressResponse.getMediationManager().getShowEcpm() != null) {
                    showLog(TAG, "show price:" + expressResponse.getMediationManager().getShowEcpm().getEcpm());
                }
                callAdShow();
            }
        });

        // Each video event is forwarded one-to-one, with completion reported through
        // callVideoFinish.
        expressResponse.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            //视频播放完成
            @Override
            public void onVideoAdComplete(TTFeedAd feedAd) {
                showLog(TAG, "onVideoAdComplete");
                callVideoFinish();
            }

            //视频播放失败
            @Override
            public void onVideoError(int errorCode, int extraCode) {

                showLoge(TAG, "onVideoError code:" + errorCode + "   i1:" + extraCode);
                // Both integers are turned into strings, the error code as the code and the extra
                // code as the message.
                callVideoError(errorCode + "", extraCode + "");
            }

            // 视频开始播放
            @Override
            public void onVideoAdStartPlay(TTFeedAd feedAd) {
                showLog(TAG, "onVideoAdStartPlay");
                callVideoStart();
            }

            // 视频暂停
            @Override
            public void onVideoAdPaused(TTFeedAd feedAd) {
                showLog(TAG, "onVideoAdPaused");
                callVideoPause();
            }

            // 视频播放恢复
            @Override
            public void onVideoAdContinuePlay(TTFeedAd feedAd) {
                showLog(TAG, "onVideoAdContinuePlay");
                callVideoResume();
            }

            //视频已加载
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                showLoge(TAG, "onVideoLoad");
                callVideoLoaded();
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                showLog(TAG, "VideoAdListener onProgressUpdate current:" + current + " duration:" + duration);
                // Position and duration go through unchanged, in the SDK's units.
                callVideoProgressUpdate(current, duration);
            }
        });
    }

    @Override
    public boolean isFeedExpress() {
        // Marks this bean as the express variant, which GMFeedAdapter creates when the mediation
        // manager reports isExpress.
        return true;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo cusFeedAdInfo) {

        // The dislike dialog is bound to the given activity.
        expressResponse.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                //点击 dislike show 监听
                showLog(TAG, "DislikeCallback onShow");
                callDislikeShow();
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                showLog(TAG, "DislikeCallback onDismiss");
                // Choosing a dislike reason reports the dismiss first, then the dislike click with
                // enforce mapped to 1 or 0.
                callAdDismiss();
                //点击 dislike 监听
                callDislikeClick(position, value, enforce ? 1 : 0);
            }

            @Override
            public void onCancel() {
                showLog(TAG, "DislikeCallback onCancel");
                //用户点击cancel时触发
                callDislikeCancel();

            }
        });

    }

    @Override
    public void renderView() {
        // init must have run, or expressResponse is null here.
        showLog(TAG, "renderView");
        // 渲染结果通过MediationExpressRenderListener回调
        expressResponse.render();
    }


}
