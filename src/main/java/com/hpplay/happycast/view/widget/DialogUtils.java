/*
 * Shows and dismisses the app's modal UI through static helpers: a spinning wait dialog, a
 * connect/error dialog, a progress popup, picture and number verification dialogs for connections
 * the screen side must approve, and a password dialog. Each kind is kept in its own static field,
 * so each dismiss method can reach the current instance from anywhere, and a new show replaces or
 * skips the old one. showDialog turns a cause, a code and a subCode into one of these, mostly
 * through updateUI, which fills the connect dialog's image, title, text and optional link button.
 * Most view work is posted with runOnUiThread or a main-looper Handler, so those callers may be on
 * any thread; showWaitingDialog and showProgressDialog run on the calling thread.
 */
package com.hpplay.happycast.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.appcompat.app.AlertDialog;

import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.H5Activity;
import com.hpplay.happycast.view.popWindows.ProgressPopupWindow;
import com.hpplay.helper.DataReportBaseHelperExtKt;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.utils.GlobalWindowUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogUtils {
    private static final String TAG = "DialogUtils";
    /**
     * Cause values for showDialog's outer switch; any other cause matches no case and shows
     * nothing.
     */
    public static final int NOT_NET_WORK = 0;
    public static final int CLOUD_CONNECT = 1;
    public static final int CONNECT = 2;
    public static final int MIRROR = 3;
    public static final int CODE_PARSE = 4;

    /**
     * Code under CLOUD_CONNECT that shows the progress popup instead of an error dialog.
     */
    public static final int START_CONNECT = 100;

    /**
     * Shared by createConnectDialog, updateUI and both disMissConnectDialog forms. Null means the
     * next updateUI builds a fresh dialog; dismissing or cancelling sets it back to null.
     */
    private static AlertDialog connectDialog;
    private static Dialog waitDialog;
    private static VerifyPictureDialog verifyPictureDialog;
    private static ProgressPopupWindow progressPopupWindow;
    private static YoungPwdDialog mYoungDialog;
    private static HarassVerifyNumDialog mHarassVerifyNumDialog;

    /**
     * Set when a 212012 harass message carries a "pics" key and cleared for 212020. Under
     * 212000/212014 it picks a toast instead of the timeout dialog.
     */
    private static boolean isPicVerify;


    /**
     * Resolves the string resource against the current activity, then delegates. Returns null and
     * shows nothing when there is no activity or it is finishing.
     */
    public static Dialog showWaitingDialog(int hintId) {
        Activity activity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            LePlayLog.i(TAG, "Show waitting Dialog fail because activity is finish???");
            return null;
        }
        String hint = activity.getResources().getString(hintId);
        return showWaitingDialog(hint);
    }

    public static Dialog showWaitingDialog(String hint) {
        final Activity activity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            LePlayLog.i(TAG, "Show waitting Dialog fail because activity is finish???");
            return null;
        }

        // Inflated with a null root, so the root's own layout params are ignored; the window is
        // sized to WRAP_CONTENT further down instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_waitting, null, false);
        final ImageView imgLoading = view.findViewById(R.id.img_loading);
        TextView tvContent = view.findViewById(R.id.tv_wait_content);
        // A null or empty hint hides the text view, leaving only the spinner.
        if (TextUtils.isEmpty(hint)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(hint);
        }
        // Each call dismisses a previous dialog that is still showing before replacing it, so
        // only one instance is on screen and reachable through dismissDialog.
        dismissDialog();
        waitDialog = new Dialog(activity);
        waitDialog.setContentView(view);
        waitDialog.setCanceledOnTouchOutside(false);

        // The rotation starts in the show listener, so it begins only once the dialog is on
        // screen. The dismiss listener cancels it.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading);
        rotateAnimation.setInterpolator(new LinearInterpolator());


        waitDialog.setOnShowListener(dialog -> imgLoading.startAnimation(rotateAnimation));
        waitDialog.setOnDismissListener(dialog -> rotateAnimation.cancel());
        Window window = waitDialog.getWindow();
        if (window == null) {
            return null;
        }
        // Zero decor padding, WRAP_CONTENT size and a transparent background make the visible box
        // exactly the inflated layout, centred.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Builds the dialog's content before show on API 21 and later; show() would otherwise run
        // that creation step itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            waitDialog.create();
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
        return waitDialog;
    }

    /**
     * The field is cleared only when the dialog is showing. A created but unshown dialog stays in
     * waitDialog until the next showWaitingDialog replaces it.
     */
    public static void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Builds connectDialog from the dialog_connect layout. When updateUI calls this, it is already
     * on the UI thread, so runOnUiThread runs the runnable at once and connectDialog is set before
     * updateUI reads it.
     */
    private static void createConnectDialog(final Activity activity) {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater dialogLayout = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (dialogLayout != null) {
                    View popupWindow = dialogLayout.inflate(R.layout.dialog_connect, null, false);
                    AlertDialog.Builder builder;
                    // An embedded child activity has a parent; the builder then uses the parent as
                    // the dialog's context.
                    if (activity.getParent() != null) {
                        builder = new AlertDialog.Builder(activity.getParent());
                    } else {
                        builder = new AlertDialog.Builder(activity);
                    }
                    builder.setView(popupWindow);
                    connectDialog = builder.create();
                    connectDialog.setCancelable(true);
                    // Cancelling with back or a touch drops the reference, so the next updateUI
                    // builds a new dialog instead of reusing a cancelled one.
                    connectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            connectDialog = null;
                        }
                    });
                }
                Window window = connectDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                try {
                    Window connectWindow = connectDialog.getWindow();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    if (connectWindow != null) {
                        WindowManager.LayoutParams layoutParams = connectWindow.getAttributes();
                        // Width is 95% of the display width, truncated: a 1080 px wide display
                        // gives 1026 px. Height keeps the dialog's own value.
                        layoutParams.width = (int) (display.getWidth() * 0.95);
                        layoutParams.gravity = Gravity.CENTER;
                        connectWindow.setAttributes(layoutParams);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * The form without a device, for the causes whose dialogs name none (the connect prompts do).
     */
    public static void showDialog(Activity activity, int cause, int code, int subCode, final DialogListener dialogListener) {
        // Passes a null device. For CONNECT code 212012 this means showDialog closes the connect
        // dialog and returns without any prompt.
        showDialog(activity, null, cause, code, subCode, dialogListener);
    }

    /**
     * @param cause  0：no network 1：cloudconnect 2：connect 3：mirror 4：codeparse
     */
    public static void showDialog(Activity activity, LelinkServiceInfo info, int cause, int code, int subCode, final DialogListener dialogListener) {
        // Returns with nothing shown when Utils.isLiving reports the activity as not usable.
        if (!Utils.isLiving(activity)) {
            return;
        }
        switch (cause) {
            case NOT_NET_WORK:
                // Type 3 picks the third error image. The "nonetwork" link makes updateUI show a
                // left button that opens wireless settings.
                updateUI(activity, "手机网络不可用", "请检查手机网络设置", "nonetwork", 3, dialogListener);
                break;
            case CLOUD_CONNECT:
                // Code 100 shows the progress popup, 4 to 8 get specific messages, and every other
                // code gets a generic retry message. Type 1 with a null link shows only the right
                // close button.
                switch (code) {
                    case START_CONNECT:
                        LePlayLog.i(TAG, "start connect...");
                        showProgressDialog(activity, "正在连接，请稍候", R.layout.progress_window);
                        break;
                    case 4:
                        updateUI(activity, "链接失效，请重新尝试", null, null, 1, dialogListener);
                        break;
                    case 5:
                        updateUI(activity, "服务器繁忙，请稍后重试", null, null, 1, dialogListener);
                        break;
                    case 6:
                        updateUI(activity, "网络错误，请稍后再试", null, null, 1, dialogListener);
                        break;

                    case 7:
                        updateUI(activity, "投屏码无效", "请输入正确的投屏码", null, 2, dialogListener);
                        break;
                    case 8:
                        updateUI(activity, "投屏码已失效", "请输入新的投屏码", null, 2, dialogListener);
                        break;
                    default:
                        updateUI(activity, "系统出错了，请重试一下", null, null, 1, dialogListener);
                        break;
                }
                break;
            case CONNECT:
                // 212012 closes any connect dialog and progress popup first. If the harass message
                // parses as JSON with "pics", the picture check opens and the method returns. An
                // empty or unparsable message falls through to a text prompt to allow the
                // connection on the screen.
                if (code == 212012) {
                    // the TV requires anti-harassment verification before connecting
                    disMissConnectDialog(activity);
                    if (info == null) {
                        return;
                    }
                    LePlayLog.i(TAG, "cloudConnectHarassPicMsg:" + info.getCloudConnectHarassPicMsg());
                    isPicVerify = false;
                    try {
                        if (!TextUtils.isEmpty(info.getCloudConnectHarassPicMsg())) {
                            JSONObject jsonObject = new JSONObject(info.getCloudConnectHarassPicMsg());
                            isPicVerify = jsonObject.has("pics");
                            if (isPicVerify) {
                                DataReportBaseHelperExtKt.setVerify_type("2");
                                showPicVerify(activity, info.getUid(), info.getCloudConnectHarassPicMsg(), dialogListener);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    String connectMsg = Utils.getContext().getString(R.string.connect_to_device, info.getName());
                    String allowConnectMsg = Utils.getContext().getString(R.string.all_at_tv);
                    // A null listener means the close button only dismisses and notifies nobody.
                    updateUI(activity, connectMsg, allowConnectMsg, null, 2, null);
                } else if (code == 212020) {
                    // 212020 replaces the connect dialog with the number verification dialog.
                    disMissConnectDialog(activity);
                    showHarassVerifyNumDialog(activity);
                    isPicVerify = false;
                } else if (code == 212000) {
                    // Subcodes of 212000 report the screen's answer or the verification result.
                    switch (subCode) {
                        case 212013:
                            // If the picture dialog is open, the check has ended: it is closed, a
                            // toast is shown and the listener is told, with no connect dialog.
                            // Otherwise the rejection dialog is shown with a link.
                            if (verifyPictureDialog != null && verifyPictureDialog.isShowing()) {
                                verifyPictureDialog.dismiss();
                                ToastUtils.toastMessage(R.string.verify_over);
                                if (dialogListener != null)
                                    dialogListener.onCancel();
                                return;
                            }
                            updateUI(activity, "大屏拒绝投屏", "请重试并在大屏上允许投屏", AppUrl.CAN_NOT_CONNECT, 2, dialogListener);
                            break;
                        case 212014:
                            // After a picture check only a toast is shown. Otherwise the timeout
                            // dialog is shown.
                            if (isPicVerify) {
                                ToastUtils.toastMessage(R.string.verify_over);
                            } else {
                                updateUI(activity, "大屏响应超时", "请重试并在大屏上允许投屏", null, 2, dialogListener);
                            }
                            break;
                        case 212015:
                            updateUI(activity, "大屏拒绝投屏", "请检查大屏防骚扰设置中的设备管理", AppUrl.CAN_NOT_CONNECT, 2, dialogListener);
                            break;
                        case 212016:
                            // Failed to fetch the pictures: a toast is shown and the listener is
                            // told, both on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toastMessage(R.string.get_verify_picture_fail);
                                    if (dialogListener != null) {
                                        dialogListener.onCancel();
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
                                    // A wrong number clears the number dialog's content through
                                    // clearContent, but the dialog stays open for another try.
                                    clearHarassVerifyNumDialog();
                                    ToastUtils.toastMessage(R.string.verify_num_fail, true);
                                }
                            });
                            break;

                        default:
                            LePlayLog.i(TAG, "连接断开");
                            // Any other 212000 subcode disconnects through the SDK and shows no
                            // dialog.
                            SDKManager.getInstance().disConnect();
                            break;
                    }
                } else if (code == 212010) {
                    // 212018 gets its own text. Any other subcode shows both numbers, e.g. subCode
                    // 5 gives the text "错误代码:212010,5". CONNECT codes not tested here show
                    // nothing.
                    if (subCode == 212018) {
                        updateUI(activity, "大屏服务异常", "请在大屏上尝试一键修复", AppUrl.QUICKLY_FIX_TV, 2, dialogListener);
                    } else {
                        updateUI(activity, "出错了，请在大屏上一键修复", "错误代码:" + code + "," + subCode, AppUrl.QUICKLY_FIX_TV, 2, dialogListener);
                    }
                }
                break;
            case MIRROR:
                // Mirror failures: 211000 is split by subCode. 211010 and 211026 have their own
                // handling. Every other code falls to the generic one-click-repair dialog.
                if (code == 211000) {
                    switch (subCode) {
                        case 211050:
                        case 211056:
                            updateUI(activity, "网络出现异常", "请稍后再尝试使用屏幕镜像", null, 2, dialogListener);
                            break;
                        case 211052:
                            updateUI(activity, "大屏不支持手机镜像", "您可以尝试投屏看剧", AppUrl.CAST_SCREEN_WATCH_MOVIES, 2, dialogListener);
                            break;
                        case 211055:
                            updateUI(activity, "请确认手机和大屏", "在同一wifi网络内", null, 1, dialogListener);
                            break;
                        case 211057:
                            updateUI(activity, "当前电视版本较低", "请升级电视端应用", AppUrl.H5_UPGRADE_TV, 2, dialogListener);
                            break;
                        default:
                            updateUI(activity, "出错了，请在大屏上一键修复", "错误代码:" + code + "," + subCode, AppUrl.QUICKLY_FIX_TV, 2, dialogListener);
                            break;
                    }
                } else if (code == 211010) {
                    if (subCode == 211041) {
                        updateUI(activity, Utils.getContext().getString(R.string.warm_prompt),
                                Utils.getContext().getString(R.string.tv_is_casting), null, 2, dialogListener);
                    } else {
                        // The error_code string is formatted with "code,subCode", e.g. "211010,3".
                        updateUI(activity, Utils.getContext().getString(R.string.cast_screen_failure), Utils.getContext().getString(R.string.error_code, code + "," + subCode), null, 2, dialogListener);
                    }
                } else if (code == 211026) {
                    // 211026 closes the connect dialog and hands over to the global screen code
                    // dialog.
                    disMissConnectDialog(activity);
                    GlobalWindowUtil.showScreenCodeDialog();
                } else {
                    updateUI(activity, "出错了，请在大屏上一键修复", "错误代码:" + code + "," + subCode, AppUrl.QUICKLY_FIX_TV, 2, dialogListener);
                }
                break;
            case CODE_PARSE:
                // Only code 5 is treated as a busy server. Any other code is reported as an
                // invalid cast code.
                if (code == 5) {
                    updateUI(activity, "服务器繁忙，请稍后重试", null, null, 1, dialogListener);
                } else {
                    updateUI(activity, "投屏码无效", "请输入正确的投屏码", null, 2, dialogListener);
                }
                break;
        }

    }

    /**
     * Expects a JSON object whose "time" becomes the check id and whose "pics" holds a URL-encoded
     * JSON array of objects with "id" and "pic". An open picture dialog makes this a no-op. Any
     * parse error is logged and no dialog appears.
     */
    private static void showPicVerify(final Activity activity, final String uid, final String picJsonData, final DialogListener dialogListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (verifyPictureDialog != null && verifyPictureDialog.isShowing()) {
                        LePlayLog.i(TAG, "verifyPictureDialog is showing");
                        return;
                    }
                    JSONObject object = new JSONObject(picJsonData);
                    String id = object.optString("time");
                    String json = URLDecoder.decode(object.optString("pics"), "UTF-8");
                    LePlayLog.i(TAG, "showPicVerify:" + json);
                    JSONArray array = new JSONArray(json);
                    List<VerifyPictureBean> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element throws ClassCastException. The catch below turns it
                        // into a log entry and no dialog.
                        JSONObject object1 = (JSONObject) array.get(i);
                        VerifyPictureBean bean = new VerifyPictureBean(object1.optString("id"), object1.optString("pic"));
                        list.add(bean);
                    }
                    verifyPictureDialog = new VerifyPictureDialog(activity, uid, id, list, dialogListener);
                    verifyPictureDialog.show();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

    }

    /**
     * Posts all work to the UI thread. It closes the number dialog, reuses connectDialog or builds
     * it, shows it, then fills image, title, text and buttons. Type 1 to 3 picks the image; other
     * values leave the image as it is. Both try blocks log failures instead of throwing to the
     * caller.
     */
    private static void updateUI(final Activity activity, final String title, final String content, final String linkUrl, final int type, final DialogListener dialogListener) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The number dialog is closed first, so a result dialog is not stacked
                        // over it.
                        dismissHarassVerifyNumDialog();
                        if (connectDialog == null) {
                            createConnectDialog(activity);
                        }
                        // The show happens before the findViewById calls. An AlertDialog installs
                        // its content only once created, so lookups on a dialog that was never
                        // shown would find nothing.
                        if (!connectDialog.isShowing()) {
                            connectDialog.show();
                        }
                        ImageView imageView = connectDialog.findViewById(R.id.dialog_connect_img_iv);
                        if (imageView != null) {
                            switch (type) {
                                case 1:
                                    imageView.setImageResource(R.drawable.app_error_img_1);
                                    break;
                                case 2:
                                    imageView.setImageResource(R.drawable.app_error_img_2);
                                    break;
                                case 3:
                                    imageView.setImageResource(R.drawable.app_error_img_3);
                                    break;
                            }
                        }
                        TextView titleTv = connectDialog.findViewById(R.id.dialog_connect_title_tv);
                        if (titleTv != null) {
                            titleTv.setText(title);
                        }
                        TextView contentTv = connectDialog.findViewById(R.id.dialog_connect_content_tv);
                        if (contentTv != null) {
                            if (!TextUtils.isEmpty(content)) {
                                contentTv.setText(content);
                            }
                        }

                        // A link shows the separator and the left button. "nonetwork" opens
                        // wireless settings. Any other value opens H5Activity with the link under
                        // "h5url", and H5_UPGRADE_TV also relabels the button.
                        if (!TextUtils.isEmpty(linkUrl)) {
                            View line = connectDialog.findViewById(R.id.dialog_connect_btn_line);
                            if (line != null) {
                                line.setVisibility(View.VISIBLE);
                            }
                            Button leftBtn = connectDialog.findViewById(R.id.dialog_connect_left_btn);
                            if (leftBtn != null) {
                                leftBtn.setVisibility(View.VISIBLE);
                                if ("nonetwork".equals(linkUrl)) {
                                    leftBtn.setText("去设置");
                                    leftBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            NetWorkUtils.openWirelessSettings();
                                        }
                                    });
                                } else {
                                    if (AppUrl.H5_UPGRADE_TV.equals(linkUrl)) {
                                        leftBtn.setText("如何升级？");
                                    }
                                    leftBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("h5url", linkUrl);
                                            ActivityUtils.startActivity(activity, H5Activity.class, bundle, false);
                                        }
                                    });
                                }
                            }
                        }
                        // The right button closes the connect dialog and the progress popup, then
                        // notifies the listener if one was given.
                        Button rightBtn = connectDialog.findViewById(R.id.dialog_connect_right_btn);
                        if (rightBtn != null) {
                            rightBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    disMissConnectDialog(activity);
                                    if (dialogListener != null) {
                                        dialogListener.onCancel();
                                    }
                                }
                            });
                        }
                    } catch (Exception e1) {
                        LePlayLog.w(TAG, e1);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Both dismissals are posted to the activity's UI thread in this order. The connect dialog
     * therefore goes first, and the progress popup follows in a second runnable.
     */
    public static void disMissConnectDialog(Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (connectDialog != null) {
                        connectDialog.dismiss();
                        connectDialog = null;
                    }
                }
            });
            dismissProgressDialog(activity);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Runs on the calling thread. If a popup is already showing, the call is ignored, including
     * its new hint. progress_window_1 sits at the bottom; any other layout is centred.
     */
    public static void showProgressDialog(Activity activity, String hint, int resource) {
        try {
            if (progressPopupWindow != null && progressPopupWindow.isShowing()) {
                return;
            }
            // The field is set before the finishing check. A finishing activity leaves an unshown
            // popup here, which the next call replaces because isShowing is false.
            progressPopupWindow = new ProgressPopupWindow(activity, hint, resource);
            if (!activity.isFinishing()) {
                int gravity = Gravity.CENTER;
                if (resource == R.layout.progress_window_1) {
                    gravity = Gravity.BOTTOM;
                }
                progressPopupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    public static void dismissProgressDialog(Activity activity) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressPopupWindow != null && progressPopupWindow.isShowing()) {
                        progressPopupWindow.dismiss();
                        progressPopupWindow = null;
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Calls completed() on the tracked popup without dismissing it or clearing the field.
     */
    public static void finishProgressDialog() {
        if (progressPopupWindow != null) {
            progressPopupWindow.completed();
        }
    }

    /**
     * Called when the user closes a connect dialog with its right button, when a picture check
     * ends (212013) and when fetching the pictures fails (212016).
     */
    public interface DialogListener {
        void onCancel();
    }


    /**
     * A null activity falls back to the current one. A dialog already showing makes the call a
     * no-op. The field is set only after show succeeds.
     */
    public static void showYoungPwdDialog(Activity activity) {
        if (activity == null) {
            activity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
        }
        if (activity == null || activity.isFinishing()) {
            LePlayLog.i(TAG, "showYoungPwdDialog fail because activity is finish???");
            return;
        }
        if (mYoungDialog != null && mYoungDialog.isShowing()) {
            LePlayLog.i(TAG, "showYoungPwdDialog ignore, it is showing now");
            return;
        }
        YoungPwdDialog dialog = new YoungPwdDialog(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        mYoungDialog = dialog;
    }

    /**
     * Dismisses whatever is tracked, showing or not, then forgets it.
     */
    public static void dismissYoungPwdDialog() {
        if (mYoungDialog != null) {
            mYoungDialog.dismiss();
            mYoungDialog = null;
        }
    }

    /**
     * The activity checks run on the caller's thread, while the showing check and creation are
     * posted. Two quick calls both queue runnables; the first shows its dialog before the second
     * runs, so the second sees it showing and returns.
     */
    public static void showHarassVerifyNumDialog(Activity activity) {
        if (activity == null) {
            activity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
        }
        if (activity == null || activity.isFinishing()) {
            LePlayLog.i(TAG, "showHarassVerifyNumDialog fail because activity is finish???");
            return;
        }
        final Activity activityForDialog = activity;
        activity.runOnUiThread(() -> {
            if (mHarassVerifyNumDialog != null && mHarassVerifyNumDialog.isShowing()) {
                LePlayLog.i(TAG, "showHarassVerifyNumDialog ignore, it is showing now");
                return;
            }
            HarassVerifyNumDialog dialog = new HarassVerifyNumDialog(activityForDialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            mHarassVerifyNumDialog = dialog;
        });
    }

    /**
     * Not posted to the UI thread; updateUI calls it from inside its UI-thread runnable.
     */
    public static void dismissHarassVerifyNumDialog() {
        if (mHarassVerifyNumDialog != null) {
            mHarassVerifyNumDialog.dismiss();
            mHarassVerifyNumDialog = null;
        }
    }


    /**
     * Only clears the content; the dialog stays tracked and on screen.
     */
    private static void clearHarassVerifyNumDialog() {
        if (mHarassVerifyNumDialog != null) {
            mHarassVerifyNumDialog.clearContent();
        }
    }

    /**
     * The older form, for callers that may have no page left: dismisses the connect dialog and the
     * progress popup on the main thread.
     */
    public static void disMissConnectDialog() {
        // Posting through a main-looper Handler needs no activity. Unlike the activity form, both
        // dismissals run in one runnable, in order.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (connectDialog != null) {
                        connectDialog.dismiss();
                        connectDialog = null;
                    }
                    if (progressPopupWindow != null && progressPopupWindow.isShowing()) {
                        progressPopupWindow.dismiss();
                        progressPopupWindow = null;
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }
}
