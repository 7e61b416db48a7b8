/*
 * Runs the screen where the user types a receiver's pin code to start screen mirroring, and where
 * an active cast can be ended. When the user presses enter on a complete code, keyEnterPress asks
 * LelinkSourceSDK to resolve the code. On success it registers playerListener with SDKManager and
 * starts mirroring. The listener's callbacks update pinCastingScreen, persist it under the
 * "pinCastingScreen" preference and post START_CAST, FINISH_CAST or ERROR_CAST to MyHandler, which
 * swaps the visible layouts on the main thread. onResume rebuilds the layout from the persisted
 * flag and, when not casting, prompts for the draw-over-apps permission if it is missing.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.KeyboardUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.view.popWindows.ScreenPermissionWindow;
import com.hpplay.happycast.view.widget.InputCodeView;
import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IServiceInfoParseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;

/**
 * Registered as the PasswordListener of the code view, so InputCodeView drives codeChange,
 * codeComplete and keyEnterPress.
 */
public class MirrorByCodeActivity extends BaseActivity implements InputCodeView.PasswordListener {


    private static final String TAG = "MirrorByCodeActivity";
    private InputCodeView castByCode_codeView;
    /**
     * Kept in step with the persisted "pinCastingScreen" preference. It is written by the finish
     * button and the listener callbacks, and read by onResume and onKeyDown, so the casting state
     * survives the activity being recreated.
     */
    private boolean pinCastingScreen;
    private RelativeLayout pin_finishrl;
    private RelativeLayout mirror_loading_rl;
    /**
     * Message codes; MyHandler.handleMessage is the only consumer.
     */
    private static final int START_CAST = 1;
    private static final int FINISH_CAST = 2;
    private static final int ERROR_CAST = 3;
    /**
     * The only request code onActivityResult acts on; every other result is ignored.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 100;
    /**
     * Created during construction on the main thread, so both its messages and its postDelayed
     * runnables run there.
     */
    private MyHandler handler = new MyHandler(this);
    private View mEntHintView;
    private TextView mirror_hint_tv;
    private ImageButton mBackIb;
    private ScreenPermissionWindow screenPermissionWindow;
    /**
     * Prevents a second ScreenPermissionWindow from being stacked on a visible one.
     * showScreenPermissionWindow sets it, and onResume and onStop clear it.
     */
    private boolean isShowing;

    @Override
    protected void initView() {
        castByCode_codeView = (InputCodeView) findViewById(R.id.castByCode_codeView);
        mBackIb = (ImageButton) $(R.id.back_ib);
        pin_finishrl = (RelativeLayout) findViewById(R.id.pin_finishrl);
        mirror_loading_rl = (RelativeLayout) findViewById(R.id.mirror_loading_rl);
        pin_startrl = (RelativeLayout) findViewById(R.id.pin_startrl);
        pin_finishcast_tv = (TextView) findViewById(R.id.pin_finishcast_tv);
        mEntHintView = findViewById(R.id.ent_hint_layout);
        mirror_hint_tv = (TextView) findViewById(R.id.mirror_hint_tv);
        // The same hint string is restored by FINISH_CAST and ERROR_CAST after START_CAST swaps in
        // the casting text.
        mirror_hint_tv.setText(getResources().getString(R.string.mirror_code_hint));
        castByCode_codeView.setPasswordListener(this);
        castByCode_codeView.setCipherEnable(false);
        pin_finishcast_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The devices are disconnected and the listener is removed first. After that,
                    // the flag and layout are reset right here instead of waiting for a later stop
                    // callback.
                    SDKManager.getInstance().disConnectAllDevices();
                    SDKManager.getInstance().removeListener(playerListener);
                    pinCastingScreen = false;
                    SpUtils.putBoolean("pinCastingScreen",pinCastingScreen);
                    handler.sendEmptyMessage(FINISH_CAST);
                }catch (Exception e){
                    LePlayLog.w(TAG, e);
                }
            }
        });
        mBackIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    KeyboardUtil.hideKeyboard(castByCode_codeView);
                    MirrorByCodeActivity.this.finish();
                }catch (Exception e){
                    LePlayLog.w(TAG, e);
                }
            }
        });
        findViewById(R.id.mirror_hint_install_ent_tv).setOnClickListener(v -> {
            try {
                SourceDataReport.getInstance().disPlayEventReport("31");
                // Opens the install-help page in H5Activity, passing the URL and an empty title
                // through the bundle keys that activity reads.
                Bundle bundle = new Bundle();
                bundle.putString("h5url", AppUrl.H5_HELP_INSTALL_ENT);
                bundle.putString("h5title", "");
                ActivityUtils.startActivity(this, H5Activity.class, bundle, false);
            }catch (Exception e){
                LePlayLog.w(TAG, e);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_by_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The current field value is the fallback if nothing is stored yet. This lets a
            // recreated activity reopen straight into the casting layout.
            pinCastingScreen = SpUtils.getBoolean("pinCastingScreen",pinCastingScreen);
            // Drops a permission window that is still marked as showing, for example after
            // returning from the system settings screen.
            if(screenPermissionWindow != null && isShowing){
                screenPermissionWindow.dismiss();
                isShowing = false;
            }
            if (pinCastingScreen) {
                mirror_loading_rl.setVisibility(View.INVISIBLE);
                pin_finishrl.setVisibility(View.VISIBLE);
                pin_startrl.setVisibility(View.INVISIBLE);
                mBackIb.setVisibility(View.INVISIBLE);
            } else {
                mirror_loading_rl.setVisibility(View.INVISIBLE);
                pin_finishrl.setVisibility(View.INVISIBLE);
                pin_startrl.setVisibility(View.VISIBLE);
                mBackIb.setVisibility(View.VISIBLE);
                // The check waits 500 ms and only runs on API 23 and above, because
                // Settings.canDrawOverlays does not exist below that level. The window is offered
                // only while not casting.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(MirrorByCodeActivity.this.getApplicationContext())) {
                                showScreenPermissionWindow();
                            }
                        }
                    }
                }, 500);
            }
        }catch (Exception e){
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering here stops SDK callbacks from writing preferences and posting messages
            // on behalf of a destroyed activity.
            SDKManager.getInstance().removeListener(playerListener);
        }catch (Exception e){
            LePlayLog.w(TAG, e);
        }
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // The keyboard opens whenever the code view gains focus. Both the delayed requestFocus
        // below and the one in FINISH_CAST rely on this.
        castByCode_codeView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtil.showKeyboard(castByCode_codeView);
                }
            }
        });
        // Focus is requested 500 ms later rather than immediately, after the layout has been set
        // up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                castByCode_codeView.requestFocus();
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any open permission window is dismissed and the flag cleared, so the next onResume can
        // offer a fresh one.
        if(screenPermissionWindow != null && isShowing){
            screenPermissionWindow.dismiss();
        }
        isShowing = false;
        // The keyboard is hidden on every stop, so it is not left open when the screen is covered
        // or sent to the background.
        KeyboardUtil.hideKeyboard(castByCode_codeView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // While casting, back launches the home screen instead of closing the activity, so the
            // mirroring session and its listener stay alive. Returning true consumes the key. When
            // not casting, the default back handling applies.
            if (keyCode == KeyEvent.KEYCODE_BACK && pinCastingScreen) {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return true;
            }
        }catch (Exception e){
            LePlayLog.w(TAG, e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logging only; casting starts from keyEnterPress, not from text changes.
     */
    @Override
    public void codeChange(String changeText) {
        LePlayLog.i(TAG, "changeText = " + changeText);
    }

    /**
     * Logging only; a complete code still waits for the enter key.
     */
    @Override
    public void codeComplete() {
        LePlayLog.i(TAG, "codeComplete");
    }

    @Override
    public void keyEnterPress(String content, boolean isComplete) {
        LePlayLog.i(TAG, "keyEnterPress code = " + content + " isComplete = " + isComplete);
        // The network check runs before the completeness check. With no network a toast is shown
        // and nothing else happens, even for a complete code.
        if (!NetWorkUtils.isAvailable(this)) {
            try {
                ToastUtils.toastMessage(this, getResources().getString(R.string.no_network_web_ex), 7);
            }catch (Exception e){
                LePlayLog.w(TAG, e);
            }
            return;
        }
        // An incomplete code on enter is only logged.
        if (isComplete) {
            KeyboardUtil.hideKeyboard(castByCode_codeView);
            // The loading overlay stays up until START_CAST, ERROR_CAST, FINISH_CAST or the
            // parse-failure branch hides it.
            mirror_loading_rl.setVisibility(View.VISIBLE);
            try {
                // The SDK reports the lookup result through onParseResult. The failure branch
                // posts its UI work with runOnUiThread, so the callback is not assumed to arrive
                // on the main thread.
                LelinkSourceSDK.getInstance().addPinCodeToLelinkServiceInfo(content, new IServiceInfoParseListener() {
                    @Override
                    public void onParseResult(int success, LelinkServiceInfo lelinkServiceInfo) {
                        try {
                            // A result of 1 is treated as a resolved receiver; any other value
                            // goes to the failure branch.
                            if (success == 1) {
                                LePlayLog.i(TAG, "pin = PARCE_SUCCESS");
                                SourceDataReport.getInstance().connectEventReport("31");
                                LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
                                // The "autoEnable" preference, false when unset, turns on
                                // mirroring of audio as well.
                                if(SpUtils.getBoolean("autoEnable",false)){
                                    lelinkPlayerInfo.setMirrorAudioEnable(true);
                                }
                                // The listener is registered before startMirror so the onStart
                                // callback for this session is not missed.
                                SDKManager.getInstance().setPlayerListener(playerListener);
                                lelinkPlayerInfo.setLelinkServiceInfo(lelinkServiceInfo);
                                LelinkSourceSDK.getInstance().startMirror(lelinkPlayerInfo);
                            } else {
                                LePlayLog.i(TAG, "pin = Fail");
                                // On failure the typed code is cleared, the overlay is hidden and
                                // an error toast is shown, leaving the user on the entry layout to
                                // try again.
                                try {
                                    SourceDataReport.getInstance().connectEventReport("30");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(castByCode_codeView != null){
                                                castByCode_codeView.clear();
                                            }
                                            mirror_loading_rl.setVisibility(View.INVISIBLE);
                                            ToastUtils.toastMessage(MirrorByCodeActivity.this, getResources().getString(R.string.code_cast_error), 7);
                                        }
                                    });
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }
                        }catch (Exception e){
                            LePlayLog.w(TAG, e);
                        }
                    }
                });
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    private TextView pin_finishcast_tv;
    private RelativeLayout pin_startrl;

    /**
     * Each callback only changes the flag and preference and posts a message; all view changes
     * happen in MyHandler on the main thread. onStart, onCompletion, onStop and onError are the
     * only callbacks that change the casting state.
     */
    INewPlayerListener playerListener = new INewPlayerListener() {
        @Override
        public void onStart(CastBean castBean) {
            // The flag is persisted as true so onResume and the back key treat the activity as
            // casting from now on.
            pinCastingScreen = true;
            SpUtils.putBoolean("pinCastingScreen",pinCastingScreen);
            LePlayLog.i(TAG, "mirror onstart");
            handler.sendEmptyMessage(START_CAST);
        }

        @Override
        public void onPause(CastBean castBean) {
            LePlayLog.i(TAG, "onPlayPause");
        }

        @Override
        public void onCompletion(CastBean castBean, int code) {
            LePlayLog.i(TAG, "onPlayPause");
            // onCompletion and onStop reset the state the same way the finish button does.
            pinCastingScreen = false;
            SpUtils.putBoolean("pinCastingScreen",pinCastingScreen);
            handler.sendEmptyMessage(FINISH_CAST);
        }

        @Override
        public void onStop(CastBean castBean) {
            LePlayLog.i(TAG, "onPlayStop");
            pinCastingScreen = false;
            SpUtils.putBoolean("pinCastingScreen",pinCastingScreen);
            handler.sendEmptyMessage(FINISH_CAST);
        }

        @Override
        public void onLoading(CastBean castBean) {

        }

        @Override
        public void onSeekComplete(CastBean castBean, int position) {
            LePlayLog.i(TAG, "onSeek position=" + position);
        }

        @Override
        public void onInfo(CastBean castBean, int what, int extra) {
            LePlayLog.i(TAG, "onInfo" + what + "  " + extra);
        }

        @Override
        public void onInfo(CastBean castBean, int type, String info) {

        }

        @Override
        public void onError(CastBean castBean, int what, int extra) {
            LePlayLog.i(TAG, "onError  what = " + what + ",extra =" + extra);
            // The flag is always cleared. When extra is 211002 no message is sent, so the layout
            // stays as it is until another callback or onResume changes it.
            pinCastingScreen = false;
            SpUtils.putBoolean("pinCastingScreen",pinCastingScreen);
            if(extra != 211002){
                handler.sendEmptyMessage(ERROR_CAST);
            }
        }

        @Override
        public void onVolumeChanged(CastBean castBean, float percent) {
            LePlayLog.i(TAG, "onVolumeChanged");
        }

        @Override
        public void onPositionUpdate(CastBean castBean, long duration, long position) {
            LePlayLog.i(TAG, "duration = " + duration +",position = " + position);
        }

        @Override
        public void onRealVolumeChanged(CastBean castBean, int volume, int maxVolume) {
        }
    };

    /**
     * Holding the activity only through a WeakReference keeps pending delayed messages from
     * retaining a destroyed activity. A message that arrives after the activity is collected does
     * nothing.
     */
    private static class MyHandler extends Handler {
        WeakReference<MirrorByCodeActivity> mirrorByCodeActivityWeakReference;

        private MyHandler(MirrorByCodeActivity activity) {
            mirrorByCodeActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MirrorByCodeActivity activity = mirrorByCodeActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    // START_CAST switches to the casting layout: hint text set to casting, the
                    // code cleared, the back button hidden and the finish panel shown in place of
                    // the entry panel.
                    case START_CAST:
                        try {
                            KeyboardUtil.hideKeyboard(activity.castByCode_codeView);
                            activity.mEntHintView.setVisibility(View.GONE);
                            activity.mirror_hint_tv.setText(activity.getString(R.string.casting));
                            if(activity.castByCode_codeView != null){
                                activity.castByCode_codeView.clear();
                            }
                            activity.mBackIb.setVisibility(View.INVISIBLE);
                            activity.mirror_loading_rl.setVisibility(View.INVISIBLE);
                            activity.pin_finishrl.setVisibility(View.VISIBLE);
                            activity.pin_startrl.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    // FINISH_CAST restores the entry layout. Requesting focus on the code view
                    // reopens the keyboard through the focus listener set in setListener.
                    case FINISH_CAST:
                        try {
                            activity.mBackIb.setVisibility(View.VISIBLE);
                            activity.mEntHintView.setVisibility(View.VISIBLE);
                            activity.mirror_hint_tv.setText(activity.getResources().getString(R.string.mirror_code_hint));
                            activity.mirror_loading_rl.setVisibility(View.INVISIBLE);
                            activity.pin_finishrl.setVisibility(View.INVISIBLE);
                            activity.pin_startrl.setVisibility(View.VISIBLE);
                            activity.castByCode_codeView.requestFocus();
                        }catch (Exception e){
                            LePlayLog.w(TAG, e);
                        }
                        break;
                    // ERROR_CAST restores the hint text, hides the overlay and shows the error
                    // toast. Unlike FINISH_CAST, it leaves pin_startrl and pin_finishrl as they
                    // are, sets the back button invisible and hides the keyboard.
                    case ERROR_CAST:
                        try {
                            activity.mirror_hint_tv.setText(activity.getResources().getString(R.string.mirror_code_hint));
                            activity.mEntHintView.setVisibility(View.VISIBLE);
                            activity.mirror_loading_rl.setVisibility(View.INVISIBLE);
                            activity.mBackIb.setVisibility(View.INVISIBLE);
                            ToastUtils.toastMessage(activity, activity.getResources().getString(R.string.code_cast_error), 7);
                            KeyboardUtil.hideKeyboard(activity.castByCode_codeView);
                        }catch (Exception e){
                            LePlayLog.w(TAG, e);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The window is shown centred over the decor view, but only while Utils.isLiving accepts the
     * activity and no window is already marked showing. isShowing is set before construction, so
     * an exception while showing still leaves it true until onResume or onStop clears it.
     */
    private void showScreenPermissionWindow() {
        try {
            LePlayLog.i(TAG, "PermissionWindow isShowing = " + isShowing);
            if (Utils.isLiving(this) && !isShowing) {
                isShowing = true;
                screenPermissionWindow = new ScreenPermissionWindow(this);
                screenPermissionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }catch (Exception e){
            LePlayLog.w(TAG, e);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the overlay request, the grant is checked again 500 ms later on API 23 and above,
        // and the activity finishes if the permission is still missing. All other request codes
        // fall through to the default branch and do nothing.
        switch (requestCode) {
            case OVERLAY_PERMISSION_REQ_CODE:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (!Settings.canDrawOverlays(MirrorByCodeActivity.this.getApplicationContext())) {
                                MirrorByCodeActivity.this.finish();
                            }
                        }
                    }
                }, 500);
                break;
            default:
                break;
        }
    }
}
