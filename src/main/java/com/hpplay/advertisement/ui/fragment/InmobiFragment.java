/*
 * Shows one InMobi native ad inside the fragment's ad_view container and reports load and click
 * events to an optional IAdListener. initView finds the container and then builds and requests the
 * ad; the result comes back asynchronously through the SDK listener. The listener field is read
 * each time a callback fires, so setting it at any point before the load completes is enough. On a
 * successful load the container is emptied and refilled with the SDK's primary view, sized to the
 * container width. The fragment's pause, resume and destroy callbacks are passed on to the ad
 * object, so the ad follows the fragment's lifecycle.
 */
package com.hpplay.advertisement.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.hpplay.advertisement.R;
import com.hpplay.advertisement.inmobi.NewsSnippet;
import com.hpplay.advertisement.listener.IAdListener;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiFragment extends BaseFragment {
    private static final String TAG = "InmobiFragment";
    private InMobiNative nativeAd;
    private LinearLayout adView;

    /**
     * Optional receiver of load and click events; when it is null, no one is notified.
     */
    private IAdListener iAdListener;

    public void setIAdListener(IAdListener iAdListener) {
        this.iAdListener = iAdListener;
    }

    @Override
    protected void initView(View targetView, Bundle savedInstanceState) {
        // The container must be found before initAd runs, because the load callback writes into
        // it.
        adView = $(R.id.ad_view);
        initAd();
    }

    /**
     * Builds the ad with its placement id and a listener for every SDK event, turns on the SDK's
     * downloader, then starts the request.
     */
    private void initAd() {
        // Create the native ad together with its event listener
        nativeAd = new InMobiNative(mContext, 1498786985853L, new NativeAdEventListener() {

            @Override
            public void onAdReceived(InMobiNative inMobiNative) {
                super.onAdReceived(inMobiNative);
                LePlayLog.e(TAG, "onAdReceived===");
            }

            @Override
            public void onAdLoadSucceeded(InMobiNative nativeAd) {
                // Custom content is read first because the isVideo flag below comes from it.
                JSONObject customJson = nativeAd.getCustomAdContent();
                LePlayLog.e(TAG, "onAdLoadSucceeded===" + customJson.toString());
                NewsSnippet newsSnippet = new NewsSnippet();
                newsSnippet.title = nativeAd.getAdTitle();
                newsSnippet.imageUrl = nativeAd.getAdIconUrl();
                newsSnippet.description = nativeAd.getAdDescription();
                // getBoolean throws when the key is missing or is not a boolean; the exception is
                // logged and isVideo keeps its default value.
                try {
                    newsSnippet.isVideo = customJson.getBoolean("isVideo");
                } catch (JSONException e) {
                    LePlayLog.w(TAG, e);
                }
                // A weak reference lets the snippet point at the ad without keeping the ad
                // reachable by itself.
                newsSnippet.inMobiNative = new WeakReference<InMobiNative>(nativeAd);
                // Clearing first leaves only one ad view in the container if a load succeeds more
                // than once.
                adView.removeAllViews();
                // The SDK builds the primary view at the container's current width in pixels; the
                // container is passed as both the reusable view and the parent.
                View primaryView = nativeAd.getPrimaryViewOfWidth(mContext, adView, adView, adView.getWidth());
                adView.addView(primaryView);
                // The listener is notified only after the view is attached.
                if (iAdListener != null) iAdListener.onLoad();
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative,
                                       InMobiAdRequestStatus inMobiAdRequestStatus) {
                // A failure is only logged; the listener hears nothing and the request is not
                // retried.
                LePlayLog.e(TAG, "Failed to load ad. " + inMobiAdRequestStatus.getMessage());
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                LePlayLog.e(TAG, "onAdFullScreenDismissed ");
            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                LePlayLog.e(TAG, "onAdFullScreenDisplayed ");
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                LePlayLog.e(TAG, "onUserWillLeaveApplication ");
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                LePlayLog.e(TAG, "onAdImpressed ");
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                LePlayLog.e(TAG, "onAdClicked ");
                // A click is logged and then passed to the optional listener.
                if (iAdListener != null) iAdListener.onClick();
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {
                // Only downloader statuses 0 and 1 are logged, the first with the current
                // progress; any other status is ignored.
                if (inMobiNative.getDownloader().getDownloadStatus() == 0)
                    LePlayLog.e(TAG, "onAdStatusChanged " + inMobiNative.getDownloader().getDownloadProgress());
                if (inMobiNative.getDownloader().getDownloadStatus() == 1)
                    LePlayLog.e(TAG, "onAdStatusChanged OPEN");
            }

        });
        // Set the downloaderEnabled flag on the native ad object
        nativeAd.setDownloaderEnabled(true);

        // Request ad
        nativeAd.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inmobi;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // nativeAd stays null until initView runs, so each lifecycle hook checks it before passing
        // the call on.
        if (null != nativeAd) {
            nativeAd.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != nativeAd) {
            nativeAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != nativeAd) {
            // Releases the SDK's hold on this ad when the fragment goes away.
            nativeAd.destroy();
        }
    }

}
