/*
 * Builds an update dialog that sends a version-check request as soon as builder() runs, then
 * switches its layout between a spinning checking state, a latest-version notice and an update
 * prompt with release notes. Tapping update goes through checkApkFile, which installs a cached APK
 * whose MD5 matches the server's amd5, or else clears the APK directory and downloads with this
 * object as the DownloadStatusListener. The download callbacks then drive the progress bar, check
 * the finished file's MD5 and start installation. builder() must run before any setter or show(),
 * since those use the dialog and views it creates.
 */
package com.hpplay.happycast.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.AsyncRunnableListener;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.LeLog;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.common.AppUrl;
import com.hpplay.happycast.entity.CheckVersionEntity;
import com.hpplay.happycast.interfaces.DownloadStatusListener;
import com.hpplay.happycast.interfaces.UpdateStatusListener;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.manager.DownloadManager;
import com.hpplay.happycast.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.happycast.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CheckVersionDialog implements DownloadStatusListener {
    /**
     * Used for inflation, resources, toasts and as the context handed to install.
     */
    protected Activity mContext;
    private Dialog mDialog;
    protected LinearLayout mUpdatedLl;
    protected TextView mMessage;
    protected TextView mPositiveBtnText;
    protected TextView mNegativeBtnText;

    protected DialogInterface.OnClickListener mPositiveBtnClickListener;
    protected DialogInterface.OnClickListener mNegativeBtnClickListener;
    protected MProgressbar mUpdateProgress;
    protected TextView mLoadingTv;
    protected LinearLayout mLoadingLl;
    protected ImageView mLoadingIv;
    protected TextView mConfirmTv;
    protected TextView mLoadingMsgTv;
    /**
     * Loaded in builder and run on mLoadingIv while the request is pending; the result callback
     * clears it and hides the image.
     */
    private Animation circle_anim;
    /**
     * Starts as an empty entity from builder and is replaced by the parsed server response; the
     * update click and both MD5 comparisons read its data.
     */
    protected CheckVersionEntity mCheckVersionEntity;

    public CheckVersionDialog(Activity context) {
        mContext = context;
    }

    /**
     * Inflates the layout, wires the update, skip and OK views, starts the spinner and the
     * request, and returns this for chaining; any exception is only logged and this is still
     * returned.
     */
    public CheckVersionDialog builder() {
        try {
            mCheckVersionEntity = new CheckVersionEntity();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mDialog = new Dialog(mContext, R.style.Dialog);
            mDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_check_version, null);

            mDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkVersion();

            mLoadingLl = (LinearLayout) layout.findViewById(R.id.check_update_ll);
            mUpdatedLl = (LinearLayout) layout.findViewById(R.id.diloag_check_ll);
            mLoadingTv = (TextView) layout.findViewById(R.id.update_title_tv);
            mConfirmTv = (TextView) layout.findViewById(R.id.ok_tv);

            mLoadingIv = (ImageView) layout.findViewById(R.id.loading_iv);
            mLoadingMsgTv = (TextView) layout.findViewById(R.id.loading_msg_tv);

            mMessage = (TextView) layout.findViewById(R.id.msg_tv);
            mPositiveBtnText = (TextView) layout.findViewById(R.id.update_tv);
            mUpdateProgress = (MProgressbar) layout.findViewById(R.id.update_pgb);
            // White fill over a translucent black track.
            mUpdateProgress.setProgressColor(Color.parseColor("#FFFFFF"));
            mUpdateProgress.setBackColor(Color.parseColor("#B2000000"));

            // Does nothing until the entity holds data; otherwise it reuses or downloads the aurl
            // APK with this dialog receiving progress, then notifies the caller's listener with
            // BUTTON_POSITIVE. The dialog is not dismissed here, so the progress bar stays visible
            // during the download.
            mPositiveBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mCheckVersionEntity == null || mCheckVersionEntity.getData() == null) {
                            return;
                        }
                        checkApkFile(mCheckVersionEntity.getData().aurl, CheckVersionDialog.this);
                        if (mPositiveBtnClickListener != null) {
                            mPositiveBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                        }

                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }

                }
            });
            mNegativeBtnText = (TextView) layout.findViewById(R.id.no_update_tv);
            // Stores the literal "3.2.14" under "igoreVersion" and sets "check_version_unshow" to
            // true before notifying the caller and dismissing.
            mNegativeBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String igoreVersion = "3.2.14";
                        SpUtils.putString("igoreVersion", igoreVersion);
                        SpUtils.putBoolean("check_version_unshow", true);
                        if (mNegativeBtnClickListener != null) {
                            mNegativeBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        mDialog.dismiss();
                    } catch (Exception e) {
                        LeLog.w(TAG, e);
                    }

                }
            });
            // A linear interpolator makes the loading animation run at constant speed instead of
            // easing in and out.
            circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_check_version);
            LinearInterpolator interpolator = new LinearInterpolator();
            circle_anim.setInterpolator(interpolator);

            try {
                if (circle_anim != null && mLoadingIv != null) {
                    mLoadingIv.startAnimation(circle_anim);
                }
            } catch (Exception e) {
                LeLog.w(TAG,e);
            }

            // The OK view is made visible only in the latest-version state and just dismisses.
            mConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(mDialog!=null){
                            mDialog.dismiss();
                        }
                    } catch (Exception e) {
                        LeLog.w(TAG,e);
                    }

                }
            });

            // Sets the same layout as content again, replacing what addContentView attached above.
            if (mDialog != null) {
                mDialog.setContentView(layout);
            }
        } catch (Exception e) {
            LeLog.w(TAG,e);
        }

        return this;
    }

    /**
     * Resolves a string resource and shows it as plain text, dropping any styling.
     */
    public CheckVersionDialog setMessage(int message) {
        mMessage.setText(mContext.getText(message).toString());
        return this;
    }

    /**
     * Without network it only shows a toast, leaving the dialog in its loading state; otherwise it
     * sends uid, mac, appid, model and fixed version fields to the check URL and updates the views
     * from the reply.
     */
    public void checkVersion() {
        if (!NetWorkUtils.isAvailable(mContext)) {
            try {
                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_LONG);
            } catch (Exception e) {
                LeLog.w(TAG,e);
            }
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", String.valueOf(LeboUtil.getCUid64(mContext)));
            map.put("mac", DeviceUtil.getMac(mContext));
            map.put("appid", ChannelUtil.APP_KEY);
            // The same 30214 is the threshold the reply's aversion is compared against below.
            map.put("api_version", "30214");
            map.put("version", "2.0");
            map.put("model", Build.MODEL);
            map.put("tid", "1");
            AsyncHttpParameter param = new AsyncHttpParameter(AppUrl.CHECK_VERSION_URL, Utils.getMapParams(map));

            param.in.requestMethod = 0;

            LeLog.i(TAG, "APP url" + AppUrl.CHECK_VERSION_URL);
            LeLog.i(TAG, "APP maps" + map.toString());
            AsyncManager.getInstance().exeHttpTask(param, new AsyncHttpRequestListener() {

                @Override
                public void onRequestResult(AsyncHttpParameter parameter) {

                    try {
                        LeLog.i(TAG, "onRequestResult result: " + parameter.out.result);
                        // resultType 1 closes the dialog with no message; any other type with a
                        // non-null result is parsed, and a null result leaves the spinner running.
                        if (1 == parameter.out.resultType) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        } else if (parameter.out.result != null) {

                            mLoadingIv.clearAnimation();
                            mLoadingIv.setVisibility(View.GONE);

                            try {
                                mCheckVersionEntity = GsonUtil.fromJson(parameter.out.result, CheckVersionEntity.class);
                                if(mCheckVersionEntity.getData()!=null){

                                    // Example: aversion 30214 or lower shows the latest-version
                                    // notice with the OK view; 30215 hides the loading block and
                                    // shows the update block with the release notes.
                                    if (30214 >= mCheckVersionEntity.getData().aversion) {
                                        mConfirmTv.setVisibility(View.VISIBLE);
                                        mLoadingMsgTv.setVisibility(View.VISIBLE);
                                        mLoadingTv.setText(mContext.getResources().getString(R.string.last_version_title));
                                        mLoadingMsgTv.setText(mContext.getResources().getString(R.string.last_version));
                                    } else {
                                        mLoadingLl.setVisibility(View.GONE);
                                        mUpdatedLl.setVisibility(View.VISIBLE);
                                        setMessage(mCheckVersionEntity.getData().upNotes);
                                        // Kept in mUrl and persisted under "version_url".
                                        mUrl = mCheckVersionEntity.getData().aurl;
                                        SpUtils.putString("version_url",mUrl);

                                    }
                                }else if(200==mCheckVersionEntity.getStatus()){

                                    mConfirmTv.setVisibility(View.VISIBLE);
                                    mLoadingMsgTv.setVisibility(View.VISIBLE);
                                    mLoadingTv.setText(mContext.getResources().getString(R.string.last_version_title));
                                    mLoadingMsgTv.setText(mContext.getResources().getString(R.string. last_version));
                                }
                            } catch (Exception e) {
                                LeLog.w(TAG,e);
                                if(mDialog!=null){
                                    mDialog.dismiss();
                                }
                            }

                        }

                    } catch (Exception e) {
                        LeLog.w(TAG,e);
                        if(mDialog!=null){
                            mDialog.dismiss();
                        }
                    }

                }
            });
        }
    }

    private static final String TAG = "CheckVersionDialog";
    /**
     * Created lazily by startTimer and reused by later calls.
     */
    private Timer checkTimer;
    /**
     * Empty until a reply with a newer aversion arrives.
     */
    protected String mUrl = "";

    public CheckVersionDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    /**
     * The listener runs after the APK check or download has started, not in place of it; requires
     * builder to have found the view.
     */
    public CheckVersionDialog setPositiveButton(int positiveBtnText,
                                                final DialogInterface.OnClickListener listener) {

        mPositiveBtnText.setText(mContext.getText(positiveBtnText));
        mPositiveBtnClickListener = listener;
        return this;
    }

    public CheckVersionDialog setPositiveButton(String positiveBtnText,
                                                final DialogInterface.OnClickListener listener) {

        mPositiveBtnText.setText(positiveBtnText);
        mPositiveBtnClickListener = listener;
        return this;
    }

    /**
     * The listener runs before the dialog is dismissed and after the skip preferences are written.
     */
    public CheckVersionDialog setNegativeButton(int negativeBtnText,
                                                final DialogInterface.OnClickListener listener) {

        mNegativeBtnText.setText(mContext.getText(negativeBtnText));
        mNegativeBtnClickListener = listener;
        return this;
    }

    public CheckVersionDialog setNegativeButton(String negativeBtnText,
                                                final DialogInterface.OnClickListener listener) {

        mNegativeBtnText.setText(negativeBtnText);
        mNegativeBtnClickListener = listener;
        return this;
    }

    /**
     * Nulled after each notification, so it fires at most once.
     */
    private UpdateStatusListener mUpdateStatusListener;

    /**
     * Throws if builder has not created the dialog.
     */
    public void show() {

        mDialog.show();
    }

    private void notifyNoUpdate() {
        if (mUpdateStatusListener != null) {
            mUpdateStatusListener.update(null);
            mUpdateStatusListener = null;
        }
    }

    /**
     * The cached APK is named by the MD5 of its URL inside the APK directory. A file whose hash
     * equals amd5 closes the dialog, notifies the status listener and installs, then returns
     * without downloading; a mismatched file is deleted and, like a missing one, leads to a fresh
     * download.
     */
    public void checkApkFile(final String url,DownloadStatusListener  dwnloadStatusListener) {
        try {
            String dir = Utils.getApkDir(mContext);
            String fileName = Utils.getStringMd5(url);
            String path = ContextPath.jointPath(dir, fileName);
            File apk = new File(path);
            if (apk.exists()) {
                String apkMD5 = Utils.getMd5ByFile(path);
                // Requiring a non-empty hash keeps a failed hash computation from being taken as a
                // match.
                if (!TextUtils.isEmpty(apkMD5) && apkMD5.equals(mCheckVersionEntity.getData().amd5)) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (mUpdateStatusListener != null) {
                        mUpdateStatusListener.updateFinish();
                        mUpdateStatusListener = null;
                    }
                    try {
                        Utils.install(mContext, path);
                    } catch (Exception e) {
                        LeLog.w(TAG,e);
                    }
                    return;
                }

                try {
                    Utils.deleteFile(apk);
                } catch (Exception e) {
                    LeLog.w(TAG,e);
                }
            }
            download(url,dwnloadStatusListener);
        } catch (Exception e) {
            LeLog.w(TAG,e);
        }

    }

    /**
     * Shows the progress bar, empties the APK directory on a background task, and only in the
     * result callback starts the download, so old files are removed before the new one is written.
     * The result code is ignored and a failed deletion is only logged, so the download starts
     * either way.
     */
    private void download(final String url,final DownloadStatusListener dwnloadStatusListener) {
        try {
            mUpdateProgress.setVisibility(View.VISIBLE);
            AsyncManager.getInstance().exeRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.deleteAllChildFile(new File(Utils.getApkDir(mContext)));
                    } catch (Exception e) {
                        LeLog.w(TAG,e);
                    }

                }
            }, new AsyncRunnableListener() {
                @Override
                public void onRunResult(int result) {

                    try {
                        DownloadManager.getInstance().downloadApk(url, dwnloadStatusListener);
                    } catch (Exception e) {
                        LeLog.w(TAG,e);
                    }

                }
            });
        } catch (Exception e) {
            LeLog.w(TAG,e);
        }
    }

    /**
     * Installs only when the file's MD5 equals amd5; a mismatch is reported as a download error,
     * and a missing file does nothing.
     */
    public void chackAndInstall(String path) {
        File apk = new File(path);
        if (apk.exists()) {
            String apkMD5 = Utils.getMd5ByFile(path);
            if (apkMD5.equals(mCheckVersionEntity.getData().amd5)) {
                Utils.install(mContext, path);
            } else {
                onDownloadError();
            }
        }
    }

    @Override
    public void onDownloadFinish(String path) {
        // An empty path counts as a failed download.
        if (TextUtils.isEmpty(path)) {
            onDownloadError();
        } else {
            // Fills the bar before closing the dialog and verifying the file.
            mUpdateProgress.setProgress(100);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            chackAndInstall(path);
        }
    }

    @Override
    public void onDownloadUpdate(String apkPath, long current, long size) {
        if (mUpdateProgress != null && mDialog != null && mDialog.isShowing()) {
            mUpdateProgress.setMaxValue(size);
            mUpdateProgress.setProgress(current);
        }
    }

    @Override
    public void onDownloadError() {
        Toast.makeText(AppApplication.getInstance(), mContext.getResources().getString(R.string.download_fail),
                Toast.LENGTH_LONG).show();

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Closes the dialog on any message and ignores failures; created with the no-argument
     * constructor, it handles messages on the looper of the thread that builds this object.
     */
    private Handler checkTimerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * After 10000 ms the timer thread posts a message, so the dismiss runs on the handler's thread
     * rather than the timer thread.
     */
    private void startTimer() {
        if (checkTimer == null) {
            checkTimer = new Timer();

        }
        checkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimerHandler.sendEmptyMessage(0);
            }
        }, 10000);
    }

}
