/*
 * Shows a settings screen listing four runtime permissions and five opt-in switches. Switch states
 * are read from stored flags, and each change is written straight back under the same key. The
 * push and USB switches also act at once through their helpers. Permission labels are recomputed
 * in onStart, so they reflect any change the user made on the system settings page that tapping a
 * permission row opens.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.MobPushHelper;
import com.hpplay.helper.PermissionChecker;

public class SystemPermissionActivity extends BaseActivity {

    /**
     * Labels that onStart fills with the allowed or not-allowed text; titleView gets its text in
     * initData.
     */
    private TextView storageView, locationView, micView, cameraView, titleView;
    /**
     * Each box mirrors one stored flag; only personalizeCheckBox is restored in setListener rather
     * than in initData.
     */
    private CheckBox adCheckBox, pushCheckBox, personalizeCheckBox, clipBoardCheckBox,
        usbMirrorCheckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_permission;
    }

    @Override
    protected void initData() {
        titleView.setText(getResources().getString(R.string.system_permission));
        // Flags default to off when never stored, except usb_mirror, which defaults to on, so a
        // fresh install shows USB mirroring checked.
        boolean isAdOpen = SpUtils.getBoolean("third_ad", false);
        adCheckBox.setChecked(isAdOpen);
        boolean isPushOpen = SpUtils.getBoolean("push_message", false);
        pushCheckBox.setChecked(isPushOpen);
        boolean isClipBoard = SpUtils.getBoolean("clip_board", false);
        clipBoardCheckBox.setChecked(isClipBoard);
        boolean isOpenUsb = SpUtils.getBoolean("usb_mirror", true);
        usbMirrorCheckBox.setChecked(isOpenUsb);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, getResources().getColor(R.color.gray_F2F3F5), true);
        // Records a page-view event before the views are looked up.
        EventReporter.getInstance().report("system_permission", "系统权限设置页", "page_view", "view", null);
        titleView = $(R.id.title_tv);
        storageView = $(R.id.storage_tv);
        locationView = $(R.id.location_tv);
        micView = $(R.id.mic_tv);
        cameraView = $(R.id.camera_tv);
        adCheckBox = $(R.id.cb_ad);
        pushCheckBox = $(R.id.cb_push_receiver);
        personalizeCheckBox = $(R.id.cb_personalize_recommend);
        clipBoardCheckBox = $(R.id.cb_clip_board);
        usbMirrorCheckBox = $(R.id.cb_usb_mirror);

    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.storage_permission_ll).setOnClickListener(this);
        $(R.id.location_info_ll).setOnClickListener(this);
        $(R.id.mic_permission_ll).setOnClickListener(this);
        $(R.id.camera_permission_ll).setOnClickListener(this);

        adCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("third_ad", isChecked);
            }
        });

        pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("push_message", isChecked);
                // Turning push on restarts the push service and turning it off stops it, so the
                // stored flag and the live state change together.
                if (isChecked) {
                    MobPushHelper.Companion.getInstance().reStartPush();
                } else {
                    MobPushHelper.Companion.getInstance().stopPush();
                }
            }
        });

        // 个性化推荐
        personalizeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("personalizeRecommend", isChecked);
            }
        });
        // The listener is attached before this restore, so a stored true fires it and writes the
        // same value back; a stored false leaves the box unchanged and fires nothing.
        boolean isPersonalizeOpen = SpUtils.getBoolean("personalizeRecommend", false);
        personalizeCheckBox.setChecked(isPersonalizeOpen);

        // 剪切板
        clipBoardCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("clip_board", isChecked);
            }
        });
        // USB镜像
        usbMirrorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("usb_mirror", isChecked);
                // Applies the new choice to the SDK right away as well as persisting it for the
                // next visit, where initData reads it back.
                SDKManager.getInstance().enableUsbMirror(isChecked);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so coming back from the system settings page
        // refreshes each label; storage uses a media check, while the other three each test one
        // manifest permission.
        if (PermissionChecker.checkMediaPermission(this)) {
            storageView.setText(getResources().getString(R.string.has_allow));
        } else {
            storageView.setText(getResources().getString(R.string.no_allow));
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationView.setText(getResources().getString(R.string.has_allow));
        } else {
            locationView.setText(getResources().getString(R.string.no_allow));
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
            micView.setText(getResources().getString(R.string.has_allow));
        } else {
            micView.setText(getResources().getString(R.string.no_allow));
        }
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)) {
            cameraView.setText(getResources().getString(R.string.has_allow));
        } else {
            cameraView.setText(getResources().getString(R.string.no_allow));
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.storage_permission_ll:
            case R.id.camera_permission_ll:
            case R.id.mic_permission_ll:
            case R.id.location_info_ll:
                // All four permission rows open the same settings destination; ids not listed here
                // are ignored.
                Utils.goToSetPermissons(SystemPermissionActivity.this);
                break;
        }
    }
}
