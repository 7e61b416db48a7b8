/*
 * Hosts the login flow as a full-screen, transparent, dialog-style activity that shows one login
 * fragment at a time in its content area. It starts with a LoginFragment. As the LoginListener, it
 * lets fragments swap themselves in through replaceFragment. Tapping the close icon, tapping the
 * empty area or pressing Back counts as a cancel and finishes the activity. A successful login
 * logs stats and also finishes it, and page enter and exit are tracked on resume and pause.
 */
package com.jaltalor.platform.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.cache.CacheValue;
import com.jaltalor.platform.common.utils.StatusBarUtils;
import com.jaltalor.platform.helper.LoginStats;
import com.jaltalor.platform.track.PageTracker;
import com.jaltalor.platform.track.PageType;
import com.jaltalor.platform.ui.fragment.login.LoginCancelListener;
import com.jaltalor.platform.ui.fragment.login.LoginFragment;
import com.jaltalor.platform.ui.fragment.login.LoginListener;
import com.jaltalor.platform.user.UserProfile;

/**
 * 以对话框形式展示的登录页面
 */
public class DialogLoginActivity extends FragmentActivity implements LoginListener, LoginCancelListener {

    /**
     * The fragment last placed in the content container; it is null until the first
     * replaceFragment call and is removed explicitly before the next one is put in.
     */
    private Fragment lastFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_activity_login_dialog);
        StatusBarUtils.setFullScreen(this);
        // A colour of 0 is fully transparent, so the activity underneath shows through around the
        // dialog content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT for both width and height, so the window covers the whole screen and
        // the empty area around the content can receive taps.
        getWindow().setLayout(-1, -1);
        replaceFragment(new LoginFragment(), false);

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserCancel();
            }
        };
        //点击关闭按钮
        findViewById(R.id.iv_close_mao).setOnClickListener(cancelListener);
        //点击空白处
        findViewById(R.id.view_empty_content).setOnClickListener(cancelListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackEnter(PageType.LOGIN_PAGE_DIALOG);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.trackExit(PageType.LOGIN_PAGE_DIALOG);
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean closePageAnim) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is removed in the same transaction that puts the new one in, so
        // only one login fragment is held at a time.
        if (lastFragment != null) {
            beginTransaction.remove(lastFragment);
            lastFragment = null;
        }
        beginTransaction.replace(R.id.layout_login_content, fragment);
        beginTransaction.commit();
        lastFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        callUserCancel();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the transition for the closing activity, so the
        // dialog disappears without animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void callLoginSuccess(CacheValue cacheValue, UserProfile callUserProfile) {
        //登录成功
        //登录统计
        LoginStats.log("");
        finish();
    }

    public void callUserCancel() {
        //取消登录
        finish();
    }
}
