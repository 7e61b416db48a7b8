/*
 * Binds a phone number to the current account through an SMS verification code. Requesting a code
 * asks the verification helper for a state, which either opens a captcha popup or sends the SMS
 * directly, and both paths can start the same 60-second countdown that locks the get-code button.
 * Submitting validates the fields and posts a JSON profile to the bind URL, which carries the
 * token, number and code in its path. A success sets the bind flag for the third-party type, then
 * either completes the login or posts a bind event and closes the page. Event-bus registration
 * lasts from initData to onDestroy, and onDestroy also cancels the countdown.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.VerifyCaptchaPopupWindow;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.LoginWaitGuard;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.LogMask;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.event.GetBindEvent;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.LoginFinalizedEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.widget.ObserverButton;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号绑定
 */
public class MobileBindActivity extends BaseActivity {
    private static final String TAG = "MobileBindActivity";
    private PhoneEditText phoneEditText = null;
    private EditText codeEditText = null;
    private ObserverButton getCodeButton;
    private ObserverButton bindButton;
    /**
     * Third-party type read from the launching intent's thirdType extra, 0 when absent; it is sent
     * as thirdtype, and on success 1 or 2 selects which bind flag is stored.
     */
    private int thirdType;
    /**
     * Passed to the SMS sender and cleared in its first callback, so only the first send made by
     * this activity goes with true.
     */
    private boolean firstSend = true;
    /**
     * Kept so onDestroy can cancel it, because onTick and onFinish write to getCodeButton.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initData() {
        // The two subscriber methods at the end of the class receive events only while this
        // registration lasts; onDestroy removes it.
        LeboEvent.getDefault().register(this);
        Intent data = getIntent();
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            thirdType = bundle.getInt("thirdType", 0);
        }
    }

    @Override
    protected void initView() {
        phoneEditText = (PhoneEditText) $(R.id.mobile_et);
        codeEditText = (EditText) $(R.id.code_et);
        getCodeButton = (ObserverButton) $(R.id.btn_get_code);
        bindButton = (ObserverButton) $(R.id.btn_bind);
        // Each button watches one field: getCodeButton the phone field and bindButton the code
        // field. requestSmsCode later calls the bind button's observer again with the helper's
        // state.
        getCodeButton.observer(phoneEditText, 6);
        bindButton.observer(codeEditText, 13);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LoginWaitGuard is told the page is gone before the event-bus registration is dropped.
        LoginWaitGuard.onPageDestroyed(this);
        LeboEvent.getDefault().unRegister(this);
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setListener() {
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        $(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                requestSmsCode();
                break;
            case R.id.btn_bind:
                submitBind();
                break;
            case R.id.back_ib:
                finish();
                break;
        }
    }

    /**
     * Checks the network and the fields, builds the profile JSON from stored preferences and sends
     * it; the listener below handles the reply on the main thread.
     */
    private void submitBind() {
        if (!NetWorkUtils.isAvailable(this)) {
            ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), 1);
            return;
        }
        String mobile = "";
        String code = "";
        try {
            // Returns without a toast if the views have not been bound yet.
            if (phoneEditText == null || codeEditText == null) {
                return;
            }
            // The phone field holds a spaced number, so only exactly 13 characters count as
            // complete: "123 4567 8901" has 13 characters and becomes "12345678901". Any other
            // length leaves mobile empty.
            if (!TextUtils.isEmpty(phoneEditText.getText().toString()) && 13 == phoneEditText.getText().length()) {
                mobile = phoneEditText.getText().toString().replaceAll(" ", "");
            }
            // Only codes of exactly 4 or 6 characters pass; a 5-character code shows the
            // invalid-code toast and nothing is sent.
            if (TextUtils.isEmpty(codeEditText.getText().toString()) || (codeEditText.getText().length() != 6 && codeEditText.getText().length() != 4)) {
                ToastUtils.toastMessage(this, getResources().getString(R.string.please_validcode), 7);
                return;
            }
            code = codeEditText.getText().toString();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // A JSONException is only logged, so the request still goes with whatever fields were
        // already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address", "深圳市");
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("city", SpUtils.getString("city", ""));
            jsonObject.put("icon", SpUtils.getString("iconurl", ""));
            jsonObject.put("mobile", mobile);
            jsonObject.put("codeType", VerificationHelperFactory.getInstance().CODE_TYPE);
            jsonObject.put("nickname", SpUtils.getString("name", ""));
            jsonObject.put("province", "广东省");
            // sex is "1" only when the stored gender equals this literal; any other value,
            // including no stored gender, gives "0".
            if ("男".equals(SpUtils.getString("gender", ""))) {
                jsonObject.put("sex", "1");
            } else {
                jsonObject.put("sex", "0");
            }
            jsonObject.put("uid", String.valueOf(AppSession.getInstance().uid));
            jsonObject.put("username", mobile);
            jsonObject.put("uuid", SpUtils.getString("uuid", ""));
            jsonObject.put("thirdtype", thirdType);
            jsonObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        String token = SpUtils.getString("token", "");
        // Token, number and code travel in the URL path while the JSON goes as the body; the log
        // line masks the token and number and hides the code entirely.
        String url = AppUrl.BIND_MOBILE + token + "/mobile/" + mobile + "/validcode/" + code;
        LePlayLog.i(TAG, "bind url:" + AppUrl.BIND_MOBILE + LogMask.token(token) + "/mobile/" + LogMask.phone(mobile) + "/validcode/***");
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, params);
        parameter.in.requestMethod = 1;
        // The main-thread callback lets the listener show toasts and call finish directly.
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("bindMobile", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                LePlayLog.i(TAG, "bind mobile result: " + result.out.result);
                // A resultType of 1 is treated as a failed request: a toast, a failure report with
                // the request and response, and no parsing.
                if (1 == result.out.resultType) {
                    ToastUtils.toastMessage(MobileBindActivity.this, getResources().getString(R.string.server_exception), 1);
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "bindMobile:" + thirdType,
                            "请求参数:" + params + " 响应报文:" + result.out.result, "2");
                    return;
                }
                // A null entity and an unsuccessful entity both send the failure report, but only
                // the unsuccessful one shows the server's message.
                BaseEntity entity = Utils.parseResult(parameter, BaseEntity.class);
                if (entity != null) {
                    if (entity.isSuccess()) {
                        ToastUtils.toastMessage(MobileBindActivity.this, getResources().getString(R.string.bind_success), 6);
                        // Types 2 and 1 set different bind flags; any other type sets neither.
                        if (thirdType == 2) {
                            SpUtils.putInt("is_bind_qq", 1);
                        } else if (thirdType == 1) {
                            SpUtils.putInt("is_bind_wx", 1);
                        }
                        // When the user was not logged in, the bind completes the login: the flag
                        // is set and user info is requested with the stored token. The activity
                        // does not finish here; the reply reaches onUserInfoReceived.
                        if (!SpUtils.getBoolean("is_login", false)) {
                            SpUtils.putBoolean("is_login", true);
                            LeboEvent.getDefault().post(new GetUserInfoEvent(SpUtils.getString("token", "")));
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("1", null, null, "2");
                        } else {
                            LeboEvent.getDefault().post(new GetBindEvent(thirdType));
                            finish();
                        }
                    } else {
                        ToastUtils.toastMessage(MobileBindActivity.this, entity.getMessage(), 7);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "bindMobile:" + thirdType,
                                "请求参数:" + params + " 响应报文:" + result.out.result, "2");
                    }
                } else {
                    DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "bindMobile:" + thirdType,
                            "请求参数:" + params + " 响应报文:" + result.out.result, "2");
                }
            }
        });
    }

    /**
     * Disables the get-code button before asking the helper which path to use. The button is
     * enabled again by the non -1 branches in resendSmsCode or when the countdown finishes.
     */
    private void requestSmsCode() {
        if (!NetWorkUtils.isAvailable(this)) {
            ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), 1);
            return;
        }
        // Spaces are removed so the popup and the log get the bare digits.
        final String phone = phoneEditText.getText().toString().replace(" ", "");
        LePlayLog.i(TAG, "mobile = " + LogMask.phone(phone));
        getCodeButton.setEnabled(false);
        VerificationHelperFactory.getInstance().getCode(new AuthStateListener() {
            @Override
            public void onStateChanged(int result) {
                // The bind button's observer receives the reported state in both branches, before
                // the send path is chosen.
                bindButton.observer(codeEditText, 13, result);
                // 2: the code is sent through the captcha popup
                if (result == 2) {
                    LePlayLog.i(TAG, "JPSDK send ssms code");
                    VerifyCaptchaPopupWindow verifyCaptchaPopupWindow = new VerifyCaptchaPopupWindow(MobileBindActivity.this, phone, 3);
                    verifyCaptchaPopupWindow.setThirdType(thirdType);
                    verifyCaptchaPopupWindow.setCallback(new VerifyCaptchaPopupWindow.VerifyCaptchaCallback() {
                        @Override
                        public void onBack() {
                            // The countdown starts only when the popup calls back.
                            startCountDown();
                        }
                    });
                    // The state arrives asynchronously, so the popup is shown only while the
                    // activity is still alive.
                    if (Utils.isLiving(MobileBindActivity.this)) {
                        verifyCaptchaPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    //触发mob发短信
                    MobileBindActivity.this.resendSmsCode();
                }
            }
        });
    }

    /**
     * Sends the SMS with prefix 86 and the space-free number. The callback sets the button: -1
     * starts the countdown, 4 only enables it again, and any other code enables it and passes the
     * data to convertSendMsgResult.
     */
    private void resendSmsCode() {
        Editable editable = phoneEditText.getText();
        // Throws NullPointerException instead of sending when the field has no text object.
        Objects.requireNonNull(editable);
        String phone = editable.toString().replace(" ", "");
        SMSLoginHelper.sendCode(this, "86", phone, firstSend, new ResultCallback() {
            @Override
            public void onResult(int event, int resultCode, Object data) {
                LePlayLog.i(TAG, "MOBSDK send ssms code");
                firstSend = false;
                LePlayLog.i(TAG, "mob回调了吐出来了! event=" + event + " result=" + resultCode);
                if (resultCode == 4) {
                    getCodeButton.setEnabled(true);
                } else if (resultCode == -1) {
                    startCountDown();
                } else {
                    getCodeButton.setEnabled(true);
                    SMSLoginHelper.convertSendMsgResult(data);
                }
            }
        });
    }

    /**
     * Runs 60 one-second ticks, and each tick writes the whole seconds left before the suffix
     * string, so 59500 ms remaining shows 59. The retry label and the enabled state return in
     * onFinish.
     */
    private void startCountDown() {
        try {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeButton.setText((millisUntilFinished / 1000) + getResources().getString(R.string.after_get_code));
                    // Disabling on every tick keeps the button locked for the whole minute, even
                    // if something enabled it in between.
                    getCodeButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    getCodeButton.setText(getResources().getString(R.string.get_code_again));
                    getCodeButton.setEnabled(true);
                }
            }.start();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Both subscribers hand the event to LoginWaitGuard, with this activity as the page.
     */
    @LeboSubscribe
    public void onLoginFinalized(LoginFinalizedEvent event) {
        LoginWaitGuard.finalizeLogin(this, event, true, true);
    }

    @LeboSubscribe
    public void onUserInfoReceived(GetUserInfoEvent event) {
        LoginWaitGuard.onLoginInfoReceived(this, event);
    }
}
