/*
 * Runs the phone-number and SMS-code login screen: the user enters a number, requests a code, then
 * submits the number and code to the mobile login endpoint. Requesting a code asks a verification
 * helper for a state. State 2 opens an in-app captcha popup; any other state opens an H5
 * verification page for request code 5001, and when it returns OK the SMS is sent through
 * SMSLoginHelper. Both paths lead to startCountDown, which locks the get-code button for 60
 * seconds. Login posts a JSON body built from the session token and uid, and on success stores the
 * profile in SpUtils and posts a GetUserInfoEvent. The host must be a PhoneLoginActivity, because
 * its agreement checkbox and login check are reached through casts.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.SmsCodeCountdown;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.annotations.Nullable2;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.VerifyCaptchaPopupWindow;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.LogUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PhoneLoginActivity;
import com.hpplay.happycast.model.entity.MsgLoginEntity;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.widget.ObserverButton;
import com.hpplay.waterrabbit.helper.DataReportHelper;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录页
 */
public class VaildCodeLoginFragment extends BaseFragment {

    private static final String LOG_TAG = "VaildCodeLoginFragment";

    private ObserverButton btnGetCode;

    private ObserverButton btnLogin;

    private PhoneEditText mobileEt;

    private EditText codeEt;

    /**
     * Timer started after a code is sent; startCountDown cancels and replaces it each time, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown tied to the get-code button under the key "validCodeLogin" with 60 seconds; it is
     * built and resumed in initView and stopped in onDestroy.
     */
    private SmsCodeCountdown buttonCountdown;
    /**
     * Last parsed login response, assigned inside the request callback.
     */
    private MsgLoginEntity loginEntity = null;
    /**
     * Passed to SMSLoginHelper.sendCode; set to false after the first send callback and again in
     * onDestroy.
     */
    private boolean firstSend = true;//第一次发送

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vaild_code_login;
    }

    @Override
    protected void initView(View mRoot, Bundle savedInstanceState) {
        btnGetCode = (ObserverButton) $(R.id.btn_get_code);
        btnLogin = (ObserverButton) $(R.id.btn_login);
        mobileEt = (PhoneEditText) $(R.id.mobile_et);
        codeEt = (EditText) $(R.id.code_et);
        // Links each button to the input field it observes; the numeric arguments are handed to
        // ObserverButton unchanged.
        btnGetCode.observer(mobileEt, 6);
        btnLogin.observer(codeEt, 13);
        // Must be created after btnGetCode is bound, since the countdown drives that button.
        buttonCountdown = new SmsCodeCountdown(btnGetCode, "validCodeLogin", 60);
        buttonCountdown.resumeCountdown();

        // 页面流程埋点-登录页-pageview
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(3);

    }

    @Override
    protected void setListener() {
        btnGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // Blocks moving to the code field early: on gaining focus, the phone text is stripped of
        // spaces and counted, e.g. "138 0013" gives 7 digits, which is under 11, so a toast is
        // shown and focus returns to the phone field.
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (Objects.requireNonNull(mobileEt.getText())
                            .toString().replaceAll(" ", "").trim().length() < 11) {
                        ToastUtils.toastMessage(mContext, Utils.getContext().getString(R.string.wrong_phone_num), -1);
                        if (mobileEt != null) {
                            // Clearing and then requesting focus hands focus back to the phone
                            // field, away from the code field.
                            mobileEt.clearFocus();
                            mobileEt.requestFocus();
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the network and then the agreement checkbox, returning early with a toast on either
     * failure, so no code is requested offline or before consent.
     */
    private void requestSmsCode() {
        if (!NetWorkUtils.isAvailable(getContext())) {
            ToastUtils.toastMessage(getContext(), getResources().getString(R.string.no_network_web_ex), 1);
            return;
        }
        // Casts mContext, so this only works while the host is a PhoneLoginActivity.
        if (!((PhoneLoginActivity)mContext).agreementCheckBox.isChecked()) {
            ToastUtils.toastMessage("请先阅读并同意隐私政策和用户协议");
            return;
        }
        // Spaces are removed because PhoneEditText may show the number in groups; the result is
        // captured as final for use in the callback.
        final String mobile = Objects.requireNonNull(mobileEt.getText()).toString().replace(" ", "");
        LePlayLog.i(LOG_TAG, "mobile = " + mobile);

        VerificationHelperFactory.getInstance().getCode(new AuthStateListener() {

            @Override
            public void onStateChanged(int state) {
                // Passes the helper's state to the login button's observer, so its rules follow
                // the verification path chosen.
                btnLogin.observer(codeEt, 13, state);
                LePlayLog.online(LOG_TAG, "getCode onTypeCallBack" + state);
                //2是极光单独验证码
                if (state == 2) {
                    // The button stays disabled while the popup is open; onDismiss re-enables it,
                    // and the countdown starts only from the popup's onBack callback.
                    btnGetCode.setEnabled(false);
                    LePlayLog.i(LOG_TAG, "JPSDK send ssms code");
                    VerifyCaptchaPopupWindow captchaPopupWindow = new VerifyCaptchaPopupWindow(mContext, mobile, 2);
                    captchaPopupWindow.setCallback(new VerifyCaptchaPopupWindow.VerifyCaptchaCallback() {
                        @Override
                        public void onBack() {
                            startCountDown();
                        }
                    });
                    // Shown only while the activity exists and is not finishing, because showing a
                    // popup on a dying window can throw.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        captchaPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                    captchaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            btnGetCode.setEnabled(true);
                        }
                    });
                } else {
                    // Any state other than 2 uses the H5 page, whose OK result is handled in
                    // onActivityResult.
                    openVerifyH5();
                }
            }
        });

    }


    /**
     * 拉取网页h5
     */
    private void openVerifyH5() {
        // Opens the help H5 activity in mode 4 with the verify URL, for request code 5001, which
        // onActivityResult matches.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        bundle.putString("h5url", AppUrl.H5_VERIFY_URL);
        ARouterUtils.navigation("/app/HelpH5Activity", bundle, VaildCodeLoginFragment.this.getActivity(), 5001);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @Nullable2 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 5001 sends the SMS; a cancelled or unrelated result does
        // nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5001) {
                sendMobSmsCode();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both countdowns so no tick touches views after destruction; any exception is only
        // logged.
        try {
            // Resets firstSend so a later send callback does not start from a stale flag.
            firstSend = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (buttonCountdown != null) {
                buttonCountdown.stop();
            }

        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }

    }

    @Override
    public void widgetClick(View v) {
        // Dispatches the clicks registered in setListener to the two buttons.
        switch (v.getId()) {
            case R.id.btn_get_code:

                requestSmsCode();
                break; // 点击发送验证码
            case R.id.btn_login:
                loginWithCode();
                // Runs even when loginWithCode returned early on a failed precondition, so every
                // click is reported.
                reportLoginClick();
                break;// 点击登录
        }

    }

    /**
     * Guards run in order: activity login state, network, non-empty number, agreement. If the
     * agreement is unchecked, a dialog anchored to the login button is shown instead of a toast.
     */
    private void loginWithCode() {
        if (!((PhoneLoginActivity)mContext).checkLoginState()) {
            return;
        }
        if (!NetWorkUtils.isAvailable(getContext())) {
            ToastUtils.toastMessage(getContext(), getResources().getString(R.string.no_network_web_ex), 1);
            return;
        }

        String mobile = Objects.requireNonNull(mobileEt.getText()).toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.toastMessage(R.string.wrong_phone_num);
            return;
        }
        if (!((PhoneLoginActivity)mContext).agreementCheckBox.isChecked()) {
            ((PhoneLoginActivity) mContext).showAgreementDialog(btnLogin);
            return;
        }
        // The waiting dialog opened here is closed on the empty-token exit below and in the
        // callback's finally block unless login succeeded.
        DialogUtils.showWaitingDialog(getActivity(), R.string.hint_wait_login);
        //开始埋登录点
        DataReportHelper.INSTANCE.loginEventStart("3");
        String validCode = codeEt.getText().toString();
        JSONObject object = new JSONObject();
        try {
            // Without a session token no request is sent: the dialog closes, a busy toast appears,
            // and SDK re-authentication is triggered.
            if (TextUtils.isEmpty(AppSession.getInstance().token)) {//token是为空的情况
                DialogUtils.dismissDialog();
                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.server_busy), 4);
                SDKManager.getInstance().sdkReAuth();
                return;
            }
            // The number is sent as both mobile and username; uid and token come from AppSession.
            object.put("mobile", mobile);
            object.put("uid",  AppSession.getInstance().uid);
            object.put("appid", ChannelUtil.APP_KEY);
            object.put("codeType", VerificationHelperFactory.getInstance().CODE_TYPE);
            object.put("username", mobile);
            object.put("token", AppSession.getInstance().token);
            object.put("validcode", validCode);
            object.put("loginType", 1);
            object.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
        } catch (JSONException e) {
            LePlayLog.w(LOG_TAG, e);
        }
        // Also kept for failure reports, which send the request body next to the raw response.
        final String jsonParameter = object.toString();
        //拼接URL
        String address = AppUrl.MOBILE_LOGIN;
        LePlayLog.online(LOG_TAG, "请求地址：" + address);
        AsyncHttpParameter parameter = new AsyncHttpParameter(address, jsonParameter);
        // Sets the request method value to 1 on the outgoing parameters.
        parameter.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("vclfLogin", parameter,
                new AsyncHttpRequestListener() {

                    @Override
                    public void onRequestResult(AsyncHttpParameter result) {
                        // Drives the finally block: the waiting dialog is closed on every path
                        // except a full success.
                        boolean isSuccess = false;
                        try {
                            LePlayLog.online(LOG_TAG, "vail code login result: " + result.out.result);
                            // A resultType of 1 skips parsing and is reported as a failure with
                            // the body and the raw response.
                            if (1 != result.out.resultType) {
                                loginEntity = Utils.parseResult(parameter, MsgLoginEntity.class);
                                if (loginEntity != null) {
                                    if (loginEntity.isSuccess()) {
                                        try {
                                            SpUtils.putString("mobile", loginEntity.getData().getMobile());
                                            SpUtils.putString("name", loginEntity.getData().getName());
                                            SpUtils.putString("token", loginEntity.getData().getToken());
                                            // When the returned name equals the mobile number, a
                                            // generated name is stored instead, e.g. mobile
                                            // "13800000000", name "13800000000", uuid "abc" stores
                                            // "用户abc"; this overwrites the name written just
                                            // above.
                                            if (loginEntity.getData().getName() != null) {
                                                if (loginEntity.getData().getMobile().equals(loginEntity.getData().getName())) {
                                                    SpUtils.putString("name", "用户" + loginEntity.getData().getUuid());
                                                } else {
                                                    SpUtils.putString("name", loginEntity.getData().getName());
                                                }
                                            }
                                            // isNew of 1 marks a new user; any other value is
                                            // stored as false.
                                            boolean isNewUser = loginEntity.data.isNew == 1;// 1:是新用户
                                            LePlayLog.i(LOG_TAG, "is new user====" + isNewUser);
                                            SpUtils.putBoolean("is_new", isNewUser);
                                            SpUtils.putString("uuid", loginEntity.getData().getUuid());
                                            LePlayLog.i(LOG_TAG, "send uuid =" + loginEntity.getData().getUid());
                                            SpUtils.putBoolean("is_login", true);
                                            // Posts the new token so subscribers can load the
                                            // user's profile.
                                            LeboEvent.getDefault().post(new GetUserInfoEvent(loginEntity.getData().getToken()));
                                            //标记登录成功
                                            isSuccess = true;
                                            //登录成功数据上报
                                            DataReportHelper.INSTANCE.loginEventEnd("1", null, null, "3");
                                        } catch (Exception e) {
                                            LePlayLog.w(LOG_TAG, e);
                                        }
                                    } else {
                                        //登录失败数据上报
                                        try {
                                            // Server-side failure: reports the message and code,
                                            // shows the server message, and uploads logs keyed by
                                            // the mobile number.
                                            DataReportHelper.INSTANCE.loginEventEnd("0", loginEntity.getMessage(), String.valueOf(loginEntity.code), "3");
                                            ToastUtils.toastMessage(VaildCodeLoginFragment.this.getContext(), loginEntity.getMessage(), 4);
                                            LogUtil.getInstance().uploadLog(mobile);
                                        } catch (Exception e) {
                                            LePlayLog.w(LOG_TAG, e);
                                        }
                                    }

                                } else {
                                    //登录失败数据上报
                                    DataReportHelper.INSTANCE.loginEventEnd("0", "jsonParameter:" + jsonParameter,
                                            "response:" + result.out.result, "3");
                                }

                            } else {
                                //登录失败数据上报
                                DataReportHelper.INSTANCE.loginEventEnd("0", "jsonParameter:" + jsonParameter,
                                        "response:" + result.out.result, "3");
                            }

                        } catch (Exception e) {
                            // Any exception while handling the response is reported as a failure
                            // carrying the exception text.
                            LePlayLog.w(LOG_TAG, e);
                            //登录失败数据上报
                            DataReportHelper.INSTANCE.loginEventEnd("0", "code login", e.toString(), "3");
                        } finally {
                            if (!isSuccess) {//登录未成功时关闭等待对话框
                                DialogUtils.dismissDialog();
                            }
                        }

                    }

                });
    }


    /**
     * 发送验证码后开始倒计时
     */
    private void startCountDown() {
        // Cancels any earlier timer so only one ticks, then counts 60 seconds in 1-second steps;
        // e.g. 59000 ms left shows "59" followed by the after-get-code text.
        try {
            LePlayLog.i(LOG_TAG, "倒计时开始...");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the fragment is detached, and getResources would then
                    // throw, so the UI is updated only while the fragment is added.
                    if (isAdded()) {
                        btnGetCode.setText((millisUntilFinished / 1000L)
                                + Utils.getContext().getResources().getString(R.string.after_get_code));
                        btnGetCode.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (isAdded()) {
                        btnGetCode.setText(getResources().getString(R.string.get_code_again));
                        btnGetCode.setEnabled(true);
                    }
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }

    /**
     * Disables the button, then sends the code with country code "86" and the firstSend flag. In
     * the callback, a result of -1 starts the countdown, 4 only re-enables the button, and any
     * other value re-enables it and passes the data to convertSendMsgResult.
     */
    public void sendMobSmsCode() {
        btnGetCode.setEnabled(false);
        String mobile = Objects.requireNonNull(mobileEt.getText()).toString().replace(" ", "");
        SMSLoginHelper.sendCode(getActivity(), "86", mobile, firstSend, new ResultCallback() {
            @Override
            public void onResult(int event, int result, Object data) {
                LePlayLog.i(LOG_TAG, "MOBSDK send ssms code");
                firstSend = false;// 这里当手机短信回调后,就不是第一次了.置为false.
                LePlayLog.online(LOG_TAG, "mob回调了吐出来了! event=" + event + " result=" + result);
                if (result == -1) {
                    startCountDown();
                } else if (result == 4) {
                    btnGetCode.setEnabled(true);
                } else {
                    btnGetCode.setEnabled(true);
                    SMSLoginHelper.convertSendMsgResult(data);
                }
            }
        });

    }


    /**
     * 登录按钮点击上报登录页
     */
    private void reportLoginClick() {
        // Reports the login click as a one-element JSON array whose page type and button type are
        // both 3, sent as a string; any exception is only logged.
        try {
            JSONArray valueJsonArray = new JSONArray();
            JSONObject valueJson = new JSONObject();
            valueJson.put("login_page_type", 3);
            valueJson.put("login_button_type", 3);
            valueJsonArray.put(valueJson);

            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("login_page", "login_button", "login_page", "", valueJsonArray.toString(), "");
        } catch (Exception e) {
            LePlayLog.w(LOG_TAG, e);
        }
    }


}
