/*
 * Turns connection and cast error reports into on-screen feedback, and keeps one instance each of
 * the connect error dialog, waiting dialog, progress popup and the two verification dialogs in
 * static fields. handleConnectError is the entry point: it routes on errorType, then on what and
 * extra, to showConnectErrorDialog, the progress popup, the number or picture verification dialog,
 * a toast, or a disconnect. showConnectErrorDialog reuses or builds the single connectDialog and
 * fills its image, title, text and buttons. Its right button closes it through
 * dismissConnectDialog, which also removes the progress popup. Most view work is posted with
 * Activity.runOnUiThread, which runs at once on the UI thread and otherwise queues, so state may
 * change after the caller returns.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.ProgressPopupWindow;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.GlobalWindowUtil;
import com.hpplay.waterrabbit.bean.TvInfoBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogUtils2 {
    private static final String TAG = "DialogUtils";
    /**
     * Value of what, under TYPE_CONNECT_FAILED, that shows the connecting progress popup instead
     * of an error dialog.
     */
    public static final int CONNECT_START = 100;
    /**
     * The TYPE_ constants have two roles: they select the branch in handleConnectError, and as
     * imgType they pick the error image in showConnectErrorDialog. As an image type,
     * TYPE_NO_NETWORK and TYPE_CODE_ERROR leave the image unchanged.
     */
    public static final int TYPE_NO_NETWORK = 0;
    public static final int TYPE_CONNECT_FAILED = 1;
    public static final int TYPE_TV_ERROR = 2;
    public static final int TYPE_CAST_ERROR = 3;
    public static final int TYPE_CODE_ERROR = 4;
    /**
     * At most one waiting dialog is tracked, because showWaitingDialog dismisses the previous one
     * before it builds a new one.
     */
    private static Dialog waitingDialog;
    /**
     * The single error dialog shared by all connect errors. It is set to null on cancel and in
     * dismissConnectDialog, so the next error builds a fresh one.
     */
    private static AlertDialog connectDialog;
    private static HarassVerifyDialog harassVerifyDialog;
    /**
     * True only after a 212012 report whose harass message JSON has a "pics" key. Each 212012
     * report and each 212020 report clears it. The 212014 branch reads it to show a toast instead
     * of the timeout dialog.
     */
    private static boolean hasPicVerify;
    /**
     * Never cleared here after dismissal, so callers test isShowing rather than null.
     */
    private static VerifyPictureDialog pictureVerifyDialog;
    private static ProgressPopupWindow progressWindow;

    /**
     * These package-level accessors let other code in this package read and replace the static
     * dialogs directly. The setters do not dismiss the instance they replace.
     */
    static AlertDialog getConnectDialog() {
        return connectDialog;
    }

    static ProgressPopupWindow getProgressWindow() {
        return progressWindow;
    }

    static VerifyPictureDialog getPictureVerifyDialog() {
        return pictureVerifyDialog;
    }

    static void setConnectDialog(AlertDialog dialog) {
        connectDialog = dialog;
    }

    static void setProgressWindow(ProgressPopupWindow window) {
        progressWindow = window;
    }

    static void setPictureVerifyDialog(VerifyPictureDialog dialog) {
        pictureVerifyDialog = dialog;
    }

    /**
     * Only clears the input of the current number verification dialog. It leaves that dialog open
     * and does not touch hasPicVerify.
     */
    static void resetHarassVerify() {
        cancelHarassVerifyDialog();
    }

    /**
     * Always builds a new dialog, so callers check connectDialog for null first to keep a showing
     * one.
     */
    static void ensureConnectDialog(Activity activity) {
        createConnectDialog(activity);
    }

    static void dismissDialog(Dialog dialog) {
        dismissSafely(dialog);
    }

    /**
     * A null dialog, meaning none has been shown yet, is a no-op.
     */
    private static void cancelHarassVerifyDialog() {
        if (harassVerifyDialog != null) {
            harassVerifyDialog.clearInput();
        }
    }

    /**
     * The body is posted with runOnUiThread. When called from the UI thread it runs immediately,
     * so connectDialog is already assigned on return; showConnectErrorDialog depends on this.
     */
    private static void createConnectDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LayoutInflater mLayoutInflater = (LayoutInflater) (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                if (mLayoutInflater != null) {
                    View dialogView = mLayoutInflater.inflate(R.layout.dialog_connect, null, false);
                    //处理Activity内部添加的dialog界面
                    AlertDialog.Builder builder = activity.getParent() != null ? new AlertDialog.Builder(
                            activity.getParent()) : new AlertDialog.Builder(activity);
                    builder.setView(dialogView);
                    connectDialog = builder.create();
                    connectDialog.setCancelable(true);
                    // The dialog is cancelable by the back key, and cancelling drops the reference
                    // so a later error creates a new dialog.
                    connectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            connectDialog = null;
                        }
                    });
                }
                //去除Dialog背景，保留前景
                Window window = connectDialog.getWindow();
                if (window != null) {
                    // Colour 0 is fully transparent, so only the layout's own background is drawn.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                //dialog window宽高
                try {
                    Window Dialogwindow = connectDialog.getWindow();
                    Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    if (Dialogwindow != null) {
                        WindowManager.LayoutParams lp = Dialogwindow.getAttributes(); // 获取对话框当前的参数值
                        // The width is 95% of the display width, truncated to an int: a 1080 px
                        // wide display gives 1026 px. Height is left unchanged.
                        lp.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
                        lp.gravity = Gravity.CENTER;//窗口显示位置
                        Dialogwindow.setAttributes(lp);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * A finishing or destroyed activity returns before anything is posted, so the progress popup
     * is left in place too. Otherwise both dismissals are posted to the UI thread: the dialog
     * first, then the popup.
     */
    public static void dismissConnectDialog(Activity activity) {
        try {
            if (!isActivityAlive(activity)) {
                return;
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (connectDialog != null && connectDialog.isShowing()) {
                        dismissDialog(connectDialog);
                        // Clearing the field makes the next error dialog start from a newly
                        // inflated layout.
                        connectDialog = null;
                    }
                }
            });
            dismissProgressWindow(activity);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public static void dismissWaitingDialog() {
        // The field is cleared before dismissal, so later calls see no waiting dialog whatever
        // dismissal does.
        Dialog dialog = waitingDialog;
        waitingDialog = null;
        if (dialog != null) {
            dismissSafely(dialog);
        }
    }

    public static void dismissHarassVerifyDialog() {
        if (harassVerifyDialog != null) {
            dismissSafely(harassVerifyDialog);
            // The reference is dropped so that showHarassVerifyDialog will create a new dialog
            // next time.
            harassVerifyDialog = null;
        }
    }

    /**
     * There is no liveness check here. A null activity throws inside the try block and is only
     * logged.
     */
    public static void dismissProgressWindow(Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressWindow != null && progressWindow.isShowing()) {
                        progressWindow.dismiss();
                        // Clearing the field lets showProgressWindow create a new popup, since it
                        // skips creation only while a stored popup is showing.
                        progressWindow = null;
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    //显示防骚扰验证码窗口
    private static void showHarassVerifyDialog(final Activity activity) {
        // Keeps a single number verification dialog on screen. A second request while one is
        // showing is logged and dropped.
        if (harassVerifyDialog != null && harassVerifyDialog.isShowing()) {
            LePlayLog.i(TAG, "showHarassVerifyNumDialog ignore, it is showing now");
            return;
        }
        HarassVerifyDialog verifyNumDialog = new HarassVerifyDialog(activity);
        verifyNumDialog.setCancelable(true);
        // Back still closes the dialog, but touches outside it do not.
        verifyNumDialog.setCanceledOnTouchOutside(false);
        verifyNumDialog.show();
        harassVerifyDialog = verifyNumDialog;
    }

    /**
     * dismiss can throw once the dialog's window is gone, for example after its activity ended.
     * The exception is logged, never rethrown, so callers can dismiss without guarding.
     */
    private static void dismissSafely(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, "dismiss dialog after window detached", e);
        }
    }

    /**
     * Does nothing unless Utils.isLiving accepts the activity, or when errorType matches none of
     * the five TYPE_ constants. The callback is handed to the error dialog and runs when the user
     * closes it, except on the paths noted below.
     */
    public static void handleConnectError(final Activity activity, LelinkServiceInfo info, int errorType, int what, int extra, CancelCallback callback) {
        if (!Utils.isLiving(activity)) {
            return;
        }
        switch (errorType) {
            case TYPE_NO_NETWORK:
                // This case passes TYPE_CAST_ERROR as the image type, which selects
                // app_error_img_3. The "nonetwork" link makes the left button open the wireless
                // settings.
                showConnectErrorDialog(activity, "手机网络不可用", "请检查手机网络设置",
                        "nonetwork", TYPE_CAST_ERROR, callback);
                break;
            case TYPE_CONNECT_FAILED:
                // Each listed what value maps to a fixed message. Any other value, apart from
                // CONNECT_START, gets the generic system error text.
                switch (what) {
                    case 6:
                        showConnectErrorDialog(activity, "网络错误，请稍后再试", null, null, TYPE_CONNECT_FAILED, callback);
                        break;
                    case 5:
                        showConnectErrorDialog(activity, "服务器繁忙，请稍后重试", null, null, TYPE_CONNECT_FAILED, callback);
                        break;
                    case 4:
                        showConnectErrorDialog(activity, "链接失效，请重新尝试", null, null, TYPE_CONNECT_FAILED, callback);
                        break;
                    case 7:
                        showConnectErrorDialog(activity, "投屏码无效", "请输入正确的投屏码", null, TYPE_TV_ERROR, callback);
                        break;
                    case 8:
                        showConnectErrorDialog(activity, "投屏码已失效", "请输入新的投屏码", null, TYPE_TV_ERROR, callback);
                        break;
                    case CONNECT_START:
                        LePlayLog.i(TAG, "start connect...");
                        // Shown on the calling thread without posting, centered because the layout
                        // is not progress_window_1.
                        showProgressWindow(activity, "正在连接，请稍候", R.layout.progress_window);
                        break;
                    default:
                        showConnectErrorDialog(activity, "系统出错了，请重试一下", null, null, TYPE_CONNECT_FAILED, callback);
                        break;
                }
                break;
            case TYPE_CAST_ERROR:
                // 根据 what & extra 判断
                if (what == 211000) {//投屏失败
                    // Known extra values get specific messages. Any other extra falls to the final
                    // else, which shows the raw codes joined by a comma: what 211000 with extra
                    // 211099 shows "错误代码:211000,211099" plus a quick-fix link.
                    if (extra == 211050 || extra == 211056) {
                        showConnectErrorDialog(activity, "网络出现异常", "请稍后再尝试使用屏幕镜像", null, TYPE_TV_ERROR, callback);
                    } else if (extra == 211057) {//版本较低错误
                        showConnectErrorDialog(activity, "当前电视版本较低", "请升级电视端应用", AppUrl.H5_UPGRADE_TV, TYPE_TV_ERROR, callback);
                    } else if (extra == 211055) {
                        if (SDKManager.getInstance().isDirectPublish()) {
                            // In direct publish mode an unsupported-function window replaces the
                            // error dialog and the callback is never attached.
                            GlobalWindowUtil.showUnSupportFunctionWindow(activity, Utils.getContext().getString(com.hpplay.dongle.R.string.unsupport_function));
                            return;
                        }
                        showConnectErrorDialog(activity, "请确认手机和大屏", "在同一wifi网络内", null, TYPE_CONNECT_FAILED, callback);
                    } else if (extra == 211052) {// 不支持投镜像
                        String url = AppUrl.CAST_SCREEN_WATCH_MOVIES;
                        String msg = "您可以尝试投屏看剧";
                        // In DLNA mode the message and link switch to the TV upgrade page. That
                        // link also relabels the left button in showConnectErrorDialog.
                        if (SDKManager.getInstance().isDLNA()) {
                            msg = "请在电视上安装乐播投屏";
                            url = AppUrl.H5_UPGRADE_TV;
                        }
                        showConnectErrorDialog(activity, "大屏不支持手机镜像", msg, url, TYPE_TV_ERROR, callback);
                    } else {
                        showConnectErrorDialog(activity, "出错了，请在大屏上一键修复",
                                "错误代码:" + what + "," + extra, AppUrl.QUICKLY_FIX_TV, TYPE_TV_ERROR, callback);
                    }
                } else if (what == 211010) {
                    if (extra == 211041) {//提示正在投屏
                        showConnectErrorDialog(activity,
                                Utils.getContext().getString(com.hpplay.common.R.string.warm_prompt),
                                Utils.getContext().getString(R.string.tv_is_casting), null, TYPE_TV_ERROR, callback);
                    } else {
                        // The error_code string resource gets what and extra as one "what,extra"
                        // argument.
                        showConnectErrorDialog(activity,
                                Utils.getContext().getString(com.hpplay.common.R.string.cast_screen_failure),
                                Utils.getContext().getString(R.string.error_code, what + "," + extra), null, TYPE_TV_ERROR, callback);
                    }
                } else if (what == 211026) {
                    // The connect dialog and progress popup are closed before the screen code
                    // dialog is opened.
                    dismissConnectDialog(activity);
                    GlobalWindowUtil.showScreenCodeDialog();//显示投屏码弹窗
                } else {//其它错误
                    showConnectErrorDialog(activity, "出错了，请在大屏上一键修复",
                            "错误代码:" + what + "," + extra, AppUrl.QUICKLY_FIX_TV, TYPE_TV_ERROR, callback);
                }
                break;
            case TYPE_TV_ERROR:
                if (what == 212012) {
                    // The connect dialog and progress popup close even when info is null and
                    // nothing else is shown.
                    dismissConnectDialog(activity);
                    if (info == null) {
                        return;
                    }
                    LePlayLog.i(TAG, "cloudConnectHarassPicMsg:" + info.getCloudConnectHarassPicMsg());
                    hasPicVerify = false;
                    try {
                        // The assignment inside the condition runs only when the message is not
                        // empty. An empty message leaves hasPicVerify cleared. If the JSON does
                        // not parse, the exception is logged and control falls through to the
                        // plain dialog.
                        if (!TextUtils.isEmpty(info.getCloudConnectHarassPicMsg())
                                && (hasPicVerify = new JSONObject(info.getCloudConnectHarassPicMsg()).has("pics"))) {
                            // The picture dialog path returns here, so the plain dialog below is
                            // skipped.
                            DataReportBaseHelperExtKt.setVerify_type("2");
                            showVerifyPictureDialog(activity, info.getUid(), info.getCloudConnectHarassPicMsg(), callback);
                            return;
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    // The map is keyed by the app id as a string. Platform group 2 selects the
                    // all_at_pc text, and anything else, including a missing entry, selects
                    // all_at_tv. The callback is passed as null, so the right button only
                    // dismisses.
                    TvInfoBean bean = DeviceExtraHelper.INSTANCE.getTvInfoMap().get("" + info.getAppId());
                    String content = bean != null && bean.getPlatformTypeGroup() == 2
                            ? Utils.getContext().getString(com.hpplay.common.R.string.all_at_pc)
                            : Utils.getContext().getString(com.hpplay.common.R.string.all_at_tv);
                    showConnectErrorDialog(activity,
                            Utils.getContext().getString(com.hpplay.common.R.string.connect_to_device, info.getName()),
                            content, null, TYPE_TV_ERROR, null);
                } else if (what == 212020) {
                    dismissConnectDialog(activity);
                    // The number dialog is requested first and the picture flag is cleared
                    // afterwards. Both dialog steps are posted to the UI thread.
                    showHarassVerifyNumDialog(activity);
                    hasPicVerify = false;
                } else if (what == 212000) {
                    switch (extra) {
                        case 212011:
                            // An empty link counts like null in showConnectErrorDialog, so no left
                            // button is shown.
                            showConnectErrorDialog(activity, "连接异常", "请确认网络是否正常", "", TYPE_TV_ERROR, callback);
                            break;
                        case 212013:
                            // If a picture verification is on screen, it is closed, a toast is
                            // shown and the callback fires. The refusal dialog is skipped.
                            if (pictureVerifyDialog != null && pictureVerifyDialog.isShowing()) {
                                dismissSafely(pictureVerifyDialog);
                                ToastUtils.toastMessage(R.string.verify_over);
                                if (null != callback) {
                                    callback.onCancel();
                                }
                                return;
                            }
                            showConnectErrorDialog(activity, "大屏拒绝投屏", "请重试并在大屏上允许投屏", AppUrl.CAN_NOT_CONNECT, TYPE_TV_ERROR, callback);
                            break;
                        case 212014:
                            if (hasPicVerify) {// 已经调用验证窗又收到了超时回调，则不弹超时弹窗
                                ToastUtils.toastMessage(R.string.verify_over);
                                return;
                            }
                            showConnectErrorDialog(activity, "大屏响应超时", "请重试并在大屏上允许投屏", null, TYPE_TV_ERROR, callback);
                            break;
                        case 212015:
                            showConnectErrorDialog(activity, "大屏拒绝投屏", "请检查大屏防骚扰设置中的设备管理", AppUrl.CAN_NOT_CONNECT, TYPE_TV_ERROR, callback);
                            break;
                        case 212016:
                            // The toast and the callback are posted to the UI thread, and no
                            // dialog is shown.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toastMessage(R.string.get_verify_picture_fail);
                                    if (null != callback) {
                                        callback.onCancel();
                                    }
                                }
                            });
                            break;
                        case 212017:
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toastMessage(R.string.verify_picture_fail);
                                }
                            });
                            break;
                        case 212021:
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The number dialog stays open with its input cleared, so the
                                    // user can type the code again.
                                    resetHarassVerify();
                                    ToastUtils.toastMessage(R.string.verify_num_fail, true);
                                }
                            });
                            break;
                        case 212022:
                            showConnectErrorDialog(activity, "请确认手机和大屏", "在同一wifi网络内", null, TYPE_CONNECT_FAILED, callback);
                            break;
                        default://未知错误
                            // An unknown extra shows nothing and asks the SDK to disconnect.
                            LePlayLog.i(TAG, "连接断开");
                            SDKManager.getInstance().disConnect();
                            break;
                    }
                } else if (what == 212010) {
                    // Car services get the hotspot message for every extra. For other services,
                    // extra 212018 shows the repair hint without codes, and any other extra shows
                    // the codes. Other what values under TYPE_TV_ERROR produce no feedback at all.
                    if (extra == 212018) {
                        if (SDKManager.getInstance().isCarService(info)) {
                            showConnectErrorDialog(activity, "连接异常", "请确认热点是否正确连接", "", TYPE_TV_ERROR, callback);
                        } else {
                            showConnectErrorDialog(activity, "大屏服务异常", "请在大屏上尝试一键修复", AppUrl.QUICKLY_FIX_TV, TYPE_TV_ERROR, callback);
                        }
                    } else if (SDKManager.getInstance().isCarService(info)) {
                        showConnectErrorDialog(activity, "连接异常", "请确认热点是否正确连接", "", TYPE_TV_ERROR, callback);
                    } else {
                        showConnectErrorDialog(activity, "连接异常，请检查网络或在大屏上一键修复",
                                "错误代码:" + what + "," + extra, AppUrl.QUICKLY_FIX_TV, TYPE_TV_ERROR, callback);
                    }
                }
                break;
            case TYPE_CODE_ERROR:
                // Under TYPE_CODE_ERROR, only what 5 gets the server-busy message. Every other
                // value is treated as an invalid cast code.
                if (what == 5) {
                    showConnectErrorDialog(activity, "服务器繁忙，请稍后重试", null, null, TYPE_CONNECT_FAILED, callback);
                } else {
                    showConnectErrorDialog(activity, "投屏码无效", "请输入正确的投屏码", null, TYPE_TV_ERROR, callback);
                }
                break;
        }
    }

    /**
     * 显示防骚扰手机验证码弹框
     *
     * @param activity 传null，方法内部会判断并使用当前正在显示的activity
     */
    public static void showHarassVerifyNumDialog(Activity activity) {
        if (null == activity) {
            activity = ActivityLifecycle.getInstance().getCurrentActivity();
        }
        // Only isFinishing is checked here, not isDestroyed. Dialog creation is posted to the UI
        // thread.
        if (null == activity || activity.isFinishing()) {
            LePlayLog.i(TAG, "showHarassVerifyNumDialog fail because activity is finish???");
            return;
        }
        // The lambda needs an effectively final variable, because activity may have been
        // reassigned above.
        Activity finalActivity = activity;
        activity.runOnUiThread(() -> showHarassVerifyDialog(finalActivity));
    }

    //显示图形验证码
    private static void showVerifyPictureDialog(final Activity activity,
                                                final String uid,
                                                final String verifyJson,
                                                final CancelCallback callback) {
        // A null or finishing activity drops the request silently, and the callback is not called.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A picture dialog already on screen is kept, and the new challenge is
                        // ignored.
                        if (pictureVerifyDialog != null && pictureVerifyDialog.isShowing()) {
                            LePlayLog.i(TAG, "verifyPictureDialog is showing");
                            return;
                        }
                        // The message is expected to hold "time" and a URL-encoded "pics" value
                        // that decodes to a JSON array of objects with "id" and "pic". Any parse
                        // or decode failure is logged, and no dialog appears.
                        JSONObject verifyInfo = new JSONObject(verifyJson);
                        String time = verifyInfo.optString("time");
                        String encodePic = verifyInfo.optString("pics");
                        String pics = URLDecoder.decode(encodePic, "UTF-8");
                        LePlayLog.i(TAG, "showPicVerify:" + pics);
                        JSONArray picDatas = new JSONArray(pics);
                        List<VerifyPictureBean> beanList = new ArrayList<>();
                        for (int index = 0; index < picDatas.length(); index++) {
                            // A non-object element throws ClassCastException, which the catch
                            // below logs.
                            JSONObject picData = (JSONObject) picDatas.get(index);
                            beanList.add(new VerifyPictureBean(picData.optString("id"), picData.optString("pic")));
                        }
                        // The callback goes to the picture dialog, which decides when to call it.
                        pictureVerifyDialog = new VerifyPictureDialog(activity, uid, time, beanList, callback);
                        pictureVerifyDialog.show();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Runs on the caller's thread, without posting. A popup already showing is kept even if its
     * text or layout differs.
     */
    public static void showProgressWindow(Activity activity, String loadingText, int layout) {
        try {
            if (progressWindow != null && progressWindow.isShowing()) {
                return;
            }
            // The popup is stored before the finishing check, so a finishing activity leaves an
            // unshown popup that the next call replaces.
            progressWindow = new ProgressPopupWindow(activity, loadingText, layout);
            if (!activity.isFinishing()) {
                // Only progress_window_1 is pinned to the bottom of the decor view. Every other
                // layout is centered.
                int gravity = layout == R.layout.progress_window_1 ? Gravity.BOTTOM : Gravity.CENTER;
                progressWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    //显示等待框 -- start
    public static Dialog showWaitingDialogById(@StringRes int msg) {
        // The text is resolved against the current foreground activity. Null is returned when
        // there is none or it is finishing.
        Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (null == activity || activity.isFinishing()) {
            LePlayLog.i(TAG, "Show waitting Dialog fail because activity is finish???");
            return null;
        }
        String text = activity.getResources().getString(msg);
        return showWaitingDialog(text);
    }

    public static Dialog showWaitingDialog(String msg) {
        // Uses the current foreground activity instead of a parameter, and runs on the caller's
        // thread without posting.
        Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
        if (null == activity || activity.isFinishing()) {
            LePlayLog.i(TAG, "Show waitting Dialog fail because activity is finish???");
            return null;
        }
        //防止同时存在多个 Dialog
        dismissWaitingDialog();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(com.hpplay.dongle.R.layout.dialog_waitting, null, false);
        final ImageView loadingImage = dialogView.findViewById(com.hpplay.dongle.R.id.img_loading);
        final TextView contentTV = dialogView.findViewById(com.hpplay.dongle.R.id.tv_wait_content);

        if (TextUtils.isEmpty(msg)) {
            // An empty or null message hides the text view, leaving only the spinning image.
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setText(msg);
        }
        waitingDialog = new Dialog(activity);
        waitingDialog.setContentView(dialogView);
        waitingDialog.setCanceledOnTouchOutside(false);
        final Animation animation = AnimationUtils.loadAnimation(activity, com.hpplay.dongle.R.anim.loading);
        animation.setInterpolator(new LinearInterpolator());
        // The animation starts on show and is cancelled on dismiss, so it runs only while the
        // dialog is visible.
        waitingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                loadingImage.startAnimation(animation);
            }
        });
        waitingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                animation.cancel();
            }
        });

        Window window = waitingDialog.getWindow();
        if (window == null) {
            // A missing window returns null without showing the dialog, even though waitingDialog
            // already points at it.
            return null;
        }
        // Removing the decor padding lets the WRAP_CONTENT size match the inflated layout exactly.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;//窗口显示位置
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(0));
        waitingDialog.create();
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
        return waitingDialog;
    }
//显示等待框 -- end

    private static void showConnectErrorDialog(final Activity activity, final String title,
                                               final String content, final String link,
                                               final int imgType, final CancelCallback callback) {
        // All work is posted to the UI thread, and failures inside it are logged. Any number
        // verification dialog is closed first, so at most one of the two is on screen. A null or
        // empty link shows no left button. The "nonetwork" link opens wireless settings, and any
        // other link is opened in H5Activity under the "h5url" key.
        try {
            activity.runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    try {
                        dismissHarassVerifyDialog();
                        if (connectDialog == null) {
                            // This runs on the UI thread, so the posted creation runs inline and
                            // connectDialog is set before the isShowing call.
                            ensureConnectDialog(activity);
                        }
                        if (!connectDialog.isShowing()) {
                            connectDialog.show();
                        }
                        ImageView imageView = connectDialog.findViewById(R.id.dialog_connect_img_iv);
                        if (imageView != null) {
                            // TYPE_CONNECT_FAILED, TYPE_TV_ERROR and TYPE_CAST_ERROR map to images
                            // 1, 2 and 3. Other values keep the layout's image or the one set last
                            // on this reused dialog.
                            switch (imgType) {
                                case TYPE_NO_NETWORK:
                                    break;
                                case TYPE_CONNECT_FAILED:
                                    imageView.setImageResource(com.hpplay.common.R.drawable.app_error_img_1);
                                    break;
                                case TYPE_TV_ERROR:
                                    imageView.setImageResource(com.hpplay.common.R.drawable.app_error_img_2);
                                    break;
                                case TYPE_CAST_ERROR:
                                    imageView.setImageResource(com.hpplay.common.R.drawable.app_error_img_3);
                                    break;
                                default:
                                    break;
                            }
                        }
                        TextView titleView = connectDialog.findViewById(R.id.dialog_connect_title_tv);
                        if (titleView != null) {
                            titleView.setText(title);
                        }
                        TextView contentView = connectDialog.findViewById(R.id.dialog_connect_content_tv);
                        if (contentView != null && !TextUtils.isEmpty(content)) {
                            contentView.setText(content);
                        }
                        if (!TextUtils.isEmpty(link)) {
                            View btnLineView = connectDialog.findViewById(R.id.dialog_connect_btn_line);
                            if (btnLineView != null) {
                                btnLineView.setVisibility(View.VISIBLE);
                            }
                            Button leftBtn = connectDialog.findViewById(R.id.dialog_connect_left_btn);
                            if (leftBtn != null) {
                                leftBtn.setVisibility(View.VISIBLE);
                                // "nonetwork" is a marker, not a URL, and handleConnectError
                                // passes it only for the no-network case.
                                if ("nonetwork".equals(link)) {
                                    leftBtn.setText("去设置");
                                    leftBtn.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            NetWorkUtils.openWirelessSettings();
                                        }
                                    });
                                } else {
                                    // Only the upgrade link relabels the button. Other links keep
                                    // the label from the layout or an earlier call.
                                    if (AppUrl.H5_UPGRADE_TV.equals(link)) {
                                        leftBtn.setText("如何升级？");
                                    }
                                    leftBtn.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("h5url", link);
                                            ActivityUtils.startActivity(activity, H5Activity.class, bundle, false);
                                        }
                                    });
                                }
                            }
                        }
                        Button rightBtn = connectDialog.findViewById(R.id.dialog_connect_right_btn);
                        if (rightBtn != null) {
                            rightBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Closing goes through dismissConnectDialog, so the progress
                                    // popup also goes. The callback runs after that, when it is
                                    // not null.
                                    dismissConnectDialog(activity);
                                    if (null != callback) {
                                        callback.onCancel();
                                    }
                                }
                            });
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


    /**
     * Called when the user closes the error dialog with its right button, on 212013 while a
     * picture verification is showing, and on 212016. It is also handed to VerifyPictureDialog.
     */
    public interface CancelCallback {
        void onCancel();
    }
}
