/*
 * Replaces the one-tap login screen's default body and title with a custom bottom panel, and sends
 * each of its buttons to one-tap, third-party, other-phone or password login. onCreate builds the
 * panel and styles the status bar, and onResume fills in the masked phone number and attaches
 * every click and check listener. Each of the five login buttons first needs the agreement list
 * cached in GlobalConstant.loginAgreements; if it is absent, a load starts and the click is
 * dropped. Loads run one at a time, and a tap that arrives during a load is carried into that
 * load's result. An unchecked agreement box opens a consent popup, and accepting it checks both
 * boxes and replays the original click.
 */
package com.hpplay.mobsdkui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.tools.FakeActivity;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.AgreementPage;
import com.mob.secverify.ui.component.LoginAdapter;

import com.bytedance.sdk.commonsdk.biz.proguard.config.OperatorUtils;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ModuleFunHelper;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.AgreementUrlHelper;
import com.hpplay.helper.DataReportBaseHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.view.popupwindow.AgreeAgreementPopupWindow;
import com.mob.MobSDK;
import com.mob.tools.utils.ResHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginPageAdapter extends LoginAdapter {
    private final String tag = "MyLoginAdapter";
    private ViewGroup bodyView;
    private LinearLayout containerView;
    private Activity activity;
    private RelativeLayout titleLayout;
    private Button loginButton;
    private CheckBox agreementCheckbox;
    /**
     * Custom panel inflated from R.layout.sec_diy; every listener and lookup in onResume goes
     * through it, so onCreate must run first.
     */
    private View diyView;
    private TextView securityPhoneText;
    /**
     * True from the moment a load starts until its callback runs; a second load request in that
     * window does not start another fetch.
     */
    private boolean loadingAgreements;
    /**
     * Set when a user-triggered request arrives while a load is already running, so the running
     * load's result is treated as user-requested.
     */
    private boolean userRequestPending;

    /**
     * Returns true only when the list is already cached. Otherwise it starts a user-requested load
     * and returns false, so the caller drops this click and the user must tap again after the load
     * finishes.
     */
    private boolean checkAgreementsLoaded() {
        if (GlobalConstant.loginAgreements != null) {
            return true;
        } else {
            loadAgreements(true);
            return false;
        }
    }

    /**
     * An empty or null url does nothing. The title is passed as the "privacy" extra only when
     * non-empty, and the page is shown through the MobSDK context rather than the login activity.
     */
    private static void showAgreementPage(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FakeActivity fa = new AgreementPage();
        Intent i = new Intent();
        i.putExtra("extra_agreement_url", url);
        if (!TextUtils.isEmpty(title)) {
            i.putExtra("privacy", title);
        }
        fa.show(MobSDK.getContext(), i);
    }

    private void initViews() {
        bodyView = getBodyView();
        containerView = (LinearLayout) getContainerView();
        activity = getActivity();
        titleLayout = getTitlelayout();
        loginButton = getLoginBtn();
        securityPhoneText = getSecurityPhoneText();
        agreementCheckbox = getAgreementCheckbox();

        // The SDK's own body and title are hidden so that only the custom panel added below is
        // visible.
        bodyView.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        diyView = View.inflate(activity, R.layout.sec_diy, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Width stays MATCH_PARENT but height is overridden to 365 dp, converted to pixels for
        // this device; with BOTTOM gravity the panel sits at the bottom edge.
        layoutParams.height = ResHelper.dipToPx(activity, 365);
        containerView.setGravity(Gravity.BOTTOM);
        // Alpha 0x80 gives a half-transparent black backdrop above the panel.
        containerView.setBackgroundColor(Color.parseColor("#80000000"));
        containerView.addView(diyView, layoutParams);
        DataReportBaseHelper.Companion.getInstance().loginPageViewEvent(1);
        // 协议预加载：在展示登录页时就开始获取协议列表
        if (GlobalConstant.loginAgreements == null) {
            // A preload, not user-requested, so a silent failure shows no toast; the next button
            // tap retries through checkAgreementsLoaded.
            loadAgreements(false);
        }
    }

    /**
     * Called with null agreements on failure. Example: the preload is running when the user taps
     * login, so userRequestPending becomes true; here userRequested turns true, and on success
     * both boxes are unchecked with a toast, or on failure the error toast appears.
     */
    private void onAgreementsLoaded(boolean userRequested, List agreements) {
        loadingAgreements = false;
        userRequested |= userRequestPending;
        userRequestPending = false;
        boolean loaded = agreements != null;
        if (loaded) {
            // The cache is written even if the page is already gone, so a later page can use the
            // result.
            GlobalConstant.loginAgreements = agreements;
        }
        // 避免页面销毁后回调访问 UI
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loaded) {
            // 每次加载成功都取消已选中的同意复选框，提醒用户重新阅读并确认新协议
            if (userRequested || agreementCheckbox.isChecked()) {
                agreementCheckbox.setChecked(false);
                ((CheckBox) diyView.findViewById(R.id.sec_read_agreement_cb)).setChecked(false);
                ToastUtils.toastMessage("协议已加载，请重新阅读并勾选同意");
            }
        } else if (userRequested) {
            ToastUtils.toastMessage("协议加载失败，请稍后重试");
        }
    }

    private void loadAgreements(boolean userRequested) {
        // Only one fetch runs at a time; a user request made meanwhile is folded into the flag and
        // reported when the running fetch completes.
        if (loadingAgreements) {
            userRequestPending |= userRequested;
            return;
        }
        loadingAgreements = true;
        ModuleFunHelper.INSTANCE.loadLatestAgreements(agreements ->
                onAgreementsLoaded(userRequested, agreements));
    }

    /**
     * Sends a "login_page" click event whose extra data is a JSON array with one object:
     * login_page_type 1 and the given login_button_type. The login button passes 1 and the
     * other-phone button passes 3. JSON errors are logged, not thrown.
     */
    private void reportButtonClick(int loginButtonType) {
        try {
            JSONArray extMap = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_page_type", 1);
            jsonObject.put("login_button_type", loginButtonType);
            extMap.put(jsonObject);
            DataReportBaseHelper.Companion.getInstance().buttonClickEvent("login_page", "login_button",
                    "login_page", "", extMap.toString(), "");
        } catch (Exception e) {
            LePlayLog.w(tag, e);
        }
    }

    private void setupStatusBar() {
        int systemVersion = Build.VERSION.SDK_INT;
        // Lets content draw under the status bar, which is then made transparent with its
        // background drawn by the window.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (systemVersion >= 23) {
            // On API 23 and above this call replaces the earlier visibility flags instead of
            // adding to them, leaving the light status bar and layout fullscreen flags.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        containerView.setFitsSystemWindows(false);
        // On API 28 and above the window may lay out into the display cutout on the short edges.
        if (systemVersion >= 28) {
            WindowManager.LayoutParams windowLayoutParams = activity.getWindow().getAttributes();
            windowLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(windowLayoutParams);
        }
    }

    /**
     * The popup is shown from the bottom of the decor view. On acceptance both checkboxes are
     * checked and the button that opened it is clicked again, so its listener now passes the
     * checkbox test and carries on.
     */
    public void showAgreementPopup(View view) {
        AgreeAgreementPopupWindow agreePopupWindow = new AgreeAgreementPopupWindow(activity, true,
                AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl(),
                AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl());
        agreePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        agreePopupWindow.setAgreeAgreementPopupWindowCallback(new AgreeAgreementPopupWindow.AgreeAgreementPopupWindowCallback() {
            @Override
            public void onCallback() {
                agreementCheckbox.setChecked(true);
                ((CheckBox) diyView.findViewById(R.id.sec_read_agreement_cb)).setChecked(true);
                view.performClick();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initViews sets activity and containerView, which setupStatusBar uses, so this order is
        // required.
        initViews();
        setupStatusBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Copies the masked number from the SDK's phone text into the custom panel and logs it.
        TextView phoneView = diyView.findViewById(R.id.phone);
        LePlayLog.i(tag, "脱敏手机号:" + securityPhoneText.getText());
        phoneView.setText(securityPhoneText.getText());

        // Listeners are set again on each resume; each setter replaces the previous listener
        // rather than adding another.
        diyView.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens the regular login route before closing the one-tap page, whereas
                // close only closes it.
                ARouterUtils.navigation("/app/LoginActivity");
                SecVerify.finishOAuthPage();
            }
        });
        diyView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SecVerify.finishOAuthPage();
            }
        });
        Button loginButtonView = diyView.findViewById(R.id.login_button);
        loginButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: agreements loaded, box checked, then Utils.isFastClick()
                // must return true. Only then is the click forwarded to the SDK's login button and
                // reported with type 1.
                if (!checkAgreementsLoaded()) {
                    return;
                }
                if (!agreementCheckbox.isChecked()) {
                    showAgreementPopup(loginButtonView);
                    return;
                }
                if (!Utils.isFastClick()) {
                    return;
                }
                loginButton.performClick();
                reportButtonClick(1);
            }
        });

        ((CheckBox) diyView.findViewById(R.id.sec_read_agreement_cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the SDK checkbox in step with the visible one, since every click handler
                // reads agreementCheckbox, and swaps the login button's background between its
                // enabled and disabled shapes.
                agreementCheckbox.setChecked(isChecked);
                if (isChecked) {
                    loginButtonView.setBackgroundResource(R.drawable.bg_btn_shape);
                } else {
                    loginButtonView.setBackgroundResource(R.drawable.bg_btn_shape_disabled);
                }
            }
        });
        TextView agreementTextView = diyView.findViewById(R.id.sec_agreement_tv);
        String middleText = "";
        // Stays empty unless OperatorUtils.getCellularOperatorType() returns 1, 2 or 3.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            middleText = "中国移动认证服务以及";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            middleText = "中国联通认证服务以及";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            middleText = "中国电信认证服务以及";
        }
        // The label is the read_and_agree string followed by the operator phrase chosen above.
        agreementTextView.setText(Utils.getContext().getString(R.string.read_and_agree) + middleText);
        diyView.findViewById(R.id.policy_click_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreementPage(AgreementUrlHelper.Companion.getInstance().getPrivacyAgreementUrl(), "隐私协议");
            }
        });
        diyView.findViewById(R.id.user_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreementPage(AgreementUrlHelper.Companion.getInstance().getUserAgreementUrl(), "用户协议");
            }
        });
        diyView.findViewById(R.id.young_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAgreementPage(AgreementUrlHelper.Companion.getInstance().getYoungAgreementUrl(), "青少年隐私政策");
            }
        });
        diyView.findViewById(R.id.third_share_info_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户点击第三方信息共享清单，应用内跳转查看
                showAgreementPage(AgreementUrlHelper.Companion.getInstance().getThirdInfoListUrl(), "第三方信息共享清单");
            }
        });
        View wechatLoginButton = diyView.findViewById(R.id.wechat_Ib);
        wechatLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkAgreementsLoaded()) {
                        return;
                    }
                    if (!agreementCheckbox.isChecked()) {
                        showAgreementPopup(wechatLoginButton);
                        return;
                    }
                    // The one-tap page is closed before the third-party helper starts the login.
                    SecVerify.finishOAuthPage();
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().wxLogin();
                }
        });

        View qqLoginButton = diyView.findViewById(R.id.qq_Ib);
        qqLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkAgreementsLoaded()) {
                        return;
                    }
                    if (!agreementCheckbox.isChecked()) {
                        showAgreementPopup(qqLoginButton);
                        return;
                    }
                    SecVerify.finishOAuthPage();
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().qqLogin();
                }
        });
        diyView.findViewById(R.id.other_phone_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button and the password button check only that agreements are
                        // loaded; they do not require the agreement box to be checked.
                        if (!checkAgreementsLoaded()) {
                            return;
                        }
                        SecVerify.finishOAuthPage();
                        try {
                            // The target activity is looked up by name at runtime. If the class is
                            // missing, the failure is logged, the one-tap page is already closed,
                            // and the click is still reported with type 3.
                            Class clz = Class.forName("com.hpplay.happycast.activitys.PhoneLoginActivity");
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isPwdLogin", false);
                            bundle.putString("title", Utils.getContext().getString(R.string.sec_other_phone_login));
                            ActivityUtils.startActivity(activity, clz, bundle, false);
                        } catch (ClassNotFoundException e) {
                            LePlayLog.w(tag, e);
                        }
                        reportButtonClick(3);
                    }
                });
        diyView.findViewById(R.id.pwd_ib).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkAgreementsLoaded()) {
                        return;
                    }
                    SecVerify.finishOAuthPage();
                    try {
                        Class clz = Class.forName("com.hpplay.happycast.activitys.PhoneLoginActivity");
                        Bundle bundle = new Bundle();
                        // Opens the same activity as the other-phone button, but with isPwdLogin
                        // true and no title extra.
                        bundle.putBoolean("isPwdLogin", true);
                        ActivityUtils.startActivity(activity, clz, bundle, false);
                    } catch (ClassNotFoundException e) {
                        LePlayLog.w(tag, e);
                    }
                }
        });

    }
}
