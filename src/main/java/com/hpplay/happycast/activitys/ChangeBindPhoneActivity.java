/*
 * Runs a two-step flow for changing the bound phone number. First the user confirms the stored
 * number with an SMS code, then enters a new number and its code. Whether cToken is empty decides
 * which step every click belongs to: it sets both the SMS send type in widgetClick and the request
 * type in submitBindRequest. A successful first request stores the returned cToken and resets the
 * form for the new number, and a successful second request saves the new number locally and closes
 * the screen. Code sending goes either through a captcha popup or through SMSLoginHelper, and both
 * success paths start the one shared countdown timer, which is cancelled when the form resets and
 * in onDestroy.
 */
package com.hpplay.happycast.activitys;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.VerifyCaptchaPopupWindow;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.LogMask;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.entity.DataEntity;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.widget.ObserverButton;

import java.text.MessageFormat;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBindPhoneActivity extends BaseActivity implements TextWatcher {
    private TextView titleTv, descTv, tipTv;
    private EditText codeEdit = null;
    private ImageButton backButton = null;
    private ObserverButton getCodeButton;
    private PhoneEditText mobileEdit;
    private Button submitButton;
    /**
     * Sent as "type" for the first step; widgetClick picks it while cToken is still empty.
     */
    private final int newMobileType = 1; // 验证原手机号
    private final int changeMobileType = 2; // 绑定新手机号
    /**
     * Empty until the first request succeeds; once set, every later code request and submit is
     * treated as the second step.
     */
    private String cToken; // 验证原手机号后返回的token
    private TextView kefuTv;
    private static final String TAG = "ChangeBindPhoneActivity";
    /**
     * Passed to SMSLoginHelper.sendCode; it starts true and becomes false after the first send
     * callback, so only the first send from this screen passes true.
     */
    private boolean codeSendable = true;
    /**
     * Only one timer is kept; startCountdown cancels the previous one before replacing it, so two
     * countdowns never write the button label at once.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    protected void initData() {
        // Prefills the stored number (empty string when none), so the first step checks the
        // currently bound number; the tip text shows it through StringUtils.hiddenPhone.
        String mobile = SpUtils.getString("mobile", "");
        mobileEdit.setText(mobile);
        tipTv.setText(MessageFormat.format(getResources().getString(R.string.change_bind_mobile_desc), StringUtils.hiddenPhone(mobile)));
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(102);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        titleTv = (TextView) $(R.id.title_tv);
        backButton = (ImageButton) $(R.id.back_ib);
        kefuTv = (TextView) $(R.id.tvKefu);
        tipTv = (TextView) $(R.id.change_bind_phone_tip_tv);
        descTv = (TextView) $(R.id.change_bind_phone_desc_tv);
        titleTv.setText(getResources().getString(R.string.change_bind_mobile));
        getCodeButton = (ObserverButton) $(R.id.btn_get_code);
        mobileEdit = (PhoneEditText) $(R.id.mobile_et);
        codeEdit = (EditText) $(R.id.code_et);
        submitButton = (Button) $(R.id.button);
        // Submit starts disabled at half opacity; afterTextChanged enables it once both fields
        // contain text.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);
        getCodeButton.observer(mobileEdit, 6);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        mobileEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        kefuTv.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.btn_get_code:
                if (!NetWorkUtils.isAvailable(this)) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), 1);
                    return;
                }
                // Send type 8 is used once cToken exists, and only that branch also reports page
                // event 106; before the first step succeeds the type is 7.
                int sendType;
                if (!TextUtils.isEmpty(cToken)) {
                    sendType = 8;
                    DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(106);
                } else {
                    sendType = 7;
                }
                requestSmsCode(sendType);
                break;
            case R.id.button:
                // The same cToken test as the code button, so the submit step always matches the
                // step the SMS code was requested for.
                int type = TextUtils.isEmpty(cToken) ? newMobileType : changeMobileType;
                submitBindRequest(type);
                break;
            case R.id.tvKefu:
                CustomerServiceHelper.call();
                break;
        }
    }

    private void submitBindRequest(final int type) {
        // Spaces are removed before checking and sending, so a field showing "138 0000 0000" is
        // sent as "13800000000".
        final String mobile = mobileEdit.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.toastMessage(this, getResources().getString(R.string.please_mobile), 4);
            return;
        }
        // The code must be exactly 4 or 6 characters; for example a 5-character code shows the
        // please_validcode toast and nothing is sent.
        if (TextUtils.isEmpty(codeEdit.getText().toString()) || (codeEdit.getText().length() != 6 && codeEdit.getText().length() != 4)) {
            ToastUtils.toastMessage(this, getResources().getString(R.string.please_validcode), 4);
            return;
        }
        final String code = codeEdit.getText().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("token", SpUtils.getString("token", ""));
            json.put("codeType", VerificationHelperFactory.getInstance().CODE_TYPE);
            json.put("type", type);
            // cToken goes into the body only in the second step, tying the new number to the
            // earlier check.
            if (type == changeMobileType) {
                json.put("cToken", cToken);
            }
            json.put("validcode", code);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        // The whole JSON body is passed to AsyncHttpParameter as its second argument, with
        // requestMethod set to 1.
        String sign = json.toString();
        String url = AppUrl.CHANGE_BIND_MOBILE;
        LePlayLog.i(TAG, "request url=" + url);
        final AsyncHttpParameter parameter = new AsyncHttpParameter(url, sign);
        parameter.in.requestMethod = 1;
        AsyncManager.getInstance("APP").exeHttpTaskMainCallback("cgMobile", parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                try {
                    LePlayLog.i(TAG, "onRequestResult result: " + result.out.result);
                    // A resultType of 1 is handled as a failed request: a server_exception toast
                    // and no parsing.
                    if (1 == result.out.resultType) {
                        ToastUtils.toastMessage(ChangeBindPhoneActivity.this, getResources().getString(R.string.server_exception), 0);
                        return;
                    }
                    DataEntity dataEntity = Utils.parseResult(parameter, DataEntity.class);
                    // A response that does not parse returns quietly, with no toast and no state
                    // change.
                    if (dataEntity == null) {
                        return;
                    }
                    if (type == newMobileType) { // 验证原手机号
                        if (dataEntity.isSuccess()) {
                            // Storing the returned data as cToken moves the screen to the second
                            // step; both fields are cleared so the new number and its code are
                            // typed fresh.
                            cToken = dataEntity.data;
                            submitButton.setText(getResources().getString(R.string.confirm));
                            mobileEdit.setVisibility(View.VISIBLE);
                            mobileEdit.setText("");
                            codeEdit.setText("");
                            mobileEdit.requestFocus();
                            tipTv.setText(getResources().getString(R.string.please_input_new_phone));
                            descTv.setText(getResources().getString(R.string.click_get_vail_code));
                            try {
                                // Cancelling a running countdown and re-enabling the button lets
                                // the user request a code for the new number at once, instead of
                                // waiting out the first number's 60 seconds.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText(getResources().getString(R.string.get_code));
                        } else {
                            ToastUtils.toastMessage(ChangeBindPhoneActivity.this, dataEntity.getMessage(), 4);
                        }
                    } else if (type == changeMobileType) { // 绑定新手机号
                        if (dataEntity.isSuccess()) {
                            // On success the new number replaces the stored "mobile" value; the
                            // server message toast below is shown for both success and failure.
                            SpUtils.putString("mobile", mobile);
                            finish();
                        }
                        ToastUtils.toastMessage(ChangeBindPhoneActivity.this, dataEntity.getMessage(), 4);
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    private void requestSmsCode(final int sendType) {
        // requireNonNull throws if the field returns no text, instead of passing null on.
        final String mobile = Objects.requireNonNull(mobileEdit.getText()).toString().replace(" ", "");
        LePlayLog.i(TAG, "mobile = " + LogMask.phone(mobile));
        VerificationHelperFactory.getInstance().getCode(new AuthStateListener() {
            @Override
            public void onStateChanged(int stage) {
                // Stage 2 opens the captcha popup, whose onBack callback starts the countdown; any
                // other stage sends the code through SMSLoginHelper instead.
                if (stage == 2) {
                    LePlayLog.i(TAG, "JPSDK send ssms code");
                    final VerifyCaptchaPopupWindow captchaPopup = new VerifyCaptchaPopupWindow(ChangeBindPhoneActivity.this, mobile, sendType);
                    captchaPopup.setCallback(new VerifyCaptchaPopupWindow.VerifyCaptchaCallback() {
                        @Override
                        public void onBack() {
                            startCountdown();
                        }
                    });
                    // The popup is shown only while the activity is not finishing, because a
                    // window cannot be attached to a closing screen.
                    if (!ChangeBindPhoneActivity.this.isFinishing())
                        captchaPopup.showAtLocation(ChangeBindPhoneActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {
                    LePlayLog.i(TAG, "MOBSDK send ssms code");
                    sendSmsCode();
                }
            }
        });
    }

    private void sendSmsCode() {
        String mobile = Objects.requireNonNull(mobileEdit.getText()).toString().replace(" ", "");
        // The country code is fixed at "86", and the number is read again from the field at send
        // time.
        SMSLoginHelper.sendCode(this, "86", mobile, codeSendable, true, new ResultCallback() {
            @Override
            public void onResult(int event, int result, Object data) {
                LePlayLog.i(TAG, "MOBSDK send ssms code");
                codeSendable = false;
                LePlayLog.i(TAG, "mob回调了吐出来了! event=" + event + " result=" + result);
                // A result of -1 starts the countdown; 4 and any other value re-enable the button,
                // and only the other values also pass data to convertSendMsgResult.
                if (result == -1) {
                    startCountdown();
                } else if (result == 4) {
                    getCodeButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(true);
                    SMSLoginHelper.convertSendMsgResult(data);
                }
            }
        });
    }

    private void startCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // A 60-second timer ticking each second; with 59000 ms left the label reads "59"
            // followed by the after_get_code text. The button stays disabled on every tick and is
            // re-enabled with the get_code_again text when the timer finishes.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeButton.setText((millisUntilFinished / 1000) + getResources().getString(R.string.after_get_code));
                    getCodeButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    getCodeButton.setText(getResources().getString(R.string.get_code_again));
                    getCodeButton.setEnabled(true);
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so editing either one rechecks both; only emptiness is
        // tested here, and code length is checked on submit.
        if (TextUtils.isEmpty(mobileEdit.getText().toString()) || TextUtils.isEmpty(codeEdit.getText().toString())) {
            submitButton.setEnabled(false);
            submitButton.setAlpha(0.5f);

        } else {
            submitButton.setEnabled(true);
            submitButton.setAlpha(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling here stops ticks from updating the button after the screen is destroyed.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
