/*
 * Shows the account's security phone and lets the user ask the server to text a password-recovery
 * message. Data initialisation fetches the phone number with the stored token, and the send button
 * posts a recovery request with the same token. Both requests share one result pattern: resultType
 * 0 is parsed as JSON with code 200 meaning success, 1 gives a network-failure toast, and any
 * other value is only logged. The HTTP callbacks reach the UI only through runOnUiThread, directly
 * or through showToast.
 */
package com.hpplay.happycast.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 青少年模式-找回密码
 */
public class YoungModelFoundPwdActivity extends BaseActivity {
    /**
     * Log tag shared by every log call in this activity, including those inside the HTTP
     * callbacks.
     */
    private final String tag = "YoungModelFoundPwdActivity";
    private ImageButton backButton;
    // 发送
    private TextView sendButton;
    // 手机号
    private TextView phoneNumberView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_young_model_found_pwd;
    }

    @Override
    protected void initData() {
        // The phone number is requested once during data setup; the view keeps its layout text
        // until a successful response arrives.
        requestPhoneNumber();
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) $(R.id.back_ib);
        TextView titleTextView = (TextView) $(R.id.title_tv);
        titleTextView.setText("找回密码");
        phoneNumberView = (TextView) $(R.id.phone_number_tv);
        sendButton = (TextView) $(R.id.btn_send);
    }

    @Override
    protected void setListener() {
        // Relies on initView having already assigned both buttons; otherwise these calls throw
        // NullPointerException.
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.btn_send) {
            requestPassword();
        }
    }

    /**
     * 获取手机号
     */
    private void requestPhoneNumber() {
        // An empty or missing token makes the request pointless, so it returns after a log and the
        // phone view keeps its layout text.
        String token = SpUtils.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(tag, "getPhoneNumber ignore, invalid token");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.TEEN_MODE_GET_PHONE, Utils.getMapParams(map));
        asyncHttpParameter.in.requestMethod = 0;
        AsyncManager.getInstance("APP").exeHttpTask("getPhoneNumber ", asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                // A null parameter or missing out block skips everything, so no toast is shown in
                // that case.
                if (asyncHttpParameter != null && asyncHttpParameter.out != null) {
                    LePlayLog.i(tag, "getPhoneNumber " + asyncHttpParameter.out.result);
                    int resultType = asyncHttpParameter.out.resultType;
                    switch (resultType) {
                        case 0:
                            try {
                                JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                                // A code other than 200 is ignored silently here, unlike
                                // requestPassword, which toasts the server message.
                                if (jsonObject.optInt("code") == 200) {
                                    // getJSONObject throws when "data" is absent or not an object;
                                    // the catch below only logs it and the view is not changed.
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    String phoneNumber = dataJson.optString("securityPhone");
                                    // The view is changed through runOnUiThread so it is touched
                                    // on the main thread, whichever thread delivers the HTTP
                                    // callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            phoneNumberView.setText(phoneNumber);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                LePlayLog.w(tag, e);
                            }
                            break;
                        case 1:
                            showToast("网络请求失败，请检查网络，稍后重试！");
                            break;
                        default:
                            LePlayLog.w(tag, "cancel openYoungMode");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 找回密码发送短信
     */
    private void requestPassword() {
        // Same token precondition as requestPhoneNumber: with no token, the click only writes a
        // log line.
        String token = SpUtils.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(tag, "requestPwd ignore, invalid token");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(AppUrl.TEEN_MODE_FORGET, Utils.getMapParams(map));
        asyncHttpParameter.in.requestMethod = 0;
        AsyncManager.getInstance("APP").exeHttpTask("request tenn pwd", asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                if (asyncHttpParameter != null && asyncHttpParameter.out != null) {
                    LePlayLog.i(tag, "requestPwd " + asyncHttpParameter.out.result);
                    int resultType = asyncHttpParameter.out.resultType;
                    switch (resultType) {
                        case 0:
                            try {
                                JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                                if (jsonObject.optInt("code") == 200) {
                                    // The toast is queued on the UI thread before finish, so it
                                    // still appears after the screen closes.
                                    showToast("短信已发送，请查收");
                                    finish();
                                } else {
                                    // Prefers the server's message; an empty or absent message
                                    // falls back to a generic retry text.
                                    String msg = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(msg)) {
                                        showToast(msg);
                                    } else {
                                        showToast("请求失败，请稍后重试");
                                    }
                                }
                            } catch (Exception e) {
                                // A body that cannot be parsed is only logged, so the user gets no
                                // feedback for that case.
                                LePlayLog.w(tag, e);
                            }
                            break;
                        case 1:
                            showToast("网络请求失败，请检查网络，稍后重试！");
                            break;
                        default:
                            LePlayLog.w(tag, "cancel openYoungMode");
                            break;
                    }
                }
            }
        });
    }


    /**
     * Lets the HTTP callbacks show toasts safely by always posting to the UI thread.
     */
    private void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastMessage(message);
            }
        });
    }
}
