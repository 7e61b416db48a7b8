/*
 * Wraps one Kuaishou template feed ad as a UMT feed bean. init must run first: it stores the SDK
 * ad, reports its material info, applies mute and autoplay settings, and forwards click, show and
 * dislike events to the framework callbacks. renderView then asks the SDK to render and reports
 * the outcome. getExpressView returns the SDK's ready-made view, which is why register binds
 * nothing. The bean also maps the SDK material type to framework codes and exposes the SDK eCPM
 * for client bidding.
 */
package com.lantedex.network.kuaishou;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;

public class KsFeedExpressAd extends UMTCustomFeedAdBean {

    private static final String TAG = "KsFeedExpressAd";

    private KsFeedAd expressResponse;

    public void init(KsFeedAd expressResponse) {
        this.expressResponse = expressResponse;
        reportMaterial(KsUtils.createMaterialInfo(expressResponse));
        // setting is true unless getMuteStatus() returns 3, and sound is enabled only when it is
        // false. For example, mute status 3 gives sound on, and any other status leaves the video
        // silent.
        boolean setting = getMuteStatus() != 3;
        expressResponse.setVideoSoundEnable(!setting);
        // A video play net type of 4 maps to autoplay type 3; every other value maps to 2.
        expressResponse.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                .videoAutoPlayType(getVideoPlayNetType() == 4 ? 3 : 2) // 视频的自动播放设置
                .videoSoundEnable(!setting).build());
        expressResponse.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                callAdShow();
            }

            @Override
            public void onDislikeClicked() {
                showLog(TAG, "onDislikeClicked");
                // A dislike is reported with code -1, an empty reason and 0, and is then followed
                // by a dismiss callback.
                callDislikeClick(-1, "", 0);
                callAdDismiss();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                showLog(TAG, "onDownloadTipsDialogShow");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                showLog(TAG, "onDownloadTipsDialogDismiss");
            }
        });
    }


    @Override
    public void renderView() {
        showLog(TAG, "renderView");
        // Rendering completes asynchronously. The view passed to onAdRenderSuccess is not used;
        // the view to show is fetched afterwards through getExpressView.
        expressResponse.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {
                showLog(TAG, "onAdRenderSuccess");
                callRenderSucc();
            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                showLoge(TAG, "onAdRenderFailed code:" + code + " msg:" + msg);
                callRenderFail(code + "", msg);
            }
        });
    }

    @Override
    public View getExpressView() {
        // expressResponse is used without a null check, so init must have run before this is
        // called.
        return expressResponse.getFeedView(BaseUtils.getContext());
    }

    @Override
    public void setVideoMute(boolean mute) {
        showLog("setVideoMute mute:" + mute);
        // The null check lets mute be toggled before init without failing; muting maps to
        // disabling sound.
        if (null != expressResponse) {
            expressResponse.setVideoSoundEnable(!mute);
        }
    }

    @Override
    public void register(Activity activity, UMTFeedAdView bindView, UMTFeedExtraInfo feedExtraInfo) {}

    /**
     * 是否是express模版广告
     */
    @Override
    public boolean isFeedExpress() {
        return true;
    }

    /**
     * 获取express广告素材类型
     */
    @Override
    public int getExpressAdMaterialType() {
        // SDK type 1 or 8 gives 1, 0 gives 0, 2 gives 19, and 3 or 5 gives 12. Other types, or a
        // missing ad, fall through to 0.
        if (expressResponse != null) {
            if (expressResponse.getMaterialType() == 1 || expressResponse.getMaterialType() == 8) {
                return 1;
            } else if (expressResponse.getMaterialType() == 0) {
                return 0;
            } else if (expressResponse.getMaterialType() == 2) {
                return 19;
            } else if (expressResponse.getMaterialType() == 5 || expressResponse.getMaterialType() == 3) {
                return 12;
            }
        }
        return 0;
    }

    /**
     * 获取竞价价格
     */
    @Override
    public long getBiddingPrice() {
        // The eCPM is returned only under client bidding. Otherwise, or before init, the price is
        // 0.
        if (isClientBidding() && expressResponse != null) {
            showLog(TAG, "price:" + expressResponse.getECPM());
            return expressResponse.getECPM();
        }
        return 0;
    }

    @Override
    public void onDestroy() {}

    @Override
    public AdnReadyStatus getReadyStatus() {
        // Always reports ready, without checking the SDK ad's state.
        return AdnReadyStatus.ADN_READY;
    }
}
