/*
 * Drives a two-step password reset screen. The user requests an SMS code for a phone number and
 * submits it; once the server accepts the code and returns a cToken, the user enters a new
 * password twice and submits again. The stage is tracked by cToken and by the confirm button's
 * label: an empty cToken makes the button send a type 1 request, and a stored one sends a type 2
 * request carrying the token. Code sending goes either through a captcha popup or through
 * SMSLoginHelper, and either path can start a shared 60-second CountDownTimer that locks the code
 * button. A TextWatcher keeps the confirm button's enabled state in step with the input.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.capture.PasswordInputHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.AuthStateListener;
import com.bytedance.sdk.commonsdk.biz.proguard.login2.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.VerifyCaptchaPopupWindow;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.LogMask;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.entity.DataJsonEntity;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.SMSLoginHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.widget.ObserverButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the TextWatcher for the code field and both password fields. The mobile field is
 * not registered, so editing it alone does not re-evaluate the confirm button.
 */
public class ForgetPasswordActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "ForgetPasswordActivity";
    public static final String PHONE_NUMBER_EXTRA = "phoneNumber";
    public static final String TITLE_EXTRA = "title";


    private TextView titleTv;
    private TextView tipTv;
    private TextView phoneNumberTv = null;
    private ImageButton backButton = null;
    private ObserverButton codeButton;
    private PhoneEditText mobileEdit;
    private EditText passwordEdit = null;
    private EditText passwordAgainEdit = null;
    private EditText codeEdit = null;
    private Button confirmButton;
    private LinearLayout getCodeLayout;
    private LinearLayout setPasswordLayout;
    private CountDownTimer countDownTimer;
    /**
     * Reset token returned by the server after the SMS code is accepted, and empty until then. Its
     * presence switches the confirm button to the type 2 request, which also sends it.
     */
    private String cToken;
    /**
     * Read from the intent extra in initView. When it equals the modify-password string, the phone
     * field is hidden and only a masked number is shown.
     */
    private String title;

    /**
     * Values sent as the type parameter: 1 verifies the SMS code, and 2 sets the new password
     * together with the stored cToken.
     */
    private final int TYPE_FORGET = 1;
    private final int TYPE_MODIFY = 2;

    /**
     * Passed to SMSLoginHelper.sendCode. It starts true and is set false once any send result
     * arrives; nothing here sets it back.
     */
    private boolean codeSendAllowed = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData() {
        // title is assigned in initView, so the intent title only shows here if initView has
        // already run.
        titleTv.setText(title);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        titleTv = (TextView) $(R.id.title_tv);
        tipTv = (TextView) $(R.id.forget_password_tip_tv);
        phoneNumberTv = (TextView) $(R.id.forget_password_phone_number_tv);
        backButton = (ImageButton) $(R.id.back_ib);
        codeButton = (ObserverButton) $(R.id.btn_get_code);
        mobileEdit = (PhoneEditText) $(R.id.mobile_et);
        confirmButton = (Button) $(R.id.button);
        // The button starts disabled, and afterTextChanged enables it once the required fields
        // have text.
        setConfirmEnabled(false);
        passwordEdit = (EditText) $(R.id.password_et);
        passwordAgainEdit = (EditText) $(R.id.password_again_et);

        codeEdit = (EditText) $(R.id.code_et);
        codeButton.observer(mobileEdit, 6);
        String phoneNumber = getIntent().getStringExtra(PHONE_NUMBER_EXTRA);
        // The number stays in mobileEdit even when the field is hidden below, because the code
        // request and the reset request both read the phone from it.
        mobileEdit.setText(phoneNumber);

        getCodeLayout = (LinearLayout) $(R.id.forget_password_get_code_ll);
        setPasswordLayout = (LinearLayout) $(R.id.forget_password_set_password_ll);
        title = getIntent().getStringExtra(TITLE_EXTRA);
        // The null check means that without the title extra the screen keeps the editable phone
        // field.
        if (title != null && title.equals(getString(R.string.modify_pass_word))) {
            tipTv.setText(getString(R.string.vaild_by_bind_phone_number));
            phoneNumberTv.setVisibility(View.VISIBLE);
            phoneNumberTv.setText(StringUtils.hiddenPhone(phoneNumber));
            mobileEdit.setVisibility(View.GONE);
        }
        
        //埋点数据上报
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops any running countdown so its ticks no longer update the code button after the
            // activity is destroyed.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
        passwordAgainEdit.addTextChangedListener(this);
        PasswordInputHelper.setup(passwordEdit);
        PasswordInputHelper.setup(passwordAgainEdit);
        codeEdit.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                requestVerifyCode();
                break;
            case R.id.button:
                // On the first press cToken is null, so type 1 is sent. After a successful type 1
                // response stores a token, the same button sends type 2.
                submitPasswordReset(TextUtils.isEmpty(cToken) ? TYPE_FORGET : TYPE_MODIFY);
                break;
            case R.id.back_ib:
                finish();
                break;

        }
    }

    private void requestVerifyCode() {
        // Spaces are stripped before use, e.g. '12 34' becomes '1234'. The same stripping is
        // repeated in sendVerifyCode and submitPasswordReset.
        String phone = mobileEdit.getText().toString().replace(" ", "");
        LePlayLog.i(TAG, "mobile = " + LogMask.phone(phone));
        VerificationHelperFactory.getInstance().getCode(new AuthStateListener() {
            @Override
            public void onStateChanged(int type) {
                // State 2 routes through the captcha popup; any other state sends the code
                // directly via sendVerifyCode.
                if (type == 2) {
                    LePlayLog.i(TAG, "JPSDK send ssms code");
                    VerifyCaptchaPopupWindow popupWindow = new VerifyCaptchaPopupWindow(ForgetPasswordActivity.this, phone, 4);
                    popupWindow.setCallback(new VerifyCaptchaPopupWindow.VerifyCaptchaCallback() {
                        @Override
                        public void onBack() {
                            // The countdown starts only when the popup reports back, not when it
                            // opens.
                            startCountDown();
                        }
                    });
                    // The popup is not shown if the activity is already finishing, since this
                    // callback can arrive after the user has left.
                    if (!isFinishing())
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {
                    LePlayLog.i(TAG, "MOBSDK send ssms code");
                    sendVerifyCode();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // First pass: the button is enabled exactly when both the phone and code fields have text.
        if (TextUtils.isEmpty(mobileEdit.getText().toString())
                || TextUtils.isEmpty(codeEdit.getText().toString())) {
            setConfirmEnabled(false);
        } else {
            setConfirmEnabled(true);
        }
        // This second pass applies only once the button shows the confirm label, that is, in the
        // set-password stage. Both passwords then need at least 6 characters: 'abc123' with
        // 'abc12' leaves the button disabled, and once both reach 6 it is enabled regardless of
        // the first pass.
        if (confirmButton.getText().toString().equals(getString(R.string.confirm))
                && (passwordEdit.getText().length() < 6 || passwordAgainEdit.getText().length() < 6)) {
            setConfirmEnabled(false);
        } else if (confirmButton.getText().toString().equals(getString(R.string.confirm))) {
            setConfirmEnabled(true);
        }
    }

    /**
     * Half alpha is the visual cue for the disabled state. Every enable or disable change goes
     * through here so the two stay in step.
     */
    private void setConfirmEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.5f);
        }
    }

    private void sendVerifyCode() {
        // 86 is passed as the country code, with the phone number stripped of spaces as in
        // requestVerifyCode.
        SMSLoginHelper.sendCode(this, "86", mobileEdit.getText().toString().replace(" ", ""), codeSendAllowed, new ResultCallback() {

            @Override
            public void onResult(int event, int result, Object data) {
                LePlayLog.i(TAG, "MOBSDK send ssms code");
                // The flag is cleared on every result, not only on success, so any later send
                // passes false.
                codeSendAllowed = false;
                LePlayLog.i(TAG, "mob回调了吐出来了! event=" + event + " result=" + result);
                // Result -1 is the only branch that starts the countdown. Result 4 just re-enables
                // the code button, and any other value also hands the data to
                // SMSLoginHelper.convertSendMsgResult.
                if (result == -1) {
                    codeSendAllowed = false;
                    startCountDown();
                } else if (result == 4) {
                    codeButton.setEnabled(true);
                } else {
                    codeButton.setEnabled(true);
                    SMSLoginHelper.convertSendMsgResult(data);
                }
            }
        });
    }

    /*
     * 启动倒计时
     */
    private void startCountDown() {
        try {
            // Cancelling the previous timer keeps a single countdown driving the button when sends
            // are repeated.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for 60 seconds with one-second ticks; a tick with 59000 ms left shows 59
            // followed by the after_get_code text.
            countDownTimer = new CountDownTimer(1 * 60 * 1000, 1 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    codeButton.setText(millisUntilFinished / 1000 + getResources().getString(R.string.after_get_code));
                    // The button is disabled on every tick, so it stays locked for the whole
                    // countdown.
                    codeButton.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    codeButton.setText(getResources().getString(R.string.get_code_again));
                    codeButton.setEnabled(true);
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 重置密码提交
     */
    public void submitPasswordReset(final int type) {
        // Without a network nothing is sent, and the button is re-enabled so the user can retry.
        if (!NetWorkUtils.isAvailable(this)) {
            setConfirmEnabled(true);
            ToastUtils.toastMessage(ForgetPasswordActivity.this, getResources().getString(R.string.no_network_web_ex), 1);
            return;
        }
        final String mobile = mobileEdit.getText().toString().replaceAll(" ", "");
        // If the passwords differ, the request is skipped and the password_same toast in the final
        // branch is shown.
        if (passwordEdit.getText().toString().equals(passwordAgainEdit.getText().toString())) {
            String pwd = passwordEdit.getText().toString();
            // The code must be exactly 6 or 4 characters long; a 5-character code shows
            // please_validcode and sends nothing.
            if (TextUtils.isEmpty(codeEdit.getText().toString()) || (codeEdit.getText().length() != 6 && codeEdit.getText().length() != 4)) {
                setConfirmEnabled(true);
                ToastUtils.toastMessage(ForgetPasswordActivity.this, getResources().getString(R.string.please_validcode), 4);
                return;
            }
            String validCode = codeEdit.getText().toString();
            JSONObject params = new JSONObject();
            try {
                params.put("mobile", mobile);
                // Only the MD5 hash of the password goes into the request.
                params.put("password", MD5Utils.MD5(pwd));
                params.put("uid", AppSession.getInstance().uid);
                params.put("appid", ChannelUtil.APP_KEY);
                params.put("codeType", VerificationHelperFactory.getInstance().CODE_TYPE);
                params.put("username", mobile);
                params.put("validcode", validCode);
                params.put("type", type);
                params.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
                // cToken is added only for type 2, the same condition widgetClick uses to pick the
                // type.
                if (type == TYPE_MODIFY) {
                    params.put("cToken", cToken);
                }
            } catch (JSONException e) {
                LePlayLog.w(TAG, e);
            }

            String rawJsonStr = params.toString();
            final String url = AppUrl.RESET_PASSWORD;
            LePlayLog.i(TAG, "request set pwd url= " + url);
            final AsyncHttpParameter request = new AsyncHttpParameter(url, rawJsonStr);
            request.in.requestMethod = 1;
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback(
                    "repwd", request, new AsyncHttpRequestListener() {

                        @Override
                        public void onRequestResult(AsyncHttpParameter result) {
                            try {
                                // the response body carries the reset token, so only its state is logged
                                LePlayLog.i(TAG, "onRequestResult resultType: " + result.out.resultType);
                                // resultType 1 is handled as a server failure: a toast is shown
                                // and the button re-enabled, with no parsing.
                                if (1 == result.out.resultType) {
                                    setConfirmEnabled(true);
                                    ToastUtils.toastMessage(ForgetPasswordActivity.this, getResources().getString(R.string.server_exception), 0);
                                } else {
                                    // The body is parsed from the request object. A null result
                                    // ends the callback without any UI change.
                                    DataJsonEntity cloudCommonEntity = Utils.parseResult(request,
                                            DataJsonEntity.class);
                                    if (cloudCommonEntity != null) {
                                        if (type == TYPE_FORGET) {
                                            if (cloudCommonEntity.isSuccess()) {
                                                // Storing the token here is what makes the next
                                                // confirm press send type 2.
                                                cToken = cloudCommonEntity.data.cToken;
                                                tipTv.setText(getResources().getString(R.string.set_new_password));
                                                // Relabelling the button with the confirm string
                                                // also turns on the password-length rule in
                                                // afterTextChanged.
                                                confirmButton.setText(getResources().getString(R.string.confirm));
                                                setPasswordLayout.setVisibility(View.VISIBLE);
                                                getCodeLayout.setVisibility(View.GONE);
                                                // The button stays disabled until both new passwords
                                                // pass that length check.
                                                setConfirmEnabled(false);
                                                try {
                                                    if (countDownTimer != null) {
                                                        countDownTimer.cancel();
                                                    }
                                                } catch (Exception e) {
                                                    LePlayLog.w(TAG, e);
                                                }
                                                // The countdown is cancelled here, so onFinish will
                                                // not run to restore the code button; it is reset by
                                                // hand instead.
                                                codeButton.setEnabled(true);
                                                codeButton.setText(getResources().getString(R.string.get_code));
                                            } else {
                                                // Clearing the code also disables confirm through
                                                // afterTextChanged, since codeEdit has this watcher.
                                                codeEdit.setText("");
                                                ToastUtils.toastMessage(ForgetPasswordActivity.this, cloudCommonEntity.getMessage(), 4);
                                            }
                                        } else if (type == TYPE_MODIFY) {
                                            if (cloudCommonEntity.isSuccess()) {
                                                ToastUtils.toastMessage(ForgetPasswordActivity.this, getString(R.string.setting_success), 6);
                                                // A successful type 2 response closes the screen.
                                                finish();
                                            } else {
                                                ToastUtils.toastMessage(ForgetPasswordActivity.this, cloudCommonEntity.getMessage(), 4);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception inside the callback is logged, and the UI is left
                                // as it was.
                                LePlayLog.w(TAG, e);
                            }
                        }
                    });

        } else {
            ToastUtils.toastMessage(ForgetPasswordActivity.this, getResources().getString(R.string.password_same), 4);
            // The button is re-enabled so the user can correct the passwords and press again.
            setConfirmEnabled(true);
            return;
        }
    }
}
