/*
 * Wraps a FeedAdRenderer as a feed ad object. Playback, lifecycle and render calls go forward to
 * that renderer, while event notifications come back and are routed to listener helpers that the
 * caller sets. getRequestId reads the request stored by bindAd, and every notify method passes
 * that same request along with this object. register runs on the main thread: it moves the
 * renderer's view (or, for non-express ads, the caller's own view) into the container, then hands
 * the container to the renderer. The close button wired during register closes the renderer and
 * then reports through notifyClick.
 */
package com.lantedex.feed.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantedex.api.bean.UMTDislikeListener;
import com.lantedex.api.bean.UMTFeedDownloadAdListener;
import com.lantedex.api.bean.UMTFeedEventListener;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedRenderListener;
import com.lantedex.api.bean.UMTFeedVideoAdListener;
import com.lantedex.base.bean.BaseAdData;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.LogUtils2;

public class ExpressFeedAdImpl extends BaseFeedAdImpl {


    /**
     * Renderer that does the actual work. It is fixed at construction and is the only source of
     * the express flag, the views and playback control.
     */
    private final FeedAdRenderer delegate;

    /**
     * Container the ad was last registered into. It is set by register or setAdView and read back
     * by getAdView.
     */
    private UMTFeedAdView adView;


    /**
     * The listener helpers below stay null until their setter runs. Until then, each matching
     * notify method drops its event, so events fired before a setter are lost.
     */
    private DownloadCallbackHelper downloadListener;

    private FeedEventCallbackHelper eventListener;

    private FeedRenderCallbackHelper renderListener;

    private FeedVideoListenerAdapter videoListener;

    private DislikeCallbackHelper dislikeListener;


    public ExpressFeedAdImpl(FeedAdRenderer delegate) {
        this.delegate = delegate;
    }


    @Override
    public int getExpressAdMaterialType() {
        return delegate.getExpressAdMaterialType();
    }

    /**
     * Returns the id of the request stored by bindAd, so bindAd must have run first.
     */
    @Override
    public String getRequestId() {
        return this.ad.requestId;
    }


    @Override
    public boolean isExpressAd() {
        return delegate.isExpressAd();
    }

    @Override
    public void onPause() {
        delegate.onPause();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void pauseVideo() {
        delegate.pauseVideo();
    }

    /**
     * Every step runs on the main thread because it changes view hierarchies. Any exception,
     * including a failed cast of adContainer to UMTFeedAdView, is logged and ends registration
     * without a callback.
     */
    @Override
    public void register(final Activity activity, final FrameLayout adContainer, final ViewGroup adView, final UMTFeedExtraInfo userInteractionInfo) {
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The container must be a UMTFeedAdView. It is emptied so that a repeated
                    // register does not stack old content. The adView parameter shadows the field,
                    // which is why the qualified name is used.
                    ExpressFeedAdImpl.this.adView = (UMTFeedAdView) adContainer;
                    ExpressFeedAdImpl.this.adView.removeAllViews();

                    // The caller's own view is detached first, so it can be placed again if it
                    // turns out to be the view shown.
                    if (adView != null && adView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        parent.removeView(adView);
                    }

                    View juView = null;
                    ViewGroup mRootView = null;
                    // Express ads show the renderer's view; other ads show the caller's view. A
                    // null result, such as an express renderer with no view yet, reports
                    // SHOW_ERROR through the event listener and stops before the renderer's
                    // register is reached.
                    if (ExpressFeedAdImpl.this.isExpressAd()) {
                        juView = ExpressFeedAdImpl.this.delegate.getAdView();
                    } else {
                        juView = adView;
                    }

                    if (juView == null) {
                        notifyError(new AdError2(ErrorConstant.SHOW_ERROR));
                        return;
                    }
                    //get root viewGroup
                    mRootView = delegate.getContainer();
                    // The renderer may supply a wrapper. When it does, the shown view is placed
                    // inside it; when it returns null, the shown view is used bare.
                    if (mRootView != null) {

                        // The container and the ad view are detached from any earlier parent
                        // before they are inserted again.
                        if (mRootView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) mRootView.getParent();
                            parent.removeView(mRootView);
                        }
                        // The shown view is detached here too, because in the express case the
                        // renderer's view may still sit in an earlier parent, and Android's
                        // addView throws for a child that already has a parent.
                        if (juView.getParent() != null) {
                            ((ViewGroup) juView.getParent()).removeView(juView);
                        }
                        mRootView.addView(juView);

                    }

                    //outer root
                    if (mRootView != null) {
                        juView = mRootView;
                    }
                    if (ExpressFeedAdImpl.this.adView != null) {
                        ExpressFeedAdImpl.this.adView.innerRenderView(juView);
                    }

                    bindCloseView(ExpressFeedAdImpl.this, userInteractionInfo);
                    // The renderer receives the container field, not the caller's adView, so it
                    // gets the view that now holds the rendered content.
                    delegate.register(activity, ExpressFeedAdImpl.this.adView, userInteractionInfo);
                } catch (Exception e) {

                    LogUtils2.logException(e);
                }
            }
        });
    }

    /**
     * Unlike the playback and lifecycle methods, which run on the calling thread, rendering is
     * posted to the main thread.
     */
    @Override
    public void render() {
        BaseUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                delegate.render();

            }
        });
    }


    @Override
    public void resumeVideo() {
        delegate.resumeVideo();
    }

    @Override
    public void setDislikeInteractionListener(UMTDislikeListener listener) {
        // Each setter wraps the listener in a fresh helper and replaces any earlier one. The
        // notify methods test only the helper, so even a null listener still yields a helper that
        // gets called.
        this.dislikeListener = new DislikeCallbackHelper(listener);
    }

    @Override
    public void setFeedDownloadAdListener(UMTFeedDownloadAdListener listener) {
        this.downloadListener = new DownloadCallbackHelper(listener);
    }

    @Override
    public void setFeedEventListener(UMTFeedEventListener listener) {
        this.eventListener = new FeedEventCallbackHelper(listener);
    }

    @Override
    public void setFeedExpressRenderListener(UMTFeedRenderListener listener) {
        this.renderListener = new FeedRenderCallbackHelper(listener);
    }

    @Override
    public void setFeedVideoAdListener(UMTFeedVideoAdListener listener) {
        videoListener = new FeedVideoListenerAdapter(listener);
    }

    @Override
    public void setVideoMute(boolean videoMute) {
        delegate.setVideoMute(videoMute);
    }

    @Override
    public void startVideo() {
        delegate.startVideo();
    }

    @Override
    public void stopVideo() {
        delegate.stopVideo();
    }


    /**
     * Stores the loaded ad data, the network config and the request. The request is what
     * getRequestId reads and what every notify method passes on.
     */
    public void bindAd(BaseAdData adBean, AdnRequestItem adnConfig, AdRequestBean ad) {
        this.adBean = adBean;
        this.adnConfig = adnConfig;
        this.ad = ad;
    }


    /**
     * Reports through the dislike helper's callShow. Nothing happens if no dislike listener was
     * set.
     */
    public void notifyDislikeClick() {
        if (dislikeListener != null) {
            dislikeListener.callShow(ad, this);
        }
    }


    public void notifyDislikeSelected(int position, String id, int mActionType) {

        if (dislikeListener != null) {
            dislikeListener.callSelected(ad, this, position, id, mActionType);
        }
    }

    public void notifyDislikeShow() {
        if (dislikeListener != null) {
            dislikeListener.callCancel(ad, this);
        }
    }


    /**
     * Called from the close button handler after the renderer is closed. It reports callAdDismiss
     * to the event listener.
     */
    public void notifyClick() {

        if (eventListener != null) {
            eventListener.callAdDismiss(ad, ExpressFeedAdImpl.this);
        }

    }

    public void notifyClose() {
        if (eventListener != null) {
            eventListener.callAdShow(ad, ExpressFeedAdImpl.this);
        }
    }

    /**
     * The download notifications pass byte counts, file name and app name through unchanged to the
     * download helper.
     */
    public void notifyDownloadComplete(long totalBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.callDownloadFinish(ad, ExpressFeedAdImpl.this, totalBytes, fileName, appName);
        }
    }

    public void notifyDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.callDownloadPause(ad, ExpressFeedAdImpl.this, totalBytes, currentBytes, fileName, appName);
        }
    }

    public void notifyDownloadProgress(long totalBytes, long currentBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.callDownloadActive(ad, ExpressFeedAdImpl.this, totalBytes, currentBytes, fileName, appName);
        }
    }

    public void notifyDownloadResumed(long totalBytes, long currentBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.callDownloadError(ad, ExpressFeedAdImpl.this, totalBytes, currentBytes, fileName, appName);
        }
    }

    public void notifyDownloadStart() {
        if (downloadListener != null) {
            downloadListener.callDownloadIdle(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyDownloadStatus(String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.callInstall(ad, ExpressFeedAdImpl.this, fileName, appName);
        }
    }

    /**
     * The render outcome goes to the express render helper. If no render listener is set, the
     * outcome is dropped.
     */
    public void notifyRenderError(AdError2 error) {

        if (renderListener != null) {
            renderListener.callRenderFail(ad, ExpressFeedAdImpl.this, error);
        }
    }

    public void notifyRenderFinish() {

        if (renderListener != null) {
            renderListener.callRenderSucc(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyShow() {

        if (eventListener != null) {
            eventListener.callAdClick(ad, ExpressFeedAdImpl.this);
        }
    }

    /**
     * Also called from register when there is no view to show.
     */
    public void notifyError(AdError2 error) {
        if (eventListener != null) {
            eventListener.callShowError(ad, ExpressFeedAdImpl.this, error);
        }
    }


    /**
     * The video notifications go to FeedVideoListenerAdapter, which posts each one to the main
     * thread.
     */
    public void notifyVideoError(AdError2 error) {
        if (videoListener != null) {
            videoListener.dispatchVideoError(ad, ExpressFeedAdImpl.this, error);
        }
    }

    public void notifyVideoFinish() {
        if (videoListener != null) {
            videoListener.dispatchVideoFinish(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyVideoLoaded() {
        if (videoListener != null) {
            videoListener.dispatchVideoLoaded(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyVideoPause() {
        if (videoListener != null) {
            videoListener.dispatchVideoPause(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyVideoReady() {
        if (videoListener != null) {
            videoListener.dispatchVideoReady(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyVideoResume() {
        if (videoListener != null) {
            videoListener.dispatchVideoResume(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyVideoStart() {
        if (videoListener != null) {
            videoListener.dispatchVideoStart(ad, ExpressFeedAdImpl.this);
        }
    }

    public void notifyVideoProgress(long currentPosition, long duration) {
        if (videoListener != null) {
            videoListener.dispatchVideoProgress(ad, ExpressFeedAdImpl.this, currentPosition, duration);
        }
    }


    /**
     * 添加关闭按钮监听
     */
    private void addCloseListener(UMTFeedExtraInfo extralInfo) {
        // Both the extra info and its close view are required. Otherwise no click listener is set
        // here.
        if (extralInfo != null && extralInfo.getCloseView() != null) {
            extralInfo.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The renderer is closed before the event listener is told about it.
                    if (delegate != null) {
                        delegate.close();
                    }
                    notifyClick();
                }
            });
        }

    }


    /**
     * These static accessors give outside code access to the private container field and to the
     * close wiring. setAdView returns its argument so it can be used inline.
     */
    public static UMTFeedAdView setAdView(ExpressFeedAdImpl transfer, UMTFeedAdView adView) {
        transfer.adView = adView;
        return adView;
    }

    public static UMTFeedAdView getAdView(ExpressFeedAdImpl transfer) {
        return transfer.adView;
    }

    /**
     * Wires the close view in info to this ad; register calls this before handing over to the
     * renderer.
     */
    public static void bindCloseView(ExpressFeedAdImpl transfer, UMTFeedExtraInfo info) {
        transfer.addCloseListener(info);
    }
}
