/*
 * Turns the SecVerify one-tap login page into a bottom sheet for binding a phone number. onCreate
 * calls initViews and then setupWindow; setupWindow relies on the activity and container that
 * initViews stores, so that order is required. onResume fills the inflated sheet with the masked
 * phone text and an operator label, then wires its buttons. The bind button hands off to the SDK's
 * own login button, close ends the auth page, and the other-option button ends the page and opens
 * a bind activity found by class name.
 */
package com.hpplay.mobsdkui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;

import com.bytedance.sdk.commonsdk.biz.proguard.config.OperatorUtils;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.mob.tools.utils.ResHelper;

public class BindPhoneAdapter extends LoginAdapter {

    private Activity activity;
    private View phoneView;
    private LinearLayout containerView;
    private ViewGroup bodyView;
    private RelativeLayout titleLayout;
    private Button loginButton;

    private void initViews() {
        bodyView = getBodyView();
        containerView = (LinearLayout) getContainerView();
        activity = getActivity();
        titleLayout = getTitlelayout();
        loginButton = getLoginBtn();
        // The agreement box is pre-checked, and the stock body and title are hidden, so the
        // inflated sheet is the only visible content.
        getAgreementCheckbox().setChecked(true);
        bodyView.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        phoneView = View.inflate(activity, R.layout.sec_bind_phone, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The sheet is fixed at 365 dp, replacing the MATCH_PARENT height. With BOTTOM gravity it
        // sits at the bottom, and the rest of the container shows the half-transparent black
        // backdrop.
        params.height = ResHelper.dipToPx(activity, 365);
        containerView.setGravity(Gravity.BOTTOM);
        containerView.setBackgroundColor(Color.parseColor("#80000000"));
        containerView.addView(phoneView, params);
    }

    /**
     * Must run after initViews because it uses activity and containerView.
     */
    private void setupWindow() {
        int version = Build.VERSION.SDK_INT;
        activity.getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // On API 23 and later, this call replaces the whole flag set above: LAYOUT_STABLE is
        // dropped and LIGHT_STATUS_BAR is added, so status icons draw dark on the transparent bar.
        if (version >= 23) {
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Lets the container draw behind the status bar rather than being padded by system insets.
        containerView.setFitsSystemWindows(false);
        if (version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // lay out into the display cutout area
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initViews();
        setupWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        // Views are rebound on every resume. Listeners are replaced rather than stacked, because
        // setOnClickListener keeps only the last one. The operator label shows one of three texts
        // for operator types 1, 2 and 3 and is empty for any other value. getCellularOperatorType
        // may be called up to three times while choosing.
        super.onResume();
        ((TextView) phoneView.findViewById(R.id.phone))
                .setText(getSecurityPhoneText().getText());
        ((Button) phoneView.findViewById(R.id.bind_button))
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The custom button just clicks the SDK's stock login button, so
                                // binding follows whatever that button does.
                                loginButton.performClick();
                            }
                        });
        ((TextView) phoneView.findViewById(R.id.sec_operator_tv))
                .setText(
                        OperatorUtils.getCellularOperatorType() == 1
                                ? "中国移动认证服务"
                                : OperatorUtils.getCellularOperatorType() == 2
                                ? "中国联通认证服务"
                                : OperatorUtils.getCellularOperatorType() == 3 ? "中国电信认证服务" : "");
        phoneView.findViewById(R.id.close_iv)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Leaves the auth page without binding.
                                SecVerify.finishOAuthPage();
                            }
                        });
        phoneView
                .findViewById(R.id.other_bind_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The auth page is closed first. The bind activity is then loaded
                                // by name through reflection, so this module needs no compile-time
                                // reference to it. If the class is absent, only a warning is
                                // logged and nothing opens.
                                SecVerify.finishOAuthPage();
                                try {
                                    Class<?> activityClass = Class.forName("com.hpplay.happycast.activitys.MobileBindActivity");
                                    Bundle bundle = new Bundle();
                                    // Passes the factory's THIRD_LOGIN_TYPE under the "thirdType"
                                    // key for the bind screen.
                                    bundle.putInt("thirdType", VerificationHelperFactory.getInstance().THIRD_LOGIN_TYPE);
                                    ActivityUtils.startActivity(activity, activityClass, bundle, false);
                                } catch (ClassNotFoundException exception) {
                                    LePlayLog.w("BindPhoneAdapter", exception);
                                }
                            }
                        });
    }
}
