/*
 * Wraps one loaded SDK ad object as an express feed ad, where the SDK draws the ad itself into a
 * container view. init stores the object and builds a material view whose getters read straight
 * from it, then sets and reports that material. The host first calls getExpressView to get an
 * empty FrameLayout, then calls register. register binds the SDK to that layout, forwards
 * exposure, click, failure, video, download and close events to the base class, and reports render
 * success at once. getReadyStatus, getBiddingPrice and onDestroy all query the same stored object
 * and check it for null first.
 */
package com.lantedex.network.qumeng;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.UMTFeedExtraInfo;
import com.lantedex.api.bean.UMTFeedMaterial;
import com.lantedex.api.bean.UMTImage;
import com.lantedex.api.bean.UMTVideo;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTAbsFeedMaterial;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class QMFeedExpressAd extends UMTCustomFeedAdBean {

    public static final String TAG = QMFeedExpressAd.class.getSimpleName();

    /**
     * Container the SDK renders into. It is set by getExpressView and read by register, so it is
     * null until getExpressView has run.
     */
    private FrameLayout layout;
    /**
     * The ad object from the load callback; it is null until init is called.
     */
    private IMultiAdObject adObject;


    @Override
    public AdnReadyStatus getReadyStatus() {
        AdnReadyStatus status;
        // An object that has not been loaded yet counts as not ready rather than as an error.
        if (adObject != null) {
            try {
                showLog(TAG, "isReady:" + adObject.isValid());
                status = adObject.isValid() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
            } catch (Throwable throwable) {
                status = AdnReadyStatus.ADN_NO_API;
            }
        } else {
            status = AdnReadyStatus.ADN_NOT_READY;
        }
        return status;
    }
    @Override
    public View getExpressView() {
        // Each call creates a fresh layout and replaces the field, so register binds whichever
        // layout was returned last.
        layout = new FrameLayout(BaseUtils.getContext());
        return layout;
    }

    public void init(IMultiAdObject adObject) {
        this.adObject = adObject;
        // The getters read the ad object each time they are called, so values reflect the object's
        // current state rather than a snapshot taken at init.
        UMTAbsFeedMaterial absFeedMaterial = new UMTAbsFeedMaterial() {
            @Override
            public String getTitle() {
                return QMFeedExpressAd.this.adObject.getTitle();
            }

            @Override
            public String getDescription() {
                return QMFeedExpressAd.this.adObject.getDesc();
            }

            @Override
            public String getSource() {
                // Source, main image, download info, media view and the two type getters have no
                // SDK value here; they return an empty string, null or 0.
                return "";
            }

            @Override
            public boolean isVideo() {
                // material types 9, 4 and 12 are video materials
                return QMFeedExpressAd.this.adObject.getMaterialType()== 9
                        || QMFeedExpressAd.this.adObject.getMaterialType()== 4
                        || QMFeedExpressAd.this.adObject.getMaterialType()== 12;
            }

            @Override
            public UMTImage getMainImgInfo() {
                return null;
            }

            @Override
            public UMTVideo getVideoInfo() {
                // The SDK's duration is passed to UMTVideo unscaled, and the cover image URL is
                // wrapped as the video's cover.
                UMTVideo umtVideo = new UMTVideo(QMFeedExpressAd.this.adObject.getVideoUrl(), QMFeedExpressAd.this.adObject.getVideoDuration());
                umtVideo.setVideoCoverImgInfo(new UMTImage(QMFeedExpressAd.this.adObject.getVideoCoverImage()));
                return umtVideo;
            }

            @Override
            public List<UMTImage> getImageList() {
                // getImageUrls is called again for the loop. A null URL list yields null rather
                // than an empty list, so callers must handle both.
                if (QMFeedExpressAd.this.adObject.getImageUrls() != null) {
                    List<UMTImage> list = new ArrayList<>();
                    for (String imageUrl : QMFeedExpressAd.this.adObject.getImageUrls()) {
                        list.add(new UMTImage(imageUrl));
                    }
                    return list;
                } else {
                    return null;
                }
            }

            @Override
            public UMTFeedMaterial.DownloadAppInfo getDownloadAppInfo() {
                return null;
            }

            @Override
            public int getAdPatternType() {
                return 0;
            }

            @Override
            public int getInteractionType() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                return null;
            }
        };
        // setMaterialInfo makes the material available to the base class, and reportMaterial then
        // sends a summary built from the same object.
        setMaterialInfo(absFeedMaterial);
        reportMaterial(createMaterialInfo(absFeedMaterial));
    }

    @Override
    public boolean isFeedExpress() {
        return true;
    }

    @Override
    public void register(Activity activity, UMTFeedAdView umtFeedAdView, UMTFeedExtraInfo umtFeedExtraInfo) {
        // This relies on getExpressView having been called first, because the SDK renders into
        // that layout and reports exposure and clicks through this listener.
        adObject.bindView(layout, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                showLog(TAG, "onADExposed: ");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "onAdClick: ");
                callAdClick();
            }

            @Override
            public void onAdFailed(String msg) {
                showLog(TAG, "onAdFailed: " + msg);
                // Show failures are reported under the show-fail code, carrying the SDK message.
                callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), msg);
            }
        });
        adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoStart() {
                /**
                 * 物料已开始播放
                 */
                showLog(TAG, "onVideoStart: ");
                callVideoStart();
            }

            @Override
            public void onVideoReady() {
                /**
                 * 物料播放准备完毕
                 */
                showLog(TAG, "onVideoReady: ");
                callVideoReady();

            }

            @Override
            public void onVideoPause() {
                /**
                 * 物料已暂停播放
                 */
                showLog(TAG, "onVideoPause: ");
                callVideoPause();
            }

            // A stop event is only logged; nothing is forwarded to the base class.
            @Override
            public void onVideoStop() {
                /**
                 * 物料已停止播放
                 */
                showLog(TAG, "onVideoStop: ");
            }

            @Override
            public void onVideoResume() {
                /**
                 * 物料从暂停到继续
                 */
                showLog(TAG, "onVideoResume: ");
                callVideoResume();
            }

            @Override
            public void onVideoCompleted() {
                /**
                 * 物料播放完毕
                 */
                showLog(TAG, "onVideoCompleted: ");
                callVideoFinish();
            }
        });
        adObject.setDownloadListener(new IAppDownloadListener() {
            @Override
            public void onIdle() {
                /**
                 * 下载开始或被取消
                 */
                showLog(TAG, "onIdle: ");
                callDownloadIdle();
            }

            @Override
            public void onDownloadActive(long currentSize, long totalSize, String fileName) {
                /**
                 * 下载中
                 * @param currentSize 当前下载的大小
                 * @param totalSize 总大小
                 * @param fileName 文件名
                 */
                showLog(TAG, "onDownloadActive: " + currentSize + " " + totalSize + " " + fileName);
                // The SDK supplies no download URL, so an empty string fills that slot while sizes
                // and file name pass through.
                callDownloadActive(currentSize, totalSize, "",fileName);

            }

            @Override
            public void onDownloadPaused(long currentSize, long totalSize, String fileName) {
                /**
                 * 下载暂停
                 */
                showLog(TAG, "onDownloadPaused: " + currentSize + " " + totalSize + " " + fileName);
                callDownloadPause(currentSize, totalSize, "",fileName);

            }

            @Override
            public void onDownloadFailed() {
                /**
                 * 下载出错
                 */
                showLog(TAG, "onDownloadFailed: ");
                // The SDK's failure callback carries no sizes, so -1 is sent for both and empty
                // strings for the other two fields.
                callDownloadError(-1, -1, "","");
            }

            @Override
            public void onDownloadCompleted(String fileName) {
                /**
                 * 下载完毕
                 */
                showLog(TAG, "onDownloadCompleted: " + fileName);
                // The total size is not given at completion and is sent as -1.
                callDownloadFinish(-1, "",fileName);
            }

            @Override
            public void onInstalled(String fileName) {
                /**
                 * 安装完毕
                 */
                showLog(TAG, "onInstalled: " + fileName);
                callAPKInstall("",fileName);
            }
        });
        // Any event code other than 2 is ignored without logging.
        adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int i, Bundle bundle) {
                // event 2: the ad was closed
                if (i== 2){
                    showLog(TAG, "callAdDismiss: ");
                    callAdDismiss();
                }
            }
        });
        // Render success is reported as soon as the listeners are attached, not when the SDK
        // reports exposure.
        callRenderSucc();
    }

    @Override
    public long getBiddingPrice() {
        // An unloaded bean bids 0; otherwise the SDK's eCPM is returned.
        long ecpm=0;
        if (adObject != null) {
            ecpm=adObject.getECPM();
        }
        return ecpm;
    }

    @Override
    public void onDestroy() {
        // Exceptions from the SDK's destroy are logged through showException and not rethrown, so
        // teardown continues.
        try {
            if (adObject != null) {
                adObject.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }
}
