/*
 * Requests a banner ad through PtgAdProxy and, on success, wraps the first returned Ad in an
 * anonymous PtgNativeExpressAd that the caller receives through onNativeExpressAdLoad. The success
 * result is handled inside a Runnable passed to ThreadUtils.runMain: a missing or empty ad list
 * becomes error 10000, otherwise the Ad is given the banner express style and its price is copied
 * onto the slot. The returned ad forwards its data, view and download calls to a
 * PtgNativeExpressAdWrapper, and both listener setters wrap the caller's listener in
 * PtgNativeExpressAdListenerDelegate before handing it to that wrapper. Impression tracking is
 * guarded by a flag that both setters share. Rendering first checks the Ad's readiness, then
 * whether the slot's self-render setting matches the render method called.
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
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.model.NativeAdvertExtraInfo;
import com.torvalia.adsdk.lib.model.PtgFilterWord;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.adsdk.lib.utils.ThreadUtils;
import com.torvalia.ptgapi.PtgAdProxy;
import com.torvalia.ptgapi.constants.AdParseConstant;
import com.torvalia.ptgapi.delegate.PtgNativeExpressAdListenerDelegate;
import com.torvalia.ptgapi.filter.PtgApiCommonFilterAdapter;

import java.util.List;
import java.util.Map;

/**
 * Loads one banner ad and hands it to the caller as a PtgNativeExpressAd. Each ad this loader
 * produces keeps its own AdInteractionListener for render results.
 */
public class PtgBannerExpressAdLoader {
    /**
     * Returns at once; the outcome arrives through the listener. An error callback from PtgAdProxy
     * leads to onError, and a success callback leads to either onError or onNativeExpressAdLoad,
     * once the Runnable below has run.
     */
    public void loadBannerExpressAd(final Context context, final AdSlot adSlot,final PtgAdNative.NativeExpressAdListener ptgFeedAdListener) {

        PtgAdProxy.getBannerAd(context, adSlot,new Callback<AdObject>() {
            @Override
            public void onError(AdError e) {
                // Request errors keep the code and message from PtgAdProxy and are tagged with the
                // ptgapi consumer type before they reach the caller.
                ptgFeedAdListener.onError(new AdErrorImpl(e.getErrorCode(),e.getMessage()).setConsumerType("ptgapi"));
            }

            @Override
            public void onSuccess(final AdObject object) {
                // All processing of the result, including building the wrapper and calling the
                // caller's listener, happens inside this Runnable rather than on the thread that
                // delivered the callback.
                ThreadUtils.runMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null object, a null ad list and an empty ad list all collapse to null
                        // here, so the single check below covers every case with no Ad to take.
                        List<Ad> ad = object != null &&  object.getAd() != null && !object.getAd().isEmpty() ? object.getAd() : null;

                        if (ad == null ) {
                            // Reported with code 10000; unlike the request-error path above, no
                            // consumer type is set on this error.
                            ptgFeedAdListener.onError(new AdErrorImpl(10000, "没有获取到广告"));
                            return;
                        }

                        // Only the first Ad is used; any further entries in the list are ignored.
                        final Ad advertInfo = ad.get(0);
                        advertInfo.setExpressStyle(AdParseConstant.AD_BANNER);
                        // Copies the chosen Ad's price onto the slot, which the wrapper, the
                        // filter adapter and the tracking calls below all receive.
                        adSlot.setConsumerPrice(advertInfo.getPrice());
                        // One wrapper per loaded ad; the anonymous ad below hands most getters,
                        // rendering and listener wiring to it, and destroy() releases it.
                        final PtgNativeExpressAdWrapper feedManager = new PtgNativeExpressAdWrapper(context, adSlot, advertInfo);
                        final PtgNativeExpressAd expressAd = new PtgNativeExpressAd() {
                            // Request id, cached lazily by getAdId().
                            private String mAdId;
                            // A field of the ad itself rather than of either inner listener, so it
                            // is shared by both setExpressInteractionListener overloads and by
                            // every listener either of them installs.
                            private boolean hasDoTrackImp = false;
                            // Default filter adapter built from the same slot and Ad;
                            // setAdFilterAdapter can replace it but never clear it.
                            private AdFilterAdapter mFilterAdapter = new PtgApiCommonFilterAdapter(adSlot, advertInfo);
                            // Set only by the AdInteractionListener overload of
                            // setExpressInteractionListener. render() and render(View) send their
                            // failures, and render(View) its success, straight to it, and send
                            // nothing while it is null.
                            private AdInteractionListener adInteractionListener;

                            @Override
                            public AdFilterAdapter getAdFilterAdapter() {
                                return mFilterAdapter;
                            }

                            @Override
                            public String getAdId() {
                                // Reads the request id from the slot's tracking data on first use
                                // and keeps it; while the tracking data is missing or its id is
                                // empty, each call looks again and may return null or an empty
                                // value.
                                if (TextUtils.isEmpty(mAdId)) {
                                    TrackingData trackingData = adSlot.getTrackingData();
                                    if (trackingData != null) {
                                        mAdId = trackingData.getRequestId();
                                    }
                                }
                                return mAdId;
                            }

                            @Override
                            public String getConsumer() {
                                // The same ptgapi tag that is set on request errors from this
                                // loader.
                                return "ptgapi";
                            }

                            @Override
                            public List<PtgFilterWord> getFilterWords() {
                                return null;
                            }

                            @Override
                            public int getImageMode() {
                                return 0;
                            }

                            @Override
                            public Map<String, Object> getMediaExtraInfo() {
                                return null;
                            }

                            @Override
                            public boolean isReady() {
                                // Reports the Ad's own readiness; both render methods check the
                                // same flag before drawing anything.
                                return advertInfo != null && advertInfo.isReady();
                            }

                            @Override
                            public void destroy() {
                                // Releases only the wrapper; the Ad, slot, filter adapter and
                                // listeners stay referenced by this object.
                                if (feedManager != null) {
                                    feedManager.destroy();
                                }
                            }

                            // This getter and the four below return whatever the wrapper reports;
                            // the anonymous ad keeps no copies of its own.
                            @Override
                            public NativeAdvertData getAdvertData() {
                                return feedManager.getAdvertData();
                            }

                            @Override
                            public View getExpressAdView() {
                                return feedManager.getExpressAdView();
                            }

                            @Override
                            public NativeAdvertExtraInfo getExtraInfo() {
                                return feedManager.getExtraInfo();
                            }

                            @Override
                            public int getInteractionType() {
                                return feedManager.getInteractionType();
                            }

                            @Override
                            public boolean isSelfRender() {
                                return feedManager.isSelfRender();
                            }

                            @Override
                            public void notifyBidLoss(AdBidLossReason reason) {

                            }

                            @Override
                            public void notifyBidWin(double winPrice, double secondPrice) {

                            }

                            @Override
                            public void render() {
                                // An Ad that is no longer ready fails with code 50007 and the
                                // ptgapi consumer type, with the same code and message set in both
                                // the consumer fields and the main error fields, and nothing is
                                // passed to the wrapper.
                                if (!advertInfo.isReady()) {
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderFail(new AdErrorImpl()
                                                .setConsumerType("ptgapi")
                                                .setConsumerErrCode(50007)
                                                .setConsumerErrMsg("广告资源已过期！请获取最新广告资源。")
                                                .setErrorCode(50007)
                                                .setMessage("广告资源已过期！请获取最新广告资源。"));
                                    }
                                    return;
                                }
                                // render() serves slots that are not self-rendered: the Ad is
                                // handed to the wrapper again just before it renders. A
                                // self-render slot gets a 50007 failure instead, the same code as
                                // the readiness failure but with a different message, so callers
                                // cannot tell the two apart by code alone.
                                if (!adSlot.isSelfRender()) {
                                    feedManager.setAdvertInfo(advertInfo);
                                    feedManager.render();
                                }else{
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderFail( new AdErrorImpl(50007, "selfRender 非法，请联系相关人员处理"));
                                    }
                                }
                            }

                            @Override
                            public void setAdFilterAdapter(AdFilterAdapter filterAdapter) {
                                // A null adapter is ignored, so getAdFilterAdapter() keeps
                                // returning the current one.
                                if (filterAdapter != null) {
                                    mFilterAdapter = filterAdapter;
                                }
                            }

                            @Override
                            public void setCanInterruptVideoPlay(boolean canInterrupt) {

                            }

                            @Override
                            public void setDownloadListener(PtgAppDownloadListener downloadListener) {
                                feedManager.setDownloadListener(downloadListener);
                            }


                            @Override
                            public void setExpressInteractionListener(final ExpressAdInteractionListener expressAdInteractionListener) {
                                // This overload does not set the ad's adInteractionListener.
                                // Render failures raised directly by render() or render(View) do
                                // not reach this listener.
                                final ExpressAdInteractionListener listener = new PtgNativeExpressAdListenerDelegate(object, expressAdInteractionListener);

                                // The delegate also receives the loaded AdObject. The wrapper's
                                // events pass through this inner listener, which adds impression
                                // tracking to onAdShow but does not mark the Ad as exposed.
                                feedManager.setExpressInteractionListener(new ExpressAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        if (listener != null) {
                                            listener.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdDismiss() {
                                        if (listener != null) {
                                            listener.onAdDismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        if (listener != null) {
                                            listener.onAdShow();
                                        }
                                        // report the impression only once
                                        if (!hasDoTrackImp) {
                                            // The flag is set before the tracking call, so if
                                            // doApiTrackImp fails it is not retried on a later
                                            // onAdShow.
                                            hasDoTrackImp = true;
                                            TrackingManager.get().doApiTrackImp(advertInfo, adSlot);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(AdError error) {
                                        if (listener != null) {
                                            listener.onRenderFail(error);
                                        }
                                    }

                                    @Override
                                    public void onRenderSuccess(View view) {
                                        if (listener != null) {
                                            listener.onRenderSuccess(view);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void setSlideIntervalTime(int intervalTime) {

                            }

                            @Override
                            public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {

                            }

                            @Override
                            public void showInteractionExpressAd(Activity activity) {

                            }

                            // Unlike the other overload, this one stores the listener for the
                            // render methods and, on show, marks the Ad as exposed. Calling it
                            // again replaces both the stored listener and the one the wrapper
                            // holds.
                            @Override
                            public void setExpressInteractionListener(final AdInteractionListener adInteractionListener) {
                                this.adInteractionListener = adInteractionListener;
                                // The inner listener below calls this delegate without null
                                // checks, even when the caller passed null.
                                final AdInteractionListener delegate = new PtgNativeExpressAdListenerDelegate(object,adInteractionListener);
                                feedManager.setExpressInteractionListener(new AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        delegate.onAdClicked();
                                    }

                                    @Override
                                    public void onAdDismiss() {
                                        delegate.onAdDismiss();
                                    }

                                    @Override
                                    public void onAdShow() {
                                        // The Ad is marked exposed before the caller's onAdShow
                                        // runs.
                                        advertInfo.setAdExposed(true);
                                        delegate.onAdShow();
                                        // Same once-only impression guard as the other overload.
                                        // For example, if the ad is shown, this listener is then
                                        // replaced and the ad is shown again, the second onAdShow
                                        // finds hasDoTrackImp true and sends no second impression.
                                        if (!hasDoTrackImp) {
                                            hasDoTrackImp = true;
                                            TrackingManager.get().doApiTrackImp(advertInfo, adSlot);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(AdError error) {
                                        delegate.onRenderFail(error);
                                    }

                                    @Override
                                    public void onRenderSuccess(View view) {
                                        delegate.onRenderSuccess(view);
                                    }
                                });
                            }

                            @Override
                            public void render(View view) {
                                // Same expiry check, error and early return as render().
                                if (!advertInfo.isReady()) {
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderFail(new AdErrorImpl()
                                                .setConsumerType("ptgapi")
                                                .setConsumerErrCode(50007)
                                                .setConsumerErrMsg("广告资源已过期！请获取最新广告资源。")
                                                .setErrorCode(50007)
                                                .setMessage("广告资源已过期！请获取最新广告资源。"));
                                    }
                                    return;
                                }
                                // render(View) serves the self-render path, the reverse of
                                // render(): the wrapper draws into the caller's view. Success is
                                // reported here directly, with the wrapper's express view, as soon
                                // as feedManager.render(view) returns.
                                if (adSlot.isSelfRender()) {
                                    feedManager.setAdvertInfo(advertInfo);
                                    feedManager.render(view);
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderSuccess(feedManager.getExpressAdView());
                                    }
                                } else {
                                    // A slot that is not self-rendered gets the same 50007 error
                                    // that render() gives for the opposite mismatch.
                                    if (adInteractionListener != null) {
                                        adInteractionListener.onRenderFail( new AdErrorImpl(50007, "selfRender 非法，请联系相关人员处理"));
                                    }
                                }
                            }

                        };
                        // Runs before onNativeExpressAdLoad, so the wrapper has the slot, which
                        // now carries the consumer price, before the caller can render the ad or
                        // set listeners on it.
                        feedManager.setAdvertSlot(adSlot);
                        ptgFeedAdListener.onNativeExpressAdLoad(expressAd);
                    }
                });

            }
        });
    }
}
