/*
 * Binds a security phone and turns on teen mode, using a password passed in by the launching
 * intent. The user enters a phone number and asks for a code. getCode reports a state: state 2
 * opens a captcha popup whose back action starts a 60-second countdown, and any other state opens
 * an H5 verify page for result 5001, whose RESULT_OK return triggers sendSmsCode. Confirm sends
 * the token, code type, password, phone and code as a JSON body. On code 200 it shows successView,
 * then after 500 ms stores the "user_young_model" flag and starts ChatUiActivity. Two countdowns
 * run on getCodeButton, the SmsCodeCountdown helper and a local CountDownTimer, and onDestroy
 * stops both.
 */
package com.hpplay.happycast.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.SmsCodeCountdown;
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogUtils2;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.VerifyCaptchaPopupWindow;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.widget.ObserverButton;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 青少年模式-设置密保手机
 */
public class YoungModelSetPhoneNumberActivity extends BaseActivity {
    private final String tag = "YoungModelSetPhoneNumberActivity";
    private ImageButton backButton;
    // 获取验证码
    private ObserverButton getCodeButton;
    // 确认
    private ObserverButton confirmButton;
    // 手机号
    private PhoneEditText phoneEditText;
    // 验证码
    private EditText codeEditText;

    private View successView;
    /**
     * Created by submitYoungMode and dismissed through hideDialog, which every path of the request
     * reaches once the dialog exists.
     */
    private Dialog loadingDialog;

    // 获取验证码倒数计时
    private CountDownTimer countDownTimer;
    /**
     * 第一次发送验证码
     */
    private boolean isFirstSend = true;

    /**
     * Built with the get-code button, the key "validCodeSetPhoneNumber" and 60, and stopped in
     * onDestroy alongside countDownTimer.
     */
    private SmsCodeCountdown countdownHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_young_model_set_phone_number;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        backButton = (ImageButton) $(R.id.back_ib);
        TextView titleTextView = (TextView) $(R.id.title_tv);
        titleTextView.setText("设置密保手机");
        getCodeButton = (ObserverButton) $(R.id.btn_get_code);
        confirmButton = (ObserverButton) $(R.id.btn_confirm);
        phoneEditText = (PhoneEditText) $(R.id.mobile_et);
        codeEditText = (EditText) $(R.id.code_et);
        successView = $(R.id.successView);
        getCodeButton.observer(phoneEditText, 6);
        confirmButton.observer(codeEditText, 13);
        countdownHelper = new SmsCodeCountdown(getCodeButton, "validCodeSetPhoneNumber", 60);
        countdownHelper.resumeCountdown();
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Checks the phone number as soon as the user moves to the code field, before any code is
        // typed.
        codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String inputPhoneStr;
                    // Spaces are removed before the length check, so "138 1234 5678" counts as 11
                    // characters and passes, while "138 1234" counts as 7 and triggers the toast.
                    inputPhoneStr = Objects.requireNonNull(phoneEditText.getText()).toString().replaceAll(" ", "").trim();
                    if (inputPhoneStr.length() < 11) {
                        ToastUtils.toastMessage(Utils.getContext().getString(R.string.wrong_phone_num));
                        if (phoneEditText != null) {
                            // Clearing and then requesting focus sends the cursor back to the
                            // phone field instead of leaving it in the code field.
                            phoneEditText.clearFocus();
                            phoneEditText.requestFocus();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.btn_confirm) {
            // 确认
            String pwd = getIntent().getStringExtra("pwd");
            submitYoungMode(pwd);
        } else if (id == R.id.btn_get_code) {
            requestVerificationCode();
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode() {
        // Without a network it stops after a long toast, so neither getCode nor the countdown
        // starts.
        if (!NetWorkUtils.isAvailable(this)) {
            ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_LONG);
            return;
        }
        String fullPhone;
        fullPhone = Objects.requireNonNull(phoneEditText.getText()).toString();
        fullPhone = fullPhone.replace(" ", "");
        String mobile = fullPhone;
        LePlayLog.i(tag, "mobile = " + mobile);
        VerificationHelperFactory.getInstance().getCode(new AuthStateListener() {
            @Override
            public void onStateChanged(int onTypeCallBack) {
                // Each reported state goes to the confirm button first, whichever branch follows.
                confirmButton.observer(codeEditText, 13, onTypeCallBack);
                LePlayLog.online(tag, "getCode onTypeCallBack" + onTypeCallBack);
                if (onTypeCallBack == 2) {
                    // The button stays disabled while the popup is open, and the dismiss listener
                    // below re-enables it.
                    getCodeButton.setEnabled(false);
                    LePlayLog.i(tag, "JPSDK send ssms code");
                    VerifyCaptchaPopupWindow popupWindow = new VerifyCaptchaPopupWindow(YoungModelSetPhoneNumberActivity.this, mobile, 2);
                    popupWindow.setCallback(new VerifyCaptchaPopupWindow.VerifyCaptchaCallback() {
                        @Override
                        public void onBack() {
                            // The countdown starts only when the popup reports onBack, not when
                            // the popup is merely dismissed.
                            startCountDown();
                        }
                    });
                    if (Utils.isLiving(YoungModelSetPhoneNumberActivity.this)) {
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            getCodeButton.setEnabled(true);
                        }
                    });
                } else {
                    // Every state other than 2 takes the H5 verification path, whose result comes
                    // back through onActivityResult.
                    openVerifyPage();
                }
            }
        });
    }

    private void openVerifyPage() {
        Bundle bundle = new Bundle();
        //跳转页面标志位
        bundle.putInt("type", 4);
        //跳转页面地址
        bundle.putString("h5url", AppUrl.H5_VERIFY_URL);
        // Request code 5001 must match the check in onActivityResult, or a successful verification
        // will never send the SMS.
        ARouterUtils.navigation("/app/HelpH5Activity", bundle, this, 5001);
    }

    /**
     * 发送设置
     */
    private void submitYoungMode(String pwd) {
        // The dialog is shown before the token check, so the empty-token branch below must hide it
        // again.
        loadingDialog = DialogUtils2.showWaitingDialog("");
        if (loadingDialog != null) {
            // Not cancellable, so the user cannot dismiss it while the request is pending; only
            // hideDialog closes it.
            loadingDialog.setCancelable(false);
        }
        String token = SpUtils.getString("token", "");
        if (TextUtils.isEmpty(token)) {
            LePlayLog.i(tag, "openYoungMode ignore, invalid token");
            hideDialog();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("codeType", VerificationHelperFactory.getInstance().CODE_TYPE);
            jsonObject.put("pwd", pwd);
            jsonObject.put("securityPhone", phoneEditText.getText().toString().replaceAll(" ", ""));
            jsonObject.put("verificationCode", codeEditText.getText().toString());
        } catch (JSONException e) {
            // A JSON error is only logged, and the request is still sent with whatever keys were
            // already added.
            LePlayLog.w(tag, e);
        }
        String url = AppUrl.TEEN_MODE_ON_V2;
        LePlayLog.i(tag, "openYoungMode " + url);
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(url, jsonObject.toString());
        asyncHttpParameter.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTask("open tenn mode", asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                // Hidden first, so every outcome, including unparseable bodies and unknown result
                // types, closes the waiting dialog.
                hideDialog();
                if (asyncHttpParameter != null && asyncHttpParameter.out != null) {
                    LePlayLog.i(tag, "openYoungMode " + asyncHttpParameter.out.result);
                    int resultType = asyncHttpParameter.out.resultType;
                    switch (resultType) {
                        case 0:
                            try {
                                JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                                if (jsonObject.optInt("code") == 200) {
                                    showSuccessThenChat();
                                } else {
                                    String msg = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(msg)) {
                                        showToast(msg);
                                    } else {
                                        showToast("请求失败，请稍后重试");
                                    }
                                }
                            } catch (Exception e) {
                                LePlayLog.w(tag, e);
                                // Unlike the recovery screen, a parse failure here also gives the
                                // user a toast.
                                showToast("数据异常");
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

    private void hideDialog() {
        try {
            // Dismissal is posted to the UI thread because it is called from the HTTP callback as
            // well as from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(tag, e);
        }
    }


    private void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastMessage(message);
            }
        });
    }

    private void showSuccessThenChat() {
        if (successView != null) {
            try {
                // post shows the view first; the delayed runnable runs 500 ms later on the same
                // queue, so the success state is visible before navigation.
                successView.post(new Runnable() {
                    @Override
                    public void run() {
                        successView.setVisibility(View.VISIBLE);
                    }
                });
                successView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The teen-mode flag is written only when the delayed runnable runs, just
                        // before ChatUiActivity starts; this activity is not finished here.
                        SpUtils.putBoolean("user_young_model", true);
                        Intent intent = new Intent(YoungModelSetPhoneNumberActivity.this, ChatUiActivity.class);
                        startActivity(intent);
                    }
                }, 500);
            } catch (Exception e) {
                LePlayLog.w(tag, e);
            }
        }

    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // Disabled before sending so the button cannot be tapped twice; only the callback enables
        // it again or starts the countdown.
        getCodeButton.setEnabled(false);
        String phoneStr = Objects.requireNonNull(phoneEditText.getText()).toString().replace(" ", "");
        // The phone is sent with spaces removed and "86" as the country code; isFirstSend is true
        // only until the first callback.
        SMSLoginHelper.sendCode(this, "86", phoneStr, isFirstSend, new ResultCallback() {
            @Override
            public void onResult(int event, int result, Object data) {
                LePlayLog.i(tag, "MOBSDK send ssms code");
                isFirstSend = false;
                LePlayLog.online(tag, "mob回调了吐出来了!" + " event=" + event + " result=" + result);
                // Only result -1 starts the countdown; result 4 just re-enables the button, and
                // every other result also passes data to convertSendMsgResult.
                if (result == -1) {
                    startCountDown();
                } else {
                    if (result == 4) {
                        getCodeButton.setEnabled(true);
                    } else {
                        getCodeButton.setEnabled(true);
                        SMSLoginHelper.convertSendMsgResult(data);
                    }
                }
            }
        });
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        try {
            LePlayLog.i(tag, "倒计时开始...");
            // Any running timer is cancelled first, so a repeat send leaves only one countdown
            // updating the button.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time is truncated to whole seconds, so 42350 ms left shows
                    // "42" followed by the after_get_code text.
                    String str = millisUntilFinished / 1000 + Utils.getContext().getResources().getString(R.string.after_get_code);
                    getCodeButton.setText(str);
                    // Disabling on every tick keeps the button off even if the popup's dismiss
                    // listener enabled it after the countdown began.
                    getCodeButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    // After the full 60 seconds the label switches to the retry text and the
                    // button becomes usable again.
                    getCodeButton.setText(getResources().getString(R.string.get_code_again));
                    getCodeButton.setEnabled(true);
                }
            }.start();
        } catch (Exception e) {
            LePlayLog.w(tag, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the verify page sends the SMS; a cancelled page leaves the
        // button as it was.
        if (resultCode == RESULT_OK && requestCode == 5001){
            sendSmsCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            isFirstSend = false;
            // Cancelling stops onTick from updating getCodeButton after the activity is destroyed.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (countdownHelper != null) {
                countdownHelper.stop();
            }
        } catch (Exception e) {
            LePlayLog.w(tag, e);
        }

    }
}
