/*
 * Shows a dongle's firmware version and offers device details, customer contact and an upgrade
 * check. initData takes the DongleInfo passed under the "dongleInfo" extra, and setListener both
 * subscribes this screen to the LeboEvent bus and routes the row clicks to widgetClick. An upgrade
 * check only sends a request through SendControl; the answer comes back later as a
 * GetVersionEvent, which opens a popup whose confirm step starts the upgrade, disconnects all
 * devices and closes every activity. Contacting support needs the stored login flag, otherwise a
 * login flow starts whose QQ result returns through onActivityResult.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.GetVersionEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.dongle.activities.DongleDeviceInfoActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.control.DongleInfo;
import com.hpplay.common.control.SendControl;
import com.hpplay.happycast.helper.UdeskHelper;
import com.hpplay.happycast.view.popWindows.DongleVersonPopupWindow;
import com.hpplay.helper.VerificationHelperFactory;
import com.tencent.tauth.Tencent;

/**
 * Dongle关于设备界面
 *
 */
public class AboutDongleActivity extends BaseActivity {
    private static final String TAG = AboutDongleActivity.class.getSimpleName();
    /**
     * Set once in initData from the launching intent; may be null when the extra is absent.
     */
    private DongleInfo dongleInfo;
    private RelativeLayout mContactUsRl;
    private RelativeLayout mDeviceInfoRl;
    private ImageButton mImageButton;
    private TextView mTitleTv;
    private RelativeLayout mUpgradeDeviceRl;
    private TextView mVersionTv;
    private SendControl sendControl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_dongle;
    }

    @Override
    protected void initView() {
        mTitleTv = (TextView) $(R.id.title_tv);
        mVersionTv = (TextView) $(R.id.version_tv);
        mImageButton = (ImageButton) $(R.id.back_ib);
        mDeviceInfoRl = (RelativeLayout) $(R.id.dongle_device_info_rl);
        mContactUsRl = (RelativeLayout) $(R.id.dongle_info_contact_us_rl);
        mUpgradeDeviceRl = (RelativeLayout) $(R.id.dongle_info_check_upgrade_rl);
    }

    @Override
    protected void setListener() {
        // Must stay paired with unRegister in onDestroy; without this registration
        // checkUpgradeEvent never receives the GetVersionEvent answering an upgrade check.
        LeboEvent.getDefault().register(this);
        mImageButton.setOnClickListener(this);
        mDeviceInfoRl.setOnClickListener(this);
        mContactUsRl.setOnClickListener(this);
        mUpgradeDeviceRl.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sendControl = SendControl.getInstance();
        // When the extra is missing this is null, the version text keeps its layout default, and
        // the device-info row forwards null.
        dongleInfo = getIntent().getParcelableExtra("dongleInfo");
        mTitleTv.setText(getResources().getString(R.string.about_dongle));
        if (dongleInfo != null) {
            mVersionTv.setText(dongleInfo.version);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.dongle_device_info_rl:
                Bundle bundle = new Bundle();
                bundle.putParcelable("dongleInfo", dongleInfo);
                // Forwards the same DongleInfo under the same "dongleInfo" key that this screen
                // itself reads, so the next screen can read it the same way.
                ActivityUtils.startActivity(this, DongleDeviceInfoActivity.class, bundle, false);
                break;
            case R.id.dongle_info_contact_us_rl:
                contactCustomer();
                break;
            case R.id.dongle_info_check_upgrade_rl: // 检查Dongle更新
                if (sendControl != null) {
                    // Only sends the request; nothing is shown until the reply reaches
                    // checkUpgradeEvent.
                    sendControl.checkUpgrade();
                }
                break;
        }
    }


    /**
     * dongle升级接口
     */
    @LeboSubscribe
    public void checkUpgradeEvent(GetVersionEvent event) {
        // Hands the event fields straight on; showCheckVersionWinDow switches to the UI thread
        // itself, so the event can be delivered on any thread.
        showCheckVersionWinDow(event.isNeedUpgrade, event.verCode, event.verInfo);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LeboEvent.getDefault().unRegister(this);
    }

    /***
     * 检查Dongle更新提示窗口
     */
    private void showCheckVersionWinDow(final boolean isNeedUpdate, final String verCode, final String verInfo) {
        // Returns early when Utils.isLiving reports false for this activity, so no popup is
        // attached to a window that is going away.
        if (!Utils.isLiving(AboutDongleActivity.this)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DongleVersonPopupWindow dongleVersonPopupWindow =
                        new DongleVersonPopupWindow(AboutDongleActivity.this,
                                isNeedUpdate, verCode, verInfo);
                dongleVersonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                dongleVersonPopupWindow.setCallback(new DongleVersonPopupWindow.CallBack() {
                    @Override
                    public void sure() {//升级回调
                        try {
                            // With no upgrade needed, confirming does nothing, so the same popup
                            // serves as a plain version notice.
                            if (sendControl == null || !isNeedUpdate) {
                                return;
                            }
                            // The upgrade command is sent first, while the connection still
                            // exists; only then are all devices disconnected and every activity
                            // closed.
                            sendControl.upgrade();
                            Toast.makeText(AboutDongleActivity.this, "设备更新中", Toast.LENGTH_SHORT).show();
                            SDKManager.getInstance().disConnectAllDevices();
                            ActivityUtils.getInstance().exitAllActivitys();
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 联系客服
     */
    private void contactCustomer() {
        try {
            // Login state comes only from the stored "is_login" flag; a missing flag counts as
            // logged out.
            boolean login = SpUtils.getBoolean("is_login", false);
            if (!login) {
                VerificationHelperFactory.getInstance().loginAuth(AboutDongleActivity.this);
            } else {
                UdeskHelper.callUdesk(getApplicationContext());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ登录回调
        if (requestCode == 11101) {
            // Cancelled or failed results are ignored here apart from the base-class handling
            // above.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The helper's context is pointed at this activity before Tencent hands the
                    // result to the helper's QQ UI listener.
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(AboutDongleActivity.this);
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }
    }
}
