/*
 * Shows a centered, immersive dialog that asks for the teen-mode password. It calls the server
 * either to turn teen mode off or to ask for the password to be sent again by SMS. Both requests
 * read the stored token, and each is started from a handler that first opens a waiting dialog,
 * which is closed on an empty token or when the reply arrives. A reply whose JSON code is 200
 * counts as success; any other reply toasts the server message or a fallback text. UI work done
 * from the reply (toasts, clearing the field, dismissal) is posted through the current activity's
 * runOnUiThread, and show(activity, orientation) and the dismiss listener fit the dialog to the
 * IWindow contract.
 */
package com.hpplay.happycast.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.SwitchTabEvent;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.R;
import com.hpplay.view.widget.VerifyEditText;
import com.hpplay.view.windowmanager.IWindow;
import com.hpplay.view.windowmanager.OnWindowDismissListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 青少年模式开启时的输入密码的弹窗
 */
public class YoungPwdDialog extends Dialog implements IWindow {
    /**
     * TAG also serves as the name returned by getClassName.
     */
    private static final String TAG = "YoungPwdDialog";
    /**
     * Held so the Dialog dismiss callback set in setOnWindowDismissListener can forward to it.
     */
    private OnWindowDismissListener onWindowDismissListener;
    /**
     * Kept so the failure path in verifyPwd can clear the typed code after the asynchronous reply
     * arrives.
     */
    private VerifyEditText mEditText;

    public YoungPwdDialog(Context context) {
        super(context, R.style.Dialog_Common);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // The immersive flags go on the decor view so the navigation and status bars stay hidden
        // while this dialog is showing.
        hideNavigationBar();
        setContentView(R.layout.dialog_young_pwd);
        initView();
    }

    /**
     * 隐藏状态栏等
     */
    private void hideNavigationBar() {
        // 显示的时候隐藏状态栏（虚拟按键）
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void initView() {
        final VerifyEditText editText = findViewById(R.id.verify_et);
        editText.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {
            @Override
            public void complete(String s) {
                // Completing input opens a waiting dialog, hides the keyboard, then sends the
                // content; verifyPwd closes the waiting dialog either on an empty token or when
                // the reply arrives.
                DialogUtils.showWaitingDialog("");
                editText.hideSoftKeyBoard();
                verifyPwd(editText.getContent());
            }
        });
        mEditText = editText;
        // 点击忘记密码
        findViewById(R.id.forgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showWaitingDialog("");
                // 请求发送短信
                requestPwd();
            }
        });
        // 关闭
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });
    }

    /**
     * 请求发送密码
     */
    private void requestPwd() {
        String token = SpUtils.getString("token", "");
        // With no stored token no request is made, and the waiting dialog already shown by the
        // click handler is closed here.
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(TAG, "requestPwd ignore, invalid token");
            dismissLoadingView();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.TEEN_MODE_FORGET, Utils.getMapParams(params));
        httpParameter.in.requestMethod = 0;
        // The listener closes the waiting dialog before it looks at the result, so a null param or
        // a null out closes it without any toast.
        AsyncManager.getInstance().exeHttpTask("request tenn pwd", httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                dismissLoadingView();
                if (param != null && param.out != null) {
                    LePlayLog.i(TAG, "requestPwd " + param.out.result);
                    // resultType 0 is handled by parsing result as JSON, 1 by a network-failure
                    // toast, and any other value is only logged.
                    if (param.out.resultType == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(param.out.result);
                            // optInt gives 0 when code is absent, so a body without a code falls
                            // through to the message or fallback toast.
                            int code = jsonObject.optInt("code");
                            if (code == 200) {
                                toastMessage("短信已发送，请查收");
                                return;
                            }
                            // Example: a body with code 403 and message "x" toasts "x"; if message
                            // is empty or absent, the generic retry text is shown.
                            String msg = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(msg)) {
                                toastMessage(msg);
                            } else {
                                toastMessage("请求失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            // A result that is not valid JSON ends up here with a data-error
                            // toast.
                            LePlayLog.w(TAG, e);
                            toastMessage("数据异常");
                        }
                    } else if (1 == param.out.resultType) {
                        toastMessage("网络请求失败，请检查网络，稍后重试！");
                    } else {
                        LePlayLog.w(TAG, "cancel openYoungMode");
                    }
                }
            }
        });
    }

    /**
     * 校验密码
     *
     * @param pwd 密码
     */
    private void verifyPwd(String pwd) {
        String token = SpUtils.getString("token", "");
        // Same empty-token guard as requestPwd: no request is sent, and the waiting dialog opened
        // by the completion handler is closed.
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(TAG, "requestPwd ignore, invalid token");
            dismissLoadingView();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The entered code is sent as pwd together with the token to the endpoint that turns teen
        // mode off.
        params.put("pwd", pwd);
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(AppUrl.TEEN_MODE_OFF, Utils.getMapParams(params));
        httpParameter.in.requestMethod = 0;
        AsyncManager.getInstance().exeHttpTask("verify tenn pwd", httpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                dismissLoadingView();
                if (param != null && param.out != null) {
                    LePlayLog.i(TAG, "verifyPwd " + param.out.result);
                    if (param.out.resultType == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(param.out.result);
                            int code = jsonObject.optInt("code");
                            if (code == 200) {// 关闭青少年模式成功
                                // On success the local teen-mode flag is cleared first, a
                                // SwitchTabEvent with 1 is posted, and then the dialog closes on
                                // the UI thread; the return skips the message toast.
                                SpUtils.putBoolean("user_young_model", false);
                                LeboEvent.getDefault().post(new SwitchTabEvent(1));
                                dismissSelf();
                                return;
                            } else {
                                // Any other code clears the typed digits on the UI thread so the
                                // user can try again, then falls through to the message toast
                                // below.
                                runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEditText.clearContent();
                                    }
                                });
                            }
                            String msg = jsonObject.optString("message");
                            if (!TextUtils.isEmpty(msg)) {
                                toastMessage(msg);
                            } else {
                                toastMessage("请求失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                            toastMessage("数据异常");
                        }
                    } else if (1 == param.out.resultType) {
                        toastMessage("网络请求失败，请检查网络，稍后重试！");
                    } else {
                        LePlayLog.w(TAG, "cancel openYoungMode");
                    }
                }
            }
        });
    }

    private void dismissLoadingView() {
        DialogUtils.dismissDialog();
    }

    private void runOnUIThread(Runnable runnable) {
        try {
            // The runnable runs on the application's current activity; if no activity is tracked,
            // it is dropped without notice, so the toast or dismissal never happens.
            Activity currentActivity = AppApplication.getInstance().getActivityLifecycle().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(runnable);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void dismissSelf() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Dismissal is delegated to DialogUtils and posted to the UI thread, because
                // network reply handlers call dismissSelf.
                DialogUtils.dismissYoungPwdDialog();
            }
        });
    }

    private void toastMessage(final String content) {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastMessage(content);
            }
        });
    }

    @Override
    public void show(Activity activity, int orientation) {
        // Showing on an activity that is finishing or destroyed is skipped, so the dialog never
        // attaches to a dead window.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            show();
        }
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.onWindowDismissListener = listener;
        // The given listener is wrapped in a Dialog dismiss listener, so it fires whenever this
        // dialog is dismissed, including through the close icon.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onWindowDismissListener.onDismiss();
            }
        });
    }

    @Override
    public String getClassName() {
        return TAG;
    }
}
