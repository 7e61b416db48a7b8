/*
 * Shows a dialog that asks a server for the latest app version and, when a newer build is offered,
 * lets the user download and install it. builder() inflates the layout, wires the buttons and
 * starts checkVersion(), whose callback fills mCheckVersionEntity and switches the dialog between
 * the latest-version panel and the update panel. The update button runs checkApkFile(), which
 * installs a cached APK whose MD5 matches the server's, or else clears the APK folder and starts a
 * download that reports back through the DownloadStatusListener methods. Those callbacks post
 * messages to a main-looper Handler, so progress, error and finish reach the views on the UI
 * thread. The IWindow methods let a window manager show, dismiss and watch the same Dialog, so
 * builder() must run before any of them.
 */
package com.hpplay.happycast.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.AsyncRunnableListener;
import com.hpplay.common.listeners.DownloadStatusListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DownloadManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ContextPath;
import com.hpplay.happycast.R;
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.happycast.model.interfaces.UpdateStatusListener;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.OnWindowDismissListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements DownloadStatusListener so the update button can pass this instance as the download
 * listener, and IWindow so a window manager can drive the dialog built in builder().
 */
public class CheckVersionDialog implements DownloadStatusListener, IWindow {
    private static final String TAG = "CheckVersionDialog";
    protected Activity mContext;
    protected DialogInterface.OnClickListener mPositiveBtnClickListener;
    protected DialogInterface.OnClickListener mNegativeBtnClickListener;
    protected TextView mMessage, mLoadingTv, mLoadingMsgTv, mConfirmTv;
    protected ImageView mLoadingIv, mCloseIv;
    protected LinearLayout mUpdatedLl, mLoadingLl;
    /**
     * builder() seeds an empty instance before the request. The callback may replace it with
     * whatever GsonUtil returns, including null, which is why the update button checks it and its
     * data before use.
     */
    protected CheckVersionEntity mCheckVersionEntity;
    private TextView mCheckUpdateTv;
    private TextView mCheckUpdateVersionTv;
    private Button mUpdateBtn;
    protected MProgressbar mUpdateProgress;
    private Dialog mDialog;
    /**
     * Download URL from the last reply that offered an update; it is also saved under
     * "version_url" in SpUtils.
     */
    protected String mUrl = "";
    /**
     * When true, any reply that carries data shows the update panel even if its aversion is not
     * newer. A data-less 200 reply then leaves the loading panel unchanged instead of showing the
     * latest-version message.
     */
    private boolean onlyShowUpdate = false;
    private UpdateStatusListener mUpdateStatusListener;
    private OnWindowDismissListener onWindowDismissListener;

    public CheckVersionDialog(Activity context) {
        mContext = context;
    }

    public CheckVersionDialog(Activity context, boolean onlyShowUpdate) {
        mContext = context;
        this.onlyShowUpdate = onlyShowUpdate;
    }

    /**
     * Must run before show(), setMessage or any IWindow method, since they all use mDialog or the
     * views bound here. Exceptions are logged and this is still returned.
     */
    public CheckVersionDialog builder() {
        try {
            mCheckVersionEntity = new CheckVersionEntity();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            mDialog = new Dialog(mContext, R.style.Dialog);
            // Starts non-cancelable; the version callback relaxes this only for an update that is
            // not forced.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            View view = inflater.inflate(R.layout.dialog_check_version, null);
            mDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The request starts here; its callback relies on the view fields assigned below.
            checkVersion();
            mLoadingLl = (LinearLayout) view.findViewById(R.id.check_update_ll);
            mUpdatedLl = (LinearLayout) view.findViewById(R.id.diloag_check_ll);
            mLoadingTv = (TextView) view.findViewById(R.id.update_title_tv);
            mConfirmTv = (TextView) view.findViewById(R.id.ok_tv);
            mLoadingIv = (ImageView) view.findViewById(R.id.loading_iv);
            mLoadingMsgTv = (TextView) view.findViewById(R.id.loading_msg_tv);
            mCheckUpdateTv = (TextView) view.findViewById(R.id.check_update_found_new_tv);
            mCheckUpdateVersionTv = (TextView) view.findViewById(R.id.check_update_version_tv);
            mMessage = (TextView) view.findViewById(R.id.msg_tv);
            mUpdateBtn = (Button) view.findViewById(R.id.update_btn);
            mUpdateProgress = (MProgressbar) view.findViewById(R.id.update_pgb);
            mCloseIv = (ImageView) view.findViewById(R.id.update_close);
            // The bar works in percent: download() starts it at 10 and the Handler sets 100 when
            // the download finishes.
            mUpdateProgress.setMaxValue(100);
            mUpdateProgress.setProgressColor(Color.parseColor("#397EFF"));
            mUpdateProgress.setBackColor(Color.parseColor("#FFFFFF"));
            mUpdateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mCheckVersionEntity != null && mCheckVersionEntity.getData() != null) {
                            // Passes this dialog as the download listener, so progress and results
                            // come back to onDownloadUpdate, onDownloadError and onDownloadFinish.
                            checkApkFile(mCheckVersionEntity.getData().aurl, CheckVersionDialog.this);
                            if (mPositiveBtnClickListener != null) {
                                mPositiveBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Records the dismissed version and a flag in SpUtils; neither key is read
                        // in this class.
                        SpUtils.putString("igoreVersion", "5.10.12");
                        SpUtils.putBoolean("check_version_unshow", true);
                        if (mNegativeBtnClickListener != null) {
                            mNegativeBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        mDialog.dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // Spins the loading icon at a steady rate while the check runs; the callback clears it
            // once a non-null reply arrives.
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_check_version);
            LinearInterpolator interpolator = new LinearInterpolator();

            if (hyperspaceJumpAnimation != null) {
                try {
                    hyperspaceJumpAnimation.setInterpolator(interpolator);
                    if (mLoadingIv != null) {
                        mLoadingIv.startAnimation(hyperspaceJumpAnimation);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
            // Visible only in the latest-version state, where it just closes the dialog.
            mConfirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }

                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            // Sets the same view as content again, replacing the addContentView call above.
            if (null != mDialog)
                mDialog.setContentView(view);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return this;
    }

    public CheckVersionDialog setMessage(int resid) {
        mMessage.setText(mContext.getText(resid).toString());
        return this;
    }


    /**
     * With no network, a toast is shown and no request is sent, so the dialog stays on its loading
     * panel.
     */
    public void checkVersion() {
        if (!NetWorkUtils.isAvailable(mContext)) {
            try {
                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.no_network_web_ex), 1);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            return;
        }
        // api_version carries the same constant that the reply's aversion is later compared with.
        Map params = new HashMap<>();
        params.put("uid", AppSession.getInstance().uid);
        params.put("appid", ChannelUtil.APP_KEY);
        params.put("api_version", "551012");
        params.put("version", "2.1");
        params.put("model", Build.MODEL);
        params.put("tid", "1");
        params.put("mac", "000000000000");
        LePlayLog.i(TAG, "request:" + AppUrl.CHECK_VERSION_URL + Utils.getMapParams(params));
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.CHECK_VERSION_URL, Utils.getMapParams(params));
        httpParameter.in.requestMethod = 0;
        LePlayLog.i(TAG, "APP url" + AppUrl.CHECK_VERSION_URL);
        LePlayLog.i(TAG, "APP maps" + params.toString());
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cversion", httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter httpParameter) {
                try {
                    LePlayLog.i(TAG, "onRequestResult result: " + httpParameter.out.result);
                    // A resultType of 1 closes the dialog without parsing anything.
                    if (1 == httpParameter.out.resultType) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        return;
                    }
                    // A null body returns early and leaves the loading animation running.
                    if (null == httpParameter.out.result) {
                        return;
                    }
                    mLoadingIv.clearAnimation();
                    mLoadingIv.setVisibility(View.GONE);
                    try {
                        mCheckVersionEntity = GsonUtil.fromJson(httpParameter.out.result, CheckVersionEntity.class);

                        if (mCheckVersionEntity == null) {
                            return;
                        }
                        // No data means no update info: a 200 status shows the latest-version
                        // message unless onlyShowUpdate is set, and any other status leaves the
                        // panel as it is.
                        if (mCheckVersionEntity.getData() == null) {
                            if (200 == mCheckVersionEntity.getStatus() && !onlyShowUpdate) {
                                mConfirmTv.setVisibility(View.VISIBLE);
                                mLoadingMsgTv.setVisibility(View.VISIBLE);
                                mLoadingTv.setText(mContext.getResources().getString(R.string.last_version_title));
                                mLoadingMsgTv.setText(mContext.getResources().getString(R.string.last_version));
                            }
                            return;
                        }
                        // Show the update panel when the server version is newer or only updates are wanted
                        if (551012L < mCheckVersionEntity.getData().aversion || onlyShowUpdate) {
                            // forceup 1 hides the close icon and keeps the dialog non-cancelable,
                            // so the user has no close control. Any other value lets the back key
                            // and outside touches dismiss it.
                            if (mCheckVersionEntity.data.forceup == 1) {
                                mCloseIv.setVisibility(View.GONE);
                            } else {
                                mDialog.setCancelable(true);
                                mDialog.setCanceledOnTouchOutside(true);
                            }
                            mLoadingLl.setVisibility(View.GONE);
                            mUpdatedLl.setVisibility(View.VISIBLE);
                            mCheckUpdateTv.setVisibility(View.VISIBLE);
                            mCheckUpdateVersionTv.setVisibility(View.VISIBLE);
                            mCheckUpdateVersionTv.setText(mCheckVersionEntity.getData().cversion);
                            setMessage(mCheckVersionEntity.getData().upNotes);
                            mUrl = mCheckVersionEntity.getData().aurl;
                            // Persists the URL under "version_url"; this class never reads it
                            // back.
                            SpUtils.putString("version_url", mUrl);
                        } else {
                            // Reached when aversion is at most 551012 and onlyShowUpdate is false.
                            // For example, aversion 551012 lands here, while 551013 would have
                            // shown the update panel.
                            mConfirmTv.setVisibility(View.VISIBLE);
                            mLoadingMsgTv.setVisibility(View.VISIBLE);
                            mLoadingTv.setText(mContext.getResources().getString(R.string.last_version_title));
                            mLoadingMsgTv.setText(mContext.getResources().getString(R.string.last_version));
                        }
                    } catch (Exception e) {
                        // Parse or view errors close the dialog rather than leave it on the
                        // loading panel.
                        LePlayLog.w(TAG, e);
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            }
        });
    }

    public CheckVersionDialog setMessage(String msg) {
        mMessage.setText(msg);
        return this;
    }

    /**
     * Stores the listener that is fired with BUTTON_POSITIVE after the update button has started
     * checkApkFile.
     */
    public CheckVersionDialog setPositiveButton(int textId,
                                                final DialogInterface.OnClickListener listener) {
        mPositiveBtnClickListener = listener;
        return this;
    }

    public CheckVersionDialog setPositiveButton(String text,
                                                final DialogInterface.OnClickListener listener) {
        mPositiveBtnClickListener = listener;
        return this;
    }

    /**
     * Stores the listener that is fired with BUTTON_NEGATIVE when the close icon is tapped, before
     * the dialog is dismissed.
     */
    public CheckVersionDialog setNegativeButton(int textId,
                                                final DialogInterface.OnClickListener listener) {
        mNegativeBtnClickListener = listener;
        return this;
    }

    public CheckVersionDialog setNegativeButton(String text,
                                                final DialogInterface.OnClickListener listener) {
        mNegativeBtnClickListener = listener;
        return this;
    }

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
     * The cached file is named by the MD5 of the URL inside the APK directory, so the same URL
     * always maps to the same path. If the file exists and its content MD5 equals the server's
     * amd5, the dialog closes and the file is installed without downloading. An empty or different
     * hash deletes the file first. This needs mCheckVersionEntity data to be present, which the
     * update button checks.
     */
    public void checkApkFile(String url, final DownloadStatusListener statusListener) {
        try {
            String apkPath = ContextPath.jointPath(Utils.getApkDir(mContext), Utils.getStringMd5(url));
            File file = new File(apkPath);
            if (file.exists()) {
                String fileMd5 = Utils.getMd5ByFile(apkPath);
                if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(mCheckVersionEntity.getData().amd5)) {
                    if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    if (mUpdateStatusListener != null) {
                        mUpdateStatusListener.updateFinish();
                        mUpdateStatusListener = null;
                    }
                    try {
                        Utils.install(mContext, apkPath);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    return;
                } else {
                    try {
                        Utils.deleteFile(file);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
            // Reached when no cached file exists or a stale one was just deleted.
            download(url, statusListener);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Locks the button and shows the bar at 10 before any bytes arrive. The APK directory is
     * emptied by a runnable run through AsyncManager, and downloadApk starts only in that
     * runnable's result callback, so the cleanup cannot delete the new file.
     */
    private void download(final String url, final DownloadStatusListener listener) {
        try {
            mUpdateProgress.setVisibility(View.VISIBLE);
            mUpdateBtn.setEnabled(false);
            mUpdateBtn.setText("正在下载");
            mUpdateProgress.setProgress(10);
            AsyncManager.getInstance("APP").exeRunnableMainCallback("download",
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utils.deleteAllChildFile(new File(Utils.getApkDir(mContext)));
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                        }
                    }, new AsyncRunnableListener() {
                @Override
                public void onRunResult(int result) {
                    try {
                        DownloadManager.getInstance().downloadApk(url, listener);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * The argument is a local file path from onDownloadFinish. The file is installed only when its
     * MD5 equals the server's amd5; a mismatch is reported as a download error, and a missing file
     * does nothing.
     */
    public void chackAndInstall(String url) {
        File file = new File(url);

        if (file.exists()) {
            String fileMd5 = Utils.getMd5ByFile(url);
            if (fileMd5.equals(mCheckVersionEntity.getData().amd5)) {
                Utils.install(mContext, url);
            } else {
                onDownloadError();
            }
        }
    }

    /**
     * An empty path counts as an error. Otherwise install is attempted and DOWNLOAD_FINISH is
     * always posted. If the MD5 check already posted DOWNLOAD_ERROR, that message is handled
     * first, so the dialog is closed with a toast and the finish message only sets the bar to 100.
     */
    @Override
    public void onDownloadFinish(String url) {
        if (TextUtils.isEmpty(url)) {
            onDownloadError();
        } else {
            chackAndInstall(url);
            Message message = mHandler.obtainMessage();
            message.what = DOWNLOAD_FINISH;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Message codes for mHandler; the download callbacks post them so that view changes happen on
     * the main looper.
     */
    private int UPDATE_PROGRESS = 1;
    private int DOWNLOAD_ERROR = 2;
    private int DOWNLOAD_FINISH = 3;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_PROGRESS) {
                Bundle bundle = msg.getData();
                long totalSize = bundle.getLong("totalSize");
                long currentSize = bundle.getLong("currentSize");
                // Updates that arrive after the dialog has closed are dropped.
                if (mUpdateProgress != null && mDialog != null && mDialog.isShowing()) {
                    // Turns bytes into a percentage; for example, 3 of 12 MB gives 25. Values
                    // under 10 are skipped, so the bar never falls below the 10 set by download().
                    float progress = (float) currentSize / (float) totalSize * 100.0f;
                    if (progress < 10) {
                        return;
                    }
                    mUpdateProgress.setProgress((long) progress);
                    // Once the bar reaches half of its max (50 of 100), the button text turns
                    // white.
                    if (mUpdateProgress.getProgress() * 2 >= mUpdateProgress.getMaxValue()) {
                        mUpdateBtn.setTextColor(Utils.getContext().getResources().getColor(R.color.white));
                    }
                }
            } else if (msg.what == DOWNLOAD_ERROR) {
                // Any download error shows a toast and closes the dialog; nothing is retried here.
                ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.download_fail), -1);
                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
            } else if (msg.what == DOWNLOAD_FINISH) {
                if (mUpdateProgress != null) {
                    mUpdateProgress.setProgress(100);
                }
                if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
            }
        }
    };

    @Override
    public void onDownloadUpdate(String url, long curr, long max) {
        Message message = mHandler.obtainMessage();
        message.what = UPDATE_PROGRESS;
        Bundle bundle = new Bundle();
        bundle.putLong("totalSize", max);
        bundle.putLong("currentSize", curr);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public void onDownloadError() {
        Message message = mHandler.obtainMessage();
        message.what = DOWNLOAD_ERROR;
        mHandler.sendMessage(message);
    }

    @Override
    public void show(Activity activity, int windowType) {
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        show();
    }

    @Override
    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Replaces the Dialog's dismiss listener and forwards each dismissal; builder() must have run,
     * since mDialog is used here.
     */
    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.onWindowDismissListener = listener;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onWindowDismissListener != null) {
                    onWindowDismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public String getClassName() {
        return TAG;
    }
}
