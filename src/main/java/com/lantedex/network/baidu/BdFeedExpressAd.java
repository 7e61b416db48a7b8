/*
 * Wraps one Baidu ExpressResponse as a template-rendered feed ad for the UMTCustomFeedAdBean base.
 * init stores the response and registers dislike, close and interaction listeners that forward SDK
 * events to base callbacks; the other methods read the same stored response. init must run before
 * getExpressView or renderView, which use the response with no null check. The ready, price and
 * material-type checks fall back to not ready, 0 and 19 when it is missing.
 */
package com.lantedex.network.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

public class BdFeedExpressAd extends UMTCustomFeedAdBean {
    public static final String TAG = BdFeedExpressAd.class.getSimpleName();

    private ExpressResponse expressResponse;

    public BdFeedExpressAd() {

    }

    @Override
    public View getExpressView() {
        return expressResponse.getExpressAdView();
    }

    /**
     * Does nothing; clicks and exposure reach the base through the interaction listener set in
     * init.
     */
    @Override
    public void register(Activity activity, UMTFeedAdView adView, UMTFeedExtraInfo umtFeedExtraInfo) {

    }

    @Override
    public void renderView() {
        showLog(TAG, "renderView");
        // The render result comes back through onAdRenderSuccess or onAdRenderFail, set in init.
        expressResponse.render();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Ready only when a response exists and the SDK reports it available.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public long getBiddingPrice() {
        // A price is given only for client bidding: the SDK's eCPM level string goes through
        // getIntegerValue, and every other case returns 0.
        if (isClientBidding() && expressResponse != null) {
            showLog(TAG, "price:" + expressResponse.getECPMLevel());
            return getIntegerValue(expressResponse.getECPMLevel());
        }
        return 0;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    public void init(ExpressResponse response) {
        this.expressResponse = response;
        //dislike模板渲染监听
        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            //选中dislike
            @Override
            public void onDislikeItemClick(String reason) {
                showLog(TAG, "onDislikeItemClick");
                // Choosing a dislike reason first reports a dismissal, then the dislike with the
                // reason text.
                callAdDismiss();
                callDislikeClick(-1, reason, 0);
            }

            //dislike选择框展示
            @Override
            public void onDislikeWindowShow() {
                callDislikeShow();
                showLog(TAG, "onDislikeWindowShow");
            }

            @Override
            public void onDislikeWindowClose() {
                showLog(TAG, "onDislikeWindowClose");
                callDislikeCancel();
            }
        });

        expressResponse.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
            @Override
            public void onAdClose(ExpressResponse er) {
                showLog(TAG, "onAdClose");
                // A close from the SDK reports only a dismissal, with no dislike.
                callAdDismiss();
            }
        });
        //广告交互监听
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdUnionClick() {
                // Only logged; of these callbacks only onAdClick calls callAdClick.
                showLog(TAG, "onAdUnionClick");
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            //广告展现监听
            @Override
            public void onAdExposed() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            //广告渲染成功监听
            @Override
            public void onAdRenderSuccess(View expressWrapView, float x, float y) {
                showLog(TAG, "onAdRenderSuccess");
                callRenderSucc();
            }

            //广告渲染失败监听
            @Override
            public void onAdRenderFail(View view, String msg, int code) {
                showLoge(TAG, "onAdRenderFail code:" + code + " msg:" + msg);
                // The int code is passed on as a string together with the SDK message.
                callRenderFail(code + "", msg);
            }
        });
    }

    @Override
    public int getExpressAdMaterialType() {
        // Returns 1 when the ad data has a non-empty video URL; with no response, no ad data or no
        // video URL it returns 19.
        if (expressResponse != null && expressResponse.getAdData() != null) {
            if (!TextUtils.isEmpty(expressResponse.getAdData().getVideoUrl())) {
                return 1;
            }
        }
        return 19;
    }
}
