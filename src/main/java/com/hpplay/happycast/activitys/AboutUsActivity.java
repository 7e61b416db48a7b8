/*
 * Shows an about screen with the app version, the user's uid and links to the user agreement, the
 * privacy policy and the website, and lets the user copy text to the clipboard. The framework
 * calls initView first to bind the views, then setListener to register this activity as the click
 * handler, then initData to fill in the texts. widgetClick routes each click by view id. A hidden
 * save-log entry is shared through the "is_open_sdk_log" preference: fast touches on the version
 * text set the flag and show the entry, and tapping the entry clears it again.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hpplay.AppSession;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.api.LelinkSourceSDK;

public class AboutUsActivity extends BaseActivity {
    private static final String TAG = "AboutUsActivity";
    private ImageButton mBackIb = null;
    private TextView mTitleTv;
    private TextView mSaveLogTv = null;
    private TextView mVersionTv = null;
    private TextView about_us_website = null;
    private TextView about_us_policy = null;
    private TextView mUserAgreementTv = null;
    private TextView mWechatTv = null;
    private TextView mUidTv = null;
    /**
     * Number of touch timestamps kept, and so the number of touches needed to unlock the save-log
     * entry.
     */
    int COUNTS = 5;
    /**
     * Longest time in milliseconds allowed between the oldest and newest of the kept touches.
     */
    long DURATION = 5000;
    /**
     * Ring of touch times with the oldest first. It starts as all zeros, so the check can only
     * pass once every slot holds a real touch time.
     */
    long[] mHits = new long[COUNTS];

    @Override
    protected void initView() {
        mBackIb = $(R.id.back_ib);
        mTitleTv = $(R.id.title_tv);
        mVersionTv = $(R.id.version_tv);
        about_us_website = $(R.id.about_us_website);
        about_us_policy = $(R.id.about_us_policy);
        mUserAgreementTv = $(R.id.about_us_user_agreement);
        mWechatTv = $(R.id.copy_wechat_tv);
        mSaveLogTv = $(R.id.sdk_version_tv);
        mUidTv = $(R.id.uid_tv);
        // Keeps the entry visible on later visits once it has been unlocked and not yet used.
        if (SpUtils.getBoolean("is_open_sdk_log", false)) {
            mSaveLogTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        mBackIb.setOnClickListener(this);
        about_us_policy.setOnClickListener(this);
        about_us_website.setOnClickListener(this);
        mUserAgreementTv.setOnClickListener(this);
        mWechatTv.setOnClickListener(this);
        mSaveLogTv.setOnClickListener(this);
        mUidTv.setOnClickListener(this);

        // Touching the version text COUNTS times within DURATION reveals the save-log entry
        mVersionTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shifts every timestamp one slot left and drops the oldest, which frees the last
                // slot for the current touch.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                LePlayLog.i(TAG, "time1=" + (mHits[mHits.length - 1] - mHits[0]) + " DURATION=" + DURATION);
                // With 5 slots holding times 1000, 1800, 2600, 3400 and 5200, the span is 4200 ms,
                // which is within 5000, so the entry is shown. onTouch runs for every motion event
                // (down, move and up), so a single tap can fill more than one slot.
                if (mHits[mHits.length - 1] - mHits[0] <= DURATION) {
                    // Clearing the array means the next unlock needs a full new set of touches.
                    mHits = new long[COUNTS];
                    SpUtils.putBoolean("is_open_sdk_log", true);
                    mSaveLogTv.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mTitleTv.setText(getResources().getString(R.string.about_us));
        mVersionTv.setText(getResources().getString(R.string.app_version) + "5.2.08_20210603  40201 " + ChannelUtil.APP_KEY);
        if (!TextUtils.isEmpty(AppSession.getInstance().uid)) {
            // Inserts a hyphen after every 4 characters, so "abcdefgh" becomes "abcd-efgh-" and
            // "abcdef" becomes "abcd-ef". The hyphens stay in the text that copyUid copies.
            String uid = AppSession.getInstance().uid.replaceAll("(.{4})", "$1-");
            mUidTv.setText(uid);
        }
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.sdk_version_tv:
                // The log save only runs after the storage write permission is granted.
                checkDangerPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllow() {
                        LelinkSourceSDK.getInstance().setOption(1048656, true);
                        // Clearing the flag and hiding the entry means each later save needs the
                        // touch unlock again.
                        SpUtils.putBoolean("is_open_sdk_log", false);
                        mSaveLogTv.setVisibility(View.GONE);
                        ToastUtils.toastMessage(AboutUsActivity.this, "保存日志成功！", 2);
                    }

                    @Override
                    public void onReject() {

                    }
                });
                break;
            case R.id.about_us_user_agreement:
                // Both web pages open in H5Activity. It reads the page title from "h5title" and
                // the address from "h5url".
                bundle = new Bundle();
                bundle.putString("h5title", getResources().getString(R.string.user_agreement));
                bundle.putString("h5url", AppUrl.PROTOCOL_URL);
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
                break;
            case R.id.about_us_policy:
                bundle = new Bundle();
                bundle.putString("h5title", getResources().getString(R.string.policy_text));
                bundle.putString("h5url", AppUrl.POLICY_URL);
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
                break;
            case R.id.about_us_website:// opens the website in the browser
                // Hands the website address to any app that can view it through an implicit VIEW
                // intent.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(AppUrl.WEBSITE_URL);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.copy_wechat_tv:
                copyWechat();
                break;
            case R.id.uid_tv:
                copyUid();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * Copies the fixed text "mirrorcast" to the clipboard and shows a success message.
     */
    private void copyWechat() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Errors while building or setting the clip are only logged, with no failure message.
            // Only an error from getSystemService shows the copy-fail message.
            try {
                ClipData clip = ClipData.newPlainText("lebo", "mirrorcast");
                if (clipboard != null && clip != null) {
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.toastMessage(this, getResources().getString(R.string.copy_success), 2);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            ToastUtils.toastMessage(this, getResources().getString(R.string.copy_fail), 4);
        }
    }

    private void copyUid() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            try {
                // Copies the uid exactly as displayed, including the inserted hyphens. If initData
                // found no uid, this copies the layout's default text.
                ClipData clip = ClipData.newPlainText("uid", mUidTv.getText().toString());
                if (clipboard != null && clip != null) {
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.toastMessage(this, getResources().getString(R.string.copy_success), 2);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            ToastUtils.toastMessage(this, getResources().getString(R.string.copy_fail), 4);
        }
    }
}
