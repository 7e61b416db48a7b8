/*
 * Wraps one SDK express ad view as a feed ad bean and turns its video, render, exposure, click and
 * close events into the base class's call* notifications. init must run first: it stores the view
 * and attaches a media listener, and most other methods read that view. Render and interaction
 * events arrive from YlhFeedAdapter's express listener through renderSucc, renderFail, adShow,
 * adClick and adDismiss. Progress updates start when the video starts and stop on pause,
 * completion, error, dismiss or destroy. The SDK video player handle is read lazily from the bound
 * ad data and kept in videoPlayer.
 */
package com.lantedex.network.ylh;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

public class YlhFeedExpressAd extends UMTCustomFeedAdBean {
    private static final String TAG = "YlhFeedExpressAd";

    private NativeExpressADView expressResponse;
    /**
     * Refreshed from the bound ad data on every getVideoDuration call, but fetched by
     * getVideoCurrentPosition only while it is null.
     */
    private AdData.VideoPlayer videoPlayer;

    public void init(NativeExpressADView expressResponse) {
        this.expressResponse = expressResponse;
        if (this.expressResponse != null) {
            this.expressResponse.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoInit");
                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoLoading");
                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoCached");
                    callVideoLoaded();
                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                    showLog(TAG, "onVideoReady");
                    // Stores the SDK-reported length in the inherited videoDuration field before
                    // signalling readiness, so listeners notified by callVideoReady can read it.
                    videoDuration = l;
                    callVideoReady();
                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoStart");
                    callVideoStart();
                    // Progress updates run from here until a pause, completion, error, dismiss or
                    // destroy cancels them.
                    startUpdateProgress();
                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoPause");
                    callVideoPause();
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoComplete");
                    callVideoFinish();
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                    showLoge(TAG, "onVideoError:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());
                    callVideoError("" + adError.getErrorCode(), adError.getErrorMsg());
                    cancelVideoProgressUpdate();
                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                    showLog(TAG, "onVideoPageClose");

                }
            });
        }

    }

    @Override
    public View getExpressView() {
        return expressResponse;
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public void renderView() {
        showLog(TAG, "renderView");
        // Dereferences the view directly, so init must first have been called with a non-null
        // view. The result arrives later through renderSucc or renderFail, called by the adapter's
        // listener.
        expressResponse.render();
    }

    @Override
    public AdnReadyStatus getReadyStatus() {
        // An ad is ready only when a view exists and the SDK reports it valid; a missing view
        // counts as not ready.
        if (expressResponse != null) {
            showLog(TAG, "isValid:" + expressResponse.isValid());
            if (expressResponse.isValid()) {
                return AdnReadyStatus.ADN_READY;
            } else {
                return AdnReadyStatus.ADN_NOT_READY;
            }
        } else {
            return AdnReadyStatus.ADN_NOT_READY;
        }

    }

    @Override
    public long getBiddingPrice() {
        // Stays 0 unless client bidding is on and a view exists; in that case the SDK's eCPM is
        // returned unchanged.
        long price = 0;
        if (isClientBidding() && expressResponse != null) {
            showLog(TAG, "price:" + expressResponse.getECPM());
            price = expressResponse.getECPM();
        }
        return price;
    }

    @Override
    public int getExpressAdMaterialType() {
        int materialType = 0;
        // Returns 0 when there is no view or no bound data. Otherwise pattern type 2 gives 1, type
        // 4 gives 19, and any other type gives 12; for example, pattern type 3 yields 12.
        if (expressResponse != null && expressResponse.getBoundData() != null) {
            // map the SDK's ad pattern type to the material type
            if (expressResponse.getBoundData().getAdPatternType() == 2) {
                materialType = 1;
            } else if (expressResponse.getBoundData().getAdPatternType() == 4) {
                materialType = 19;
            } else {
                materialType = 12;
            }
        }
        return materialType;
    }

    public void renderSucc() {
        showLog(TAG, "renderSucc");
        callRenderSucc();
    }

    public void renderFail() {
        showLoge(TAG, "renderFail");
        callRenderFail(ErrorConstant.ADN_RENDER_FAIL.getCodeString(), ErrorConstant.ADN_RENDER_FAIL.getMsg());
    }


    @Override
    public void onDestroy() {
        showLog(TAG, "onDestroy");
        // Progress updates are cancelled before the SDK view is destroyed.
        cancelVideoProgressUpdate();
        if (expressResponse != null) {
            expressResponse.destroy();
        }

    }

    /**
     * Does nothing; express ad interaction events come through the adapter's listener instead.
     */
    @Override
    public void register(Activity activity, UMTFeedAdView container, UMTFeedExtraInfo extraInfo) {
    }

    public void adShow() {
        showLog(TAG, "adShow");
        callAdShow();
    }

    public void adClick() {
        showLog(TAG, "adClick");
        callAdClick();
    }

    public void adDismiss() {
        showLog(TAG, "adDismiss");
        // Stops progress updates before reporting the dismissal.
        cancelVideoProgressUpdate();
        callAdDismiss();
    }

    @Override
    public long getVideoDuration() {
        // Returns -1 when the view, the bound data or the video player is missing. Each call
        // overwrites the cached videoPlayer, possibly with null.
        long d = -1;
        if (expressResponse != null && expressResponse.getBoundData() != null) {
            videoPlayer = expressResponse.getBoundData().getProperty(AdData.VideoPlayer.class);
            if (videoPlayer != null) {
                d = videoPlayer.getDuration();
            }
        }
        return d;
    }

    @Override
    public long getVideoCurrentPosition() {
        // Reuses the cached player when there is one; otherwise it tries to fetch it from the
        // bound data, and returns -1 if none is found. The int position is widened to long on
        // return.
        int currentPosition = -1;
        if (videoPlayer == null) {
            if (expressResponse != null && expressResponse.getBoundData() != null) {
                videoPlayer = expressResponse.getBoundData().getProperty(AdData.VideoPlayer.class);
                if (videoPlayer == null) {
                    return -1;
                }
                currentPosition = videoPlayer.getCurrentPosition();
            } else {
                return -1;
            }
        } else {
            currentPosition = videoPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

}
