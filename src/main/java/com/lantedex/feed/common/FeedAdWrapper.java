/*
 * Connects one network ad bean to the SDK's ExpressFeedAdImpl. The FeedAdRenderer methods for
 * views, lifecycle, video control and registration call into adCustomBean. The report methods and
 * the extras and report-material setters call into adapter, so network events pass through this
 * object to the SDK side. bind sets both fields and must run before any other method, since none
 * of them checks for null.
 */
package com.lantedex.feed.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.base.bean.AdError2;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;

import java.util.HashMap;
import java.util.List;

public class FeedAdWrapper implements FeedAdRenderer {

    /**
     * Public and set by bind; replacing it later sends every renderer call to the new bean.
     */
    public UMTCustomFeedAdBean adCustomBean;

    /**
     * Receives the report calls; it is also public, so code outside bind can reassign it.
     */
    public ExpressFeedAdImpl adapter;

    /**
     * Returns the bean's express view as it stands; isExpressAd tells whether the bean treats
     * itself as an express ad.
     */
    @Override
    public View getAdView() {
        return adCustomBean.getExpressView();
    }

    /**
     * Only tells the adapter that the ad closed; the bean itself is released by close(), which
     * calls its onDestroy. BaseFeedAdImpl.destroy calls renderer.close(), not this method.
     */
    @Override
    public void destroy() {
        adapter.notifyClose();
    }

    @Override
    public UMTAbsFeedMaterial getMaterial() {
        return adCustomBean.getInfo();
    }

    @Override
    public void close() {
        adCustomBean.onDestroy();
    }

    @Override
    public ViewGroup getContainer() {
        return adCustomBean.getCustomAdContainer();
    }

    @Override
    public void render() {
        adCustomBean.renderView();
    }

    public void reportAdShow() {
        adapter.notifyShow();
    }

    @Override
    public int getExpressAdMaterialType() {
        return adCustomBean.getExpressAdMaterialType();
    }

    public void reportAdClick() {
        adapter.notifyClick();
    }

    public void reportAdDismiss() {
        adapter.notifyDislikeShow();
    }

    @Override
    public boolean isExpressAd() {
        return adCustomBean.isFeedExpress();
    }

    /**
     * Readiness comes from the bean's getReadyStatus, so BaseFeedAdImpl.isValid reflects the
     * network's own state when this wrapper is its renderer.
     */
    @Override
    public AdnReadyStatus isValid() {
        return adCustomBean.getReadyStatus();
    }

    public void reportAdRender() {
        adapter.notifyDislikeClick();
    }

    @Override
    public void onPause() {
        adCustomBean.onPause();
    }

    @Override
    public void onResume() {
        adCustomBean.onResume();
    }

    public void reportShowError() {
        adapter.notifyVideoReady();
    }

    @Override
    public void pauseVideo() {
        adCustomBean.pauseVideo();
    }

    public void reportRenderError() {
        adapter.notifyVideoResume();
    }

    public void reportDislike() {
        adapter.notifyVideoStart();
    }

    @Override
    public void resumeVideo() {
        adCustomBean.resumeVideo();
    }

    /**
     * Runs the adapter's material check; nothing is returned, so any outcome is handled inside the
     * adapter.
     */
    public void checkMaterial() {
        adapter.checkMaterial();
    }

    @Override
    public void setVideoMute(boolean mute) {
        adCustomBean.setVideoMute(mute);
    }

    @Override
    public void startVideo() {
        adCustomBean.startVideo();
    }

    @Override
    public void stopVideo() {
        adCustomBean.stopVideo();
    }

    /**
     * The three dislike values keep the order in which DislikeCallbackHelper.callSelected takes
     * them.
     */
    public void reportDislikeClick(int position, String value, int enforce) {
        adapter.notifyDislikeSelected(position, value, enforce);
    }

    /**
     * Arguments keep the total-then-current byte order used by DownloadCallbackHelper.
     */
    public void reportDownloadPause(long totalBytes, long currBytes, String fileName, String appName) {
        adapter.notifyDownloadPaused(totalBytes, currBytes, fileName, appName);
    }

    public void reportDownloadError2(long totalBytes, long currBytes, String fileName, String appName) {
        adapter.notifyDownloadResumed(totalBytes, currBytes, fileName, appName);
    }

    public void reportDownloadProgress(long curr, long total) {
        adapter.notifyVideoProgress(curr, total);
    }

    public void reportErrorInfo(AdError2 error) {
        adapter.notifyRenderError(error);
    }

    public void reportErrorInfo2(AdError2 error) {
        adapter.notifyVideoError(error);
    }

    public void reportDownloadStart(final long totalBytes, final long currBytes,
                                    final String fileName, final String appName) {
        adapter.notifyDownloadProgress(totalBytes, currBytes, fileName, appName);
    }

    public void reportDownloadName(final long totalBytes, final String fileName,
                                   final String appName) {
        adapter.notifyDownloadComplete(totalBytes, fileName, appName);
    }

    public void reportDownloadActive() {
        adapter.notifyDownloadStart();
    }

    public void reportDownloadIdle() {
        adapter.notifyRenderFinish();
    }

    public void reportDownloadFinish() {
        adapter.notifyVideoFinish();
    }

    public void reportInstall() {
        adapter.notifyVideoLoaded();
    }

    public void reportDownloadError() {
        adapter.notifyVideoPause();
    }

    /**
     * Registration is handled entirely by the bean with the given activity, container and extra
     * info; the adapter is not told.
     */
    @Override
    public void register(Activity activity, UMTFeedAdView adContainer, UMTFeedExtraInfo extra) {
        adCustomBean.register(activity, adContainer, extra);
    }

    /**
     * General error path; the AdError2 is handed over unchanged.
     */
    public void reportError(AdError2 error) {
        adapter.notifyError(error);
    }

    /**
     * Pairs one bean with one adapter; calling it again replaces both.
     */
    public void bind(UMTCustomFeedAdBean adBean, ExpressFeedAdImpl adapter) {
        this.adCustomBean = adBean;
        this.adapter = adapter;
    }

    public void reportPair(String appName, String progress) {
        adapter.notifyDownloadStatus(appName, progress);
    }

    /**
     * Although this is a renderer method, extras go to the adapter's setAdnExtraData and not to
     * the bean.
     */
    @Override
    public void setExtras(HashMap<String, Object> extras) {
        adapter.setAdnExtraData(extras);
    }

    /**
     * Like setExtras, this is handled by the adapter, not the bean.
     */
    @Override
    public void setReportMaterials(List<ReportMaterialInfo> reportMaterialInfo) {
        adapter.reportMaterial(reportMaterialInfo);
    }
}
