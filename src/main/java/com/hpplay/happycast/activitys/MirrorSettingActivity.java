/*
 * Shows and saves the screen-mirroring settings page: initView looks up the checkboxes and row
 * layouts, initData sets them from values stored through SpUtils, and setListener wires each
 * control so a change writes its key back and, for some options, applies it at once through
 * SDKManager or LelinkSourceSDK. initData reads the fields that initView fills, so initView has to
 * run first or the setChecked calls throw NullPointerException. onResume refreshes the state that
 * can change outside the app: the battery-optimization exemption, overlay permission and the
 * lag-strategy hint. Quality and frame-rate rows act as radio groups whose exclusivity is kept by
 * hand in the click handlers.
 */
package com.hpplay.happycast.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyRepo;
import com.bytedance.sdk.commonsdk.biz.proguard.cast3.LagStrategyStore;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.view.floatingview.OutAppFloatViewManager;
import com.hpplay.view.utils.ScreenUtils;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

public class MirrorSettingActivity extends BaseActivity {
    private static final String TAG = "MirrorSettingActivity";
    private CheckBox micCheckBox;
    private CheckBox fullScreenCheckBox;
    private CheckBox bitrateCheckBox;
    private CheckBox batteryCheckBox;
    private CheckBox floatViewCheckBox;
    private CheckBox portraitCheckBox;
    private CheckBox landscapeCheckBox;
    private CheckBox wifiP2pCheckBox;
    private CheckBox setCaptureCheckBox;
    private CheckBox h265CheckBox;
    /**
     * Quality boxes in fixed index order 0 auto, 1 high, 2 middle, 3 low; saveQualityLevel and the
     * initData switch rely on the same mapping.
     */
    private CheckBox[] qualityCheckBoxes = new CheckBox[4];
    /**
     * Frame-rate boxes, index 0 for 30 fps and 1 for 60 fps.
     */
    private CheckBox[] fpsCheckBoxes = new CheckBox[2];
    private RelativeLayout qualityAutoLayout;
    private RelativeLayout qualityHighLayout;
    private RelativeLayout qualityMiddleLayout;
    private RelativeLayout qualityLowLayout;
    private RelativeLayout mirrorRotationLayout;
    private RelativeLayout fps30Layout;
    private RelativeLayout fps60Layout;
    private LinearLayout batterySettingLayout;
    private TextView rotationText;
    private TextView lagStrategyHintText;
    private ImageButton backButton;
    /**
     * Current rotation in degrees, one of 0, 90, 180 or 270 once clicked; starts from the stored
     * "mirrorRotation" value.
     */
    private int mirrorRotation = 0;

    /**
     * Intent extra key read in initData; a value equal to ACTION_SCROLL makes the page scroll to
     * its bottom after opening.
     */
    public static final String SETTING_ACTION = "setting_action";
    public static final int ACTION_SCROLL = 1;

    /**
     * Kept so onResume can dismiss the dialog once the user returns with the overlay permission
     * granted, and so a new dialog replaces the old one.
     */
    private ConfirmDialog overlayPermissionDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mirror_setting;
    }

    @Override
    protected void initData() {
        // Each stored key has its own default when absent, for example bitrate auto-adjust
        // defaults to on and the battery box to off.
        boolean isAutoBitrate = SpUtils.getBoolean("isAutoBitrate", true);
        bitrateCheckBox.setChecked(isAutoBitrate);
        boolean hasIgnored = SpUtils.getBoolean("hasIgnored", false);
        batteryCheckBox.setChecked(hasIgnored);
        //根据数据库存储Record状态设置设置开关状态，但是未有录音权限情况下，默认关闭录音功能
        boolean hasAudioPermission = Utils.checkAudioPermission();
        LePlayLog.i(TAG, "has audio permission=" + hasAudioPermission);
        // The default depends on the platform: on API 29 or higher the mic option is on when
        // nothing is stored, while below 29 it follows the current audio permission, so a fresh
        // install on API 28 without that permission starts unchecked.
        boolean autoEnable = SpUtils.getBoolean("autoEnable", Build.VERSION.SDK_INT >= 29 ? true : hasAudioPermission);
        micCheckBox.setChecked(autoEnable);
        //根据数据库存储全屏状态设置设置开关状态
        boolean fullScreenBoolean = SpUtils.getBoolean("fullScreenBoolean", SDKManager.getInstance().isFullScreen());
        fullScreenCheckBox.setChecked(fullScreenBoolean);
        boolean portraitFull = SpUtils.getBoolean("portraitFull", false);
        portraitCheckBox.setChecked(portraitFull);
        boolean landScapeFull = SpUtils.getBoolean("landScapeFull", true);
        landscapeCheckBox.setChecked(landScapeFull);
        boolean enableP2P = SpUtils.getBoolean("enableWifiP2p", false);
        wifiP2pCheckBox.setChecked(enableP2P);

        boolean enableSetCapture = SpUtils.getBoolean("setCapture", true);
        setCaptureCheckBox.setChecked(enableSetCapture);

        boolean enableH265 = SpUtils.getBoolean("h265_mirror", true);
        h265CheckBox.setChecked(enableH265);

        //根据数据库存储画质状态设置设置开关状态
        String level = SpUtils.getString("qualityLevel", "");
        LePlayLog.i(TAG, "qualityLevel = " + level);

        try {
            if (qualityCheckBoxes != null) {
                // Only the matching box is checked; the others are left as the layout created
                // them, which this code expects to be unchecked.
                switch (level) {
                    case "auto":
                        qualityCheckBoxes[0].setChecked(true);
                        break;
                    case "high":
                        qualityCheckBoxes[1].setChecked(true);
                        break;
                    case "middle":
                        qualityCheckBoxes[2].setChecked(true);
                        break;
                    case "low":
                        qualityCheckBoxes[3].setChecked(true);
                        break;
                    default:
                        qualityCheckBoxes[0].setChecked(true);
                        break;
                }
            }

            // Only 30 and 60 are recognised; any other stored number leaves both boxes unchecked
            // and does not call setMirrorRate.
            int fps = SpUtils.getInt("mirror_fps", 30);
            switch (fps) {
                case 30:
                    fpsCheckBoxes[0].setChecked(true);
                    // Besides showing the choice, the stored rate is pushed to SDKManager every
                    // time the page initialises.
                    SDKManager.getInstance().setMirrorRate(30);
                    break;
                case 60:
                    fpsCheckBoxes[1].setChecked(true);
                    SDKManager.getInstance().setMirrorRate(60);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        Intent intent = getIntent();
        if (intent != null) {
            int action = intent.getIntExtra(SETTING_ACTION, 0);
            if (action == ACTION_SCROLL) {
                // The 200 ms delay lets the scroll view lay out its content first, since
                // fullScroll before layout has no height to scroll through.
                final ScrollView scrollView = $(R.id.scroll_view);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void initView() {
        // Colours the navigation bar to match the page background before any views are looked up.
        StatusBarUtil.setNavigationBarColor(this, getResources().getColor(R.color.white_f8), true);
        batteryCheckBox = $(R.id.cb_battery);
        micCheckBox = $(R.id.cb_mic);
        fullScreenCheckBox = $(R.id.cb_full_screen);
        portraitCheckBox = $(R.id.portrait_16_9);
        landscapeCheckBox = $(R.id.landscape_16_9);
        setCaptureCheckBox = $(R.id.cb_set_capture);
        bitrateCheckBox = $(R.id.cb_bitrate);
        floatViewCheckBox = $(R.id.cb_float_view);
        wifiP2pCheckBox = $(R.id.cb_wifi_p2p);
        h265CheckBox = $(R.id.cb_h265);
        qualityAutoLayout = $(R.id.quality_auto_rl);
        qualityHighLayout = $(R.id.quality_high_rl);
        qualityMiddleLayout = $(R.id.quality_middle_rl);
        qualityLowLayout = $(R.id.quality_low_rl);
        fps30Layout = $(R.id.fps_30_rl);
        fps60Layout = $(R.id.fps_60_rl);

        backButton = $(R.id.back_ib);

        mirrorRotationLayout = $(R.id.mirror_rotation_rl);
        rotationText = $(R.id.mirror_rotation_tv);
        // The rotation label shows the stored value with a degree sign, e.g. 90 becomes "90°".
        mirrorRotation = SpUtils.getInt("mirrorRotation", 0);
        rotationText.setText(mirrorRotation + "°");
        batterySettingLayout = $(R.id.battery_setting_ll);
        // The battery row is only made visible on API 23 and up, matching the API level the
        // battery listener and updateBatteryOptimizationState need.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batterySettingLayout.setVisibility(View.VISIBLE);
        }
        try {
            if (qualityCheckBoxes != null) {
                qualityCheckBoxes[0] = $(R.id.cb_quality_auto);
                qualityCheckBoxes[1] = $(R.id.cb_quality_hight);
                qualityCheckBoxes[2] = $(R.id.cb_quality_middle);
                qualityCheckBoxes[3] = $(R.id.cb_quality_low);

                // Clears any label text on the quality boxes so only the box itself is shown in
                // each row.
                qualityCheckBoxes[0].setText("");
                qualityCheckBoxes[1].setText("");
                qualityCheckBoxes[2].setText("");
                qualityCheckBoxes[3].setText("");

                fpsCheckBoxes[0] = $(R.id.cb_30_fps);
                fpsCheckBoxes[1] = $(R.id.cb_60_fps);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume because the lag-strategy title can change while this page is
        // in the background.
        updateLagStrategyHint();
        // Deferred by 500 ms before reading the exemption state, so it runs a moment after
        // returning from the system battery-optimization screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateBatteryOptimizationState(MirrorSettingActivity.this);
            }
        }, 500);

        // The overlay dialog does not dismiss itself on confirm, so it is still showing when the
        // user comes back from settings; if permission is now granted it is closed and the float
        // view option is stored as enabled.
        if (null != overlayPermissionDialog && overlayPermissionDialog.isShowing()
                && ScreenUtils.hasFloatWindowPermission(MirrorSettingActivity.this.getApplicationContext())) {
            overlayPermissionDialog.dismiss();
            overlayPermissionDialog = null;
            SpUtils.putBoolean("showMirrorFloatView", true);
        }
        // setChecked here fires the float-view listener, which rechecks permission and rewrites
        // "showMirrorFloatView" to match.
        floatViewCheckBox.setChecked(OutAppFloatViewManager.INSTANCE.isFloatWindowAllowed());
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qualityAutoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving first and then checking one box and clearing the other three keeps
                // exactly one quality row selected; the other three handlers follow the same
                // pattern with their own index.
                saveQualityLevel(0);
                qualityCheckBoxes[0].setChecked(true);
                qualityCheckBoxes[1].setChecked(false);
                qualityCheckBoxes[2].setChecked(false);
                qualityCheckBoxes[3].setChecked(false);
            }
        });

        qualityHighLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQualityLevel(1);
                qualityCheckBoxes[1].setChecked(true);
                qualityCheckBoxes[0].setChecked(false);
                qualityCheckBoxes[2].setChecked(false);
                qualityCheckBoxes[3].setChecked(false);
            }
        });

        qualityMiddleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQualityLevel(2);
                qualityCheckBoxes[2].setChecked(true);
                qualityCheckBoxes[0].setChecked(false);
                qualityCheckBoxes[1].setChecked(false);
                qualityCheckBoxes[3].setChecked(false);
            }
        });

        qualityLowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQualityLevel(3);
                qualityCheckBoxes[3].setChecked(true);
                qualityCheckBoxes[0].setChecked(false);
                qualityCheckBoxes[2].setChecked(false);
                qualityCheckBoxes[1].setChecked(false);
            }
        });

        fps30Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the rate, applies it to SDKManager immediately, then swaps which of the
                // two boxes is checked.
                SpUtils.putInt("mirror_fps", 30);
                SDKManager.getInstance().setMirrorRate(30);

                fpsCheckBoxes[0].setChecked(true);
                fpsCheckBoxes[1].setChecked(false);
            }
        });

        fps60Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.putInt("mirror_fps", 60);
                SDKManager.getInstance().setMirrorRate(60);

                fpsCheckBoxes[1].setChecked(true);
                fpsCheckBoxes[0].setChecked(false);
            }
        });

        micCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("autoEnable", isChecked);
            }
        });

        fullScreenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("fullScreenBoolean", isChecked);
            }
        });
        portraitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("portraitFull", isChecked);
            }
        });
        landscapeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("landScapeFull", isChecked);
            }
        });
        bitrateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("isAutoBitrate", isChecked);
            }
        });
        batteryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only turning the box on does anything; turning it off neither stores nor
                // revokes, since the real state is read back in updateBatteryOptimizationState on
                // resume.
                if (isChecked) {
                    PowerManager powerManager = null;
                    try {
                        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                        // Already exempt means there is nothing to request, so the system dialog
                        // is skipped.
                        if (null != powerManager && powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                            return;
                        }
                        // Opens the system prompt asking to exempt this package; any failure to
                        // start it is logged and the box stays checked until the next resume
                        // corrects it.
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        });

        floatViewCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Enabling needs the overlay permission; without it the dialog is shown and the
                // box is forced back off.
                if (isChecked) {
                    boolean hasPermission = ScreenUtils.hasFloatWindowPermission(MirrorSettingActivity.this.getApplicationContext());
                    if (hasPermission) {
                        SpUtils.putBoolean("showMirrorFloatView", true);
                    } else {
                        showOverlayPermissionDialog();
                        // 异常情况下，禁用悬浮窗开关
                        floatViewCheckBox.setChecked(false);
                    }
                } else {
                    SpUtils.putBoolean("showMirrorFloatView", false);
                }
            }
        });

        wifiP2pCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("enableWifiP2p", isChecked);
            }
        });

        setCaptureCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("setCapture", isChecked);
                // Stores the choice and passes it to the SDK under its numeric option key so it
                // takes effect without restarting.
                LelinkSourceSDK.getInstance().setOption(2097283, isChecked);
            }
        });

        h265CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("h265_mirror", isChecked);
                // Applied to SDKManager immediately as well as stored, so the next mirror session
                // uses the chosen codec setting.
                SDKManager.getInstance().enableH265(isChecked);
            }
        });

        mirrorRotationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through 90-degree steps and wraps after 270: 0, 90, 180, 270, then back
                // to 0.
                mirrorRotation += 90;
                if (mirrorRotation > 270) {
                    mirrorRotation = 0;
                }
                rotationText.setText(mirrorRotation + "°");
                // The new angle goes to SDKManager; this handler does not write it to the
                // "mirrorRotation" key that initView reads.
                SDKManager.getInstance().setMirrorRotation(mirrorRotation);
            }
        });

        // This box and the one below are looked up here rather than in initView and are not kept
        // in fields.
        CheckBox adjustCheckBox = $(R.id.cb_adjust);
        adjustCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("mirrorAdjust", isChecked);
            }
        });
        // The listener is attached before setChecked, so this line also writes the stored value
        // back to the same key.
        boolean adjust = SpUtils.getBoolean("mirrorAdjust", false);
        adjustCheckBox.setChecked(adjust);

        final CheckBox quicheCheckBox = $(R.id.quiche_cb);
        quicheCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.putBoolean("quiche", isChecked);
            }
        });
        boolean quiche = SpUtils.getBoolean("quiche", true);
        quicheCheckBox.setChecked(quiche);

        final CheckBox lagStrategyCheckBox = $(R.id.lag_strategy_cb);
        // Unlike the two boxes above, the state is set before the listener is attached, so
        // initialising it does not call setUserLagEnabled.
        lagStrategyCheckBox.setChecked(LagStrategyStore.isUserLagEnabled());
        lagStrategyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LagStrategyStore.setUserLagEnabled(isChecked);
            }
        });
        // Assigned only here, which is why updateLagStrategyHint guards against it still being
        // null.
        lagStrategyHintText = $(R.id.lag_strategy_hint_tv);
        updateLagStrategyHint();
    }

    private void updateLagStrategyHint() {
        // Guards against being called before setListener has assigned the hint view.
        if (lagStrategyHintText == null) {
            return;
        }
        // Inserts the current title value from LagStrategyRepo into the format string for the hint
        // text.
        lagStrategyHintText.setText(getString(R.string.lag_strategy_hint, LagStrategyRepo.INSTANCE.getTitle().getValue()));
    }

    /**
     * Maps an index to its stored name, 0 to "auto", 1 to "high", 2 to "middle", 3 to "low"; any
     * other index is stored as "auto", which initData also treats as the fallback.
     */
    private void saveQualityLevel(int mLevel) {
        switch (mLevel) {
            case 0:
                SpUtils.putString("qualityLevel", "auto");
                break;
            case 1:
                SpUtils.putString("qualityLevel", "high");
                break;
            case 2:
                SpUtils.putString("qualityLevel", "middle");
                break;
            case 3:
                SpUtils.putString("qualityLevel", "low");
                break;
            default:
                SpUtils.putString("qualityLevel", "auto");
                break;
        }
    }

    private void showOverlayPermissionDialog() {
        // Below API 23 no dialog is shown, while the caller still unchecks the float-view box.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Closes an earlier instance before the field is overwritten, so at most one overlay
        // dialog is referenced at a time.
        if (null != overlayPermissionDialog) {
            overlayPermissionDialog.dismiss();
        }

        ConfirmDialog.ButtonOnclickListener confirmListener = new ConfirmDialog.ButtonOnclickListener() {
            @Override
            public void onOk() {
                // Sends the user to the system screen for granting this package the
                // draw-over-other-apps permission.
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        };

        overlayPermissionDialog = new ConfirmDialog(MirrorSettingActivity.this,
                "请开启悬浮窗权限",
                "开启悬浮窗权限，实现悬浮窗功能<br/>悬浮窗可确保部分机型共享屏幕不中断，随时控制镜像，体验更佳~",
                "立即开启",
                getString(R.string.cancel),
                confirmListener);
        // Confirm keeps the dialog open so onResume can find it showing and dismiss it once
        // permission is granted.
        overlayPermissionDialog.setClickConfirmAutoDismiss(false);
        overlayPermissionDialog.setTitleBold(true);
        overlayPermissionDialog.setContentTextSize(16);
        overlayPermissionDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void updateBatteryOptimizationState(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                boolean isAwake = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                SpUtils.putBoolean("hasIgnored", isAwake);
                batteryCheckBox.setChecked(isAwake);
            }
        }
    }

    /**
     * Required by the base class; clicks on this page are handled by the listeners set in
     * setListener.
     */
    @Override
    public void widgetClick(View view) {

    }
}
