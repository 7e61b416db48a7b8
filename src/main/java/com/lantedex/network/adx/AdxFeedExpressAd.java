/*
 * Express feed ad backed by a UMN native ad bean. init stores the bean and price, reports its
 * material, and maps the SDK's exposure, click, close and video events to the base class
 * callbacks. Rendering takes two steps that must run in order. First, renderView creates an empty
 * FrameLayout and reports success. Then register places an SDK ad view inside that layout and has
 * the bean render and register it. getExpressView returns that container, so it is null before
 * renderView.
 */
package com.lantedex.network.adx;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;
import com.zaltelio.adtype.nativead.api.UMNNativeAdBean;
import com.zaltelio.adtype.nativead.api.UMNNativeAdView;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeMediaListener;

import java.util.HashMap;

public class AdxFeedExpressAd extends UMTCustomFeedAdBean {

    private final String TAG = AdxFeedExpressAd.class.getSimpleName();
    private UMNNativeAdBean nativeAdBean;
    private long price;
    /**
     * Recreated on each register call; this is the view the SDK renders into.
     */
    private UMNNativeAdView feedAdView;
    /**
     * Created by renderView; without it register does nothing with the SDK.
     */
    private FrameLayout container;

    public void init(UMNNativeAdBean nativeAdBean,long price) {
        this.nativeAdBean = nativeAdBean;
        HashMap<String, Object> extra = new HashMap<>();
        // The SDK's extra map is exposed under the key "lantedex_adx".
        extra.put("lantedex_adx", nativeAdBean.extraMap);
        setAdnExtraData(extra);
        this.price = price;
        // The material report is sent at init time, before anything is rendered.
        reportMaterial(AdxUtils.createMaterialInfo(nativeAdBean));
        nativeAdBean.setNativeEventListener(new UMNNativeEventListener() {
            @Override
            public void onAdExposure() {
                showLog(TAG, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "onAdClose");
                callAdDismiss();
            }
        });
        nativeAdBean.setNativeMediaListener(new UMNNativeMediaListener() {
            @Override
            public void onVideoStart() {
                showLog(TAG, "onVideoStart");
                callVideoStart();
            }

            @Override
            public void onVideoEnd() {
                showLog(TAG, "onVideoEnd");
                callVideoFinish();
            }

            @Override
            public void onVideoError() {
                showLoge(TAG, "onVideoError");
                callVideoError(ErrorConstant.ADN_VIDEO_FAIL.getCodeString(), ErrorConstant.ADN_VIDEO_FAIL.getMsg());
            }
        });
    }

    @Override
    public View getExpressView() {
        return container;
    }

    @Override
    public int getExpressAdMaterialType() {
        // Maps the SDK's express type "1" to 1 and "2" to 19; any other type, or no bean yet,
        // gives 0.
        if (nativeAdBean != null) {
            if ("1".equals(nativeAdBean.getNativeExpressType())) {
                return 1;
            } else if ("2".equals(nativeAdBean.getNativeExpressType())) {
                return 19;
            }
        }
        return 0;
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        if (nativeAdBean != null && nativeAdBean.isValid()) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public long getBiddingPrice() {
        // The value set by init; AdxFeedAdapter passes 0 unless the server bidding type is 1.
        return price;
    }

    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        // Releases the SDK bean first, then empties the container so the SDK view is detached from
        // it.
        if (nativeAdBean != null) {
            nativeAdBean.destory();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onPause() {
        // Runs the base class handling before forwarding the pause to the SDK bean.
        super.onPause();
        showLog(TAG, "onPause");
        if (nativeAdBean != null) {
            nativeAdBean.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLog(TAG, "onResume");
        if (nativeAdBean != null) {
            nativeAdBean.onResume();
        }
    }

    @Override
    public void renderView() {
        showLog(TAG, "renderView");
        // Uses the application context. Render success is reported at once, since the SDK's own
        // rendering happens only in register.
        container = new FrameLayout(BaseUtils.getContext());
        callRenderSucc();
    }

    @Override
    public void register(Activity activity, UMTFeedAdView feedAdView, UMTFeedExtraInfo extraInfo) {
        showLog(TAG, "register");

        // Prefers the activity as the view's context, falling back to the application context when
        // none is given.
        if (activity != null) {
            this.feedAdView = new UMNNativeAdView(activity);
        } else {
            this.feedAdView = new UMNNativeAdView(BaseUtils.getContext());
        }

        // Without a container from renderView nothing is attached or registered. With one, the SDK
        // view fills it and is rendered before it is registered with the bean.
        if (container != null) {
            container.addView(this.feedAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nativeAdBean.renderView(this.feedAdView,null);
            nativeAdBean.register(this.feedAdView, null);
        }
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }
}
