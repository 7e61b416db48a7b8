/*
 * Base screen that sets up each activity in a fixed order: it wraps the base context, sets
 * orientation by screen size and registers with ActivityUtils. It then starts a login preload and
 * inflates the layout before calling the hooks initView, setListener and initData in that order.
 * If a view with id title_bar exists, it then styles the status bar using useDart. Clicks arrive
 * through onClick and reach widgetClick only if one second has passed since the last accepted
 * click. Saved fragment state is removed on both save and restore while clearFragmentsTag returns
 * true, and onResume shows a dialog after 500 ms when the network is down.
 */
package com.hpplay.happycast.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.hpplay.common.base.LanContextWrapper;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.VerificationHelperFactory;

public abstract class BaseActivity extends PermissionBaseActivity implements View.OnClickListener {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    public abstract void widgetClick(View view);

    /**
     * Read only after the three init hooks have run, so a subclass may call setUseDart from any of
     * them.
     */
    private boolean useDart = true;

    protected void setUseDart(boolean useDart) {
        this.useDart = useDart;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every activity is created over the LanContextWrapper context rather than the raw one.
        super.attachBaseContext(LanContextWrapper.wrap(newBase));
    }

    protected boolean isPad(Context context) {
        // Keeps only the size bits of screenLayout, so large and xlarge screens count as pads
        // while small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LePlayLog.i(TAG, "onConfigurationChanged" + newConfig.orientation);
    }

    private static final String TAG = "BaseActivity";
    private long lastClick = 0;
    private static final String BUNDLE_FRAGMENTS_KEY =
            "android:support:fragments";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must happen before super.onCreate, which is where the framework would restore fragments
        // from this bundle.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        super.onCreate(savedInstanceState);
        // 平板随传感器旋转，手机固定竖屏
        if (isPad(Utils.getContext())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Pairs with exitActivity in onDestroy.
        ActivityUtils.getInstance().addActivity(this);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        //预加载登录数据
        VerificationHelperFactory.getInstance().preLogin();

        try {
            // A zero layout id finishes the activity, but the init hooks below still run
            // afterwards.
            if (getLayoutId() == 0) {
                finish();
            } else {
                setContentView(getLayoutId());
            }
            initView();
            setListener();
            initData();

            // The status bar is styled only after the hooks run, so any useDart change made in
            // them takes effect.
            if ($(R.id.title_bar) != null) {
                StatusBarUtil.transparentStatusBar(this, $(R.id.title_bar));
                StatusBarUtil.setStatusTextColor(useDart, this);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            // Only errors whose message contains "webview" close the screen; any other exception
            // is logged and the activity stays up, partly set up.
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                finish();
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LePlayLog.e(TAG, "onMultiWindowModeChanged()");
    }



    /**
     * Returning false lets fragment state be saved and restored normally; the default drops it in
     * both directions.
     */
    protected boolean clearFragmentsTag() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, so the saved bundle carries no fragment state.
        if (outState != null && clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    @Override
    public void onClick(View v) {
        if (fastClick())
            widgetClick(v);
    }

    //快速连续点击，1秒内有效
    private boolean fastClick() {
        // lastClick starts at 0, so the first click always passes. Example: a click accepted at
        // t=5000 makes one at 5800 return false (800 <= 1000) and one at 6001 return true. A
        // rejected click does not move lastClick.
        if (System.currentTimeMillis() - lastClick <= 1000) {
            return false;
        } else {
            lastClick = System.currentTimeMillis();
            return true;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // Returns null when no view has this id; a wrong type T fails with ClassCastException
        // where the result is assigned.
        return (T) super.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    protected void $toast(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void $toast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance().exitActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetWorkUtils.isAvailable(Utils.getContext())) {
            // Posted on a Handler built on this thread's looper, so the dialog is shown 500 ms
            // later against this activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showDialog(BaseActivity.this, 0, -1, -1, null);
                }
            }, 500);

        }
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The nonRoot argument is ignored; passing true moves the task back even when this
        // activity is not the task's root.
        return super.moveTaskToBack(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing transition mirrors the right_in/left_out one used
        // on open.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
