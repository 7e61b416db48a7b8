/*
 * Checks a remote endpoint for a newer app version and, when one is reported, queues and possibly
 * shows an update dialog. checkVersionDelayed only proceeds if CheckVersionDialog allows a dialog,
 * then calls checkVersion 150 ms later on the main looper. checkVersion sends the request only
 * when the network is available, and parses the reply in the listener callback. When the reported
 * version is newer, the callback reaches showWindow through showUpdateDialog, and showWindow hands
 * the dialog to the shared WindowTaskManager.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.composables;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.CheckVersionDialog;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DateUtils;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.WindowTaskManager;
import com.hpplay.view.windowmanager.WindowType;
import com.hpplay.view.windowmanager.WindowWrapper;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateChecker {
    private static final String TAG = "AppUpdateChecker";

    /**
     * Adds no checks of its own; the finishing and destroyed checks on the activity are in
     * showWindow.
     */
    static void showUpdateDialog(Activity activity) {
        showWindow(activity);
    }

    /**
     * Returns without a request if the activity is null or no network is available; no result is
     * passed back to the caller, and a dialog may or may not appear later.
     */
    public static void checkVersion(final Activity activity) {

        if (activity == null) {
            return;
        }
        if (NetWorkUtils.isAvailable(activity)) {
            try {
                Map<String, String> addresses = new HashMap<>();
                // A failure while reading the session uid or stored values only drops the
                // remaining map entries, so the request is still sent with whatever was filled in.
                try {
                    addresses.put("uid", AppSession.getInstance().uid);
                    addresses.put("appid", ChannelUtil.APP_KEY);
                    addresses.put("api_version", "600050");
                    addresses.put("version", "2.1");
                    addresses.put("model", Build.MODEL);
                    addresses.put("tid", "1");
                    addresses.put("mac", "000000000000");
                    // The stored first-open timestamp is sent when present, otherwise the current
                    // timestamp.
                    addresses.put("ts", SpUtils.getString("firstOpenTimeStamp", DateUtils.getTimeStamp()));
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                String postUrl = AppUrl.CHECK_VERSION_URL;
                // The same map is flattened here and again in the log line below, so the logged
                // text matches what is sent.
                AsyncHttpParameter inParameter = new AsyncHttpParameter(postUrl, Utils.getMapParams(addresses));
                inParameter.in.requestMethod = 0;
                LePlayLog.i(TAG, "update request url=" + postUrl + Utils.getMapParams(addresses));
                AsyncManager.getInstance("APP").exeHttpTaskMainCallback("checkV", inParameter, new AsyncHttpRequestListener() {
                    @Override
                    public void onRequestResult(AsyncHttpParameter parameter) {
                        try {
                            LePlayLog.i(TAG, "checkVersion onRequestResult result: " + parameter.out.result);
                            // Replies whose resultType is 1 are never parsed, so no dialog can
                            // follow from them.
                            if (1 != parameter.out.resultType) {
                                CheckVersionEntity entity = GsonUtil.fromJson(parameter.out.result, CheckVersionEntity.class);
                                // The literal compared against aversion is the same one sent as
                                // api_version, so only a strictly larger server value shows the
                                // dialog: 600051 shows it, 600050 does not.
                                if (entity != null && HttpURLConnection.HTTP_OK == entity.status
                                        && entity.getData() != null
                                        && entity.getData().aversion > 600050L) {
                                    showUpdateDialog(activity);
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * The activity is captured by the Runnable, and checkVersion then rechecks it only for null.
     */
    public static void checkVersionDelayed(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (CheckVersionDialog.canShowDialog()) {
            // The delay runs on the main looper no matter which thread calls this.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUpdateChecker.checkVersion(activity);
                }
            }, 150);
        }
    }

    private static void showWindow(Activity activity) {
        // A finishing or destroyed activity is skipped, because a dialog cannot be attached to it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        IWindow window = new CheckVersionDialog(activity, true).build();
        // The wrapper gets priority 8 and the dialog window type, and is named after the built
        // window's class name.
        WindowWrapper wrapper = new WindowWrapper.Builder().priority(8).windowType(WindowType.DIALOG).window(window).setCanShow(true).setWindowName(window.getClassName()).build();
        // The wrapper is registered with the manager before the showing check below, so it is in
        // the manager's list even when it is not shown right away.
        WindowTaskManager.getInstance().addWindow(wrapper);
        boolean isLogin = SpUtils.getBoolean("is_login", false);
        boolean hi = WindowTaskManager.getInstance().hasShowingWindow();
        // The dialog is shown at once unless the user is logged in and another window is already
        // showing; for example, is_login true with a window showing leaves it only queued.
        if (!isLogin || !hi) {
            WindowTaskManager.getInstance().showTarget(activity, Gravity.CENTER, wrapper);
        }
    }
}
