/*
 * Confirms a scan-to-login authorization for another device. The launching intent carries the
 * device identifiers, app id, source and version, and initData fetches agreement links for that
 * app and version into shared AppUrl fields. A touch on the login button runs requestAuthorize. If
 * the agreement box is unchecked, that shows the agreement popup and resumes after consent.
 * Otherwise it either hands off to AuthLoginOptionActivity or posts the authorize request. The
 * request callback updates the status views and, for most outcomes, starts a three-second
 * countdown that finishes the activity with a "state" boolean that loginState supplies.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.AgreementHelper;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.asyncmanager.jobs.AsyncHttpJob;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastNew;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.AgreementBean;
import com.hpplay.entity.BaseEntity;
import com.hpplay.happycast.R;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.popupwindow.AgreeAgreementPopupWindow;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.http.HttpCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthLoginActivity extends BaseActivity {

    private TextView tvBack, tvLoginStatus, tvCancelLogin,tvQuitDownTime;
    private Button loginButton;
    private ImageView statusImage;
    /**
     * Copied from the launching intent in initData. source picks the TV or the PC agreement URLs,
     * and the rest are forwarded to the authorize request and to the login option screen.
     */
    private String appId,deviceNum,deviceNumH5,source,versionCode;
    /**
     * Handle to the latest authorize request, kept so the back and cancel actions can cancel it
     * before finishing; it is null until the first request is sent.
     */
    private AsyncHttpJob authLoginJob;
    /**
     * Value returned under "state". It starts true and becomes false on a failed response, a
     * request error, or a false loginState coming back from the login option screen.
     */
    private boolean loginState = true;
    private CheckBox agreementCheckBox;
    private static final String TAG="AuthLoginActivity";
    /**
     * Request code for AuthLoginOptionActivity, matched in onActivityResult.
     */
    private static final int REQUEST_LOGIN_OPTION = 1010;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_login;
    }

    @Override
    protected void initData() {
        // Every extra is read as a string; an absent extra stays null and is passed along as null.
        deviceNum = getIntent().getStringExtra("deviceNum");
        deviceNumH5 = getIntent().getStringExtra("deviceNumH5");
        appId = getIntent().getStringExtra("appid");
        source = getIntent().getStringExtra("source");
        versionCode = getIntent().getStringExtra("versionCode");

        // 获取协议链接
        AgreementHelper.INSTANCE.requestAgreementsByChannel(appId, versionCode, new HttpCallBack<List<AgreementBean>>() {
            @Override
            public void onFailure(int code, @Nullable String msg) {
                LePlayLog.i(TAG, "getTvAgreementUrl onFailure,code: " + code + ", msg: " + msg);
            }

            @Override
            public void onSuccess(@Nullable List<AgreementBean> result) {
                LePlayLog.i(TAG, "getTvAgreementUrl++++++++++++");
                // A null or empty list leaves every AppUrl field unchanged.
                if (result == null || result.isEmpty() ) {
                    return;
                }
                for (AgreementBean agreementBean : result) {
                    // 模版类型：1为隐私政策，2为用户协议
                    switch (agreementBean.getAgreementCode()) {
                        case "1":
                            // Any source other than exactly "tv", including null, counts as PC;
                            // for example source "pc" with code "1" overwrites PC_POLICY_URL.
                            if(!"tv".equals(source)) {
                                LePlayLog.i(TAG, "getTvAgreementUrl,PC_POLICY_URL: " + agreementBean.getAgreementUrl());
                                AppUrl.PC_POLICY_URL = agreementBean.getAgreementUrl();
                            }else {
                                LePlayLog.i(TAG, "getTvAgreementUrl,TV_POLICY_URL: " + agreementBean.getAgreementUrl());
                                AppUrl.TV_POLICY_URL = agreementBean.getAgreementUrl();
                            }
                            break;
                        case "2":
                            if(!"tv".equals(source)) {
                                LePlayLog.i(TAG, "getTvAgreementUrl,PC_PROTOCOL_URL: " + agreementBean.getAgreementUrl());
                                AppUrl.PC_PROTOCOL_URL = agreementBean.getAgreementUrl();
                            }else {
                                LePlayLog.i(TAG, "getTvAgreementUrl,TV_PROTOCOL_URL: " + agreementBean.getAgreementUrl());
                                AppUrl.TV_PROTOCOL_URL = agreementBean.getAgreementUrl();
                            }
                            break;
                        // Agreement codes other than "1" and "2" are ignored.
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.transparentStatusBar(this, $(R.id.tv_back));
        StatusBarUtil.setStatusTextColor(true, this);
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#FFFAFAFA"),true);
        tvBack = (TextView) $(R.id.tv_back);
        tvLoginStatus = (TextView) $(R.id.tv_login_status);
        tvCancelLogin = (TextView) $(R.id.tv_cancel_login);
        loginButton = (Button) $(R.id.btn_login);
        statusImage = (ImageView) $(R.id.iv_login_status);
        tvQuitDownTime=(TextView) $(R.id.quit_down_time_tv);
        agreementCheckBox = (CheckBox) $(R.id.auth_login_read_agreement_cb);

        // Page-view event for this screen; requestAuthorize reuses the same category and label for
        // the confirm-click event.
        EventReporter.getInstance().report("account_authtv", "\u7535\u89c6\u7aef\u626b\u7801\u6388\u6743\u786e\u8ba4\u9875",
                "page_view", "view", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the login option screen is acted on; any other result leaves this
        // screen open so the user can try again.
        if (requestCode == REQUEST_LOGIN_OPTION) {
            if (resultCode == RESULT_OK) {
                // 从登录选项页面返回结果
                loginState = data.getBooleanExtra("loginState", true);
                Intent intent = new Intent();
                intent.putExtra("state", loginState);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void setListener() {
        // Authorization fires on ACTION_DOWN, and returning false leaves the event to the button's
        // normal handling.
        loginButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LePlayLog.i("AuthLoginActivity", "login++++++++++++");
                    requestAuthorize();
                }
                return false;
            }
        });
        // These views share the activity as listener, and widgetClick switches on the view id.
        tvBack.setOnClickListener(this);
        tvCancelLogin.setOnClickListener(this);
        $(R.id.login_agreement_ll).setOnClickListener(this);
        $(R.id.policy_click_tv).setOnClickListener(this);
        $(R.id.user_agreement_tv).setOnClickListener(this);
    }

    //隐私政策弹窗
    public void showAgreementDialog(View view) {
        // Shows the agreement popup with the URLs for the current source; after the user agrees,
        // the checkbox is ticked and the action that was blocked is replayed.
        String policyUrl = "tv".equals(source) ? AppUrl.TV_POLICY_URL : AppUrl.PC_POLICY_URL;
        String protocolUrl = "tv".equals(source) ? AppUrl.TV_PROTOCOL_URL : AppUrl.PC_PROTOCOL_URL;
        AgreeAgreementPopupWindow agreeAgreementPopupWindow = new AgreeAgreementPopupWindow(this, true, policyUrl, protocolUrl);
        agreeAgreementPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //接口回调
        agreeAgreementPopupWindow.setAgreeAgreementPopupWindowCallback(new AgreeAgreementPopupWindow.AgreeAgreementPopupWindowCallback() {
            @Override
            public void onCallback() {
                agreementCheckBox.setChecked(true);
                //  回调执行页面业务代码
                if (view == loginButton) {
                    requestAuthorize();
                } else {
                    view.performClick();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Any pending authorize request is cancelled before leaving.
                if (authLoginJob != null) {
                    authLoginJob.cancel(true);
                }
                finish();
                break;
            case R.id.tv_cancel_login:
                if (authLoginJob != null) {
                    authLoginJob.cancel(true);
                }
                // Finishes without calling setResult, so the caller gets a cancelled result with
                // no "state" extra.
                ToastNew.makeText(this,R.string.cancel_login,Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.login_agreement_ll:
                // A tap anywhere on the agreement row toggles the checkbox.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                break;
            case R.id.user_agreement_tv:
                Bundle b = new Bundle();
                // The H5 page gets its title and URL under "h5title" and "h5url", and the URL is
                // whatever AppUrl holds for the current source at tap time.
                String url = "tv".equals(source) ? AppUrl.TV_PROTOCOL_URL : AppUrl.PC_PROTOCOL_URL;
                b.putString("h5title", getResources().getString(R.string.user_agreement));
                b.putString("h5url", url);
                ActivityUtils.startActivity(this, H5Activity.class, b, false);
                break;
            case R.id.policy_click_tv:
                Bundle bundle = new Bundle();
                String url2 = "tv".equals(source) ? AppUrl.TV_POLICY_URL : AppUrl.PC_POLICY_URL;
                bundle.putString("h5title", getResources().getString(R.string.policy_text));
                bundle.putString("h5url", url2);
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
                break;
        }
    }

    /**
     * The callers pass loginType 1 for a TV scan by a company VIP and 2 when the server answers
     * code 306.
     */
    private void openLoginOptionActivity(int loginType) {
        Intent intent = new Intent(this, AuthLoginOptionActivity.class);
        intent.putExtra("login_type", loginType);
        intent.putExtra("appid", appId);
        intent.putExtra("deviceNum", deviceNum);
        intent.putExtra("deviceNumH5", deviceNumH5);
        intent.putExtra("versionCode", versionCode);
        startActivityForResult(intent, REQUEST_LOGIN_OPTION);
    }

    /**
     * Checks run in order: the fast-click check, then the agreement checkbox, then the company-VIP
     * TV case, then network availability. The confirm-click event is reported after the fast-click
     * check but before the checkbox check. Because of that order, a tap that only opens the
     * agreement popup is still counted.
     */
    private void requestAuthorize(){
        if (!Utils.isFastClick()) {
            LePlayLog.i("AuthLoginActivity", "fast click++++++++++++");
            return;
        }
        EventReporter.getInstance().report("account_authtv", "\u7535\u89c6\u7aef\u626b\u7801\u6388\u6743\u786e\u8ba4\u9875",
                "click", "confirm", null);
        if (!agreementCheckBox.isChecked()) {
            showAgreementDialog(loginButton);
            return;
        }
        // A TV scan by a company VIP skips the network request and goes to the option screen with
        // type 1.
        if("tv".equals(source) && (MemberRightController.Companion.getMInstance().isCompanyVip())){
            openLoginOptionActivity(1);
        }else if (!NetWorkUtils.isAvailable(this)) {
            ToastUtils.toastMessage(R.string.no_network_web_ex);
        } else {
            String url = AppUrl.AUTHORIZE_LOGIN;
            JSONObject o = new JSONObject();
            try {
                o.put("appid", appId);
                // The stored login token goes into the body; with no stored token an empty string
                // is sent.
                o.put("token", SpUtils.getString("token", ""));
                o.put("deviceInfo", StringUtils.getDeviceInfoExtra(false));
                o.put("deviceNum", deviceNum);
                o.put("deviceH5Num", deviceNumH5);
                o.put("loginForceMode", 2);
                o.put("memberIdentity", 1);
            } catch (JSONException e) {
                LePlayLog.w("AuthLoginActivity", e);
            }
            // 参数含登录令牌，不写入日志
            LePlayLog.i("AuthLoginActivity", "auth login request=" + url);
            AsyncHttpParameter in = new AsyncHttpParameter(url, o.toString());
            in.in.requestMethod = 1;
            // The returned job is stored so the back and cancel actions can stop it.
            authLoginJob = AsyncManager.getInstance("APP").exeHttpTaskMainCallback("AuthLA", in,
                    new AsyncHttpRequestListener() {
                        @Override
                        public void onRequestResult(AsyncHttpParameter param) {
                            // needRetry only decides whether the quit countdown starts. It is set
                            // for success, for generic failure, for an unparsable result and for
                            // resultType 1. It stays false for codes 201 and 306, which leave the
                            // screen by other routes.
                            boolean needRetry = false;
                            LePlayLog.i("AuthLoginActivity", "result:" + param.out.result);
                            // Any resultType other than 1 is parsed as a BaseEntity; resultType 1
                            // goes to the server-exception branch below.
                            if (1 != param.out.resultType) {
                                BaseEntity result = Utils.parseResult(in, BaseEntity.class);
                                if (result != null) {
                                    // On success loginState is left as it is, and the login and
                                    // cancel controls are hidden so nothing else can be pressed
                                    // during the countdown.
                                    if (result.isSuccess()) {
                                        needRetry = true;
                                        statusImage.setImageResource(R.drawable.icon_login_success);
                                        tvLoginStatus.setText(getResources().getString(R.string.tv_login_success));
                                        loginButton.setVisibility(View.GONE);
                                        tvCancelLogin.setVisibility(View.GONE);
                                    } else {
                                        loginState = false;
                                        // Code 201 logs the user out, sets a false result, opens
                                        // LoginActivity and finishes at once, without a countdown.
                                        if(result.code == 201){
                                            VerificationHelperFactory.getInstance().logout(AuthLoginActivity.this,false);
                                            ToastUtils.toastMessage(AuthLoginActivity.this,getResources().getString(R.string.login_invalid),Toast.LENGTH_SHORT);
                                            Intent intent = new Intent();
                                            intent.putExtra("state", false);
                                            setResult(RESULT_OK, intent);
                                            ActivityUtils.startActivity(AuthLoginActivity.this, LoginActivity.class, null,false);
                                            finish();
                                        }else if(result.code == 306){
                                            openLoginOptionActivity(2);
                                        }else{
                                            needRetry = true;
                                            String  errorMsg = getResources().getString(R.string.tv_login_fail);
                                            // 441错误码信息返回
                                            if(result.code == 441) {
                                                errorMsg = result.getMessage();
                                            }
                                            statusImage.setImageResource(R.drawable.icon_login_fail);
                                            tvLoginStatus.setText(errorMsg);
                                        }
                                    }
                                } else {
                                    // An unparsable result still starts the countdown but changes
                                    // neither the status views nor loginState, so the caller
                                    // receives the current loginState.
                                    needRetry = true;
                                }
                            } else {
                                loginState = false;
                                needRetry = true;
                                Toast.makeText(AuthLoginActivity.this, getResources().getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
                                statusImage.setImageResource(R.drawable.icon_login_fail);
                                tvLoginStatus.setText(getResources().getString(R.string.tv_login_fail));
                            }
                            if(needRetry) {
                                startQuitCountDown();
                            }
                        }
                    });
        }
    }

    /**
     * Shows the countdown text, disables the login button, and after three seconds finishes with
     * loginState under "state".
     */
    private void startQuitCountDown(){
        tvQuitDownTime.setVisibility(View.VISIBLE);
        loginButton.setEnabled(false);
        new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long l) {
                // The remaining milliseconds are truncated to whole seconds; for example 2990 ms
                // remaining shows "2 S".
                String val = String.valueOf((int)(l/1000))+" S";
                tvQuitDownTime.setText(val);
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent();
                // loginState is read when the timer ends, not when it starts.
                intent.putExtra("state", loginState);
                setResult(RESULT_OK, intent);
                finish();
            }
        }.start();
    }
}
