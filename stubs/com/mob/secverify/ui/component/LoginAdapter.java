/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): lets the app restyle the authorization page; it gets the page's views once the page is built. */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoginAdapter {
    private Activity activity;
    private ViewGroup containerView;
    private ViewGroup bodyView;
    private RelativeLayout titleLayout;
    private Button loginBtn;
    private TextView securityPhoneText;
    private CheckBox agreementCheckbox;

    void attach(Activity activity, ViewGroup containerView, RelativeLayout titleLayout, ViewGroup bodyView,
                TextView securityPhoneText, Button loginBtn, CheckBox agreementCheckbox) {
        this.activity = activity;
        this.containerView = containerView;
        this.titleLayout = titleLayout;
        this.bodyView = bodyView;
        this.securityPhoneText = securityPhoneText;
        this.loginBtn = loginBtn;
        this.agreementCheckbox = agreementCheckbox;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    /** The page's root, a vertical LinearLayout. */
    public ViewGroup getContainerView() {
        return containerView;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public RelativeLayout getTitlelayout() {
        return titleLayout;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }
}
