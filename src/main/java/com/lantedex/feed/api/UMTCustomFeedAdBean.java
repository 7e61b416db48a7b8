/*
 * Base for a custom network's feed ad. transform builds a FeedAdWrapper, binds it to an
 * ExpressFeedAdImpl and to this bean, binds the adapter config and keeps the request. Every call*
 * method and reportMaterial forward to that wrapper, and the unit getters read the request, so
 * transform must run first. Subclasses supply readiness, bidding price, express flag, view
 * registration and destroy, while the video and lifecycle hooks do nothing by default.
 * createMaterialInfo turns the attached material into report entries that reportMaterial can hand
 * to the wrapper.
 */
package com.lantedex.feed.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.bean.BaseAdData;
import com.lantedex.base.bean.AdError2;
import com.lantedex.common.VideoProgressTracker;
import com.lantedex.common.request.AdnRequestItem;
import com.lantedex.feed.common.ExpressFeedAdImpl;
import com.lantedex.feed.common.FeedAdWrapper;
import com.lantedex.utils.log.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class UMTCustomFeedAdBean extends VideoProgressTracker {
    public FeedAdWrapper bridge;
    public UMTAbsFeedMaterial info;
    private AdRequestBean ad;

    public abstract AdnReadyStatus getReadyStatus();

    public abstract void onDestroy();

    /**
     * Reads a field of the request's unit config, which is set only by transform.
     */
    public int getVideoPlayNetType() {
        return ad.adBean.unit.maxImpressions;
    }

    //客户端回传竞价
    public boolean isClientBidding() {
        // Client bidding is on only for a bidding source (strategy count 1).
        return bridge.adapter.adnConfig.strategy.count == 1;
    }

    public abstract long getBiddingPrice();

    public View getNativeMediaView() {
        return null;
    }

    public void setVideoMute(boolean mute) {
    }

    public int getMuteStatus() {
        return ad.adBean.unit.startTime;
    }

    /**
     * Each call* method forwards one event to the wrapper method in its own body, and that is the
     * method the wrapper runs for that event.
     */
    public void callAPKInstall(String adnRIT, String reqId) {
        bridge.reportPair(adnRIT, reqId);
    }

    public void callAdClick() {
        bridge.reportAdClick();
    }

    public void callAdDismiss() {
        bridge.reportAdDismiss();
    }

    public void callAdShow() {
        bridge.reportAdShow();
    }

    public void callAdShowError(String code, String message) {
        bridge.reportError(new AdError2(code, message));
    }

    public void callDislikeCancel() {
        bridge.reportAdDismiss();
    }

    public void callDislikeClick(int code, String message, int style) {
        bridge.reportDislikeClick(code, message, style);
    }

    public void callDislikeShow() {
        bridge.reportAdRender();
    }

    public void callDownloadActive(long max, long current, String fileName, String appName) {
        bridge.reportDownloadStart(max, current, fileName, appName);
    }

    public void callDownloadError(long max, long current, String fileName, String appName) {
        bridge.reportDownloadPause(max, current, fileName, appName);
    }

    public void callDownloadFinish(long max, String fileName, String appName) {
        bridge.reportDownloadName(max, fileName, appName);
    }

    public void callDownloadIdle() {
        bridge.reportDownloadActive();
    }

    public void callDownloadPause(long max, long current, String fileName, String appName) {
        bridge.reportDownloadError2(max, current, fileName, appName);
    }

    public void callRenderFail(String code, String message) {
        bridge.reportErrorInfo(new AdError2(code, message));
    }

    public void callRenderSucc() {
        bridge.reportDownloadIdle();
    }

    public void callVideoError(String code, String message) {
        bridge.reportErrorInfo2(new AdError2(code, message));
    }

    public void callVideoFinish() {
        bridge.reportDownloadFinish();
    }

    public void callVideoLoaded() {
        bridge.reportInstall();
    }

    public void callVideoPause() {
        bridge.reportDownloadError();
    }

    @Override
    public void callVideoProgressUpdate(long current, long max) {
        bridge.reportDownloadProgress(current, max);
    }

    public void callVideoReady() {
        bridge.reportShowError();
    }

    public void callVideoResume() {
        bridge.reportRenderError();
    }

    public void callVideoStart() {
        bridge.reportDislike();
    }

    public abstract boolean isFeedExpress();

    public int getExpressAdMaterialType() {
        return 0;
    }

    public View getExpressView() {
        return null;
    }

    public abstract void register(final Activity activity, UMTFeedAdView parentView, final UMTFeedExtraInfo feedExtraInfo);

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public void renderView() {

    }

    public void showException(final Throwable throwable) {
        LogUtils2.logException(throwable);
    }

    public void showLog(String log) {
        LogUtils2.logError(log);
    }

    public void showLoge(String tag, String log) {
        LogUtils2.logWarnTagged(tag, log);
    }

    public void showLog(String tag, String log) {
        LogUtils2.logErrorTagged(tag, log);
    }

    public UMTAbsFeedMaterial getInfo() {
        return info;
    }

    public void reportMaterial(List<ReportMaterialInfo> materialList) {
        bridge.setReportMaterials(materialList);
    }

    /**
     * Builds report entries from a material, and a null material gives an empty list. A video with
     * a non-empty URL yields one entry of type 2. Its cover is the video cover, else the main
     * image, else the first listed image, and a video without a URL yields nothing. Otherwise each
     * listed image with a non-null URL yields a type 1 entry, and the main image is used only when
     * the list is null or empty.
     */
    public List<ReportMaterialInfo> createMaterialInfo(final UMTAbsFeedMaterial materialData) {
        List<ReportMaterialInfo> resultMaterialInfo = new ArrayList<>();
        if (materialData == null) {
            return resultMaterialInfo;
        }
        //针对video
        if (materialData.isVideo() && materialData.getVideoInfo() != null) {
            String videoUrl = materialData.getVideoInfo().getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                ReportMaterialInfo id = new ReportMaterialInfo(videoUrl, 2);
                if (materialData.getVideoInfo().getVideoCoverImgInfo() != null && !TextUtils.isEmpty(materialData.getVideoInfo().getVideoCoverImgInfo().getImgUrl())) {
                    String an = materialData.getVideoInfo().getVideoCoverImgInfo().getImgUrl();
                    id.setVideoCoverImgUrl(an);
                } else if (materialData.getMainImgInfo() != null && !TextUtils.isEmpty(materialData.getMainImgInfo().getImgUrl())) {
                    String an = materialData.getMainImgInfo().getImgUrl();
                    id.setVideoCoverImgUrl(an);
                } else if (materialData.getImageList() != null && !materialData.getImageList().isEmpty() && !TextUtils.isEmpty(materialData.getImageList().get(0).getImgUrl())) {
                    String an = materialData.getImageList().get(0).getImgUrl();
                    id.setVideoCoverImgUrl(an);
                }
                resultMaterialInfo.add(id);
            }
        } else {
            //针对图片
            List<UMTImage> materialImages = materialData.getImageList();
            if (materialImages != null && !materialImages.isEmpty()) {
                for (UMTImage img : materialImages) {
                    // Only null is filtered here, so an empty URL still becomes an entry; the
                    // main-image path skips empty URLs.
                    if (img.getImgUrl() != null)
                        resultMaterialInfo.add(new ReportMaterialInfo(img.getImgUrl(), 1));
                }
            } else {
                UMTImage mainImage = materialData.getMainImgInfo();
                if (mainImage != null && !TextUtils.isEmpty(mainImage.getImgUrl())) {
                    resultMaterialInfo.add(new ReportMaterialInfo(mainImage.getImgUrl(), 1));
                }
            }
        }
        return resultMaterialInfo;
    }

    public void onPause() {

    }

    public void onResume() {


    }

    public void startVideo() {

    }

    public void resumeVideo() {

    }

    public void pauseVideo() {

    }

    public final void setAdnExtraData(HashMap<String, Object> extras) {
        bridge.setExtras(extras);
    }

    /**
     * Links both ways by giving the material this bean as its owner, so info must be non-null.
     */
    public void setMaterialInfo(UMTAbsFeedMaterial info) {
        this.info = info;
        info.setCustomFeedAdBean(this);
    }

    public void stopVideo() {

    }

    /**
     * Converts a 0 to 100 percentage to bytes from the app size: a total of 2000 at 25 gives 500.
     * Returns -1 when the size is not positive or progress is outside 0 to 100.
     */
    public long getDownloadAppCurrentBytes(int progress) {
        long totalBytes = getDownloadAppTotalBytes();
        return totalBytes > 0 && progress >= 0 && progress <= 100 ? totalBytes * (long) progress / 100L : -1L;
    }

    public String getDownloadAppName() {
        return this.info != null && this.info.getDownloadAppInfo() != null && this.info.getDownloadAppInfo().getAppName() != null ? this.info.getDownloadAppInfo().getAppName() : "";
    }

    /**
     * Returns the app size only when the download info also has a non-null app name, the same
     * check getDownloadAppName uses; otherwise it returns -1.
     */
    public long getDownloadAppTotalBytes() {
        return this.info != null && this.info.getDownloadAppInfo() != null && this.info.getDownloadAppInfo().getAppName() != null ? this.info.getDownloadAppInfo().getAppSize() : -1L;
    }

    /**
     * Parses as a double and truncates toward zero: "12.9" gives 12 and "-3.7" gives -3. Values
     * past the int range clamp to its limits, and empty or unparsable text gives 0.
     */
    public int getIntegerValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                double evaluation = Double.parseDouble(value);
                return (int) evaluation;
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * The order matters: the wrapper exists before the adapter is built on it, both are bound to
     * this bean before bindAd, and the request is kept for the unit getters.
     */
    public void transform(BaseAdData adnConfig, AdnRequestItem strategy, AdRequestBean ad) {
        bridge = new FeedAdWrapper();
        ExpressFeedAdImpl adapter = new ExpressFeedAdImpl(bridge);
        bridge.bind(this, adapter);
        adapter.bindAd(adnConfig, strategy, ad);
        this.ad = ad;
    }
}
