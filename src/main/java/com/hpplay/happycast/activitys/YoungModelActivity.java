/*
 * Turns teen mode on or off, depending on the stored "user_young_model" flag. initData reads the
 * flag once and shows either the agreement checkbox with the open button, or the close button.
 * Tapping open or close hides those controls and puts a password fragment into the container. The
 * fragment then takes over from there, and this activity never reads the flag again.
 */
package com.hpplay.happycast.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.CloseYoungPwdFragment;
import com.hpplay.happycast.fragment.SetYoungPwdFragment;
import com.hpplay.helper.AgreementUrlHelper;

/**
 * Teen (young) mode entry from the settings. With the mode off, the user agrees to the teen-mode
 * agreement and opens it by setting a password (SetYoungPwdFragment, then
 * YoungModelSetPhoneNumberActivity). With the mode on ("user_young_model"), closing it asks for
 * that password (CloseYoungPwdFragment).
 */
public class YoungModelActivity extends BaseActivity {
    private static final String TAG = "YoungModelActivity";
    private TextView titleView;
    private CheckBox agreementCheckBox;
    private View agreementLayout;
    private View openLayout;
    private View openButton;
    private View closeButton;
    /**
     * Host for the password fragment; it stays hidden until one of the password pages is chosen.
     */
    private View container;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_young_model;
    }

    @Override
    protected void initView() {
        titleView = $(R.id.young_title_tv);
        agreementCheckBox = $(R.id.read_agreement_cb);
        agreementLayout = $(R.id.agreement_ll);
        openLayout = $(R.id.btn_open_ll);
        openButton = $(R.id.btn_open);
        closeButton = $(R.id.btn_close);
        container = $(R.id.container);
    }

    @Override
    protected void setListener() {
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        $(R.id.young_agreement_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // When the flag has never been stored, the mode counts as off.
        boolean youngModel = SpUtils.getBoolean("user_young_model", false);
        LePlayLog.i(TAG, "young model:" + youngModel);
        // The title tells whether the mode is on; the texts are fixed here and do not come from
        // string resources.
        titleView.setText(youngModel ? "青少年模式已开启" : "青少年模式未开启");
        // The open and agreement controls show only while the mode is off, and the close button
        // shows only while it is on.
        openLayout.setVisibility(youngModel ? View.GONE : View.VISIBLE);
        agreementLayout.setVisibility(youngModel ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(youngModel ? View.VISIBLE : View.GONE);
        // The container is hidden on entry whatever the mode, so no password page shows until a
        // button is tapped.
        container.setVisibility(View.GONE);
    }

    @Override
    public void widgetClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_open) {
            // The password can be set only after the agreement is accepted.
            if (!agreementCheckBox.isChecked()) {
                ToastUtils.toastMessage("请先阅读并同意青少年模式协议");
                return;
            }
            // With the box checked, the open flow starts; SetYoungPwdFragment carries it on from
            // there.
            showPasswordPage(new SetYoungPwdFragment());
        } else if (id == R.id.btn_close) {
            // Closing needs no agreement check; CloseYoungPwdFragment asks for the password.
            showPasswordPage(new CloseYoungPwdFragment());
        } else if (id == R.id.young_agreement_tv) {
            Bundle bundle = new Bundle();
            bundle.putString("h5title", getString(R.string.young_agreement));
            // The title and url go under the "h5title" and "h5url" keys that the routed page
            // reads.
            bundle.putString("h5url", AgreementUrlHelper.Companion.getInstance().getYoungAgreementUrl());
            ARouterUtils.navigation("/app/HelpH5Activity", bundle);
        }
    }

    /**
     * Shared by the open and close paths; hiding every entry control means no second tap can stack
     * another fragment.
     */
    private void showPasswordPage(Fragment fragment) {
        openLayout.setVisibility(View.GONE);
        agreementLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        // The transaction is allowed to commit even after state has been saved, which means this
        // fragment change may not come back if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
