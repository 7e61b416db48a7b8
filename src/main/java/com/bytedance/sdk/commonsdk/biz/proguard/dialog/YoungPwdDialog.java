/*
 * Shows a centered dialog where the user enters a password to switch young mode off, or asks
 * whether a forgotten password may be reset. Filling the VerifyEditText shows a waiting dialog and
 * sends the saved token and the password to AppUrl.TEEN_MODE_OFF. A 200 reply clears the
 * "user_young_model" preference, runs the caller's pendingAction or else posts SwitchTabEvent(1),
 * and dismisses the dialog. The forget link queries AppUrl.TEEN_MODE_FORGET_CHECK and opens
 * YoungModelFoundPwdActivity when the reply allows it. Each request callback first closes the
 * waiting dialog, and toasts, dismissal and page launches are posted to the current activity's UI
 * thread.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.peldevo.verify.R;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.SwitchTabEvent;
import com.hpplay.happycast.activitys.YoungModelFoundPwdActivity;
import com.hpplay.view.widget.VerifyEditText;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.OnWindowDismissListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YoungPwdDialog extends Dialog implements IWindow {
    private final static String TAG = "YoungPwdDialog";
    /**
     * Set at the end of initViews; the completion listener reads the typed password through this
     * field.
     */
    private VerifyEditText pwdInput;
    /**
     * Optional follow-up from setPendingAction; after a successful verification it runs on the UI
     * thread in place of the SwitchTabEvent(1) post.
     */
    private Runnable pendingAction;
    private OnWindowDismissListener dismissListener;

    public YoungPwdDialog(Context context) {
        super(context, R.style.Dialog_Common);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Width and height are set to WRAP_CONTENT, so the dialog takes the size of
        // dialog_young_pwd and stays at the center gravity set above.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setContentView(com.hpplay.happycast.R.layout.dialog_young_pwd);
        initViews();
    }

    private void initViews() {
        VerifyEditText pwdInput = findViewById(com.hpplay.happycast.R.id.verify_et);
        pwdInput.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {
            @Override
            public void complete(String content) {
                // The waiting dialog is closed by clearYoungModeState in requestPwdVerify.
                DialogUtils2.showWaitingDialog("");
                pwdInput.hideSoftKeyBoard();
                // The content argument is not used; the password is read back from the field,
                // which by then refers to the same view as the local variable.
                requestPwdVerify(((YoungPwdDialog.this.pwdInput)).getContent());
            }
        });
        this.pwdInput = pwdInput;
        findViewById(com.hpplay.happycast.R.id.forgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkForgetPwd shows its own waiting dialog, while on the password path the
                // listener above shows it before the request.
                checkForgetPwd();
            }
        });

        findViewById(com.hpplay.dongle.R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
    }

    /**
     * Posts to whichever activity ActivityLifecycle reports as current; if there is none, the
     * runnable is dropped without notice, so a toast, dismissal or page launch simply does not
     * happen, and any exception is logged and swallowed.
     */
    private void runOnUiThread(final Runnable runnable) {
        try {
            Activity activity = ActivityLifecycle.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastMessage(message);
            }
        });
    }

    private void requestPwdVerify(final String pwd) {
        String token = SpUtils.getString("token", "");
        // With no saved token no request is made, and the waiting dialog shown by the input
        // listener is closed here so it does not stay on screen.
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(TAG, "requestPwd ignore, invalid token");
            clearYoungModeState();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("pwd", pwd);
        AsyncHttpParameter in = new AsyncHttpParameter(AppUrl.TEEN_MODE_OFF, Utils.getMapParams(params));
        in.in.requestMethod = 0;
        AsyncManager.getInstance("APP").exeHttpTask("ypdverpwd", in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                // Runs before any branch so the waiting dialog closes on every outcome, including
                // a null param or null out where nothing else happens.
                clearYoungModeState();
                if (param != null && param.out != null) {
                    LePlayLog.i(TAG, "verifyPwd " + param.out.result);
                    if (param.out.resultType == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(param.out.result);
                            // optInt yields 0 when "code" is absent or not numeric, so such
                            // replies take the error branch.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // 关闭青少年模式
                                SpUtils.putBoolean("user_young_model", false);
                                Runnable action = pendingAction;
                                if (action != null) {
                                    runOnUiThread(action);
                                } else {
                                    LeboEvent.getDefault().post(new SwitchTabEvent(1));
                                }
                                // The action is posted before the dismissal, so it runs before the
                                // dialog closes.
                                dismissSelf();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the entry lets the user type a fresh password,
                                        // which fires the completion listener and a new request.
                                        pwdInput.clearContent();
                                    }
                                });
                                String msg = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                } else {
                                    showToast("请求失败，请稍后重试");
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                            showToast("数据异常");
                        }
                    } else if (1 == param.out.resultType) {
                        showToast("网络请求失败，请检查网络，稍后重试！");
                    } else {
                        LePlayLog.w(TAG, "cancel openYoungMode");
                    }
                }
            }
        });
    }

    /**
     * Unlike requestPwdVerify, this shows the waiting dialog before checking the token, so the
     * empty-token return still has one to close.
     */
    private void checkForgetPwd() {
        DialogUtils2.showWaitingDialog("");
        String token = SpUtils.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(TAG, "checkForgetPwd ignore, invalid token");
            clearYoungModeState();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        AsyncHttpParameter in = new AsyncHttpParameter(AppUrl.TEEN_MODE_FORGET_CHECK, Utils.getMapParams(params));
        in.in.requestMethod = 0;
        AsyncManager.getInstance("APP").exeHttpTask("ypdctfp", in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                clearYoungModeState();
                if (param != null && param.out != null) {
                    LePlayLog.i(TAG, "checkForgetPwd " + param.out.result);
                    if (param.out.resultType == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(param.out.result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                // optBoolean gives false when "data" is absent; then, as when it
                                // is false, the reply ends with the waiting dialog closed and no
                                // toast.
                                boolean canChgPwd = jsonObject.optBoolean("data");
                                if (canChgPwd) {
                                    openForgetPwdPage();
                                }
                            } else {
                                String msg = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(msg)) {
                                    showToast(msg);
                                } else {
                                    showToast("请求失败，请稍后重试");
                                }
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                            showToast("数据异常");
                        }
                    } else if (1 == param.out.resultType) {
                        showToast("网络请求失败，请检查网络，稍后重试！");
                    } else {
                        LePlayLog.w(TAG, "cancel closeYoungMode");
                    }
                }
            }
        });
    }

    /**
     * Launches the reset page from the current activity on its UI thread; this dialog is not
     * dismissed here.
     */
    private void openForgetPwdPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.startActivity(ActivityLifecycle.getInstance().getCurrentActivity(), YoungModelFoundPwdActivity.class, false);
            }
        });
    }

    /**
     * Only closes the shared DialogUtils2 waiting dialog; neither the preference nor this dialog
     * is touched.
     */
    private void clearYoungModeState() {
        DialogUtils2.dismissWaitingDialog();
    }

    private void dismissSelf() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public String getClassName() {
        return TAG;
    }

    /**
     * Replaces any earlier action; it takes effect only if set before a successful verification
     * reply arrives.
     */
    public void setPendingAction(Runnable runnable) {
        pendingAction = runnable;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        dismissListener = listener;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissListener.onDismiss();
            }
        });
    }

    @Override
    public void show(Activity activity, int gravity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }

    // Immersive mode: hides the status and navigation bars.
    private void hideSystemBars() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
