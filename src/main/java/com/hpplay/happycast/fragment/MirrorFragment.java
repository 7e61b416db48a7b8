/*
 * Offers shortcuts to open the camera tracking screen, photos, videos and documents, and to return
 * to the home screen. When the view is created, a guide dialog is shown whose text depends on the
 * Android version. The camera entry needs the CAMERA permission, requested through the host
 * PermissionBaseActivity; photos and documents report click events. The context is cast to
 * Activity throughout, so the host must be one. showSassLimitTip shows a dialog after checks on
 * stored account flags.
 */
package com.hpplay.happycast.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.GuideUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.DocumentActivity;
import com.hpplay.happycast.activitys.TrackingActivity;
import com.hpplay.happycast.filescanner.MediaActivity;
import com.hpplay.helper.UserAuthHelper;
import com.hpplay.view.utils.DialogUtils;

public class MirrorFragment extends BaseFragment {
    private static final String TAG = "MirrorFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mirror;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Uses battery_guide by default and switches to open_allow_background_run on API 29 and
        // above.
        String guideWord = Utils.getContext().getString(R.string.battery_guide);
        // Android 10 and above
        if (Build.VERSION.SDK_INT >= 29) {
            guideWord = Utils.getContext().getString(R.string.open_allow_background_run);
        }
        // Passes the two button labels not_open and go_open along with the chosen text.
        GuideUtil.getInstance().showAlertDialogGuide((Activity) mContext,
                guideWord,
                Utils.getContext().getResources().getString(R.string.not_open),
                Utils.getContext().getResources().getString(R.string.go_open));
    }

    private void showSassLimitTip() {
        // Only a stored is_vip value of exactly 1 counts. Any other value, including the default
        // 0, continues the checks.
        boolean isVip = SpUtils.getInt("is_vip", 0) == 1;
        LePlayLog.i(TAG, "当前用户是否vip=" + isVip);
        if (isVip) return;
        boolean isEnterpriseAuth = SpUtils.getBoolean("enterprise_auth", false);
        if (isEnterpriseAuth) return;
        // Any remaining CLOUD_CAST_TASTE_TIME greater than zero also skips the dialog.
        if (UserAuthHelper.getInstance().CLOUD_CAST_TASTE_TIME > 0) return;
        boolean isOutLimit = SpUtils.getBoolean("cast_limit", false);
        // The dialog appears only when all three checks above pass and the stored cast_limit flag
        // is true.
        if (isOutLimit) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showConfirmDialog((Activity) mContext, getString(R.string.max_number_cast),
                            "您可以在电视上移除其他设备后使用，或在电视上购买企业授权",
                            getString(R.string.go_out), null, new DialogUtils.ButtonListener() {
                                @Override
                                public void onCancel() {
                                    SDKManager.getInstance().disConnect();
                                }

                                @Override
                                public void onOk() {

                                }
                            });
                }
            });
        }
    }

    @Override
    protected void setListener() {
        $(R.id.open_camera_rl).setOnClickListener(this);
        $(R.id.open_photo_rl).setOnClickListener(this);
        $(R.id.open_video_rl).setOnClickListener(this);
        $(R.id.open_doc_rl).setOnClickListener(this);
        $(R.id.back_desk_rl).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle;
        try {
            // The whole switch sits in a try block, so a failed cast of mContext or a failed
            // activity start is logged instead of thrown.
            switch (v.getId()) {
                case R.id.open_camera_rl:
                    ((PermissionBaseActivity) mContext).checkPermissions(new String[]{"android.permission.CAMERA"},
                            new PermissionBaseActivity.OnPermissionResultListener() {
                                @Override
                                public void onAllow() {
                                    SourceDataReport.getInstance().clickEventReport("708", "62");
                                    // Checked again because the permission result arrives after
                                    // the click, when the context may be gone.
                                    if (mContext != null) {
                                        ActivityUtils.startActivity((Activity) mContext, TrackingActivity.class, false);
                                    }
                                }

                                @Override
                                public void onReject() {
                                }
                            });
                    break;
                case R.id.open_photo_rl:
                    SourceDataReport.getInstance().clickEventReport("708", "63");
                    bundle = new Bundle();
                    bundle.putInt("EXTRA_FILE_TYPE", 1);
                    ActivityUtils.startActivity((Activity) mContext, MediaActivity.class, bundle, false);
                    break;
                case R.id.open_video_rl:
                    bundle = new Bundle();
                    bundle.putInt("EXTRA_FILE_TYPE", 2);
                    ActivityUtils.startActivity((Activity) mContext, MediaActivity.class, bundle, false);
                    break;
                case R.id.open_doc_rl:
                    SourceDataReport.getInstance().clickEventReport("708", "64");
                    ActivityUtils.startActivity((Activity) mContext, DocumentActivity.class, false);
                    break;
                case R.id.back_desk_rl:
                    // Opens the launcher in a new task, sending the user to the home screen while
                    // the app stays in the background.
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(homeIntent);
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }
}
