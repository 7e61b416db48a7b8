/*
 * Loads a native express ad through PtgAdProxy.getFeedAd and gives the caller a PtgNativeExpressAd
 * built around the first returned Ad. On success the work moves to the UI thread and the slot
 * receives the ad's price. An anonymous PtgNativeExpressAd is then created that forwards most
 * calls to a PtgNativeExpressAdWrapper while keeping its own filter adapter, cached ad id,
 * impression flag and listener. The slot's selfRender flag picks the render path: render() serves
 * template ads and render(View) self-rendered ones, and each reports the other case as a failure
 * with code 50007. Listener events are wrapped so that the first onAdShow also fires one API
 * impression track, and empty results and request errors reach the caller's onError.
 */
package com.torvalia.ptgapi.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.interf.NativeAdvertData;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdBidLossReason;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.delegate.PtgNativeExpressAdListenerDelegate;
import com.torvalia.ptgapi.filter.PtgApiCommonFilterAdapter;
import com.torvalia.ptgapi.utils.MainLooper;
import com.torvalia.ptgapi.utils.Transformer;

import java.util.List;
import java.util.Map;

/**
 * Holds no per-load state of its own, so each loadNativeExpressAd call builds an independent ad
 * object whose state lives only in that anonymous instance.
 */
public class PtgNativeExpressAdLoader {


    private static final String TAG = "PtgNativeExpressAdLoader";
    /**
     * The listener may be null, in which case a loaded ad or an error is simply dropped; the
     * context and slot are captured for the whole lifetime of the returned ad.
     */
    public void loadNativeExpressAd(final Context context, final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener ptgFeedAdListener){
        PtgAdProxy.getFeedAd(context, adSlot, new Callback<AdObject>() {

            @Override public void onSuccess(final AdObject object) {
                // The ad, and the call to onNativeExpressAdLoad or the empty-result onError, are
                // run through MainLooper.runOnUiThread, so the caller's callbacks on this path
                // arrive on the UI thread.
                MainLooper.runOnUiThread(new Runnable() {
                    @Override public void run() {
                        List<Ad> ads = object.getAd();
                        // A null list and an empty list are treated alike and both end in error
                        // 10000 below.
                        if(ads != null && !ads.isEmpty()){
                            // Only the first ad is used; if three ads come back, the other two are
                            // ignored.
                            final Ad advertInfo = ads.get(0);
                            // This writes into the caller's AdSlot object itself, so reusing one
                            // slot for several loads leaves it carrying the price of the latest
                            // ad.
                            adSlot.setConsumerPrice(advertInfo.getPrice());
                            // The wrapper shares the same slot and ad, and most methods of the
                            // returned ad delegate straight to it.
                            final PtgNativeExpressAdWrapper feedManager = new PtgNativeExpressAdWrapper(context, adSlot, advertInfo);
                            final PtgNativeExpressAd nativeExpressAd = new PtgNativeExpressAd() {
                                // Default filter adapter for this ad; setAdFilterAdapter can
                                // replace it, and getAdId reads its AdInfo.
                                private AdFilterAdapter filterAdapter = new PtgApiCommonFilterAdapter(adSlot, advertInfo);
                                // Cache for the request id, filled lazily by getAdId.
                                private String mAdId;
                                // Shared by both listener setters, so the API impression is
                                // tracked at most once per ad object, even when a listener is set
                                // again or both setter forms are used.
                                private boolean hasDoTrackImp = false;
                                // Set only by the AdInteractionListener setter and read by both
                                // render methods to report their own failures.
                                private PtgNativeExpressAd.AdInteractionListener adInteractionListener;

                                @Override
                                public AdFilterAdapter getAdFilterAdapter() {
                                    return filterAdapter;
                                }

                                @Override public String getAdId() {
                                    // The id is fetched only while the cache is empty: a null
                                    // AdInfo or an empty request id leaves it unset and is retried
                                    // on the next call, but once filled it stays even if the
                                    // filter adapter is later replaced.
                                    if(TextUtils.isEmpty(mAdId)){
                                        AdInfo adInfo = filterAdapter.getAdInfo();
                                        if(adInfo != null){
                                            mAdId = adInfo.getRequestId();
                                        }
                                    }
                                    return  mAdId;
                                }

                                @Override public String getConsumer() {
                                    return "ptgapi";
                                }

                                @Override public int getImageMode() {
                                    // Returns -1 when there is no ad; otherwise the ad's style is
                                    // mapped through Transformer.ptgImageMode.
                                    int imageMode = -1;
                                    if(advertInfo != null){
                                        imageMode = Transformer.ptgImageMode(advertInfo.getStyle());
                                    }
                                    return imageMode;
                                }

                                @Override public void destroy() {
                                    // Also clears this ad's listener, so its render failures are no
                                    // longer reported.
                                    feedManager.destroy();
                                    adInteractionListener = null;
                                }

                                @Override public NativeAdvertData getAdvertData() {
                                    return feedManager.getAdvertData();
                                }

                                @Override public View getExpressAdView() {
                                    return feedManager.getExpressAdView();
                                }

                                @Override public NativeAdvertExtraInfo getExtraInfo() {
                                    return feedManager.getExtraInfo();
                                }

                                @Override public List<PtgFilterWord> getFilterWords() {
                                    return feedManager.getFilterWords();
                                }

                                @Override public int getInteractionType() {
                                    // Same pattern as getImageMode: -1 without an ad, else the
                                    // ad's action mapped by Transformer.ptgInteractionType.
                                    int interactionType = -1;
                                    if(advertInfo != null){
                                        interactionType = Transformer.ptgInteractionType(advertInfo.getAction());
                                    }
                                    return interactionType;
                                }

                                @Override public Map<String, Object> getMediaExtraInfo() {
                                    return feedManager.getMediaExtraInfo();
                                }

                                @Override public boolean isReady() {
                                    // Readiness comes only from the Ad itself, and a null ad
                                    // counts as not ready.
                                    if(advertInfo != null && advertInfo.isReady()){
                                        return true;
                                    }
                                    return false;
                                }

                                @Override public boolean isSelfRender() {
                                    return feedManager.isSelfRender();
                                }

                                @Override public void notifyBidLoss(AdBidLossReason adBidLossReason) {

                                }

                                @Override public void notifyBidWin(double v, double v1) {

                                }

                                @Override public void render() {
                                    // An expired ad is rejected before any rendering; with no
                                    // listener set through the AdInteractionListener setter, the
                                    // call returns without any report.
                                    if(!advertInfo.isReady()){
                                        String msg = "广告资源已过期！请获取最新广告资源。";
                                        if(adInteractionListener != null){
                                            adInteractionListener.onRenderFail(new AdErrorImpl().setConsumerType("ptgapi").setConsumerErrCode(50007).setConsumerErrMsg(msg).setErrorCode(50007).setMessage(msg));
                                        }
                                        return;
                                    }
                                    // The path is chosen from the slot's flag, not from the
                                    // wrapper's isSelfRender.
                                    boolean selfRender = adSlot.isSelfRender();
                                    // render() is the template path, so a self-render slot fails
                                    // here with 50007, built with the two-argument constructor and
                                    // therefore without the consumer type the expiry error
                                    // carries.
                                    if (selfRender) {//True：自渲染逻辑
                                        if(adInteractionListener != null){
                                            adInteractionListener.onRenderFail(new AdErrorImpl(50007,"selfRender 非法，请联系相关人员处理"));
                                        }
                                    }else{//False：模版渲染
                                        // The ad is handed to the wrapper again right before each
                                        // render.
                                        feedManager.setAdvertInfo(advertInfo);
                                        feedManager.render();
                                    }
                                }

                                @Override public void setAdFilterAdapter(AdFilterAdapter filterAdapter) {
                                    // A null adapter is ignored and the previous one stays in
                                    // place.
                                    if(filterAdapter != null){
                                        this.filterAdapter = filterAdapter;
                                    }
                                }

                                @Override public void setCanInterruptVideoPlay(boolean b) {
                                    feedManager.setCanInterruptVideoPlay(b);
                                }

                                @Override public void setDownloadListener(PtgAppDownloadListener ptgAppDownloadListener) {
                                    feedManager.setDownloadListener(ptgAppDownloadListener);
                                }

                                @Override
                                public void setExpressInteractionListener(final PtgNativeExpressAd.AdInteractionListener listener) {
                                    // Kept in the ad's own field so render() can report
                                    // failures directly; every other event reaches it through the
                                    // forwarding listener below.
                                    adInteractionListener = listener;
                                    // The wrapper receives a forwarding listener rather than the
                                    // caller's, so a null listener is tolerated and the show side
                                    // effects below still run.
                                    feedManager.setExpressInteractionListener(
                                            new PtgNativeExpressAd.AdInteractionListener() {
                                                @Override
                                                public void onAdClicked() {
                                                    if(listener != null){
                                                        listener.onAdClicked();
                                                    }
                                                }

                                                @Override public void onAdDismiss() {
                                                    if(listener != null){
                                                        listener.onAdDismiss();
                                                    }
                                                }

                                                @Override public void onAdShow() {
                                                    // The ad is marked exposed before the caller hears
                                                    // of the show.
                                                    if(advertInfo != null){
                                                        advertInfo.setAdExposed(true);
                                                    }
                                                    if(listener != null){
                                                        listener.onAdShow();
                                                    }
                                                    // Only the first show triggers tracking: if onAdShow
                                                    // fires twice, the second call only forwards to the
                                                    // listener.
                                                    if(!hasDoTrackImp){
                                                        hasDoTrackImp = true;
                                                        // Reports the impression for this ad together with
                                                        // the slot it was loaded with.
                                                        TrackingManager.get().doApiTrackImp(advertInfo,adSlot);
                                                    }
                                                }

                                                @Override public void onRenderFail(AdError adError) {
                                                    if(listener != null){
                                                        listener.onRenderFail(adError);
                                                    }
                                                }

                                                @Override public void onRenderSuccess(View view) {
                                                    if(listener != null){
                                                        listener.onRenderSuccess(view);
                                                    }
                                                }
                                            });
                                }

                                @Override public void setSlideIntervalTime(int i) {
                                    feedManager.setSlideIntervalTime(i);
                                }

                                @Override public void setVideoAdListener(PtgNativeExpressAd.ExpressVideoAdListener expressVideoAdListener) {
                                    feedManager.setVideoAdListener(expressVideoAdListener);
                                }

                                @Override public void showInteractionExpressAd(Activity activity) {
                                    feedManager.showInteractionExpressAd(activity);
                                }

                                @Override
                                public void setExpressInteractionListener(final PtgNativeExpressAd.ExpressAdInteractionListener listener) {
                                    // Events pass through a delegate built with the whole
                                    // AdObject; this setter does not touch the ad's own listener field,
                                    // so render failures raised by render() itself do not reach
                                    // this listener.
                                    final PtgNativeExpressAd.ExpressAdInteractionListener delegate = new PtgNativeExpressAdListenerDelegate(object, listener);
                                    // The ExpressAdInteractionListener form of the wrapper's
                                    // setter is used here, separate from the one called by the
                                    // other setter.
                                    feedManager.setExpressInteractionListener(
                                            new PtgNativeExpressAd.ExpressAdInteractionListener() {
                                                @Override
                                                public void onAdClicked() {
                                                    if(delegate != null){
                                                        delegate.onAdClicked();
                                                    }
                                                }

                                                @Override public void onAdDismiss() {
                                                    if(delegate != null){
                                                        delegate.onAdDismiss();
                                                    }
                                                }

                                                // Unlike the forwarder in the other setter, this one
                                                // makes no setAdExposed call on the ad before
                                                // notifying.
                                                @Override public void onAdShow() {
                                                    if(delegate != null){
                                                        delegate.onAdShow();
                                                    }
                                                    // Checks and sets the same flag as the other
                                                    // setter's forwarder, so switching setters cannot
                                                    // produce a second impression track.
                                                    if(!hasDoTrackImp){
                                                        hasDoTrackImp = true;
                                                        TrackingManager.get().doApiTrackImp(advertInfo,adSlot);
                                                    }
                                                }

                                                @Override public void onRenderFail(AdError adError) {
                                                    if(delegate != null){
                                                        delegate.onRenderFail(adError);
                                                    }
                                                }

                                                @Override public void onRenderSuccess(View view) {
                                                    if(delegate != null){
                                                        delegate.onRenderSuccess(view);
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void render(final View downloader) {
                                    // The same expiry check as render(), and its failure again
                                    // reaches only the listener stored by the
                                    // AdInteractionListener setter.
                                    if(!advertInfo.isReady()){
                                        String msg = "广告资源已过期！请获取最新广告资源。";
                                        if(adInteractionListener != null){
                                            adInteractionListener.onRenderFail(new AdErrorImpl().setConsumerType("ptgapi").setConsumerErrCode(50007).setConsumerErrMsg(msg).setErrorCode(50007).setMessage(msg));
                                        }
                                        return;
                                    }
                                    // Mirror image of render(): here a self-render slot is the
                                    // valid case and a template slot is rejected.
                                    boolean selfRender = adSlot.isSelfRender();
                                    if (selfRender) {//True：自渲染逻辑
                                        // The caller's view is passed to the wrapper's
                                        // render(View) after the ad is set on it.
                                        feedManager.setAdvertInfo(advertInfo);
                                        feedManager.render(downloader);
                                    }else{//False：模版渲染
                                        if(adInteractionListener != null){
                                            adInteractionListener.onRenderFail(new AdErrorImpl(50007,"selfRender 非法，请联系相关人员处理"));
                                        }
                                    }
                                }
                            };
                            // The fully built ad is delivered only when a load listener exists;
                            // otherwise it is built and discarded.
                            if(ptgFeedAdListener != null){
                                ptgFeedAdListener.onNativeExpressAdLoad(nativeExpressAd);
                            }
                        } else if(ptgFeedAdListener != null){
                            // Error 10000 covers the null or empty ad list; the request itself
                            // succeeded.
                            ptgFeedAdListener.onError(new AdErrorImpl(10000, "没有获取到广告"));
                        }
                    }
                });
            }

            // Unlike the success path, this is not posted to the UI thread, so the caller's
            // onError runs on whichever thread the proxy invokes this callback on.
            @Override public void onError(AdError error) {
                if(ptgFeedAdListener != null){
                    // Only the error code and message are copied into a new AdErrorImpl tagged
                    // with consumer type ptgapi; the incoming error is dereferenced, so it must be
                    // non-null.
                    ptgFeedAdListener.onError(new AdErrorImpl(error.getErrorCode(), error.getMessage()).setConsumerType("ptgapi"));
                }
            }
        });
    }


}
