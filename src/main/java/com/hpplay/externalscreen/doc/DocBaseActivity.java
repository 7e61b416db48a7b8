/*
 * Base for activities in this package. onCreate hides the title bar, plays the right-in/left-out
 * transition, sets the layout from getLayoutId, then calls initView, setListener and initData in
 * that order, so listeners are attached after views are found and data loads last. Clicks routed
 * through onClick reach widgetClick at most once per second.
 */
package com.hpplay.externalscreen.doc;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;

public abstract class DocBaseActivity extends FragmentActivity implements View.OnClickListener{
	private static final String TAG = "DocBaseActivity";

    /**
     * Time of the last click let through; it starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0L;

    /**
     * Returns true and restarts the one-second window only when more than 1000 ms have passed
     * since the last accepted click; for example, a second tap 400 ms later returns false and is
     * dropped.
     */
    private boolean fastClick() {
        long mTime = 1 * 1000;
        if ((System.currentTimeMillis() - lastClickTime) > mTime) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void initData();

    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    public abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        if (fastClick()) {
            widgetClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        try {
            // A layout id of 0 finishes the activity, yet the init steps below still run.
            if (getLayoutId() == 0) {
                finish();
            } else {
                setContentView(getLayoutId());
            }
            initView();
            setListener();
            initData();
        }catch (Exception e){
            LePlayLog.w(TAG,e);
            if(e.getMessage() != null && e.getMessage().contains("webview")){
                this.finish();
            }
        }
    }
}
