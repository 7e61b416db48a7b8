/*
 * Fetches an ad creative for one ad position from the ad engine, shows its first entry as a
 * full-size image or a locally cached video, and sends event reports for each stage. getSSPData
 * sends an async request, parses the reply into mADSSPBean, then calls loadAD, which adds an image
 * view or a video view depending on the creative type. A video plays only if its file is already
 * cached; otherwise the download is started and nothing is shown. mADSSPBean, ADPOS and mDuration
 * are shared state that reportStatus reads for every report. onADEnd needs a loaded mADSSPBean
 * because it reports the end event with the creative id.
 */
package com.hpplay.happycast.view;

import com.hpplay.happycast.view.widget.LeboVideoView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.happycast.activitys.AdsDetailActivity;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.common.AppUrl;
import com.hpplay.happycast.entity.InteractionAdsEntity;
import com.hpplay.entity.ReportEntity;
import com.hpplay.happycast.helper.DataReportHelper;
import com.hpplay.happycast.interfaces.ADStatusListener;
import com.hpplay.happycast.interfaces.DownloadStatusListener;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DownloadUtils;
import com.hpplay.happycast.util.GsonUtil;
import com.hpplay.common.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * description:广告组件
 */
public class SenderAdvertisement extends FrameLayout implements MediaPlayer.OnErrorListener, DownloadStatusListener, View.OnClickListener, MediaPlayer.OnPreparedListener {

    /**
     * Kept for Glide, for starting the detail activity and for reading the MAC address in reports.
     */
    private final Context context;
    private ImageView mADSspImg;
    private ADStatusListener mADStatusListener;
    /**
     * Stays null until a response is parsed, and is replaced by each new response; every method
     * reads only element 0 of data.
     */
    private InteractionAdsEntity mADSSPBean;

    private LeboVideoView mADSspVideoView;

    private static final String TAG = "SenderAdvertisement";
    /**
     * Base for the child view ids: AD_ID + 1 marks the image and AD_ID + 2 the video, and onClick
     * branches on these two values.
     */
    private static final int AD_ID = 1001001;
    private String ADPOS = "9";//上报的广告位标识参数

    /**
     * Video length in seconds, set in onPrepared; while it is zero, reports leave out the dr
     * field, so image ads never send it.
     */
    private int mDuration = 0;

    public SenderAdvertisement(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SenderAdvertisement(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SenderAdvertisement(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setADStatusListener(ADStatusListener listener) {
        mADStatusListener = listener;
    }

    private void init() {
    }

    /**
     * Returns at once because the request runs on AsyncManager; all later work happens in the
     * listener below, and any exception is only logged.
     */
    public void getSSPData(String adpos) {
        try {
            LeLog.i(TAG, "getSSPData...");
            // ADPOS is updated before the request report, so it carries the requested ad position.
            ADPOS = adpos;
            // Reports event 3 as soon as the request starts, with creative id 0 because nothing
            // has been received yet.
            reportStatus(3, 1, 0, 0, false);
            Map<String, String> param = new HashMap<>();
            param.put("adpos", adpos);
            param.put("bssid", Utils.getWifiBSSID());

            param.put("tid", AppApplication.mTid);
            param.put("appid", ChannelUtil.APP_KEY);
            try {
                // The uid and imei lookups each have their own try, so a failure only leaves that
                // key out and the request is still sent.
                param.put("uid", String.valueOf(LeboUtil.getCUid64(getContext())));
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
            param.put("version", "2.0");

            try {
                param.put("imei", DeviceUtil.getIMEI(getContext()));
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
            try {
                // This string is built only for the log line; the real request at the next step
                // passes the base URL and the query string separately.
                StringBuilder requestUrl = new StringBuilder(AppUrl.AD_ENGINE_URL_FETCHCREATIVE + Utils.getMapParams(param));
                LeLog.i(TAG, "getSSPData mADEngineUrl: " + requestUrl.toString());

            } catch (Exception e) {
                LeLog.w(TAG, e);
            }

            AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.AD_ENGINE_URL_FETCHCREATIVE, Utils.getMapParams(param));
            AsyncHttpRequestListener httpRequestListener = new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                    try {
                        LeLog.i(TAG, "getSSPData onRequestResult = " + asyncHttpParameter.out.result);
                        // Only resultType 0 is handled; any other result leaves the old state
                        // unchanged and sends no report.
                        if (asyncHttpParameter.out.resultType == 0) {
                            LeLog.i(TAG, "getSSPData resultType = " + asyncHttpParameter.out.resultType);
                            mADSSPBean = GsonUtil.fromJson(asyncHttpParameter.out.result, InteractionAdsEntity.class);
                            // An empty data list sends no report; a list whose first entry lacks
                            // surl, or a status other than 200, sends event 3 again with id 0, and
                            // a usable one sends it with that creative's cid.
                            if (mADSSPBean != null && mADSSPBean.data.size() != 0) {
                                LeLog.i(TAG, "getSSPData data size = " + mADSSPBean.data.size());
                                if (mADSSPBean != null && mADSSPBean.status == 200 && mADSSPBean.data != null && mADSSPBean.data.size() > 0
                                        && mADSSPBean.data.get(0) != null && !TextUtils.isEmpty(mADSSPBean.data.get(0).surl)) {
                                    loadAD();
                                    if (mADStatusListener != null) {
                                        mADStatusListener.onADDataBack();
                                        // Runs only when a listener is set, and the returned path
                                        // is discarded, so its effect is to start downloading an
                                        // uncached file.
                                        getVideoPath(mADSSPBean.data.get(0).surl);
                                    }
                                    reportStatus(3, 1, 0, mADSSPBean.data.get(0).cid, false);
                                } else {
                                    reportStatus(3, 1, 0, 0, false);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }
                }
            };

            AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, httpRequestListener);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    //加载广告
    public void loadAD() {
        // Needs a parsed mADSSPBean with at least one entry; without one, the exception is caught
        // and logged and nothing is shown. Any t other than 2 takes the image path.
        try {
            if (!TextUtils.isEmpty(mADSSPBean.data.get(0).surl)) {
                if (mADSSPBean.data.get(0).t == 2) {//视频
                    Utils.deleteVideoFile(mADSSPBean.data.get(0).surl, "adav");
                    String path = getVideoPath(mADSSPBean.data.get(0).surl);
                    // A null path means the file was not cached and a download has just been
                    // started, so this attempt reports event 100, status 0, error code 208007,
                    // with 1 in the creative-id field.
                    if (TextUtils.isEmpty(path)) {
                        reportStatus(100, 0, 208007, 1, false);
                    } else {
                        File file = new File(path);
                        // A path that no longer exists at this point is skipped without a report.
                        if (file.exists()) {
                            addVideoAd(path);
                        }
                    }
                } else {//图片和gif
                    addImgAd();
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * 返回本地已缓存的视频路径，本地如果没有则从服务器下载并返回null
     */
    private String getVideoPath(String url) {
        // Cache layout is videoDir/adav/<md5 of url>, and the download uses the same name, so a
        // later call finds the finished file. Returns null when the directory is new, when the
        // file is absent, or on an exception.
        try {
            String path = ContextPath.jointPath(Utils.getVideoDir(), "adav");
            File dir = new File(path);
            if (!dir.exists()) {
                // A directory created just now cannot hold the file, so the lookup is skipped and
                // the code goes straight to the download.
                dir.mkdirs();
            } else {
                File target = new File(dir, Utils.getStringMd5(url));
                if (target.exists()) {
                    return target.getAbsolutePath();
                }
            }
            DownloadUtils.getInstance().downloadFile(path, url, Utils.getStringMd5(url));
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        return null;
    }

    private void addImgAd() {
        try {
            LeLog.i(TAG, "addImgAd");
            // Each call creates and adds a new ImageView filling the frame, on top of any earlier
            // children.
            mADSspImg = new ImageView(getContext());
            mADSspImg.setFocusable(true);
            mADSspImg.setFocusableInTouchMode(true);
            mADSspImg.setId(AD_ID + 1);
            mADSspImg.setScaleType(ImageView.ScaleType.FIT_XY);
            mADSspImg.setOnClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mADSspImg, params);

            // Requests focus on the image after it is added, so the ad can be clicked by key as
            // well as by touch.
            mADSspImg.requestFocus();

            try {
                // The shown callback and the event 100/status 1 report fire only from
                // onResourceReady, so an image that fails to load never counts as shown. Both
                // callbacks return false, so Glide still handles the target itself.
                Glide.with(context).load(mADSSPBean.data.get(0).surl).apply(new RequestOptions().fitCenter()).
                        listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                try {
                                    reportStatus(100, 0, 208005, 1, false);
                                } catch (Exception e1) {
                                    LeLog.w(TAG, e1);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    mADStatusListener.onADShown(mADSSPBean.data.get(0).d);
                                    reportStatus(100, 1, 0, mADSSPBean.data.get(0).cid, false);
                                } catch (Exception e) {
                                    LeLog.w(TAG, e);
                                }
                                return false;
                            }
                        }).into(mADSspImg);

            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    private void addVideoAd(String path) {
        try {
            // The video is placed in a RelativeLayout so it can be centred with CENTER_IN_PARENT
            // inside the frame.
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(relativeLayout, params);

            mADSspVideoView = new LeboVideoView(getContext());
            mADSspVideoView.setFocusable(true);
            mADSspVideoView.setFocusableInTouchMode(true);
            mADSspVideoView.setId(AD_ID + 2);
            // onPrepared sends the shown report and records the duration; onError clears the
            // cache; clicks go to the AD_ID + 2 branch.
            mADSspVideoView.setOnPreparedListener(this);
            mADSspVideoView.setOnClickListener(this);
            mADSspVideoView.setOnErrorListener(this);
            RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            RelativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(mADSspVideoView, RelativeParams);

            mADSspVideoView.setVideoPath(Uri.parse(path).toString());
            mADSspVideoView.startPlayer();

        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    /**
     * Sends event 102 with isEnd true, the only call that also requests the creative's third-party
     * tpurl links.
     */
    public void onADEnd() {
        try {
            LeLog.i(TAG, "ad shown end...");
            if (mADSspVideoView != null) {
                mADSspVideoView.stopPlayback();
            }
            reportStatus(102, 1, 0, mADSSPBean.data.get(0).cid, true);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two ids set in addImgAd and addVideoAd are handled; clicks from any other view
        // do nothing.
        switch (v.getId()) {
            case AD_ID + 1:
                try {
                    LeLog.i(TAG, "onClick ad img click...");
                    // An image click opens the detail page only when the sub-creative has a
                    // non-empty surl; a null subCreative throws and is logged.
                    if (mADSSPBean != null && mADSSPBean.data != null && mADSSPBean.data.size() > 0 && mADSSPBean.data.get(0).subCreative.surl != null && !mADSSPBean.data.get(0).subCreative.surl.equals("")) {
                        LeLog.i(TAG, "surl = " + mADSSPBean.data.get(0).subCreative.surl);
                        Intent intent = new Intent(context, AdsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mADSSPBean.data.get(0).subCreative.surl);
                        bundle.putString("title", mADSSPBean.data.get(0).title);
                        bundle.putString("type", "welcome");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (mADStatusListener != null) {
                            mADStatusListener.onClicked();
                        }
                    }
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
            // A video click only notifies the listener; no page is opened.
            case AD_ID + 2:
                try {
                    if (mADStatusListener != null) {
                        mADStatusListener.onClicked();
                    }
                    LeLog.i(TAG, "onClick ad video click...");
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
                break;
        }
    }

    /**
     * 上报事件状态
     *
     * @param sn     事件id
     * @param sta    事件状态
     * @param et     错误代码
     * @param amid   广告创意id
     * @param isEnd  广告结束时为true
     */
    private void reportStatus(int sn, int sta, int et, int amid, boolean isEnd) {
        // Runs three independent steps in order, each inside its own try, so a failed third-party
        // request does not stop the main report.
        try {
            if (true == isEnd && mADSSPBean != null) {
                // Third-party URLs are only sent at the end event.
                for (String url : mADSSPBean.data.get(0).tpurl) {
                    // Each template is filled by replaceUrl before sending; for example, ts=__TS__
                    // becomes ts= followed by the current time in milliseconds.
                    requestUrl(replaceUrl(url));
                }
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        try {
            // purl is requested only for a shown ad (event 100 with status 1).
            if (sn == 100 && sta == 1 && mADSSPBean != null && mADSSPBean.data.size() > 0) {
                requestUrl(mADSSPBean.data.get(0).purl);
            }
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
        // The main report is built even when no creative is loaded, with a fixed st of "100" and
        // the amid the caller passed in.
        ReportEntity report = new ReportEntity();
        report.url = AppUrl.REPORT_URL_ADREPORT;
        report.st = "100";
        report.sn = String.valueOf(sn);             //事件id
        report.amid = "" + amid;             //广告创意id
        if (mDuration != 0) {
            report.dr = "" + mDuration;    //视频广告时长
        }
        // Colons are stripped from the raw MAC, so aa:bb:cc:dd:ee:ff is sent as aabbccddeeff.
        report.mac = DeviceUtil.getMac(context).replaceAll(":", "");          //不需要计算md5
        report.adpos = ADPOS;   //广告位
        report.sta = String.valueOf(sta);         //根据事件Id传递不同的枚举值
        // A zero error code means no error, so et is left unset.
        if (et != 0) {
            report.et = String.valueOf(et);      //错误代码
        }
        try {
            // subamid and ads fall back to "0" when the creative, its sub-creative or the field is
            // missing, or when the sub-creative cid is 0.
            if (mADSSPBean != null && mADSSPBean.data != null && mADSSPBean.data.size() > 0
                    && mADSSPBean.data.get(0).subCreative != null && mADSSPBean.data.get(0).subCreative.cid != 0) {
                report.subamid = "" + mADSSPBean.data.get(0).subCreative.cid;       //子创意id
            } else {
                report.subamid = "0";       //子创意id
            }
            if (mADSSPBean != null && mADSSPBean.data != null && mADSSPBean.data.size() > 0
                    && !TextUtils.isEmpty(mADSSPBean.data.get(0).ads)) {
                report.ads = "" + mADSSPBean.data.get(0).ads;       //广告业务
            } else {
                report.ads = "0";       //广告业务
            }
            DataReportHelper.repor(report);
        } catch (Exception e) {
            LeLog.w(TAG, e);
        }
    }

    private String replaceUrl(String tpUrl) {
        // The placeholders __IP__, __MAC__ and __TS__ are filled in from the local IP, the MAC's
        // MD5 and the current time.
        return tpUrl.replace("__IP__", Utils.getIP()).replace("__MAC__", Utils.getStringMd5(DeviceUtil.getMac(context))).replace("__TS__",
                System.currentTimeMillis() + "");
    }

    /**
     * Sends the URL as a request with no parameters and no listener, so any response or failure is
     * ignored.
     */
    private void requestUrl(String requestUrl) {
        LeLog.i(TAG, "thirdpartyPvMonitorUrls url: " + requestUrl);
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(requestUrl, "");
        AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, null);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // MediaPlayer reports milliseconds, so 15300 becomes 15 seconds after integer division.
        mDuration = mp.getDuration() / 1000;
        // Only 1 to 9999 seconds overwrites the server's d; an unknown duration of -1 divides to 0
        // and keeps the server value.
        if (mDuration > 0 && mDuration < 10000) {//播放时长的数据异常时，则使用默认值
            mADSSPBean.data.get(0).d = mDuration;
        }
        // The listener is only called when one has been set.
        if (mADStatusListener != null) {
            mADStatusListener.onADShown(mADSSPBean.data.get(0).d);
        }
        // For video ads this is the shown report, the counterpart of Glide's onResourceReady for
        // images, and it also triggers the purl request.
        reportStatus(100, 1, 0, mADSSPBean.data.get(0).cid, false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LeLog.i(TAG, "onError what: " + what);
        // Every playback error deletes the whole adav cache directory, so the next load downloads
        // again; only what 1 or -10103 is reported.
        String dir = ContextPath.jointPath(Utils.getVideoDir(), "adav");
        File file = new File(dir);
        Utils.deleteFile(file);
        if (what == 1 || what == -10103) {
            reportStatus(100, 0, 208005, mADSSPBean.data.get(0).cid, false);//无法播放视频文件
        }
        return false;
    }

    /**
     * The download callbacks are empty, so a finished download does not start playback by itself;
     * the cached file is used by a later loadAD.
     */
    @Override
    public void onDownloadUpdate(String url, long progress, long total) {

    }

    @Override
    public void onDownloadFinish(String path) {

    }

    @Override
    public void onDownloadError() {

    }
}
