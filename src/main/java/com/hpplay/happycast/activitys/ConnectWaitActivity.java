/*
 * Shows a waiting screen while a cast connection is attempted, and closes it on whichever comes
 * first: a connect or disconnect callback, the cancel button, or the end of a 15-second countdown.
 * The activity registers as a ConnectListener with ObserverManager in setListener. It unregisters
 * in onDestroy and cancels the timer there, so no tick or finish runs after the screen is gone.
 */
package com.hpplay.happycast.activitys;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;

public class ConnectWaitActivity extends BaseActivity implements ConnectListener {

    private CountDownTimer countDownTimer;


    @Override
    protected void initView() {
        startDownTime((TextView) $(R.id.connect_wait_count_down_tv));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        ObserverManager.getInstance().add(this);
        $(R.id.connect_wait_cancel_button).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        if (view.getId() == R.id.connect_wait_cancel_button) {
            // The user abort is recorded in SDKManager before the screen closes.
            SDKManager.getInstance().setCancelConnect(true);
            finish();
        }
    }

    private void startDownTime(final TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // Counts 15 s in 1 s steps. Each tick shows the whole seconds left, rounded down, so 14999
        // ms shows "14 S".
        countDownTimer = new CountDownTimer(15000, 1000) {
            //弱引用，TextView被回收后get()返回null
            WeakReference<TextView> weakReferenceTextView = new WeakReference<>(textView);

            @Override
            public void onTick(long millisUntilFinished) {
                // Once the TextView has been collected, the timer stops ticking instead of writing
                // to a missing view.
                if (null == weakReferenceTextView.get()) {
                    cancel();
                } else {
                    String time = (int) (millisUntilFinished / 1000) + " S";
                    weakReferenceTextView.get().setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (null == weakReferenceTextView.get()) {
                    cancel();
                }
                // finish runs even when the view is gone, so the wait always ends at the timeout.
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_wait;
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
        onResp();
    }

    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
        onResp();
    }

    private void onResp() {
        // finish is posted through runOnUiThread so it runs on the main thread, whichever thread
        // delivers the listener callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
