/*
 * Handles the phone-number-and-password login form. initView binds the fields and setListener adds
 * click handling plus a show/hide toggle for the password. widgetClick sends the login button to
 * performLogin and the forgot-password link to ForgetPasswordActivity. performLogin checks the
 * host PhoneLoginActivity's agreement box, the network and the session token, then posts the
 * MD5-hashed password with the account fields to the password-login URL. The callback stores the
 * returned token, username, login flag and VIP value in SpUtils and posts a GetUserInfoEvent.
 * Every outcome is reported to the data-report helpers.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.KeyboardUtil;
import com.hpplay.common.util.MD5Utils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.ForgetPasswordActivity;
import com.hpplay.happycast.activitys.PhoneLoginActivity;
import com.hpplay.happycast.model.entity.LoginEntity;
import com.hpplay.happycast.view.widget.PhoneEditText;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.view.utils.DialogUtils;
import com.hpplay.view.widget.ObserverButton;
import com.hpplay.waterrabbit.helper.DataReportHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordLoginFragment extends BaseFragment {
    private static final String TAG = "PasswordLoginFragment";
    private PhoneEditText mobileEdit;
    private EditText passwordEdit;
    private ObserverButton loginButton;
    private TextView forgetPasswordView;
    private CheckBox eyeCheckBox;
    /**
     * Overwritten by each parsed response in the login callback; null until the first response is
     * parsed.
     */
    private LoginEntity loginEntity = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_login;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mobileEdit = (PhoneEditText) $(R.id.mobile_et);
        passwordEdit = (EditText) $(R.id.password_et);
        loginButton = (ObserverButton) $(R.id.btn_login);
        forgetPasswordView = (TextView) $(R.id.tv_forget_password);
        eyeCheckBox = (CheckBox) $(R.id.eye_iv);
        loginButton.observer(mobileEdit);
        loginButton.observer(passwordEdit);
        // The 4 passed here matches the "4" given to every login report call in this file; keep
        // them in step if either changes.
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(4);
    }

    @Override
    protected void setListener() {
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching the transformation method can move the cursor, so both branches put it
                // back at the end of the text.
                if (isChecked) {
                    //显示密码
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    //隐藏密码
                    passwordEdit.setTransformationMethod
                            (PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                KeyboardUtil.hideKeyboard(passwordEdit);
                performLogin();
                break;
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                // Passes the number as typed, spaces included, while performLogin strips them;
                // requireNonNull throws if the field has no text object.
                bundle.putString("phoneNumber", Objects.requireNonNull(mobileEdit.getText()).toString());
                bundle.putString("title", getResources().getString(R.string.forget_password));
                ActivityUtils.startActivity(getActivity(), ForgetPasswordActivity.class, bundle, false);
                break;
        }
    }

    /**
     * 密码登录
     */
    private void performLogin() {
        // The host must be PhoneLoginActivity or this cast throws. When isLoginEnabled is false
        // the click does nothing at all.
        PhoneLoginActivity phoneLoginActivity = (PhoneLoginActivity) mContext;
        if (phoneLoginActivity.isLoginEnabled()) {
            // Checks run in the order agreement, network, token. The first two return before the
            // waiting dialog appears, so they need no dismiss.
            if (!phoneLoginActivity.agreementCheckBox.isChecked()) {
                phoneLoginActivity.showAgreementDialog(loginButton);
                return;
            }
            if (!NetWorkUtils.isAvailable(mContext)) {
                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.no_network_web_ex), 1);
                return;
            }
            DialogUtils.showWaitingDialog(getActivity(), R.string.hint_wait_login);
            DataReportHelper.INSTANCE.loginEventStart("4");

            // Spaces are stripped, so "123 4567" is sent as "1234567".
            String phone = Objects.requireNonNull(mobileEdit.getText()).toString().replace(" ", "");
            String password = passwordEdit.getText().toString();
            // The waiting dialog is already showing here, so this branch dismisses it before
            // asking the SDK to re-authenticate.
            if (TextUtils.isEmpty(AppSession.getInstance().token)) {
                DialogUtils.dismissDialog();
                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.server_busy), 4);
                SDKManager.getInstance().sdkReAuth();
                return;
            }
            String token = AppSession.getInstance().token;
            JSONObject jsonObject = new JSONObject();
            // A JSONException here is only logged, and the request still goes out with whatever
            // fields were put before it.
            try {
                String finalPassword = MD5Utils.MD5(password);
                jsonObject.put("password", finalPassword);
                jsonObject.put("uid", AppSession.getInstance().uid);
                jsonObject.put("appid", ChannelUtil.APP_KEY);
                jsonObject.put("username", phone);
                jsonObject.put("loginType", 1);
                jsonObject.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
            } catch (JSONException e) {
                LePlayLog.w(TAG, e);
            }
            // param must be serialised before the password is removed. reportParam is the same
            // body without the hashed password, and it is the only copy placed in failure reports.
            final String param = jsonObject.toString();
            jsonObject.remove("password");
            final String reportParam = jsonObject.toString();
            String url = AppUrl.ACCOUNT_PASSWORD_LOGIN;
            LePlayLog.i(TAG, "request url:" + url);
            // The session token is concatenated straight onto the end of the URL.
            AsyncHttpParameter request = new AsyncHttpParameter(url + token, param);
            request.in.requestMethod = 1;
            AsyncManager.getInstance("APP").exeHttpTaskMainCallback("plfLogin", request, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter requestResult) {
                    // Stays false on every path except full success. The finally block uses it to
                    // dismiss the waiting dialog after each early return and after any exception.
                    boolean isLoginRequest = false;
                    try {
                        LePlayLog.i(TAG, "login " + "onRequestResult result: " + requestResult.out.result);
                        // A resultType of 1 is handled as a failed request: a toast and a failure
                        // report, with no parsing.
                        if (1 == requestResult.out.resultType) {
                            ToastUtils.toastMessage(getContext(), getResources().getString(R.string.server_exception), 0);
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "loginPwd", "请求参数:" + reportParam + " 响应报文:" + requestResult.out.result, "4");
                            return;
                        }
                        loginEntity = Utils.parseResult(request, LoginEntity.class);
                        // A response that can't be parsed is reported but shows no toast.
                        if (loginEntity == null) {
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "loginPwd", "请求参数:" + reportParam + " 响应报文:" + requestResult.out.result, "4");
                            return;
                        }
                        if (!loginEntity.isSuccess()) {
                            DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "loginPwd", "请求参数:" + reportParam + " 响应报文:" + requestResult.out.result, "4");
                            // Code 206 triggers SDK re-authentication and a retry message; any
                            // other failure code shows the server's own message.
                            if (loginEntity.code == 206) {
                                SDKManager.getInstance().sdkReAuth();
                                ToastUtils.toastMessage(getContext(), mContext.getResources().getString(R.string.server_exception_retry), 4);
                            } else {
                                ToastUtils.toastMessage(getContext(), loginEntity.getMessage(), 4);
                            }
                            return;
                        }
                        // getData() is read on each of the following lines; if it returns null the
                        // first read throws, the catch reports the failure, and nothing is stored.
                        SpUtils.putString("token", loginEntity.getData().getToken());
                        SpUtils.putString("username", loginEntity.getData().getUsername());
                        SpUtils.putBoolean("is_login", true);
                        SpUtils.putInt("is_vip", loginEntity.getData().isVip);
                        LeboEvent.getDefault().post(new GetUserInfoEvent(loginEntity.getData().getToken()));
                        // Set only after storage and the event post, so on success the finally
                        // block leaves the waiting dialog showing.
                        isLoginRequest = true;
                        DataReportHelper.INSTANCE.loginEventEnd("1", null, null, "4");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                        DataReportBaseHelper.Companion.getInstance().loginEventEnd("0", "loginPwd", e.toString(), "4");
                    } finally {
                        if (!isLoginRequest) {
                            DialogUtils.dismissDialog();
                        }
                    }
                }
            });
        }
    }
}
