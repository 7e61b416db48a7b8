/*
 * Runs a version check inside a dialog that starts out non-cancelable. build() inflates the
 * layout, starts a spinning loading image and sends an HTTP request. The request's callback
 * switches the dialog to an update prompt or a latest-version message, or dismisses it. Pressing
 * update calls startUpdate: it installs a cached APK whose MD5 matches the server's value, or else
 * clears the APK directory and downloads again with this object as the DownloadStatusListener.
 * Download callbacks post messages to a main-looper Handler, which moves the progress bar, reports
 * failure or closes the dialog. Static fields shared by all instances record the last shown dialog
 * and whether a check succeeded or required a forced update, and canShowDialog reads them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.BaseBundle;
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

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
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
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.happycast.model.interfaces.UpdateStatusListener;
import com.hpplay.happycast.view.widget.MProgressbar;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.OnWindowDismissListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CheckVersionDialog implements DownloadStatusListener, IWindow {
    /**
     * Set by a response whose forceup is 1. It keeps canShowDialog returning true, so the forced
     * update is offered again.
     */
    private static boolean forceUpdate;
    /**
     * Becomes true once any response has data or status 200. Until then canShowDialog allows
     * showing.
     */
    private static boolean versionChecked;
    /**
     * Weak, so a dismissed dialog and the Activity it holds can still be garbage collected. The
     * show listener sets it.
     */
    private static WeakReference<Dialog> dialogRef;
    protected DialogInterface.OnClickListener negativeListener;
    protected DialogInterface.OnClickListener positiveListener;
    private Dialog dialog;
    private static final String TAG = "CheckVersionDialog";
    protected Activity activity;
    protected LinearLayout checkUpdateLayout;
    protected CheckVersionEntity entity;
    protected LinearLayout contentLayout;
    protected ImageView loadingImage;
    protected TextView loadingMsgView;
    protected TextView messageView;
    protected TextView okView;
    protected TextView updateTitleView;
    protected ImageView closeButton;
    private Button updateButton;
    private TextView foundNewView;
    private TextView versionView;
    private UpdateStatusListener statusListener;
    protected MProgressbar progressBar;
    private OnWindowDismissListener dismissListener;
    /**
     * Filled from the response's aurl when an update is offered, and also saved under version_url.
     */
    protected String downloadUrl = "";
    /**
     * When true, the update prompt appears even if the server's version is not newer. It also
     * suppresses the latest-version message for status-200 responses without data.
     */
    private boolean onlyShowUpdate = false;
    /**
     * These three what codes tell the handler's message kinds apart, so they must stay distinct.
     */
    private int progressMsgWhat = 1;
    private int errorMsgWhat = 2;
    private int finishMsgWhat = 3;
    // Applies download progress, failure and completion on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Progress example: currentSize 3,000,000 of totalSize 20,000,000 gives 15.0, so the
            // bar shows 15. Updates are dropped while the dialog is not showing.
            if (msg.what == CheckVersionDialog.this.progressMsgWhat) {
                BaseBundle data = msg.getData();
                long totalSize = data.getLong("totalSize");
                long currentSize = data.getLong("currentSize");
                if (CheckVersionDialog.this.progressBar != null && CheckVersionDialog.this.dialog != null
                        && CheckVersionDialog.this.dialog.isShowing()) {
                    float percent = (float) currentSize / totalSize * 100.0F;
                    // Values under 10 are skipped, so the bar never falls below the 10 that
                    // downloadApk2 sets before the download starts.
                    if (percent < 10.0F) {
                        return;
                    }
                    CheckVersionDialog.this.progressBar.setProgress((long) percent);
                    // With the max of 100 set in build(), this turns the button text white from 50
                    // percent on.
                    if (CheckVersionDialog.this.progressBar.getProgress() * 2L >= CheckVersionDialog.this.progressBar.getMaxValue()) {
                        CheckVersionDialog.this.updateButton.setTextColor(Utils.getContext().getResources().getColor(com.kwad.sdk.R.color.white));
                    }
                }
            } else if (msg.what == CheckVersionDialog.this.errorMsgWhat) {
                // Failure shows a download-fail toast on the Activity and closes the dialog if it
                // is showing.
                Context context = CheckVersionDialog.this.activity;
                ToastUtils.toastMessage(context,
                        context.getResources().getString(com.hpplay.common.R.string.download_fail), -1);
                if (CheckVersionDialog.this.dialog != null && CheckVersionDialog.this.dialog.isShowing()) {
                    CheckVersionDialog.this.dialog.dismiss();
                }
            } else if (msg.what == CheckVersionDialog.this.finishMsgWhat) {
                // Completion fills the bar and closes the dialog. onDownloadFinish has already
                // attempted the install before posting this message.
                MProgressbar bar = CheckVersionDialog.this.progressBar;
                if (bar != null) {
                    bar.setProgress(100L);
                }
                if (CheckVersionDialog.this.dialog != null && CheckVersionDialog.this.dialog.isShowing()) {
                    CheckVersionDialog.this.dialog.dismiss();
                }
            }
        }
    };

    public CheckVersionDialog(Activity activity) {
        this.activity = activity;
    }

    public CheckVersionDialog(Activity activity, boolean onlyShowUpdate) {
        this.activity = activity;
        this.onlyShowUpdate = onlyShowUpdate;
    }

    /**
     * Returns false while the last shown instance is still on screen, so two version dialogs never
     * stack. Otherwise it returns true until a check succeeds, and true again after a check that
     * found a forced update. Example: after a response with data and forceup 0, versionChecked is
     * true and forceUpdate false, so this returns false.
     */
    public static boolean canShowDialog() {
        boolean z = false;
        WeakReference weakReference = dialogRef;
        Dialog dialog2 = null;
        if (weakReference != null) {
            dialog2 = (Dialog) weakReference.get();
        }
        if (dialog2 != null && dialog2.isShowing()) {
            return false;
        }
        if (!versionChecked || forceUpdate) {
            z = true;
        }
        return z;
    }

    /**
     * Puts the dialog into download mode first. It then empties the APK directory on the async
     * "download" task and starts DownloadManager.downloadApk only from that task's result
     * callback, so the deletion cannot remove the file being downloaded. Nothing in the shown code
     * enables the button again.
     */
    private void downloadApk2(final String url, final DownloadStatusListener listener) {
        try {
            this.progressBar.setVisibility(View.VISIBLE);
            this.updateButton.setEnabled(false);
            this.updateButton.setText("正在下载");
            this.progressBar.setProgress(10);
            AsyncManager.getInstance("APP").exeRunnableMainCallback("download", new Runnable() {
                public void run() {
                    try {
                        Utils.deleteAllChildFile(new File(Utils.getApkDir(CheckVersionDialog.this.activity)));
                    } catch (Exception e) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e);
                    }
                }
            }, new AsyncRunnableListener() {
                public void onRunResult(int i) {
                    try {
                        DownloadManager.getInstance().downloadApk(url, listener);
                    } catch (Exception e) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e);
                    }
                }
            });
        } catch (Exception ex) {
            LePlayLog.w("CheckVersionDialog", (Throwable) ex);
        }
    }

    /**
     * Calls update(null) at most once, because the listener is cleared right after.
     */
    private void notifyUpdateStatus() {
        if (this.statusListener != null) {
            this.statusListener.update(null);
            this.statusListener = null;
        }
    }

    /**
     * Showing a dialog for a finishing or destroyed Activity fails for lack of a valid window,
     * hence the checks. The dialog itself comes from build().
     */
    public void showDialog() {
        if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            this.dialog.show();
        }
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public String getClassName() {
        return "CheckVersionDialog";
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * All steps share one try block. An exception part way through leaves later view fields null
     * and listeners unbound, yet this is still returned.
     */
    public CheckVersionDialog build() {
        LayoutInflater inflater;
        try {
            this.entity = new CheckVersionEntity();
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dialog = new Dialog(this.activity, com.hpplay.dongle.R.style.Dialog);
            this.dialog.setCanceledOnTouchOutside(false);
            // Stays non-cancelable until a response offers an optional update. A forced update
            // keeps it closed to both the back key and outside touches.
            this.dialog.setCancelable(false);
            View view = inflater.inflate(com.hpplay.happycast.R.layout.dialog_check_version, null);
            this.dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each show dismisses whichever other dialog is recorded as last shown, then records
            // this one. This keeps a single version dialog on screen across instances.
            this.dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface dialog) {
                    Dialog dialog2 = null;
                    WeakReference<Dialog> previousRef = CheckVersionDialog.dialogRef;
                    if (previousRef != null) {
                        dialog2 = previousRef.get();
                    }
                    if (!(dialog2 == null || dialog2 == CheckVersionDialog.this.dialog)) {
                        dialog2.dismiss();
                    }
                    CheckVersionDialog.dialogRef = new WeakReference<>(CheckVersionDialog.this.dialog);
                }
            });
            // The response handler reads the view fields assigned below.
            requestVersionInfo();
            this.checkUpdateLayout = (LinearLayout) view.findViewById(com.hpplay.dongle.R.id.check_update_ll);
            this.contentLayout = (LinearLayout) view.findViewById(com.hpplay.happycast.R.id.diloag_check_ll);
            this.updateTitleView = (TextView) view.findViewById(com.hpplay.happycast.R.id.update_title_tv);
            this.okView = (TextView) view.findViewById(com.zenbetro.filepicker.R.id.ok_tv);
            this.loadingImage = (ImageView) view.findViewById(com.hpplay.happycast.R.id.loading_iv);
            this.loadingMsgView = (TextView) view.findViewById(com.hpplay.happycast.R.id.loading_msg_tv);
            this.foundNewView = (TextView) view.findViewById(com.hpplay.happycast.R.id.check_update_found_new_tv);
            this.versionView = (TextView) view.findViewById(com.hpplay.happycast.R.id.check_update_version_tv);
            this.messageView = (TextView) view.findViewById(com.hpplay.dongle.R.id.msg_tv);
            this.updateButton = (Button) view.findViewById(com.hpplay.happycast.R.id.update_btn);
            this.progressBar = (MProgressbar) view.findViewById(com.hpplay.happycast.R.id.update_pgb);
            this.closeButton = (ImageView) view.findViewById(com.hpplay.happycast.R.id.update_close);
            // A max of 100 matches the percentages the handler passes to setProgress.
            this.progressBar.setMaxValue(100);
            this.progressBar.setProgressColor(Color.parseColor("#397EFF"));
            this.progressBar.setBackColor(Color.parseColor("#FFFFFF"));
            // Uses aurl from the parsed response. While entity.getData() is null, as it may be for
            // the empty entity created above, clicks do nothing.
            this.updateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        LePlayLog.online("TAG", "click upgrade version");
                        if (CheckVersionDialog.this.entity != null && CheckVersionDialog.this.entity.getData() != null) {
                            CheckVersionDialog.this.startUpdate(CheckVersionDialog.this.entity.getData().aurl, CheckVersionDialog.this);
                        }
                    } catch (Exception e) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e);
                    }
                }
            });
            // Stores the ignore-version and do-not-show preferences, then dismisses. A forced
            // update hides this button.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        SpUtils.putString("igoreVersion", "6.0.50");
                        SpUtils.putBoolean("check_version_unshow", true);
                        CheckVersionDialog.this.dialog.dismiss();
                    } catch (Exception e) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e);
                    }
                }
            });
            // The spinner keeps running until a non-null response body arrives and clears it.
            Animation checkVersionAnimation = AnimationUtils.loadAnimation(CheckVersionDialog.this.activity, com.hpplay.common.R.anim.anim_check_version);
            LinearInterpolator linearInterpolator = new LinearInterpolator();
            if (checkVersionAnimation != null) {
                try {
                    checkVersionAnimation.setInterpolator(linearInterpolator);
                    if (CheckVersionDialog.this.loadingImage != null) {
                        CheckVersionDialog.this.loadingImage.startAnimation(checkVersionAnimation);
                    }
                } catch (Exception e) {
                    LePlayLog.w("CheckVersionDialog", (Throwable) e);
                }
            }
            // okView becomes visible in the latest-version states, where all it does is close the
            // dialog.
            this.okView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (CheckVersionDialog.this.dialog != null) {
                            CheckVersionDialog.this.dialog.dismiss();
                        }
                    } catch (Exception e) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e);
                    }
                }
            });
            if (this.dialog != null) {
                this.dialog.setContentView(view);
            }
        } catch (Exception e) {
            LePlayLog.w("CheckVersionDialog", (Throwable) e);
        }
        return this;
    }

    /**
     * Installs only if the file exists and its MD5 equals amd5 from the response; otherwise it
     * reports a download error. entity.getData() must be non-null here.
     */
    public void installIfVerified(String apkPath) {
        if (new File(apkPath).exists() && Utils.getMd5ByFile(apkPath).equals(this.entity.getData().amd5)) {
            Utils.install(this.activity, apkPath);
        } else {
            onDownloadError();
        }
    }

    /**
     * Goes through the main-looper handler, so the toast and dismiss run on the UI thread
     * whichever thread reports the error.
     */
    public void onDownloadError() {
        Message msg = this.handler.obtainMessage();
        msg.what = this.errorMsgWhat;
        this.handler.sendMessage(msg);
    }

    /**
     * An empty path counts as failure. Otherwise the install check runs on the calling thread and
     * then the finish message is queued. If the check fails, the error message is queued first, so
     * the toast shows and the finish step finds the dialog already dismissed.
     */
    public void onDownloadFinish(String localApk) {
        if (TextUtils.isEmpty(localApk)) {
            onDownloadError();
            return;
        }
        installIfVerified(localApk);
        Message msg = this.handler.obtainMessage();
        msg.what = this.finishMsgWhat;
        this.handler.sendMessage(msg);
    }

    /**
     * Sizes travel in a Bundle under totalSize and currentSize, the keys the handler reads.
     */
    public void onDownloadUpdate(String apkUrl, final long currentSize, final long totalSize) {
        Message msg = this.handler.obtainMessage();
        msg.what = this.progressMsgWhat;
        Bundle bundle = new Bundle();
        bundle.putLong("totalSize", totalSize);
        bundle.putLong("currentSize", currentSize);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * The cache path is the APK directory joined with the MD5 of the URL, so each download URL
     * maps to one file name. A cached file whose MD5 matches amd5 is installed at once, after
     * closing the dialog and sending updateFinish once. An empty or mismatching MD5 deletes the
     * file and falls through to a fresh download.
     */
    public void startUpdate(String downUrl, DownloadStatusListener dwnloadStatusListener) {
        try {
            String apkPath = ContextPath.jointPath(Utils.getApkDir(this.activity), Utils.getStringMd5(downUrl));
            File apkFile = new File(apkPath);
            if (apkFile.exists()) {
                String md5 = Utils.getMd5ByFile(apkPath);
                if (!TextUtils.isEmpty(md5) && md5.equals(this.entity.getData().amd5)) {
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                    if (this.statusListener != null) {
                        this.statusListener.updateFinish();
                        this.statusListener = null;
                    }
                    try {
                        Utils.install(this.activity, apkPath);
                    } catch (Exception e2) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e2);
                    }
                    return;
                }
                try {
                    Utils.deleteFile(apkFile);
                } catch (Exception e3) {
                    LePlayLog.w("CheckVersionDialog", (Throwable) e3);
                }
            }
            downloadApk2(downUrl, dwnloadStatusListener);
        } catch (Exception e4) {
            LePlayLog.w("CheckVersionDialog", (Throwable) e4);
        }
    }

    /**
     * Without a network it only shows a toast, leaving the dialog in its loading state. Otherwise
     * it sends the parameters built below through AsyncManager's "dcversion" task and updates the
     * dialog in the callback.
     */
    public void requestVersionInfo() {
        if (!NetWorkUtils.isAvailable(this.activity)) {
            try {
                ToastUtils.toastMessage(this.activity, this.activity.getResources().getString(com.hpplay.common.R.string.no_network_web_ex), 1);
            } catch (Exception e) {
                LePlayLog.w("CheckVersionDialog", (Throwable) e);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("uid", AppSession.getInstance().uid);
            map.put("appid", ChannelUtil.APP_KEY);
            map.put("api_version", "600050");
            map.put("version", "2.1");
            map.put("model", Build.MODEL);
            map.put("tid", "1");
            map.put("mac", "000000000000");
            String url = AppUrl.CHECK_VERSION_URL;
            LePlayLog.i("CheckVersionDialog", "request:" + url + Utils.getMapParams(map));
            AsyncHttpParameter in = new AsyncHttpParameter(url, Utils.getMapParams(map));
            in.in.requestMethod = 0;
            LePlayLog.i("CheckVersionDialog", "APP url" + url);
            LePlayLog.i("CheckVersionDialog", "APP maps" + map.toString());
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("dcversion", in, new AsyncHttpRequestListener() {
                public void onRequestResult(AsyncHttpParameter paramIn) {
                    try {
                        LePlayLog.i("CheckVersionDialog", "onRequestResult result: " + paramIn.out.result);
                        // resultType 1 closes the dialog without touching the views. A null result
                        // with any other type leaves the dialog unchanged and still loading.
                        if (1 == paramIn.out.resultType) {
                            if (CheckVersionDialog.this.dialog != null) {
                                CheckVersionDialog.this.dialog.dismiss();
                            }
                        } else if (paramIn.out.result != null) {
                            CheckVersionDialog.this.loadingImage.clearAnimation();
                            CheckVersionDialog.this.loadingImage.setVisibility(View.GONE);
                            try {
                                CheckVersionDialog.this.entity = GsonUtil.fromJson(paramIn.out.result, CheckVersionEntity.class);
                                // A null entity after parsing leaves the spinner hidden and
                                // changes nothing else.
                                if (CheckVersionDialog.this.entity != null) {
                                    if (CheckVersionDialog.this.entity.getData() != null) {
                                        // Any response with data counts as a completed check and
                                        // clears forceUpdate until forceup says otherwise.
                                        CheckVersionDialog.versionChecked = true;
                                        CheckVersionDialog.forceUpdate = false;
                                        // The prompt appears when the server's aversion exceeds
                                        // 600050, the same value sent as api_version, or when
                                        // onlyShowUpdate is set. Example: aversion 600051 shows
                                        // the prompt, while 600050 shows the latest-version
                                        // message unless onlyShowUpdate is set.
                                        if (600050 < CheckVersionDialog.this.entity.getData().aversion || CheckVersionDialog.this.onlyShowUpdate) {
                                            // forceup 1 hides the close button and keeps the
                                            // dialog non-cancelable. Any other value lets the back
                                            // key and outside touches close it.
                                            if (CheckVersionDialog.this.entity.data.forceup == 1) {
                                                CheckVersionDialog.forceUpdate = true;
                                                CheckVersionDialog.this.closeButton.setVisibility(View.GONE);
                                            } else {
                                                CheckVersionDialog.this.dialog.setCancelable(true);
                                                CheckVersionDialog.this.dialog.setCanceledOnTouchOutside(true);
                                            }
                                            CheckVersionDialog.this.checkUpdateLayout.setVisibility(View.GONE);
                                            CheckVersionDialog.this.contentLayout.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.foundNewView.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.versionView.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.versionView.setText(CheckVersionDialog.this.entity.getData().cversion);
                                            CheckVersionDialog.this.setMessage(CheckVersionDialog.this.entity.getData().upNotes);
                                            CheckVersionDialog.this.downloadUrl = CheckVersionDialog.this.entity.getData().aurl;
                                            SpUtils.putString("version_url", CheckVersionDialog.this.downloadUrl);
                                        } else {
                                            CheckVersionDialog.this.okView.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.loadingMsgView.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.updateTitleView.setText(CheckVersionDialog.this.activity.getResources().getString(com.hpplay.common.R.string.last_version_title));
                                            CheckVersionDialog.this.loadingMsgView.setText(CheckVersionDialog.this.activity.getResources().getString(com.hpplay.common.R.string.last_version));
                                        }
                                    } else if (200 == CheckVersionDialog.this.entity.getStatus()) {
                                        CheckVersionDialog.versionChecked = true;
                                        CheckVersionDialog.forceUpdate = false;
                                        if (!CheckVersionDialog.this.onlyShowUpdate) {
                                            CheckVersionDialog.this.okView.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.loadingMsgView.setVisibility(View.VISIBLE);
                                            CheckVersionDialog.this.updateTitleView.setText(CheckVersionDialog.this.activity.getResources().getString(com.hpplay.common.R.string.last_version_title));
                                            CheckVersionDialog.this.loadingMsgView.setText(CheckVersionDialog.this.activity.getResources().getString(com.hpplay.common.R.string.last_version));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or view failure closes the dialog rather than leaving it
                                // half updated.
                                LePlayLog.w("CheckVersionDialog", (Throwable) e);
                                if (CheckVersionDialog.this.dialog != null) {
                                    CheckVersionDialog.this.dialog.dismiss();
                                }
                            }
                        }
                    } catch (Exception e2) {
                        LePlayLog.w("CheckVersionDialog", (Throwable) e2);
                        if (CheckVersionDialog.this.dialog != null) {
                            CheckVersionDialog.this.dialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs build() to have created the dialog. It replaces any dismiss listener on the dialog and
     * forwards every dismissal to the stored listener, whether it comes from buttons, the handler
     * or cancellation.
     */
    public void setOnWindowDismissListener(OnWindowDismissListener onWindowDismissListener) {
        this.dismissListener = onWindowDismissListener;
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (CheckVersionDialog.this.dismissListener != null) {
                    CheckVersionDialog.this.dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Shows only if act is alive; showDialog then checks the builder's own activity as well.
     */
    public void show(Activity act, int animRes) {
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            showDialog();
        }
    }

    /**
     * messageView is only set once build() has run.
     */
    public CheckVersionDialog setMessageRes(int message) {
        this.messageView.setText(this.activity.getText(message).toString());
        return this;
    }

    public CheckVersionDialog setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    public CheckVersionDialog setNegativeButtonRes(int negativeBtnText, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public CheckVersionDialog setNegativeButton(String negativeBtnText, DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public CheckVersionDialog setPositiveButtonRes(int positiveBtnText, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public CheckVersionDialog setPositiveButton(String positiveBtnText, DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }
}
