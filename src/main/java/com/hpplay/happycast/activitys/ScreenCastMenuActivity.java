/*
 * Drives the screen for one connected receiver. It offers mirroring, album casting and a grid of
 * third-party apps, and switches between a local Wi-Fi mode and a remote mode using the isWifi
 * intent extra. Mirror requests go to the source SDK through lelinkCastStart. The SDK's callbacks
 * in playerListenerTemp post codes to MyHandler, which updates the toggle on the main thread and
 * persists the casting flag through SpUtils. getAppInfos fetches the app grid while a ten-second
 * Timer races it to show a failure layout. In remote mode a UPnP MediaRenderer starts after a
 * delay, relays controller commands to the SDK and receives playback state back through
 * dmrPlayerListener.
 */
package com.hpplay.happycast.activitys;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.common.util.ActivityUtils;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.event.LeboEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.ThirdPartyAdapter;
import com.hpplay.happycast.common.base.BaseActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.util.CacheUtils;
import com.hpplay.dongle.controller.FloatWindowManager;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.happycast.PopWindows.AdPopupWindow;
import com.hpplay.happycast.view.popWindows.ScreenPermissionWindow;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.std.av.renderer.MediaRenderer;
import org.cybergarage.upnp.std.av.renderer.UpnpStateChangeListener;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体投屏Activity
 */

public class ScreenCastMenuActivity extends BaseActivity {
    private final static String TAG = "ScreenCastMenuActivity";

    private ImageView screenCastMenuCloseIv;
    private TextView screenCastDeviceNameTv;
    private TextView loading_again_tv;
    private TextView screenCastTypeTv;
    private TextView connectSateTv;
    private GridView screenVideoHeaderGv;
    private RelativeLayout loading_again_rl;
    private RelativeLayout castPhotoGoRl;
    private RelativeLayout loading_wait_rl;
    private RelativeLayout screenCastPhotoRl;
    private RelativeLayout screenWirelessRl;
    private RelativeLayout screen_video_rl;
    private ImageView loading_wait_iv;
    private ImageView cast_screen_Iv;
    private ImageView cast_screen_loading_Iv;
    private RelativeLayout screencast_top_rl;
    private TextView castPhotoHintTv, castScreenHintTv, castDongleSetTv;

    private ThirdPartyAdapter thirdPartyAdapter;

    /**
     * Receiver name read from the intent in initData. It is also the preferred friendly name for
     * the UPnP renderer in startDmr, and switchDisplay compares it with the SDK's connected name.
     */
    private String deviceName = "";
    /**
     * Read once from the intent. True selects local mirroring, album casting and LAN app entries.
     * False selects the remote mode, which disables both casting actions and runs the UPnP
     * renderer.
     */
    private Boolean isWifi = false;
    private long startCastTime = 0;
    private ScreenCastMenuActivity.RemoteDisAbleWindow remoteDisAbleWindow;
    /**
     * Intent extra used only in getAppInfos, where a match on the substring checked there switches
     * the appid request parameter.
     */
    private String channel = "";
    private ScreenPermissionWindow screenPermissionWindow;
    /**
     * Whether a mirror session is believed active, which decides whether the toggle stops or
     * starts mirroring. onStart, ERROR_CAST and FINISH_CAST write it to SpUtils under the same
     * key, and onResume reads it back.
     */
    private boolean isCastingSrcreen = false;
    /**
     * Renderer instance shared by startDmr, stopDmr, the DLNA state listener and
     * dmrPlayerListener. This screen starts it only in remote mode.
     */
    MediaRenderer mediaServer = MediaRenderer.getInstance();

    private LinearLayout photo_screen_contentll;

    /**
     * Ten-second watchdog for the app list. Its task cancels the Timer after firing, so the field
     * can still point to a dead Timer, and callers null it before calling startLoadingTimer again.
     */
    private Timer showTimer;
    /**
     * True between onResume and onPause. FINISH_CAST uses it to drop the mirror listener when the
     * screen is not in front.
     */
    private boolean isFront = false;

    /**
     * Message codes handled by MyHandler. The ad popup uses the bare code 2, which has no constant
     * here.
     */
    private final static int FINISH_CAST = 1;//结束投屏
    private final static int ERROR_CAST = 5;//错误
    private final static int START_CAST = 6;//开始投屏
    private final static int CAST_PHOTO_DISABLE = 20;//相册投屏禁止
    private final static int CAST_MIRROR_DISABLE = 21;//镜像投屏禁止
    private final static int SHOW_CODE_WINDOW = 8;//展示输入验证码窗口
    private final static int START_CODE_PLAYER = 9;//输入验证码后开始乐播
    /**
     * Arguments to castLoadingFinishUi that choose the idle or the active toggle icon.
     */
    private static final int CAST_TPYE_OFF = 100;
    private static final int CAST_TPYE_ON = 101;


    /**
     * Created along with the activity instance, so it is bound to the main looper. SDK callbacks
     * and the code window post here so that all view changes happen on that thread.
     */
    public MyHandler handler = new MyHandler(this);

    /**
     * 弹出广告窗口
     */
    private void popWindow() {
        // Any failure while building or showing the ad window is only logged and cannot propagate
        // into the handler that asked for it.
        try {
            AdPopupWindow adPopupWindow = new AdPopupWindow(ScreenCastMenuActivity.this);
            adPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Applies the mode's title, hint texts and backgrounds: the Wi-Fi set when isWifi is true,
     * otherwise the remote set. The disconnect label is only ever made visible here, when the
     * SDK's connected name equals deviceName; on a mismatch it keeps the visibility the layout
     * gave it.
     */
    private void switchDisplay() {
        LePlayLog.i(TAG, "devicename = " + deviceName + ",connectedName = " + SDKManager.getInstance().getConnectedName());
        try {
            if (isWifi) {
                screencast_top_rl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_secondarypage_default_one));
                photo_screen_contentll.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_one_big));
                castPhotoHintTv.setText(getString(R.string.cast_photo_hint));
                castScreenHintTv.setText(getString(R.string.cast_start_hint));
                screenCastTypeTv.setText(getString(R.string.wifi_title));
            } else {
                screenCastTypeTv.setText(getString(R.string.remote_title));
                castPhotoHintTv.setText(getString(R.string.uncast_photo_hint));
                castScreenHintTv.setText(getString(R.string.uncast_start_hint));
                photo_screen_contentll.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_two_big));
                screencast_top_rl.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_secondarypage_default_two));
            }
            if (SDKManager.getInstance().getConnectedName().equals(deviceName)) {
                connectSateTv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * 镜像正在加载的动画
     */
    private void castLoadingUi() {
        try {
            // Hides the toggle icon and spins the loading icon in its place until
            // castLoadingFinishUi swaps them back.
            if (cast_screen_loading_Iv != null) {
                cast_screen_loading_Iv.setVisibility(View.VISIBLE);
                cast_screen_Iv.setVisibility(View.INVISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
                // 设置匀速旋转.
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                cast_screen_loading_Iv.startAnimation(operatingAnim);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 镜像投屏开始或结束时的界面
     */
    private void castLoadingFinishUi(int type) {
        try {
            // Both branches stop the spinner and restore the toggle, and only the icon differs.
            // Any other type value leaves the views unchanged.
            if (type == CAST_TPYE_OFF) {
                cast_screen_Iv.setVisibility(View.VISIBLE);
                cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_off);
                cast_screen_loading_Iv.setVisibility(View.INVISIBLE);
                cast_screen_loading_Iv.clearAnimation();
            } else if (type == CAST_TPYE_ON) {
                cast_screen_Iv.setVisibility(View.VISIBLE);
                cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_open);
                cast_screen_loading_Iv.setVisibility(View.INVISIBLE);
                cast_screen_loading_Iv.clearAnimation();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Starts a mirror session to the connected receiver, optionally with a verification code. API
     * level 21 and below only get a warning toast and carry on. From Android 6.0 the overlay
     * permission is required; without it the permission window appears and nothing starts, so the
     * spinner never shows.
     */
    private void lelinkCastStart(String code) {
        if (Build.VERSION.SDK_INT <= 21) {
            Toast.makeText(this, getString(R.string.android_version_hint), Toast.LENGTH_LONG).show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDrawOverlays = Settings.canDrawOverlays(this);
            LePlayLog.i(TAG, "canDrawOverlays = " + canDrawOverlays);
            if (!canDrawOverlays) {
                showScreenPermissionWindow();
                return;
            }
        }
        castLoadingUi();
        boolean autoEnable = SpUtils.getBoolean("autoEnable", false);
        String qualityLevel = SpUtils.getString("qualityLevel", "");
        LePlayLog.i(TAG, "autoEnable = " + autoEnable);
        LePlayLog.i(TAG, "startPlayer code = " + code);
        boolean fullScreenBoolean = SpUtils.getBoolean("fullScreenBoolean", false);
        LePlayLog.i(TAG, "fullScreenBoolean = " + fullScreenBoolean);
        // Quality traced through the switch: "high" gives resolution 1 and bitrate 4, "middle"
        // gives 2 and 5, "low" gives 3 and 6. An unset or unknown value falls to resolution 6 with
        // bitrate 101. The initial values are overwritten in every branch.
        int bitRateLevel = 6;
        int resolutionLevel = 6;
        switch (qualityLevel) {
            case "high":
                resolutionLevel = 1;
                bitRateLevel = 4;
                break;
            case "middle":
                resolutionLevel = 2;
                bitRateLevel = 5;
                break;
            case "low":
                resolutionLevel = 3;
                bitRateLevel = 6;
                break;
            default:
                resolutionLevel = 6;
                bitRateLevel = 101;
                break;
        }
        LelinkPlayerInfo mLelinkPlayerInfo = new LelinkPlayerInfo();
        // The toggle passes an empty code, so no code option is added. ScreenCodeWindow supplies a
        // non-empty code after the SDK's error callback has asked for one.
        if (!TextUtils.isEmpty(code)) {
            // 投屏验证码
            mLelinkPlayerInfo.setOption(65542, code);
        }
        mLelinkPlayerInfo.setOption(1048592, fullScreenBoolean);
        mLelinkPlayerInfo.setBitRateLevel(bitRateLevel);
        mLelinkPlayerInfo.setResolutionLevel(resolutionLevel);
        mLelinkPlayerInfo.setMirrorAudioEnable(autoEnable);
        // The target is whatever SDKManager currently reports as the connected service.
        LelinkServiceInfo mLelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
        mLelinkPlayerInfo.setLelinkServiceInfo(mLelinkServiceInfo);
        // The listener is registered before startMirror so that the session's first onStart or
        // onError reaches this screen's handler.
        SDKManager.getInstance().setPlayerListener(playerListenerTemp);
        LelinkSourceSDK.getInstance().startMirror(mLelinkPlayerInfo);
    }

    /**
     * Binds the views, labels the receiver using deviceName, and creates the app grid adapter with
     * the current isWifi. The loading animation then stays until the app fetch or the watchdog
     * replaces it.
     */
    @Override
    protected void initView() {
        screenCastMenuCloseIv = (ImageView) $(R.id.screenCastMenuCloseIv);
        screencast_top_rl = (RelativeLayout) $(R.id.screencast_top_rl);
        screenCastDeviceNameTv = (TextView) $(R.id.screenCastDeviceNameTv);
        loading_again_tv = (TextView) $(R.id.loading_again_tv);
        screenCastTypeTv = (TextView) $(R.id.screenCastTypeTv);
        connectSateTv = (TextView) $(R.id.connectSateTv);
        screenVideoHeaderGv = (GridView) $(R.id.screen_video_gv);
        loading_again_rl = (RelativeLayout) $(R.id.loading_again_rl);
        loading_wait_rl = (RelativeLayout) $(R.id.loading_wait_rl);
        castPhotoGoRl = (RelativeLayout) $(R.id.castPhotoGoRl);
        screenCastPhotoRl = (RelativeLayout) $(R.id.screenCastPhotoRl);
        screenWirelessRl = (RelativeLayout) $(R.id.rl_wireless_display);
        loading_wait_iv = (ImageView) $(R.id.loading_wait_iv);
        cast_screen_Iv = (ImageView) $(R.id.cast_screen_Iv);
        cast_screen_loading_Iv = (ImageView) $(R.id.cast_screen_loading_Iv);
        castPhotoHintTv = (TextView) $(R.id.castPhotoHintTv);
        castScreenHintTv = (TextView) $(R.id.castScreenHintTv);
        castDongleSetTv = (TextView) $(R.id.castDongleSetTv);
        photo_screen_contentll = (LinearLayout) $(R.id.photo_screen_contentll);
        screen_video_rl = (RelativeLayout) $(R.id.screen_video_rl);

        screenCastDeviceNameTv.setText(getString(R.string.connected_tv) + " " + deviceName);
        // When the connected service has a non-empty alias, the service name is appended in
        // parentheses; for example deviceName "Room" and name "TV-1" give the label text followed
        // by "Room(TV-1)". onResume later overwrites this label with the service name alone.
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null && SDKManager.getInstance().getOnConnectServiceInfo().getAlias() != null && !TextUtils.isEmpty(SDKManager.getInstance().getOnConnectServiceInfo().getAlias())) {
            screenCastDeviceNameTv.setText(getString(R.string.connected_tv) + " " + deviceName + "(" + SDKManager.getInstance().getOnConnectServiceInfo().getName() + ")");
        }

        thirdPartyAdapter = new ThirdPartyAdapter(this, isWifi);
        screenVideoHeaderGv.setAdapter(thirdPartyAdapter);
        loadingLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_cast_menu;
    }

    @Override
    protected void setListener() {
        // Retry shows the loading view, refetches and restarts the watchdog. The old Timer is
        // cancelled and nulled first because a cancelled java.util.Timer cannot schedule again,
        // and startLoadingTimer only creates a new Timer when the field is null.
        loading_again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    loadingLayout();
                    getAppInfos(isWifi);
                    if (showTimer != null) {
                        showTimer.cancel();
                        showTimer = null;
                    }
                    startLoadingTimer();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });

        // Mirror toggle. In Wi-Fi mode it stops an active session or starts one with no code. In
        // remote mode it only reports an event and shows the window explaining that mirroring is
        // unavailable.
        cast_screen_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWifi) {
                    LePlayLog.i(TAG, "isWifi = " + String.valueOf(isWifi) + ",isCastingSrcreen = " + isCastingSrcreen);
                    if (isCastingSrcreen) {
                        try {
                            LelinkSourceSDK.getInstance().stopPlay();
                            // FINISH_CAST is posted straight away, so the toggle resets without
                            // waiting for the SDK's stop callback. A second FINISH_CAST from
                            // onStop only repeats the same reset.
                            handler.sendEmptyMessage(FINISH_CAST);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                    } else {//开始镜像投屏
                        SourceDataReport.getInstance().disPlayEventReport("62");
                        lelinkCastStart("");
                    }
                } else {
                    SourceDataReport.getInstance().disPlayEventReport("72");
                    showCastDisableWindow(CAST_MIRROR_DISABLE);
                }
            }
        });

        screenCastMenuCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the renderer is stopped in both modes; onDestroy stops it again only in
                // remote mode.
                stopDmr();
                finish();
            }
        });

        // Album casting: Wi-Fi mode opens the album picker, and remote mode shows the disabled
        // window with the photo wording.
        screenCastPhotoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWifi) {//如果是wifi相册投屏
                    SourceDataReport.getInstance().disPlayEventReport("63");
                    ActivityUtils.startActivity(ScreenCastMenuActivity.this, AlbumsActivity.class, false);
                } else {//如果是远程设备
                    SourceDataReport.getInstance().disPlayEventReport("73");
                    showCastDisableWindow(CAST_PHOTO_DISABLE);
                }
            }
        });

        // Opens a help page in the in-app web view. onResume hides this row on every resume.
        screenWirelessRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("h5url", "http://cdn.castapp.example/guide/miracast.html");
                bundle.putString("h5title", getResources().getString(R.string.wireless_display));
                ActivityUtils.startActivity(ScreenCastMenuActivity.this, HelpH5Activity.class, bundle, false);
            }
        });

        // Disconnect clears the in-memory casting flag, unbinds and disconnects through
        // SDKManager, stops the renderer and closes the screen, then shows a toast.
        connectSateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    isCastingSrcreen = false;
                    SDKManager.getInstance().unBindDongleDevice();
                    SDKManager.getInstance().disConnectAllDevices();
                    stopDmr();
                    finish();
                    ToastUtils.toastMessage(ScreenCastMenuActivity.this, getResources().getString(R.string.disconnect_hint), 7);
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        });
    }

    /**
     * 加载
     */
    private void loadingLayout() {
        // Shows the waiting panel and sets a frame animation from resources as the icon
        // background. The isRunning check avoids restarting a drawable that is already animating.
        try {
            if (loading_wait_rl != null) {
                loading_wait_rl.setVisibility(View.VISIBLE);
            }
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.rotate_cube);
            if (loading_wait_iv != null) {
                loading_wait_iv.setBackgroundDrawable(animationDrawable);
            }
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载完成的界面显示
     */
    private void loadSuccessLayout() {
        // Reached from the HTTP callback once the response status is 200. It reveals the grid and
        // hides both the retry and waiting panels.
        try {
            if (screenVideoHeaderGv != null) {
                screenVideoHeaderGv.setVisibility(View.VISIBLE);
            }
            if (loading_again_rl != null) {
                loading_again_rl.setVisibility(View.INVISIBLE);
            }
            if (loading_wait_rl != null) {
                loading_wait_rl.setVisibility(View.INVISIBLE);
            }
            if (loading_wait_iv != null) {
                loading_wait_iv.clearAnimation();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 加载失败的界面显示
     */
    private void loadFailLayout() {
        // Mirror of the success layout: it hides the grid and shows the retry panel. Only the
        // watchdog's handler calls it.
        try {
            if (screenVideoHeaderGv != null) {
                screenVideoHeaderGv.setVisibility(View.INVISIBLE);
            }
            if (loading_again_rl != null) {
                loading_again_rl.setVisibility(View.VISIBLE);
            }
            if (loading_wait_rl != null) {
                loading_wait_rl.setVisibility(View.INVISIBLE);
            }
            if (loading_wait_iv != null) {
                loading_wait_iv.clearAnimation();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Registers for app events, adds the floating window, and reads deviceName, channel and isWifi
     * from the intent. Missing string extras leave null, which getAppInfos and startDmr check for
     * before use. One analytics event code is reported for each mode.
     */
    @Override
    protected void initData() {
        try {
            LeboEvent.getDefault().register(this);
            FloatWindowManager.addFloatViewAtApp();
            deviceName = getIntent().getStringExtra("deviceName");
            channel = getIntent().getStringExtra("channel");
            isWifi = getIntent().getBooleanExtra("isWifi", false);
            if (isWifi) {
                SourceDataReport.getInstance().disPlayEventReport("6");
            } else {
                SourceDataReport.getInstance().disPlayEventReport("7");
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Removes both player listeners from SDKManager, cancels the watchdog and stops the renderer
     * in remote mode. It then drops every pending message and runnable on MyHandler, so the
     * delayed fetch from onResume and the delayed renderer start cannot run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().removeListener(playerListenerTemp);
        SDKManager.getInstance().removeListener(dmrPlayerListener);
        ActivityUtils.getInstance().exitActivity(ScreenCastMenuActivity.this);
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        if (!isWifi) {
            stopDmr();
        }
        try {
            Glide.get(this).clearMemory();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 镜像投屏或相册投屏禁用窗口
     */
    public class RemoteDisAbleWindow extends PopupWindow {

        /**
         * Builds a full-screen popup with a translucent backdrop that outside taps can dismiss.
         * type selects the mirror or photo wording and icon; any other value keeps the layout's
         * defaults. The OK button only dismisses.
         */
        public RemoteDisAbleWindow(final Context context, int type) {
            super(context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.remote_disable_window, null, false);
            TextView remote_cant_ok_tv = (TextView) view.findViewById(R.id.remote_cant_ok_tv);//关闭按钮
            final TextView remote_cant_hint_tv = (TextView) view.findViewById(R.id.remote_cant_hint_tv);//提示文字
            final TextView remote_cant_tv = (TextView) view.findViewById(R.id.remote_cant_tv);//名字
            final ImageView remote_iv = (ImageView) view.findViewById(R.id.remote_cant_iv);//图标
            try {
                if (type == CAST_MIRROR_DISABLE) {
                    remote_cant_tv.setText(context.getResources().getString(R.string.remote_cant_mirror));
                    remote_cant_hint_tv.setText(context.getResources().getString(R.string.remote_mirror_hint));
                    remote_iv.setImageResource(R.mipmap.msg_pop_tv_default);
                } else if (type == CAST_PHOTO_DISABLE) {
                    remote_cant_tv.setText(context.getResources().getString(R.string.remote_cant_photo));
                    remote_cant_hint_tv.setText(context.getResources().getString(R.string.remote_photo_hint));
                    remote_iv.setImageResource(R.mipmap.msg_pop_photograph_default);
                }
                remote_cant_ok_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
            setContentView(view);
        }
    }

    /**
     * 镜像投屏或相册投屏禁用显示
     */
    private void showCastDisableWindow(int type) {
        // Each call builds a new window and replaces the reference in remoteDisAbleWindow. The
        // window is shown only when Utils.isLiving returns true for this activity.
        try {
            if (Utils.isLiving(this)) {
                remoteDisAbleWindow = new ScreenCastMenuActivity.RemoteDisAbleWindow(ScreenCastMenuActivity.this, type);
                remoteDisAbleWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * 显示镜像权限窗口
     */
    private void showScreenPermissionWindow() {
        // Only one permission window exists at a time. The field is non-null while a window is
        // shown and is cleared in onDismiss, so repeated toggle taps do not stack windows.
        try {
            if (Utils.isLiving(this)) {
                if (screenPermissionWindow == null) {
                    screenPermissionWindow = new ScreenPermissionWindow(ScreenCastMenuActivity.this);
                    screenPermissionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    screenPermissionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            screenPermissionWindow = null;
                        }
                    });
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    /**
     * Refreshes whatever may have changed while the screen was away: the device label, mode
     * styling, the renderer start in remote mode, a delayed app fetch with a fresh watchdog, and
     * the toggle icon from the persisted casting flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
            screenCastDeviceNameTv.setText(getString(R.string.connected_tv) + " " + SDKManager.getInstance().getOnConnectServiceInfo().getName());
        }
        screenWirelessRl.setVisibility(View.GONE);
        try {
            switchDisplay();
            if (!isWifi) {
                LePlayLog.i(TAG, "resume");
                startDmr();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        try {
            // The fetch waits one second on MyHandler, so onDestroy's removeCallbacksAndMessages
            // cancels it if the screen closes first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAppInfos(isWifi);
                    if (showTimer != null) {
                        showTimer.cancel();
                        showTimer = null;
                    }
                    startLoadingTimer();
                }
            }, 1000);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        // The stored value takes priority; the in-memory flag only serves as the default when
        // nothing is stored. The spinner is stopped first and the icon is then chosen from the
        // flag, so a session still running on return shows as active.
        isCastingSrcreen = SpUtils.getBoolean("isCastingSrcreen", isCastingSrcreen);
        castLoadingFinishUi(CAST_TPYE_OFF);
        if (isCastingSrcreen) {
            cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_open);
        } else {
            cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_off);
        }

        if (SDKManager.getInstance().getStringOnConnectServiceInfo() != null) {
            try {
                LelinkServiceInfo mLelinkServiceInfo = new LelinkServiceInfo();
                JSONObject jsonObject = new JSONObject(SDKManager.getInstance().getStringOnConnectServiceInfo());
                mLelinkServiceInfo.decode(100, jsonObject);
                ArrayList<LelinkServiceInfo> list = new ArrayList<>();
                list.add(mLelinkServiceInfo);
            } catch (JSONException e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    public class ScreenCodeWindow extends PopupWindow {

        /**
         * Full-screen popup with a code field. The resize soft-input mode resizes the window when
         * the keyboard opens. Confirming with empty text only shows a toast, and the window
         * dismisses in both cases. A non-empty code is posted as START_CODE_PLAYER, so the retry
         * runs through lelinkCastStart on the main thread.
         */
        public ScreenCodeWindow(Context context) {
            super(context);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
            setOutsideTouchable(true);
            setFocusable(true);
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.screen_code_window, null, false);
            final TextView screencode_window_cancel_bt = (TextView) view.findViewById(R.id.screencode_window_cancel_bt);//取消按钮
            final TextView screencode_window_define_bt = (TextView) view.findViewById(R.id.screencode_window_define_bt);//确定按钮
            final EditText screencode_window_text_et = (EditText) view.findViewById(R.id.screencode_window_text_et);//密码框
            screencode_window_cancel_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.hintKbTwo(ScreenCastMenuActivity.this);
                    dismiss();
                }
            });

            screencode_window_define_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Utils.hintKbTwo(ScreenCastMenuActivity.this);
                        if (screencode_window_text_et.getText().toString().equals("")) {
                            Toast.makeText(ScreenCastMenuActivity.this, getString(R.string.hint_code_input), Toast.LENGTH_SHORT).show();
                        } else {
                            //开始有密码投屏
                            Message message = Message.obtain();
                            message.obj = screencode_window_text_et.getText().toString();
                            message.what = START_CODE_PLAYER;
                            handler.sendMessage(message);
                        }
                        dismiss();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
            setContentView(view);
        }
    }

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a finished
     * activity alive. A message arriving after the reference has been cleared is dropped. Each
     * code maps to one UI transition.
     */
    private static class MyHandler extends Handler {

        WeakReference<ScreenCastMenuActivity> weakReference;

        private MyHandler(ScreenCastMenuActivity screenCastMenuActivity) {
            weakReference = new WeakReference<>(screenCastMenuActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScreenCastMenuActivity ac = weakReference.get();
            if (ac == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    //弹出广告窗口
                    ac.popWindow();
                    break;
                // Error and finish both clear and persist the casting flag and reset the toggle;
                // error also shows a toast.
                case ERROR_CAST:
                    //发生了错误
                    ac.isCastingSrcreen = false;
                    SpUtils.putBoolean("isCastingSrcreen", ac.isCastingSrcreen);
                    ac.castLoadingFinishUi(ac.CAST_TPYE_OFF);
                    ac.cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_off);
                    try {
                        ToastUtils.toastMessage(ac, ac.getResources().getString(R.string.screen_error), 7);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                // Shows the active icon. If CacheUtils reports memory pressure, Glide's memory
                // cache is cleared as casting begins.
                case START_CAST:
                    try {
                        ac.castLoadingFinishUi(ac.CAST_TPYE_ON);
                        ac.cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_open);
                        if (CacheUtils.oomTrend(ac)) {
                            Glide.get(ac).clearMemory();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
                case SHOW_CODE_WINDOW:
                    ac.showScreenCodeWindow();
                    break;
                case FINISH_CAST:
                    ac.isCastingSrcreen = false;
                    SpUtils.putBoolean("isCastingSrcreen", ac.isCastingSrcreen);
                    ac.castLoadingFinishUi(ac.CAST_TPYE_OFF);
                    ac.cast_screen_Iv.setImageResource(R.mipmap.leftbar_icon_off);
                    // In the background the mirror listener is removed, so later callbacks from
                    // that session no longer post here.
                    if (!ac.isFront) {
                        SDKManager.getInstance().removeListener(ac.playerListenerTemp);
                    }
                    break;
                // msg.obj carries the text typed into ScreenCodeWindow.
                case START_CODE_PLAYER:
                    String code = (String) msg.obj;
                    try {
                        ac.lelinkCastStart(code);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
            }
        }

    }


    /**
     * 展示输入验证码窗口
     */
    private void showScreenCodeWindow() {
        // Triggered from onError through SHOW_CODE_WINDOW. The window is attached only while
        // Utils.isLiving passes, and a new window is built for each request.
        LePlayLog.i(TAG, "isLiving = " + Utils.isLiving(ScreenCastMenuActivity.this));
        if (Utils.isLiving(ScreenCastMenuActivity.this)) {
            ScreenCastMenuActivity.ScreenCodeWindow screenCodeWindow = new ScreenCastMenuActivity.ScreenCodeWindow(ScreenCastMenuActivity.this);
            screenCodeWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On every stop, Glide's memory cache and the caches that CacheUtils manages are cleared.
        try {
            Glide.get(this).clearMemory();
            CacheUtils.clearAllCache(this);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Any broadcast this receiver gets closes the screen, whatever the intent's action or extras.
     */
    public class ConnectStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LePlayLog.i(TAG, "ConnectStateReceiver receive");
            try {
                finish();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * Fetches the third-party app list and fills the grid. Without a network it returns at once,
     * leaving the watchdog to show the failure layout after ten seconds. The isWifi argument, not
     * the field, drives the filtering.
     */
    public void getAppInfos(final boolean isWifi) {
        if (!NetWorkUtils.isAvailable(ScreenCastMenuActivity.this)) {
            return;
        }

        String url = AppUrl.LEBOBANG_APP_INFOS;
        Map<String, String> params = new HashMap<String, String>();
        params.put("c", "app");
        params.put("a", "lebobang");
        // channel can be null when the intent lacked it. A channel containing the checked
        // substring sends appid 2004, and anything else sends 2003.
        if (channel != null && channel.contains("alibaba")) {
            params.put("appid", "2004");
        } else {
            params.put("appid", "2003");
        }
        params.put("platformType", "1");
        final AsyncHttpParameter parameter = new AsyncHttpParameter(url, Utils.getMapParams(params));
        LePlayLog.i(TAG, "APP url" + url);
        LePlayLog.i(TAG, "saveDevices" + params.toString());
        parameter.in.requestMethod = 0;
        AsyncHttpRequestListener asyncHttpRequestListener = new AsyncHttpRequestListener() {

            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                // Only result type 0 is handled. Any other result leaves the watchdog running, so
                // the failure layout appears when it fires.
                if (parameter.out.resultType == 0) {
                    try {
                        JSONObject jsonObj = new JSONObject(parameter.out.result);
                        LePlayLog.i(TAG, "saveDevices" + parameter.out.result);
                        int status = jsonObj.optInt("status");
                        // A non-200 status also leaves the watchdog running.
                        if (status != 200) {
                            return;
                        }
                        // The watchdog is cancelled before parsing, so even an empty or malformed
                        // data array ends on the success layout, with the grid keeping its
                        // previous contents.
                        try {
                            if (showTimer != null) {
                                showTimer.cancel();
                                showTimer = null;
                            }
                            loadSuccessLayout();
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        JSONArray array = jsonObj.optJSONArray("data");
                        if (array == null || array.length() <= 0) {
                            return;
                        }
                        ArrayList<ThirdPartApp> list = new ArrayList<>();
                        // getInt and getString throw when a key is missing. One item lacking id,
                        // name, packageName, iconUrl, lanurl, wanUrl, wanType, lanType or sort
                        // therefore aborts the whole loop, and the adapter keeps its old list. The
                        // two optional URLs are wrapped separately and their failures only logged.
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject item = array.getJSONObject(j);//这个就是每个对象的数据了
                            ThirdPartApp app = new ThirdPartApp();
                            app.setId(item.getInt("id"));
                            app.setName(item.getString("name"));
                            app.setPackageName(item.getString("packageName"));
                            app.setIconUrl(item.getString("iconUrl"));
                            try {
                                if (item.getString("appSkipUrl") != null) {
                                    app.setAppSkipUrl(item.getString("appSkipUrl"));
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            try {
                                if (item.getString("appDlUrl") != null) {
                                    app.setAppDlUrl(item.getString("appDlUrl"));
                                }
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }
                            String lanUrl = item.getString("lanurl");
                            String wanUrl = item.getString("wanUrl");
                            app.setLanUrl(lanUrl);
                            app.setWanUrl(item.getString("wanUrl"));
                            app.setWanType(item.getString("wanType"));
                            app.setLanType(item.getString("lanType"));
                            app.setSort(item.getString("sort"));
                            // Wi-Fi mode keeps only apps whose LAN URL is non-empty.
                            if (isWifi) {
                                if (!lanUrl.equals("")) {
                                    list.add(app);
                                }
                            } else {//如果是远程
                                if (isWifi) {
                                    continue;
                                }
                                // Remote mode needs a non-empty WAN URL and a matching netType: on
                                // 4G "3" or "1" pass, on other networks "3" or "2". For example,
                                // an app with netType "1" is listed on 4G and hidden otherwise.
                                // netType is read before the URL check, so a missing netType
                                // aborts the loop even for an empty URL.
                                String netType = item.getString("netType");
                                if (!wanUrl.equals("")) {
                                    try {
                                        if (NetWorkUtils.is4G(ScreenCastMenuActivity.this)) {
                                            if (netType.equals("3") || netType.equals("1")) {
                                                list.add(app);
                                            }
                                        } else {
                                            if (netType.equals("3") || netType.equals("2")) {
                                                list.add(app);
                                            }
                                        }
                                    } catch (Exception e) {
                                        LePlayLog.w(TAG, e);
                                    }
                                }
                            }
                        }

                        // The placeholder is appended after filtering, so in remote mode it is the
                        // last entry and is present even when no fetched item passed the filter.
                        if (!isWifi) {//远程的更多放最后
                            ThirdPartApp info = new ThirdPartApp();
                            info.setId(0);
                            String name = ScreenCastMenuActivity.this.getString(R.string.more);
                            info.setName(name);
                            info.setPackageName("");
                            info.setIconUrl("");
                            info.setLanUrl("");
                            info.setWanUrl("");
                            info.setWanType("");
                            info.setLanType("");
                            info.setSort("");
                            info.setAppDlUrl("");
                            info.setAppSkipUrl("");
                            list.add(info);
                        }
                        thirdPartyAdapter.setArrayList(list);
                        thirdPartyAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        };

        AsyncManager.getInstance().exeHttpTask(parameter, asyncHttpRequestListener);
    }

    private void showAnimation(int time, RelativeLayout relativeLayout) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(time);
        animationSet.addAnimation(animation);
        relativeLayout.startAnimation(animationSet);
    }

    /**
     * Mirror session callbacks. They set the casting flag and post codes to MyHandler, which does
     * all the view work.
     */
    ILelinkPlayerListener playerListenerTemp = new ILelinkPlayerListener() {
        @Override
        public void onStart() {
            // The flag is set and persisted inside the callback, ahead of the queued START_CAST,
            // so a toggle tap right after start already takes the stop path.
            isCastingSrcreen = true;
            SpUtils.putBoolean("isCastingSrcreen", isCastingSrcreen);
            LePlayLog.i(TAG, "mirror onstart");
            handler.sendEmptyMessage(START_CAST);
        }

        @Override
        public void onPause() {
            LePlayLog.i(TAG, "mirror onPlayPause");
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onCompletion() {
            LePlayLog.i(TAG, "mirror onCompletion");
            try {
                // Completion and stop post FINISH_CAST only while the flag is set, so a stop
                // reported before onStart, or after the UI has already reset, changes nothing.
                if (isCastingSrcreen) {
                    handler.sendEmptyMessage(FINISH_CAST);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onStop() {
            LePlayLog.i(TAG, "mirror onPlayStop");
            try {
                if (isCastingSrcreen) {
                    handler.sendEmptyMessage(FINISH_CAST);
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }

        @Override
        public void onSeekComplete(int position) {
            LePlayLog.i(TAG, "mirror onSeek position=" + position);
        }

        @Override
        public void onInfo(int what, int extra) {
            LePlayLog.i(TAG, "mirror onInfo" + what + "  " + extra);
        }

        @Override
        public void onInfo(int what, String extra) {

        }

        @Override
        public void onError(int type, int isPlay) {
            LePlayLog.i(TAG, "mirror onError  what = " + type + ",extra =" + isPlay);
            // The extra value decides the route: 211026 opens the code window, 211002 and 211021
            // are ignored, and every other value resets the toggle and shows a toast through
            // ERROR_CAST. The type argument is only logged.
            if (211026 == isPlay) {
                handler.sendEmptyMessage(SHOW_CODE_WINDOW);
            } else if (isPlay != 211002 && isPlay != 211021) {
                handler.sendEmptyMessage(ERROR_CAST);
            }
        }

        @Override
        public void onVolumeChanged(float v) {
            LePlayLog.i(TAG, "mirror onVolumeChanged");
        }

        @Override
        public void onPositionUpdate(long l, long l1) {
            LePlayLog.i(TAG, "mirror duration = " + l + ",position = " + l1);
        }
    };
    /**
     * Bound to the main looper because the Timer task runs on the Timer's own thread and must not
     * touch views. Message 0 is its only code.
     */
    private Handler showTimerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                loadFailLayout();
            }
        }
    };

    private void startLoadingTimer() {//如果十秒没有加载完成就显示失败界面
        // Reuses showTimer when it is set. Callers null it first because the task cancels that
        // Timer after firing, and scheduling on a cancelled Timer throws.
        if (showTimer == null) {
            showTimer = new Timer();
        }
        // The task cancels this local copy, which stays the Timer it was scheduled on even if a
        // later call replaces the field.
        final Timer timer = showTimer;
        showTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showTimerHandler.sendEmptyMessage(0);
                timer.cancel();
            }
        }, 10000);
    }


    //////////////////////////dmr//////////////////////////////////////
    ILelinkPlayerListener dmrPlayerListener = new ILelinkPlayerListener() {
        // dmrPlayerListener reports SDK playback of DLNA-pushed media back to the renderer as the
        // state strings PLAYING, PAUSED_PLAYBACK and STOPPED, so the controlling client sees the
        // receiver's state.
        @Override
        public void onStart() {
            if (mediaServer != null) {
                mediaServer.updatePlayState("PLAYING");
            }

        }

        @Override
        public void onPause() {
            LePlayLog.i(TAG, "onPlayPause");
            if (mediaServer != null) {
                mediaServer.updatePlayState("PAUSED_PLAYBACK");
            }
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onCompletion() {
        }

        @Override
        public void onStop() {
            if (mediaServer != null) {
                mediaServer.updatePlayState("STOPPED");
            }
        }

        @Override
        public void onSeekComplete(int position) {
            LePlayLog.i(TAG, "onSeek position=" + position);

        }

        @Override
        public void onInfo(int what, int extra) {
            LePlayLog.i(TAG, "onInfo");
        }

        @Override
        public void onInfo(int i, String s) {

        }

        @Override
        public void onError(int i, int i1) {

        }

        @Override
        public void onVolumeChanged(float percent) {
            LePlayLog.i(TAG, "onVolumeChanged");
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            LePlayLog.i(TAG, "duration = " + duration + ",position = " + position);
            // Duration and position are multiplied by 1000 before they reach the renderer; for
            // example 90 and 30 become 90000 and 30000.
            if (mediaServer != null) {
                mediaServer.updatepProgress((int) duration * 1000, (int) position * 1000);
            }
            // Glide's clearMemory has to run on the main thread, so this check, made on every
            // position update, is posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (CacheUtils.oomTrend(ScreenCastMenuActivity.this)) {
                            Glide.get(ScreenCastMenuActivity.this).clearMemory();
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        }
    };

    /**
     * Plays a URL pushed by a DLNA controller. It resets the player info, points SDK callbacks at
     * dmrPlayerListener, then starts media playback through the SDK.
     */
    private void startDMRPlay(String url) {
        LePlayLog.i(TAG, "startDmr  Play =" + url);
        SDKManager.getInstance().initPlayerInfo();
        SDKManager.getInstance().setPlayerListener(dmrPlayerListener);
        LelinkSourceSDK.getInstance().startPlayMedia(url, 102, false);
    }

    /**
     * Used when a controller sends play with no newly announced URL, resuming whatever the SDK had
     * paused.
     */
    private void resumeDmr() {
        SDKManager.getInstance().initPlayerInfo();
        LelinkSourceSDK.getInstance().resume();
    }

    /**
     * The renderer is stopped on a new thread so that the UPnP shutdown does not block the caller,
     * which is the UI thread for every call in this class.
     */
    private void stopDmr() {
        try {
            String TAG = "ScreenCastMenuActivity";
            Log.i(TAG, "mdr stoped");
            if (mediaServer != null) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        mediaServer.stop();
                    }
                }.start();
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

    }

    /**
     * Two seconds later, on MyHandler, names and starts the UPnP renderer. The friendly name is
     * deviceName when non-empty, otherwise the Bluetooth adapter name. getDefaultAdapter returns
     * null on devices without Bluetooth; that case lands in the catch and leaves serverName empty,
     * so no name is set.
     */
    private void startDmr() {
        handler.postDelayed(new Runnable() {
            public void run() {
                String serverName = "";
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    serverName = adapter.getName();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
                try {
                    if (deviceName != null && !TextUtils.isEmpty(deviceName)) {
                        mediaServer.setFriendlyName(deviceName);
                    } else {
                        if (serverName != null && !TextUtils.isEmpty(serverName)) {
                            mediaServer.setFriendlyName(serverName);
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }

                // Controller commands map straight onto the SDK. Pause, stop and seek pass
                // through; play either starts the last announced URL or resumes.
                mediaServer.setDlnaStateChangeListener(new UpnpStateChangeListener() {

                    @Override
                    public void onPause() {
                        LePlayLog.i(TAG, "mediaServer onPause");
                        LelinkSourceSDK.getInstance().pause();
                    }

                    @Override
                    public void onStop() {
                        LePlayLog.i(TAG, "mediaServer onStop");
                        LelinkSourceSDK.getInstance().stopPlay();
                    }

                    @Override
                    public void onPlayInfoCallback(int type, String url) {
                        // Stored for the next onstart; the type is only logged.
                        dmrType = type;
                        dmrUrl = url;
                        LePlayLog.i(TAG, "onPlayInfoCallback  url = " + dmrUrl + ",type = " + dmrType);
                    }

                    @Override
                    public int[] getVolume() {
                        // Returns the system stream's maximum and current volume, for example {7,
                        // 3}. A failure leaves {0, 0}.
                        int[] volumeInfo = {0, 0};
                        try {
                            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                            volumeInfo[0] = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                            volumeInfo[1] = mAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                        } catch (Exception e) {
                            LePlayLog.w(TAG, e);
                        }
                        return volumeInfo;
                    }

                    @Override
                    public void onstart() {
                        LePlayLog.i(TAG, "onstart  url = " + dmrUrl + ",type = " + dmrType);
                        // The URL is consumed once. After a play starts it is cleared, so a later
                        // play command without a new announcement resumes instead of reloading.
                        if (!dmrUrl.equals("")) {
                            startDMRPlay(dmrUrl);
                            dmrUrl = "";
                        } else {
                            resumeDmr();
                        }
                    }

                    @Override
                    public void onSeek(int progress) {
                        LelinkSourceSDK.getInstance().seekTo(progress);
                    }

                });

                // mediaServer.start runs on its own thread to keep its network setup off the main
                // looper. Its boolean result is only logged.
                try {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                boolean dmrStart = mediaServer.start();
                                LePlayLog.i(TAG, "dmr method start:" + dmrStart);
                            } catch (Exception e) {
                                LePlayLog.w(TAG, e);
                            }

                        }
                    }.start();
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }
            }
        }, 2000);
    }

    /**
     * Last URL announced by the DLNA controller, cleared once played. An empty value means the
     * next play command resumes.
     */
    String dmrUrl = "";
    /**
     * Media type from the same announcement, kept only for logging.
     */
    int dmrType = 0;
}
