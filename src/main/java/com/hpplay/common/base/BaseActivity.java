/*
 * Base for screens that build themselves in a fixed order in onCreate: layout, then initView,
 * setListener and initData, followed by tablet full-screen, the portrait lock and status-bar
 * styling. Its base context is wrapped by LanContextWrapper so resources follow the stored
 * language. Clicks reach widgetClick only after a 500 ms gap, and activity results are forwarded
 * to the ActivityEventDispatcher that getEventDispatcher exposes. Saved fragment state is dropped
 * on save and on restore while clearFragmentsTag returns true.
 */
package com.hpplay.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hpplay.common.R;
import com.hpplay.common.activityevent.ActivityEventDispatcher;
import com.hpplay.common.activityevent.ActivityEventOwner;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.StatusBarUtil;

public abstract class BaseActivity extends PermissionBaseActivity implements View.OnClickListener, ActivityEventOwner {
    public static final String TAG = "BaseActivity";
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    private boolean useDart = true;
    private boolean isKeepPortrait = true;

    private long lastClick = 0;

    /**
     * Returns true only when more than 500 ms have passed since the last accepted click, and only
     * then moves lastClick. For example, clicks at 1000, 1300 and 1600 ms give true, false, true,
     * because 300 ≤ 500 and 600 > 500.
     */
    private boolean fastClick() {
        long now = System.currentTimeMillis();
        // 当前时间与上次单击的时间间隔大于500ms则不是快速双击
        if (now - lastClick <= 500) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public <T extends View> T $(int resourseId) {
        return super.findViewById(resourseId);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanContextWrapper.wrap(newBase));
    }

    /**
     * Subclasses return false to keep fragment state in saved bundles.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the right_in/left_out transition set in onCreate, so closing plays the
        // reverse animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public ActivityEventDispatcher getEventDispatcher() {
        return mActivityEventDispatcher;
    }

    protected boolean isPad(Context context) {
        // True when the screen size class is large or bigger, except for three model-name
        // substrings, which count as phones.
        boolean b = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (b) {
            if (Build.MODEL.contains("Redmi K20 Pro")) {
                return false;
            }

            if (Build.MODEL.contains("WGR-AN19")) {
                return false;
            }
            if (Build.MODEL.contains("GRL-AL10")) {
                return false;
            }
        }
        return b;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // Ignores the argument and always passes true, so the task moves back even when this
        // activity is not its root.
        return super.moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mActivityEventDispatcher.dispatchOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (fastClick()) {
            widgetClick(view);
        }
    }

    public abstract void widgetClick(View view);


    private final ActivityEventDispatcher mActivityEventDispatcher = new ActivityEventDispatcher();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LePlayLog.i(TAG, "onConfigurationChanged" + newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the fragment key before super.onCreate stops the framework from recreating the
        // previous fragments.
        if (savedInstanceState != null) {
            if (clearFragmentsTag()) {
                savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }
        super.onCreate(savedInstanceState);
        boolean isSetView = false;
        try {
            // The feature request has to come before any content is set, which is why it precedes
            // setContentView; a failure is only logged.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        try {
            int layoutID = getLayoutId();
            // A layout id of 0 skips setContentView and leaves subclasses to build their views in
            // initView.
            if (layoutID != 0) {
                setContentView(layoutID);
                isSetView = true;
            }
            initView();
            setListener();
            initData();
            //PAD全屏
            if (isPad(this)) {
                SDKManager.getInstance().setFullScreen(true);
                LePlayLog.i(TAG, "this is pad...");
            }
            // Portrait is locked on every API level except 26, and only while setKeepPortrait has
            // not turned it off; setKeepPortrait must run before this check, for example from
            // initView or initData.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && isKeepPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Status-bar styling applies only to layouts that contain a title_bar view.
            if ($(R.id.title_bar) != null) {
                StatusBarUtil.transparentStatusBar(this, $(R.id.title_bar));
                StatusBarUtil.setStatusTextColor(useDart, this);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            // An exception thrown after the content view was set keeps the activity open with
            // whatever had been built.
            if (!isSetView) {
                finish();
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LePlayLog.i(TAG, "onMultiWindowModeChanged()");
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key is removed after super has written it, so the saved state carries no fragments.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            if (clearFragmentsTag()) {
                outState.remove(BUNDLE_FRAGMENTS_KEY);
            }
        }
    }

    public void setKeepPortrait(boolean keepPortrait) {
        isKeepPortrait = keepPortrait;
    }

    /**
     * 状态栏文字颜色
     *
     * @param useDart 传给StatusBarUtil.setStatusTextColor
     */
    protected void setUseDart(boolean useDart) {
        this.useDart = useDart;
    }
}
