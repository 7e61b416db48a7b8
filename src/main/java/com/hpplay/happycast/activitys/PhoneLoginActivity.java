/*
 * Hosts the phone login screen, which shows either a code-login or a password-login fragment in
 * one container and swaps them when the toggle button is clicked. WeChat and QQ buttons hand off
 * to a shared third-party login helper once a network check passes, and the policy and agreement
 * links open H5Activity with a title and URL. The activity registers with LeboEvent in initData
 * and unregisters in onDestroy, so a WxLoginEvent can start WeChat login while the screen is
 * alive. QQ results come back through onActivityResult and are passed to the Tencent SDK.
 * setListener uses the views found in initView, so initView must run first.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.WxLoginEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.PasswordLoginFragment;
import com.hpplay.happycast.fragment.VaildCodeLoginFragment;
import com.hpplay.helper.AgreementUrlHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.popupwindow.AgreeAgreementPopupWindow;
import com.tencent.tauth.Tencent;

public class PhoneLoginActivity extends BaseActivity {

    private static final String TAG = "PhoneLoginActivity";

    private ImageButton ib_back = null;
    private TextView policy_click_tv;
    private TextView user_agreement_tv;
    private ImageButton mWeChatIb = null;
    private ImageButton mQQIb = null;
    private ImageButton mPwdIb = null;
    private LinearLayout mThirdLoginLayout;
    private TextView phone_login_title_tv;
    /** The "I have read the agreements" tick that both login fragments check before they send anything. */
    public CheckBox agreementCheckBox;
    /**
     * True while PasswordLoginFragment is in the container. It starts from the intent extra
     * "isPwdLogin", which defaults to false, and is flipped on every toggle click.
     */
    private boolean isPwdLogin = false;

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when the screen first appears, before any input field is
        // touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initView() {
        phone_login_title_tv = $(R.id.phone_login_title_tv);
        ib_back = $(R.id.back_ib);
        policy_click_tv = $(R.id.policy_click_tv);
        user_agreement_tv = $(R.id.user_agreement_tv);
        // Wraps the agreement title in 《 》 brackets before it is shown as a link.
        String text_agreement = "《" + getResources().getString(R.string.user_agreement) + "》";
        user_agreement_tv.setText(text_agreement);
        mWeChatIb = $(R.id.wechat_Ib);
        mQQIb = $(R.id.qq_Ib);
        mPwdIb = $(R.id.pwd_ib);
        mThirdLoginLayout = $(R.id.ani_third_ll);
        agreementCheckBox = $(R.id.phone_login_read_agreement_cb);
        // Example: with the extra set to true, the third-party row is hidden, the title becomes
        // account_login_long, the toggle shows the mobile icon and PasswordLoginFragment is added.
        isPwdLogin = getIntent().getBooleanExtra("isPwdLogin", false);
        // add is used rather than replace because the container holds no fragment yet when the
        // view is first set up.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isPwdLogin) {
            mThirdLoginLayout.setVisibility(View.GONE);
            phone_login_title_tv.setText(getResources().getString(R.string.account_login_long));
            mPwdIb.setImageResource(R.drawable.icon_mobile);
            transaction.add(R.id.fl_login_container, new PasswordLoginFragment());
        } else {
            mThirdLoginLayout.setVisibility(View.VISIBLE);
            mPwdIb.setImageResource(R.drawable.pwd);
            phone_login_title_tv.setText(getResources().getString(R.string.phone_login_guide));
            transaction.add(R.id.fl_login_container, new VaildCodeLoginFragment());
        }
        // Unlike commit, commitAllowingStateLoss does not throw if the state was already saved,
        // but the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        ib_back.setOnClickListener(this);
        mWeChatIb.setOnClickListener(this);
        mQQIb.setOnClickListener(this);
        mPwdIb.setOnClickListener(this);
        policy_click_tv.setOnClickListener(this);
        user_agreement_tv.setOnClickListener(this);
        // The shared helper is pointed at this activity before any WeChat or QQ click can reach
        // it.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
    }

    @Override
    protected void initData() {
        // Registering lets the wxLogin subscriber receive WxLoginEvent; onDestroy undoes this.
        LeboEvent.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LePlayLog.i(TAG, "PhoneLoginActivity onResume");
    }

    @Override
    public void widgetClick(View v) {
        // Only the two link branches fill this bundle, which carries h5title and h5url to
        // H5Activity.
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.back_ib:
                // Reports a display event before closing; the hardware back key in onKeyDown
                // closes without this report.
                SourceDataReport.getInstance().disPlayEventReport("5100");
                finish();
                break;
            case R.id.policy_click_tv: {
                bundle = new Bundle();
                bundle.putString("h5title", getResources().getString(R.string.policy_text));
                bundle.putString("h5url", AppUrl.POLICY_URL);
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
                break;
            }
            case R.id.user_agreement_tv: {
                bundle = new Bundle();
                bundle.putString("h5title", getResources().getString(R.string.user_agreement));
                bundle.putString("h5url", AppUrl.PROTOCOL_URL);
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
                break;
            }
            case R.id.wechat_Ib:
                // Without a network connection a long toast is shown and the helper is never
                // called; return and break end the click the same way here.
                if (!NetWorkUtils.isAvailable(this)) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_LONG);
                    return;
                }
                VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
                break;
            case R.id.qq_Ib:
                if (!NetWorkUtils.isAvailable(this)) {
                    ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), Toast.LENGTH_LONG);
                    return;
                }
                VerificationHelperFactory.getInstance().getThirdLoginHelper().qqLogin();
                break;
            case R.id.pwd_ib:
                // Example: while the password form shows, a click puts back the code fragment, the
                // pwd icon and the phone_login_guide title. The other branch does the reverse and
                // also hides the third-party row.
                if (isPwdLogin) {
                    mPwdIb.setImageResource(R.drawable.pwd);
                    phone_login_title_tv.setText(getResources().getString(R.string.phone_login_guide));
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_login_container, new VaildCodeLoginFragment());
                    transaction.commitAllowingStateLoss();
                } else {
                    mPwdIb.setImageResource(R.drawable.icon_mobile);
                    phone_login_title_tv.setText(getResources().getString(R.string.account_login_long));
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_login_container, new PasswordLoginFragment());
                    transaction.commitAllowingStateLoss();
                    mThirdLoginLayout.setVisibility(View.GONE);
                }
                // The flag flips only after the swap, so the next click goes the other way.
                isPwdLogin = !isPwdLogin;
                break;
        }
    }

    /** A login may start only while no account is signed in on this phone. */
    public boolean checkLoginState() {
        // A missing "is_login" key reads as false, so a fresh install allows login.
        return !SpUtils.getBoolean("is_login", false);
    }

    /**
     * Returns the same result as checkLoginState.
     */
    public boolean isLoginEnabled() {
        return checkLoginState();
    }

    // Asks the user to accept the agreements, then repeats the click on the given view
    public void showAgreementDialog(View view) {
        // Both agreement URLs come from the AgreementUrlHelper singleton, so the popup links match
        // the rest of the app.
        AgreeAgreementPopupWindow agreeAgreementPopupWindow =
                new AgreeAgreementPopupWindow(this, true,
                        AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl(),
                        AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl());
        agreeAgreementPopupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // On agree, the checkbox is ticked before performClick runs. The repeated click therefore
        // sees the agreement as accepted and does not open the popup again.
        agreeAgreementPopupWindow.setAgreeAgreementPopupWindowCallback(new AgreeAgreementPopupWindow.AgreeAgreementPopupWindowCallback() {
            @Override
            public void onCallback() {
                agreementCheckBox.setChecked(true);
                view.performClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands the QQ login result to the helper's listener. Any exception is logged rather
            // than allowed to crash the screen.
            Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @LeboSubscribe
    public void wxLogin(WxLoginEvent loginEvent) {
        // Reached through the event bus, this call skips the network check that the WeChat button
        // performs.
        VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        LeboEvent.getDefault().unRegister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and returns false. Other keys, or a null
        // event, fall through to the default handling.
        if (event != null && keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                return false;
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
