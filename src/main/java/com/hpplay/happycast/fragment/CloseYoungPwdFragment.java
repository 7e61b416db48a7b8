/*
 * Turns off the teen ("young") mode once the user enters the password, and gives a forgot-password
 * path. When the code field reports complete input, verifyPwd sends the stored token and the
 * password. A 200 reply clears the "user_young_model" preference, shows the success view and opens
 * the chat screen after half a second. The forgot link runs checkForgetPwd, which opens the
 * recovery screen only when the reply's data is true. Both requests share the loadingDialog field
 * and the same result handling: resultType 0 is parsed as JSON, 1 is a network failure, and any
 * other value is logged as cancelled.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.YoungModelFoundPwdActivity;
import com.hpplay.view.widget.VerifyEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloseYoungPwdFragment extends BaseFragment {
    private static final String TAG = "CloseYoungPwdFragment";
    private VerifyEditText verifyEditText;
    /**
     * Holds the latest waiting dialog; each showLoadingDialog call replaces the reference, so
     * dismissLoadingDialog closes only the one created last.
     */
    private Dialog loadingDialog;
    /**
     * Starts hidden in the layout as far as this code goes; it is made visible only by
     * showSuccessView, and a null lookup makes that method do nothing.
     */
    private View successView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_close_young_pwd;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        verifyEditText = (VerifyEditText) view.findViewById(R.id.verify_et);
        view.findViewById(R.id.forgetPwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForgetPwd();
            }
        });
        // Runs when the field's input is complete; the soft keyboard is hidden before the entered
        // code is handed to verifyPwd.
        verifyEditText.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {
            @Override
            public void complete(final String content) {
                verifyEditText.hideSoftKeyBoard();
                verifyPwd(content);
            }
        });
        verifyEditText.requestFocus();
        successView = view.findViewById(R.id.successView);
    }

    @Override
    protected void setListener() {

    }


    /**
     * Shows the waiting dialog, then posts token and password to the teen-mode-off URL. The
     * listener closes the dialog first in every branch, so no reply path leaves it open.
     */
    private void verifyPwd(String content) {
        showLoadingDialog();
        String token = SpUtils.getString("token", "");
        // Without a saved token no request is made: the dialog is closed and the method returns
        // without any message to the user.
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(TAG, "verifyPwd ignore, invalid token");
            dismissLoadingDialog();
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("token", token);
        mapParams.put("pwd", content);
        AsyncHttpParameter httpRequestParameter = new AsyncHttpParameter(AppUrl.TEEN_MODE_OFF, Utils.getMapParams(mapParams));
        httpRequestParameter.in.requestMethod = 0;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("verpwd", httpRequestParameter, new AsyncHttpRequestListener() {
            public void onRequestResult(final AsyncHttpParameter httpRequestParameter) {
                dismissLoadingDialog();
                // A null parameter or output ends the callback silently, after the dialog has
                // already been closed.
                if (httpRequestParameter == null || httpRequestParameter.out == null) {
                    return;
                }
                LePlayLog.i(TAG, "verifyPwd " + httpRequestParameter.out.result);
                int resultType = httpRequestParameter.out.resultType;
                if (resultType == 0) {
                    try {
                        JSONObject result = new JSONObject(httpRequestParameter.out.result);
                        int code = result.optInt("code");
                        // Only code 200 counts as success; the preference is cleared here and
                        // again in showSuccessView's delayed task.
                        if (code == 200) {
                            SpUtils.putBoolean("user_young_model", false);
                            showSuccessView();
                            return;
                        }
                        // On any other code the entered digits are cleared so the user can retype,
                        // and the server's "message" is shown if present, else a generic retry
                        // text.
                        verifyEditText.clearContent();
                        String errorMsg = result.optString("message");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        } else {
                            showToast("请求失败，请稍后重试");
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                        showToast("数据异常");
                    }
                } else if (1 == resultType) {
                    showToast("网络请求失败，请检查网络，稍后重试！");
                } else {
                    LePlayLog.w(TAG, "cancel closeYoungMode");
                }
            }
        });
    }


    /**
     * Uses the same token check, dialog and reply handling as verifyPwd, but sends only the token
     * to the forget-check URL and does not clear the code field on failure.
     */
    private void checkForgetPwd() {
        showLoadingDialog();
        String token = SpUtils.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(TAG, "checkForgetPwd ignore, invalid token");
            dismissLoadingDialog();
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("token", token);
        AsyncHttpParameter httpRequestParameter = new AsyncHttpParameter(AppUrl.TEEN_MODE_FORGET_CHECK, Utils.getMapParams(mapParams));
        httpRequestParameter.in.requestMethod = 0;
        AsyncManager.getInstance("APP").exeHttpTask("cfpwd", httpRequestParameter, new AsyncHttpRequestListener() {
            public void onRequestResult(final AsyncHttpParameter httpRequestParameter) {
                dismissLoadingDialog();
                if (httpRequestParameter == null || httpRequestParameter.out == null) {
                    return;
                }
                LePlayLog.i(TAG, "checkForgetPwd " + httpRequestParameter.out.result);
                int resultType = httpRequestParameter.out.resultType;
                if (resultType == 0) {
                    try {
                        JSONObject result = new JSONObject(httpRequestParameter.out.result);
                        int code = result.optInt("code");
                        if (code == 200) {
                            // optBoolean yields false when "data" is missing or not a boolean, so
                            // such a 200 reply opens nothing and shows no message.
                            boolean data = result.optBoolean("data");
                            if (data) {
                                // Casts mContext to Activity, so the fragment must be hosted by an
                                // Activity for this to work.
                                ActivityUtils.startActivity((Activity) mContext, YoungModelFoundPwdActivity.class, false);
                            }
                            return;
                        }
                        String errorMsg = result.optString("message");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            showToast(errorMsg);
                        } else {
                            showToast("请求失败，请稍后重试");
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                        showToast("数据异常");
                    }
                } else if (1 == resultType) {
                    showToast("网络请求失败，请检查网络，稍后重试！");
                } else {
                    LePlayLog.w(TAG, "cancel closeYoungMode");
                }
            }
        });
    }

    /**
     * The dialog is made non-cancelable so the user cannot close it by tapping outside or pressing
     * back while a request is pending.
     */
    private void showLoadingDialog() {
        loadingDialog = DialogUtils2.showWaitingDialog("");
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * Posts the dismiss to the UI thread because it is called from request callbacks. If the
     * fragment is detached, getActivity() returns null, and the resulting exception is caught and
     * logged.
     */
    private void dismissLoadingDialog() {
        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Toasts through runOnUiThread for the same reason as dismissLoadingDialog, with the same
     * null-activity exception caught and logged.
     */
    private void showToast(final String msg) {
        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.toastMessage(msg);
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Makes the success view visible through post, then navigates 500 ms later from a second post
     * on the same view. Both steps are skipped when successView is null.
     */
    private void showSuccessView() {
        if (successView != null) {
            try {
                successView.post(new Runnable() {
                    @Override
                    public void run() {
                        successView.setVisibility(View.VISIBLE);
                    }
                });

                successView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpUtils.putBoolean("user_young_model", false);
                        // The fragment may have been detached during the 500 ms delay; then no
                        // chat screen is started, though the preference is still cleared.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent chatIntent = new Intent(getActivity(), ChatUiActivity.class);
                        startActivity(chatIntent);
                    }
                }, 500);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    @Override
    public void widgetClick(View v) {
    }

}
