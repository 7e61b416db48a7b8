/*
 * Base activity that removes the title bar, plays a slide-in transition and inflates the
 * subclass's layout. It then calls initView, setListener and initData in that order. Every click
 * is routed through a one-second debounce before it reaches widgetClick.
 */
package com.hpplay.happycast.externalscreen.doc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.R;

public abstract class DocBaseActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "DocBaseActivity";
    private long lastClick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

        try {
            // finish() does not return from this method, so the three init calls still run with no
            // content view set.
            if (getLayoutId() == 0) {
                finish();
            } else {
                setContentView(getLayoutId());
            }

            initView();
            setListener();
            initData();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            // Only exceptions whose message mentions "webview" close the activity. Other
            // exceptions are logged and the activity stays open.
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                finish();
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * 初始化一些值，也可以在initView里直接实现
     */
    protected abstract void initData();

    /**
     * 设置监听事件
     */
    protected abstract void setListener();

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (fastClick()) {
            widgetClick(v);
        }
    }

    private boolean fastClick() {
        // Example: an accepted click at 10000 ms sets lastClick to 10000. A click at 10800 (gap
        // 800) is dropped and leaves lastClick unchanged. A click at 11001 (gap 1001) passes.
        if ((System.currentTimeMillis() - lastClick) <= 1000) {
            return false;
        }
        lastClick = System.currentTimeMillis();
        return true;
    }

    /**
     * 控件的点击事件
     *
     * @param v
     */
    public abstract void widgetClick(View v);

}
