/*
 * Shows the dongle's version and offers device info, customer contact and an upgrade check. The
 * DongleInfo parcel from the launching intent fills the version label and is passed unchanged to
 * DongleDeviceInfoActivity. A check request goes to SendControl, and the reply arrives as a
 * GetVersionEvent on the LeboEvent bus. The activity joins the bus in setListener and leaves it in
 * onDestroy, and it shows the reply through UpgradeDialogRunnable on the UI thread. initData
 * writes to views found in initView, so it relies on the base class calling initView first.
 */
package com.hpplay.dongle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.control.SendControl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.R;
import com.hpplay.event.GetVersionEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.helper.CustomerServiceHelper;
import com.hpplay.helper.VerificationHelperFactory;
import com.tencent.tauth.Tencent;

public class AboutDongleActivity extends BaseActivity {
    private static final String TAG = "AboutDongleActivity";
    private TextView titleTv;
    private TextView versionTv;
    private ImageButton backIb;
    private RelativeLayout deviceInfoRl;
    private RelativeLayout contactUsRl;
    private RelativeLayout checkUpgradeRl;
    private SendControl sendControl;
    private DongleInfo dongleInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_dongle;
    }

    @Override
    protected void initData() {
        // Kept in a field so UpgradeConfirmListener can reach it through getSendControl after the
        // user confirms the upgrade popup.
        sendControl = SendControl.getInstance();
        // Null when the intent has no "dongleInfo" extra. The version label then keeps its layout
        // text, and the same null is forwarded when device info is opened.
        dongleInfo = getIntent().getParcelableExtra("dongleInfo");
        titleTv.setText(getResources().getString(R.string.about_dongle));
        if (dongleInfo != null)
            versionTv.setText(dongleInfo.version);
    }

    @Override
    protected void initView() {
        titleTv = (TextView) $(R.id.title_tv);
        versionTv = (TextView) $(R.id.version_tv);
        backIb = (ImageButton) $(R.id.back_ib);
        deviceInfoRl = (RelativeLayout) $(R.id.dongle_device_info_rl);
        contactUsRl = (RelativeLayout) $(R.id.dongle_info_contact_us_rl);
        checkUpgradeRl = (RelativeLayout) $(R.id.dongle_info_check_upgrade_rl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 11101 with RESULT_OK is forwarded to the Tencent SDK. The login
        // helper's context is pointed at this activity before its QQ listener is handed over.
        if (requestCode == 11101 && resultCode == RESULT_OK) {
            try {
                VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
                Tencent.onActivityResultData(requestCode, resultCode, intent, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LeboEvent.getDefault().unRegister(this);
    }

    /**
     * The bus calls this for every GetVersionEvent while the activity is registered. The upgrade
     * flag, version code and text go straight to the popup.
     */
    @LeboSubscribe
    public void onGetVersionEvent(GetVersionEvent getVersionEvent) {
        showUpgradeDialog(getVersionEvent.isNeedUpgrade, getVersionEvent.verCode, getVersionEvent.verInfo);
    }

    /**
     * The popup is posted only when Utils.isLiving accepts this activity. runOnUiThread moves the
     * popup work to the main thread no matter which thread delivered the event.
     */
    private void showUpgradeDialog(boolean needUpgrade, String verCode, String verInfo) {
        if (Utils.isLiving(this)) {
            runOnUiThread(new UpgradeDialogRunnable(this, needUpgrade, verCode, verInfo));
        }
    }

    @Override
    protected void setListener() {
        // This registration pairs with unRegister in onDestroy, so moving one means moving the
        // other.
        LeboEvent.getDefault().register(this);
        backIb.setOnClickListener(this);
        deviceInfoRl.setOnClickListener(this);
        contactUsRl.setOnClickListener(this);
        checkUpgradeRl.setOnClickListener(this);
    }


    /**
     * This activity is the click listener for four views, and the branch is chosen by view id. Any
     * other id is ignored.
     */
    @Override
    public void widgetClick(View view) {
        int id = view.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.dongle_device_info_rl) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("dongleInfo", dongleInfo);
            ActivityUtils.startActivity(this, DongleDeviceInfoActivity.class, bundle, false);
        } else if (id == R.id.dongle_info_contact_us_rl) {
            contactCustomerService();
        } else if (id == R.id.dongle_info_check_upgrade_rl) {
            // The check only sends a request. Any result comes back later through
            // onGetVersionEvent.
            if (sendControl != null) {
                sendControl.checkUpgrade();
            }
        }
    }

    /**
     * The login state is read from the "is_login" preference, which defaults to false, so a
     * missing key starts login instead of calling support. An exception from either helper is
     * logged and swallowed.
     */
    private void contactCustomerService() {
        try {
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth(this);
                return;
            }
            CustomerServiceHelper.call();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * These static accessors let UpgradeConfirmListener, a separate class in this package, read
     * the private sendControl and the log tag.
     */
    static SendControl getSendControl(AboutDongleActivity aboutDongleActivity) {
        return aboutDongleActivity.sendControl;
    }

    static String getTag() {
        return TAG;
    }
}
