/*
 * Shows the login entry points (WeChat, QQ, phone quick login and password login) and lets each
 * one proceed only once the login agreements are held in the shared
 * GlobalConstant.loginAgreements. initData clears that field and starts a load. Every login click
 * first calls ensureLoginAgreements, which starts another load and drops the click while the list
 * is still missing. QQ and WeChat also need the agreement checkbox ticked; if it is not, a popup
 * asks for consent, ticks the box and replays the click. The checkbox state is mirrored into
 * GlobalConstant.isAgreement. Login results from the event bus go to LoginWaitGuard, which is also
 * told when the page is destroyed.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.recast.ChannelAgreementLoader;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.LoginWaitGuard;
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.event.GetUserInfoEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.LoginFinalizedEvent;
import com.hpplay.event.WxLoginEvent;
import com.hpplay.happycast.R;
import com.hpplay.helper.AgreementUrlHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.popupwindow.AgreeAgreementPopupWindow;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    private ImageButton phoneButton;
    private ImageButton qqButton;
    private ImageButton pwdButton;
    private View loginAgreementLayout;
    private View loginButton;
    private CheckBox agreementCheckBox;
    private TextView policyTextView;
    private TextView userAgreementTextView;
    private TextView youngAgreementTextView;
    private ImageButton closeButton;
    /**
     * True from the start of a load until its callback runs. While it is set, any further request
     * is dropped along with its resetAgreement flag, so only the first caller's flag is applied.
     */
    private boolean agreementLoading;

    // Returns false and starts loading the agreements when they are not available yet
    private boolean ensureLoginAgreements() {
        if (GlobalConstant.loginAgreements != null) {
            return true;
        }
        requestLoginAgreements(true);
        return false;
    }

    /**
     * A null list means the load failed. On success the checkbox is cleared when resetAgreement is
     * set or the box was already ticked. For example, an initial load (reset false) with the box
     * unticked changes nothing. If the user ticked the box before that load finished, it is
     * unticked and they are told to read again. A click-triggered load (reset true) always unticks
     * on success, and only that kind of load reports a failure.
     */
    private void onLoginAgreementsLoaded(boolean resetAgreement, List agreements) {
        agreementLoading = false;
        boolean loaded = agreements != null;
        if (loaded) {
            // Stored before the isFinishing check, so the list is still shared when this page is
            // closing.
            GlobalConstant.loginAgreements = agreements;
        }
        if (isFinishing()) {
            return;
        }
        if (loaded && (resetAgreement || agreementCheckBox.isChecked())) {
            agreementCheckBox.setChecked(false);
            ToastUtils.toastMessage("协议已加载，请重新阅读并勾选同意");
        } else if (!loaded && resetAgreement) {
            ToastUtils.toastMessage("协议加载失败，请稍后重试");
        }
    }

    private void requestLoginAgreements(boolean resetAgreement) {
        if (agreementLoading) {
            return;
        }
        agreementLoading = true;
        // The loader's callback type expects a return value, so the lambda returns null after
        // handling the result.
        ChannelAgreementLoader.INSTANCE.load(agreements -> {
            onLoginAgreementsLoaded(resetAgreement, agreements);
            return null;
        });
    }

    private void reportLoginClick(String entry) {
        Map<String, Object> param = new HashMap<>();
        param.put("entry", entry);
        // Records the checkbox state at the moment of the click, before any gate can abort the
        // login.
        param.put("agreed", agreementCheckBox.isChecked());
        EventReporter.getInstance().report("account_loginhome", "登录主页", "click", "login", param);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        LeboEvent.getDefault().register(this);
        // Clears any list left by an earlier visit, so login clicks wait for this page's own fresh
        // load.
        GlobalConstant.loginAgreements = null;
        requestLoginAgreements(false);
    }

    @Override
    protected void initView() {
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        loginButton = $(R.id.login_button);
        phoneButton = $(R.id.phone_ib);
        qqButton = $(R.id.qq_Ib);
        pwdButton = $(R.id.pwd_ib);
        closeButton = $(R.id.close_ib);
        agreementCheckBox = $(R.id.phone_login_read_agreement_cb);
        // Every toggle is written to the shared flag, which onResume later reads back and
        // onBackPressed resets.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked)
                -> GlobalConstant.isAgreement = isChecked);
        loginAgreementLayout = $(R.id.login_agreement_ll);
        policyTextView = $(R.id.policy_click_tv);
        userAgreementTextView = $(R.id.user_agreement_tv);
        youngAgreementTextView = $(R.id.young_agreement_tv);
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(2);
        Map<String, Object> param = new HashMap<>();
        param.put("can_quick_login", VerificationHelperFactory.getInstance().checkVerifyEnable(this));
        EventReporter.getInstance().report("account_loginhome", "登录主页", "page_view", "view", param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes activity results to the QQ SDK with the helper's listener. Any exception is
            // only logged, so a broken QQ result cannot crash the page.
            Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
        } catch (Exception e) {
            LePlayLog.w("BaseActivity", e);
        }
    }

    // Asks the user to accept the agreements, then repeats the click on the given view
    private void showAgreementDialog(View view) {
        AgreeAgreementPopupWindow agreeAgreementPopupWindow =
                new AgreeAgreementPopupWindow(this, true,
                        AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl(),
                        AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl());
        agreeAgreementPopupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        agreeAgreementPopupWindow.setAgreeAgreementPopupWindowCallback(new AgreeAgreementPopupWindow.AgreeAgreementPopupWindowCallback() {
            @Override
            public void onCallback() {
                agreementCheckBox.setChecked(true);
                // Replays the original button click through widgetClick. With the box now ticked,
                // the click passes the consent gate; agreement availability and network are still
                // checked again.
                view.performClick();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the shared consent, so the next visit starts with the box unticked.
        GlobalConstant.isAgreement = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginWaitGuard.onPageDestroyed(this);
        LeboEvent.getDefault().unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
        if (agreementCheckBox != null) {
            // Restores the box from the shared flag, for example after returning from an agreement
            // page. The change listener then writes the same value back.
            agreementCheckBox.setChecked(GlobalConstant.isAgreement);
        }
    }

    @Override
    protected void setListener() {
        closeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        pwdButton.setOnClickListener(this);
        loginAgreementLayout.setOnClickListener(this);
        policyTextView.setOnClickListener(this);
        userAgreementTextView.setOnClickListener(this);
        youngAgreementTextView.setOnClickListener(this);
        $(R.id.third_share_info_tv).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.phone_ib:
                reportLoginClick("phone");
                // The phone path checks only that the agreements are loaded, not the checkbox,
                // before handing off to quickLogin.
                if (!ensureLoginAgreements()) {
                    return;
                }
                VerificationHelperFactory.getInstance().quickLogin(this);
                break;
            case R.id.qq_Ib:
                reportLoginClick("qq");
                if (!ensureLoginAgreements()) {
                    return;
                }
                if (!agreementCheckBox.isChecked()) {
                    showAgreementDialog(qqButton);
                    return;
                }
                if (!NetWorkUtils.isAvailable(this)) {
                    ToastUtils.toastMessage(R.string.no_network_web_ex);
                    return;
                }
                DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(7);
                VerificationHelperFactory.getInstance().getThirdLoginHelper().qqLogin();
                break;
            case R.id.pwd_ib:
                reportLoginClick("password");
                if (!ensureLoginAgreements()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPwdLogin", true);
                // Opens the phone login page in password mode, then this page closes itself.
                ActivityUtils.startActivity(this, PhoneLoginActivity.class, bundle, false);
                finish();
                break;
            case R.id.login_button:
                reportLoginClick("wechat");
                if (!ensureLoginAgreements()) {
                    return;
                }
                if (!agreementCheckBox.isChecked()) {
                    showAgreementDialog(loginButton);
                    return;
                }
                if (!NetWorkUtils.isAvailable(this)) {
                    ToastUtils.toastMessage(R.string.no_network_web_ex);
                    return;
                }
                LePlayLog.i("BaseActivity", "wxLogin click");
                VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
                break;
            case R.id.close_ib:
                onBackPressed();
                break;
            case R.id.login_agreement_ll:
                // Tapping anywhere on the agreement row toggles the box, and the change listener
                // updates the shared flag.
                agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
                break;
            case R.id.policy_click_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putString("h5title", getResources().getString(R.string.policy_text));
                bundle1.putString("h5url", AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl());
                ActivityUtils.startActivity(this, H5Activity.class, bundle1, false);
                break;
            case R.id.user_agreement_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putString("h5title", getResources().getString(R.string.user_agreement));
                bundle2.putString("h5url", AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl());
                ActivityUtils.startActivity(this, H5Activity.class, bundle2, false);
                break;
            case R.id.young_agreement_tv:
                Bundle bundle3 = new Bundle();
                bundle3.putString("h5title", getResources().getString(R.string.young_agreement));
                bundle3.putString("h5url", AgreementUrlHelper.Companion.getInstance().getYoungAgreementUrl());
                ActivityUtils.startActivity(this, H5Activity.class, bundle3, false);
                break;
            case R.id.third_share_info_tv:
                Bundle bundle4 = new Bundle();
                // This title is a literal string, not a string resource like the other agreement
                // pages.
                bundle4.putString("h5title", "《第三方信息共享清单》");
                bundle4.putString("h5url", AgreementUrlHelper.Companion.getInstance().getThirdInfoListUrl());
                ActivityUtils.startActivity(this, H5Activity.class, bundle4, false);
                break;
        }
    }

    @LeboSubscribe
    public void onLoginFinalized(LoginFinalizedEvent event) {
        // The final argument true is passed through to LoginWaitGuard together with this page and
        // the event.
        LoginWaitGuard.onLoginFinalized(this, event, true);
    }

    @LeboSubscribe
    public void onUserInfoEvent(GetUserInfoEvent event) {
        LoginWaitGuard.onLoginInfoReceived(this, event);
    }

    @LeboSubscribe
    public void onWxLoginEvent(WxLoginEvent wxLoginEvent) {
        // Starts WeChat login directly when the event arrives, without the agreement or checkbox
        // checks that the button click goes through.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
    }

}
