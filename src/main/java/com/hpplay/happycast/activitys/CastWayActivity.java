/*
 * Hosts the phone-cast fragment for casting by code, reacts to connection and mirror callbacks,
 * and enforces a 15-second connect timeout. doConnect posts a delayed TIME_OUT_WHAT message and
 * then asks SDKManager to connect. onConnect, onDisConnect, the mirror listener's onStart and
 * onError, and enterpriseAuthResult each remove that message first, so whichever event comes
 * before the deadline cancels the timeout. If the message does fire, MyHandler dismisses the
 * connect dialog, shows a toast and finishes the activity. onDestroy drops any pending messages
 * and unregisters the listeners.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.EnterpriseAuthEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.fragment.PhoneCastFragment;
import com.hpplay.happycast.fragment.TvCastFragment;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

public class CastWayActivity extends BaseActivity implements ConnectListener, DeviceCacheManager.NetChangedListener {

    private static final String TAG = "CastWayActivity";
    public static final long TIME_OUT = 15 * 1000;//15s
    public static final int TIME_OUT_WHAT = 0;
    /**
     * MyHandler keeps only a weak reference to the activity, so a queued timeout message does not
     * keep a finished activity reachable.
     */
    public Handler handler = new MyHandler(this);
    /**
     * Mirror callbacks: each one removes the pending timeout before doing anything else, then does
     * its UI work through runOnUiThread where it needs the main thread.
     */
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart(CastBean castBean) {
            super.onStart(castBean);
            handler.removeMessages(TIME_OUT_WHAT);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clear();
                    DialogUtils.disMissConnectDialog();
                    // A started mirror clears any TvCastFragment state and closes the connect
                    // dialog before moving to the screen-cast screen.
                    ActivityUtils.startActivity(CastWayActivity.this, ScreenCastActivity.class, true);
                }
            });
        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            super.onError(castBean, what, extra);
            handler.removeMessages(TIME_OUT_WHAT);
            LePlayLog.i(TAG, "mirror onError what=" + what + " extra=" + extra);
            // these error combinations only close the connect dialog without an error prompt
            if (what == 211000 && extra == 211002) {
                DialogUtils.disMissConnectDialog();
            } else if (what == 211010 && extra == 211013) {
                DialogUtils.disMissConnectDialog();
            } else {
                // Any other pair shows dialog type 3 with both codes. For example, what=211000
                // with extra=211001 matches neither branch above and lands here. Cancelling that
                // dialog clears the TvCastFragment state.
                DialogUtils.showDialog(CastWayActivity.this, 3, what, extra,
                        new DialogUtils.DialogListener() {
                            @Override
                            public void onCancel() {
                                clear();
                            }
                        });
            }
        }
    };

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        $(R.id.pin_code_tv).setOnClickListener(this);
        // This registration is undone in onDestroy.
        ObserverManager.getInstance().add(this);
    }

    @Override
    public void onChange(String netName) {
        LePlayLog.w(TAG, "netName==" + netName);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_way;
    }

    @Override
    protected void initData() {
        TextView titleTv = (TextView) $(R.id.title_tv);
        titleTv.setText("投屏码投屏");
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, instead of throwing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The container starts with a PhoneCastFragment; clear() acts only when the container
        // holds a TvCastFragment.
        fragmentTransaction.add(R.id.cast_way_container, new PhoneCastFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.pin_code_tv:
                SourceDataReport.getInstance().clickEventReport("701", "173");
                Bundle bundle = new Bundle();
                // ChooseDeviceActivity receives this flag in its extras bundle.
                bundle.putBoolean("isCompanyBeta", true);
                ActivityUtils.startActivity(this, ChooseDeviceActivity.class, bundle, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every queued callback and message, including a pending timeout, so
        // the handler cannot finish an already destroyed activity.
        handler.removeCallbacksAndMessages(null);
        DialogUtils.disMissConnectDialog();
        DeviceCacheManager.getInstance().removeNetChangedListener(this);
        ObserverManager.getInstance().remove(this);
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int type) {
        // A successful connect cancels the timeout, then closes the dialog and this screen on the
        // UI thread.
        handler.removeMessages(TIME_OUT_WHAT);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.disMissConnectDialog();
                finish();
            }
        });
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, final int what, int extra) {
        handler.removeMessages(TIME_OUT_WHAT);
        // A disconnect shows dialog type 2 with the SDK codes; cancelling it clears any
        // TvCastFragment state.
        DialogUtils.showDialog(this, 2, what, extra,
                new DialogUtils.DialogListener() {
                    @Override
                    public void onCancel() {
                        LePlayLog.w(TAG, "on Cancel========");
                        clear();
                    }
                });
    }

    public void doConnect(LelinkServiceInfo info) {
        // A null device is ignored: no timeout is armed and no connect is attempted.
        if (info != null) {
            // The timeout is armed before the connect call, so a callback that arrives during
            // connect can still remove it. Posted at time t, it fires at t+15000 ms unless a
            // callback removes it first.
            handler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
            SDKManager.getInstance().connect(info, 5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK is forwarded to the Tencent SDK. The login
        // helper's context is set to this activity before its QQ UI listener receives the result.
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
            Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
        }
    }

    /**
     * Fragment lookup and cleanup always run on the UI thread, so callers on any thread may call
     * this.
     */
    private void clear() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.cast_way_container);

                // A missing fragment or one of another type leaves nothing to clear.
                if (fragment != null) {
                    if (fragment instanceof TvCastFragment) {
                        ((TvCastFragment) fragment).clear();
                    }
                }
            }
        });
    }

    /**
     * 接收启动投屏的异步回调事件
     */
    @LeboSubscribe
    public void enterpriseAuthResult(EnterpriseAuthEvent event) {
        // This subscriber receives the asynchronous auth result that leads to starting the mirror.
        // It cancels the connect timeout so the screen is not closed while mirroring starts.
        handler.removeMessages(TIME_OUT_WHAT);
        SDKManager.getInstance().startMirror(false);
    }

    /**
     * The class is static, so it holds no implicit reference to the outer activity; the activity
     * is reached only through the weak reference.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<Activity> weakReference;

        private MyHandler(Activity activity) {
            this.weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_OUT_WHAT:
                    // The dialog is closed through the static utility even when the activity has
                    // already been collected.
                    DialogUtils.disMissConnectDialog();
                    // The cast relies on the constructor only ever being given a CastWayActivity,
                    // which the field initializer ensures.
                    CastWayActivity activity = (CastWayActivity) weakReference.get();
                    if (activity != null) {
                        LePlayLog.w(TAG, "connect time out!!");
                        ToastUtils.toastMessage(activity, Utils.getContext().getResources().getString(R.string.disconnect_timeout_window),
                                7);
                        activity.finish();
                    }
                    break;
            }
        }
    }


    public void startCaptureActivity() {
        // Camera permission is requested first; CaptureActivity is started for result 2011 only
        // when it is granted.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        checkPermissions(permissions, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                SourceDataReport.getInstance().disPlayEventReport("4");
                Intent intent = new Intent();
                intent.setClass(CastWayActivity.this, CaptureActivity.class);
                intent.putExtra("autoEnlarged", true);
                CastWayActivity.this.startActivityForResult(intent, 2011);
            }

            @Override
            public void onReject() {

            }
        });

    }
}
