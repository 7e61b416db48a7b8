/*
 * A FrameLayout that fetches ad creatives for an ad position, shows the first returned creative as
 * a full-size image or a locally cached video, and reports each stage of that lifecycle.
 * getSSPData sends an asynchronous HTTP request, and its callback parses the JSON into the shared
 * mADSSPBean, checks the first entry, calls loadAD, notifies the listener and reports. loadAD
 * picks video for type 2 and image otherwise. The image path reports display from Glide's ready
 * callback, while the video path reports it from onPrepared. The later steps read data.get(0) from
 * mADSSPBean, so a successful getSSPData must come before loadAD, onADEnd or the player callbacks.
 * onADEnd stops the video and sends the end report, which also pings the third-party exposure
 * URLs.
 */
package com.hpplay.advertisement.lebo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.listeners.DownloadStatusListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DownloadUtils;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.entity.ReportEntity;
import com.hpplay.happycast.view.widget.LeboVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SenderAdvertisement extends FrameLayout implements View.OnClickListener, DownloadStatusListener, MediaPlayer
        .OnErrorListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "SenderAdvertisement";
    /**
     * Ad position sent in every report; it starts as "9" and is replaced by each getSSPData call.
     */
    private String ADPOS = "9";
    /**
     * Base view id: the image view gets AD_ID + 1 and the video view gets AD_ID + 2, and onClick
     * uses these ids to recognize ad clicks.
     */
    private static final int AD_ID = 1001001;
    private final Context context;
    private ADStatusListener mADStatusListener;
    private LeboVideoView mADSspVideoView;
    private ImageView mADSspImg;
    /**
     * Last parsed fetch response, shared by the later steps; only data.get(0) is read, and the
     * field stays null until a response of result type 0 parses.
     */
    private InteractionAdsEntity mADSSPBean;
    /**
     * Video length in whole seconds, set in onPrepared; while it is 0, reports leave out the dr
     * field.
     */
    private int mDuration = 0;

    public SenderAdvertisement(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SenderAdvertisement(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SenderAdvertisement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
    }

    public void setADStatusListener(ADStatusListener mADStatusListener) {
        this.mADStatusListener = mADStatusListener;
    }

    /**
     * Starts the asynchronous fetch for the given ad position; the result is handled in the
     * request callback, so this method returns before any ad is loaded.
     */
    public void getSSPData(String adpos) {
        try {
            LePlayLog.i(TAG, "getSSPData...");
            ADPOS = adpos;
            Map<String, String> params = new HashMap<>();
            params.put("adpos", adpos);
            params.put("bssid", Utils.getWifiBSSID());
            params.put("tid", AppSession.getInstance().tid);
            params.put("appid", ChannelUtil.APP_KEY);
            params.put("hid", AppSession.getInstance().hid);
            // uid and imei each sit in their own try, so a failure reading one only drops that
            // parameter, not the whole request.
            try {
                params.put("uid", AppSession.getInstance().uid);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            params.put("version", "2.0");
            try {
                params.put("imei", DeviceUtil.getIMEI(getContext()));
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            try {
                // This URL is assembled only for the log line; the request below gets the base
                // address and the query string separately.
                String mADEngineUrl = "http://ads.example/adEngine/fetchCreative?" + Utils.getMapParams
                        (params);
                LePlayLog.i(TAG, "getSSPData mADEngineUrl: " + mADEngineUrl);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            AsyncHttpParameter parameter = new AsyncHttpParameter("http://ads.example/adEngine/fetchCreative?",
                    Utils.getMapParams
                    (params));
            AsyncHttpRequestListener httpListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter mAsyncHttpParameter) {
                    try {
                        LePlayLog.i(TAG, "getSSPData onRequestResult = " + mAsyncHttpParameter.out.result);
                        // Only result type 0 is parsed; any other result is dropped without a
                        // report.
                        if (mAsyncHttpParameter.out.resultType == 0) {
                            LePlayLog.i(TAG, "getSSPData resultType = " + mAsyncHttpParameter.out.resultType);
                            mADSSPBean = GsonUtil.fromJson(mAsyncHttpParameter.out.result, InteractionAdsEntity.class);
                            if (mADSSPBean != null) {
                                // A missing or empty data list is reported as event 3 with
                                // creative id 0, and handling stops here.
                                if (mADSSPBean.data != null && mADSSPBean.data.size() != 0) {
                                    LePlayLog.i(TAG, "getSSPData data size = " + mADSSPBean.data.size());
                                } else {
                                    reportStatus(3, 1, 0, 0, false);
                                    return;
                                }
                                // The status must be 200 and the first entry must exist with a
                                // material URL; otherwise event 3 is reported with creative id 0.
                                if (mADSSPBean.status == 200 && mADSSPBean.data != null && mADSSPBean.data.size() > 0 &&
                                        mADSSPBean.data.get(0) != null && !TextUtils.isEmpty(mADSSPBean.data.get(0)
                                        .surl)) {
                                    loadAD();
                                    if (mADStatusListener != null) {
                                        mADStatusListener.onADDataBack();
                                        // With a listener set, this checks the cache for the
                                        // material again and starts a download if it is absent.
                                        getVideoPath(mADSSPBean.data.get(0).surl);
                                    }
                                    // On success, event 3 carries the first creative's cid.
                                    reportStatus(3, 1, 0, mADSSPBean
                                            .data.get(0).cid, false);
                                } else {
                                    reportStatus(3, 1, 0, 0, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            };
            AsyncManager.getInstance().exeHttpTask(parameter, httpListener);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Shows data.get(0) as a video when its type is 2 and as an image otherwise; mADSSPBean must
     * already be filled by getSSPData, and any exception, including a null bean, is only logged.
     */
    public void loadAD() {
        try {
            if (TextUtils.isEmpty(mADSSPBean.data.get(0).surl)) {
                return;
            }
            if (mADSSPBean.data.get(0).t == 2) {//视频
                Utils.deleteVideoFile(mADSSPBean.data.get(0).surl, "adav");//删除广告数据
                // An empty path means the file was not cached and a download has just been
                // started, so the show is reported as failed with code 208007 instead of waiting
                // for the download.
                String videopath = getVideoPath(mADSSPBean.data.get(0).surl);
                if (TextUtils.isEmpty(videopath)) {
                    reportStatus(100, 0, 208007, 1, false);
                    return;
                }
                File file = new File(videopath);
                // A path is only returned for a file that existed, so this catches the file
                // vanishing in between; nothing is reported in that case.
                if (!file.exists()) {
                    return;
                }
                addVideoAd(videopath);
            } else {
                addImgAd();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Returns the cached file for url, stored in the adav folder of the video directory under the
     * MD5 of the url; if the file is absent, it starts a download and returns null. When the
     * folder itself is missing, it is created and the download starts without looking for the
     * file. Exceptions are only logged, and null is returned.
     */
    private String getVideoPath(String url) {
        try {
            String rootDir = ContextPath.jointPath(Utils.getVideoDir(), "adav");
            File file = new File(rootDir);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                File filepath = new File(file, Utils.getStringMd5(url));
                if (filepath.exists()) {
                    return filepath.getAbsolutePath();
                }
            }
            DownloadUtils.getInstance().downloadFile(rootDir, url, Utils.getStringMd5(url));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Adds a full-size, focusable, clickable image with id AD_ID + 1 and loads the material into
     * it with Glide; the listener only hears that the ad is shown once the image is ready.
     */
    private void addImgAd() {
        try {
            LePlayLog.i(TAG, "addImgAd");
            mADSspImg = new ImageView(getContext());
            mADSspImg.setFocusable(true);
            mADSspImg.setFocusableInTouchMode(true);
            mADSspImg.setId(AD_ID + 1);
            mADSspImg.setScaleType(ImageView.ScaleType.FIT_XY);
            mADSspImg.setOnClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mADSspImg, params);
            mADSspImg.requestFocus();
            try {
                Glide.with(context).load(mADSSPBean.data.get(0).surl).apply(new RequestOptions().fitCenter())
                        .listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                try {
                                    // A failed image load is reported as event 100 with status 0
                                    // and error code 208005.
                                    reportStatus(100, 0, 208005, 1, false);
                                } catch (Exception e1) {
                                    LePlayLog.w(TAG, e1);
                                }
                                // Returning false leaves Glide's own failure handling in place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                try {
                                    // Image ads pass on the server-supplied duration d, since no
                                    // player measures them.
                                    mADStatusListener.onADShown(mADSSPBean.data.get(0).d);
                                    reportStatus(100, 1, 0, mADSSPBean.data
                                            .get(0).cid, false);
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                                // Returning false lets Glide still set the drawable into the image
                                // view.
                                return false;
                            }
                        })
                        .into(mADSspImg);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Wraps a centered video view with id AD_ID + 2 in a full-size RelativeLayout and starts
     * playing the local file. This view receives prepared, error and click events, and the shown
     * report waits for onPrepared.
     */
    private void addVideoAd(String videopath) {
        try {
            RelativeLayout layout = new RelativeLayout(getContext());
            LayoutParams relativepParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(layout, relativepParams);
            mADSspVideoView = new LeboVideoView(getContext());
            mADSspVideoView.setFocusable(true);
            mADSspVideoView.setFocusableInTouchMode(true);
            mADSspVideoView.setId(AD_ID + 2);
            mADSspVideoView.setOnPreparedListener(this);
            mADSspVideoView.setOnClickListener(this);
            mADSspVideoView.setOnErrorListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(mADSspVideoView, params);
            mADSspVideoView.setVideoPath(Uri.parse(videopath).toString());
            mADSspVideoView.startPlayer();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Ends the ad: stops the video if one was created, then sends event 102 with over set, which
     * also requests each third-party exposure URL. It needs a loaded mADSSPBean; otherwise the
     * exception is only logged.
     */
    public void onADEnd() {
        try {
            LePlayLog.i(TAG, "ad shown end...");
            if (mADSspVideoView != null) {
                mADSspVideoView.stopPlayback();
            }
            reportStatus(102, 1, 0, mADSSPBean.data.get(0).cid, true);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void onDownloadUpdate(String filePath, long totalLength, long dataLength) {
    }

    @Override
    public void onDownloadError() {

    }

    @Override
    public void onDownloadFinish(String fileName) {

    }

    @Override
    public void onClick(View v) {
        // Both ad views send their clicks here; any other id is ignored.
        switch (v.getId()) {
            case AD_ID + 1:
            case AD_ID + 2:
                try {
                    if (mADStatusListener != null) {
                        mADStatusListener.onClicked();
                    }
                    LePlayLog.i(TAG, "onClick ad video click...");
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                break;
        }
    }

    /**
     * Sends one ad event. sn is the event number, status is 1 for success and 0 for failure, code
     * is an error code placed in et only when nonzero, and cid is the creative id. For example,
     * onPrepared's call (100, 1, 0, cid, false) also requests the first entry's purl. onADEnd's
     * call (102, 1, 0, cid, true) requests every tpurl entry after placeholder replacement, but
     * not purl.
     */
    private void reportStatus(int sn, int status, int code, int cid, boolean over) {
        try {
            // The third-party requests and the purl request each run in their own try, so a
            // failure in either does not stop the final report.
            if (over) {
                if (mADSSPBean != null) {
                    for (String tcurl : mADSSPBean.data.get(0).tpurl) {
                        String url = replaceUrl(tcurl);
                        requestUrl(url);
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        try {
            if (sn == 100 && status == 1 && mADSSPBean != null && mADSSPBean.data.size() > 0) {
                requestUrl(mADSSPBean.data.get(0).purl);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.url = SourceDataReport.getInstance().reportAdUrl;
        reportEntity.st = "100";
        reportEntity.sn = String.valueOf(sn);
        reportEntity.amid = cid + "";
        if (mDuration != 0) {
            reportEntity.dr = mDuration + "";
        }
        // The MAC address is sent without colons here, while replaceUrl keeps them.
        reportEntity.mac = AppSession.getInstance().mac.replaceAll(":", "");
        reportEntity.adpos = ADPOS;
        reportEntity.sta = String.valueOf(status);
        if (code != 0) {
            reportEntity.et = String.valueOf(code);
        }
        try {
            // subamid and ads fall back to "0" when there is no nonzero sub-creative id or no ad
            // id.
            if (mADSSPBean != null && mADSSPBean.data != null && mADSSPBean.data.size() > 0 && mADSSPBean.data.get(0).subCreative != null && mADSSPBean.data.get(0).subCreative.cid != 0) {
                reportEntity.subamid = mADSSPBean.data.get(0).subCreative.cid + "";
            } else {
                reportEntity.subamid = "0";
            }
            if (mADSSPBean != null && mADSSPBean.data != null && mADSSPBean.data.size() > 0 && !TextUtils.isEmpty(mADSSPBean.data.get(0).ads)) {
                reportEntity.ads = mADSSPBean.data.get(0).ads+"";
            } else {
                reportEntity.ads = "0";
            }
            SourceDataReport.getInstance().report(reportEntity);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Fills the __IP__, __MAC__ and __TS__ placeholders with the device IP, the MAC as stored, and
     * the current time in milliseconds.
     */
    private String replaceUrl(String tcurl) {
        return tcurl.replace("__IP__", Utils.getIP()).replace("__MAC__", AppSession.getInstance().mac).replace
                ("__TS__", System.currentTimeMillis() + "");
    }

    /**
     * Fires a GET-style request with an empty body argument and no listener, so nothing here sees
     * its outcome.
     */
    private void requestUrl(String tcurl) {
        LePlayLog.i(TAG, "thirdpartyPvMonitorUrls url: " + tcurl);
        AsyncHttpParameter parameter = new AsyncHttpParameter(tcurl, "");
        AsyncManager.getInstance().exeHttpTask(parameter, null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LePlayLog.i(TAG, "onError what: " + what);
        // Any playback error hands the whole adav cache folder to deleteFile, not just the failing
        // file, before the failure check.
        String filePath = ContextPath.jointPath(Utils.getVideoDir(), "adav");
        Utils.deleteFile(new File(filePath));
        // Only MEDIA_ERROR_UNKNOWN and -10103 are reported as a failed show with code 208005;
        // other errors are only logged.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == -10103) {
            reportStatus(100, 0, 208005, mADSSPBean.data.get(0).cid, false);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //触发广告统计上报
        mDuration = mp.getDuration() / 1000;
        // getDuration is in milliseconds, so mDuration holds whole seconds: 15300 ms gives 15.
        // Only values from 1 to 9999 seconds replace the server's d, so an unknown length, which
        // divides down to 0, or a sub-second length keeps d.
        if (mDuration > 0 && mDuration < 10000) {
            mADSSPBean.data.get(0).d = mDuration;
        }
        // The listener gets the measured length when it was accepted and the server value
        // otherwise; event 100 with success is then reported, which also requests purl.
        mADStatusListener.onADShown(mADSSPBean.data.get(0).d);
        reportStatus(100, 1, 0, mADSSPBean.data.get(0).cid, false);
    }
}
