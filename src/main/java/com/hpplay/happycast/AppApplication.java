/*
 * App-level hooks for the component framework. onCreate installs a shortcut and registers
 * ModuleFunHelper callbacks, through which other modules reach this module's dialogs, checkers,
 * tracking and settings pages. setLifecycleListener watches activities coming to the front and
 * leaving it. Its onHide writes leaveTime, and the next onShow reads and clears it in
 * checkStartSplashAd to decide on a hot-start splash ad. The listener also moves the floating view
 * between activities, picks an out-of-app float window on leaving, and starts non-critical SDKs
 * once on the first home page.
 */
package com.hpplay.happycast;

import com.bytedance.sdk.commonsdk.biz.proguard.composables.AccountKickHandler;
import com.hpplay.happycast.model.entity.ThirdPartApp;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.composables.CastModuleInitializer;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.ChannelAgreementLoader;
import com.bytedance.sdk.commonsdk.biz.proguard.recast.DeviceExtraHelper;
import com.bytedance.sdk.commonsdk.biz.proguard.lifecycle.AppLifecycleTracker;
import com.bytedance.sdk.commonsdk.biz.proguard.report.EventReporter;
import com.bytedance.sdk.commonsdk.biz.proguard.vip.VipPaymentTrack;
import com.bytedance.sdk.commonsdk.biz.proguard.routing.RouteRegistry;
import com.bytedance.sdk.commonsdk.biz.proguard.popup2.PushPlayModeUnsupportedDialog;
import com.hpplay.arouter.IComponentApplication;
import com.hpplay.chatui.cast.LelinkMirrorManager;
import com.hpplay.chatui.home.ChatUiActivity;
import com.hpplay.cls.plugin.network_diagnosis.NetDiagnosisManager;
import com.hpplay.common.AppConfig;
import com.hpplay.common.base.ActivityLifecycle;
import com.hpplay.common.base.BaseApplication;
import com.hpplay.common.listeners.LifecycleListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ModuleFunHelper;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.DmrUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.MirrorSettingActivity;
import com.hpplay.happycast.activitys.SplashActivity;
import com.hpplay.happycast.activitys.VideoPlayControllerActivity;
import com.hpplay.happycast.share.RoomStateManager;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.view.floatingview.FloatViewType;
import com.hpplay.view.floatingview.FloatingView;
import com.hpplay.view.floatingview.OutAppFloatViewManager;
import com.hpplay.chatui.cast.MirrorFloatBallManager;
import com.hpplay.waterrabbit.control.MemberRightController;
import com.hpplay.waterrabbit.helper.SystemHelper;
import com.hpplay.waterrabbit.helper.WRStatusManager;
import com.hpplay.waterrabbit.utils.PreferenceUtils;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AppApplication implements IComponentApplication {
    private static final String TAG = "AppApplication";
    private static AppApplication instance;
    /**
     * Time of the last recorded hide in ms; 0 means none is recorded, and checkStartSplashAd then
     * shows no ad.
     */
    private long leaveTime = 0L;
    /**
     * Guards the one-time non-critical SDK init that the first home page show triggers.
     */
    private boolean mNonCriticalSDKInitialized = false;

    /**
     * Null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * The activity tracking that BaseApplication installs at its start; its current activity is
     * the one the app's dialogs and popups show on.
     */
    public ActivityLifecycle getActivityLifecycle() {
        // Returns the shared singleton, not state kept on this object.
        return ActivityLifecycle.getInstance();
    }

    private void checkStartSplashAd(Activity activity) {
        try {
            // The splash screen never triggers another splash; the finally block still clears
            // leaveTime on this early return.
            if (activity instanceof SplashActivity) {
                return;
            }
            if (leaveTime != 0) {
                long time = System.currentTimeMillis();
                long timeDelta = time - leaveTime;
                // Whole minutes away, rounded down, so an absence of 9 min 59 s counts as 9.
                long timeMinus = timeDelta / (1000 * 60);
                PreferenceUtils preferenceUtils = PreferenceUtils.Companion.getInstance();
                String configTime = preferenceUtils.get("ad_start_time");
                LePlayLog.online("AppApplication", "config time:" + configTime + "分钟 leave time:" + timeMinus + "分钟");
                // ad_start_time is the minimum absence in minutes. A non-numeric value makes
                // parseInt throw, which the catch logs. For example, 12 minutes away with "10"
                // stored passes this test.
                if (!TextUtils.isEmpty(configTime) && configTime != null && timeMinus >= Integer.parseInt(configTime)) {
                    int value = Preference.getInstance().get("key_app_start_ad_switch", 0);
                    // Both switches must allow the ad. third_ad defaults to true when unset, but
                    // key_app_start_ad_switch defaults to 0, so the ad stays off until that switch
                    // is stored as 1.
                    if (SpUtils.getBoolean("third_ad", true) && value == 1) {
                        // The rights check answers through this callback. When the user lacks
                        // ad-free rights, it launches SplashActivity with hotStart over the
                        // activity captured here.
                        MemberRightController.Companion.getMInstance().getMMemberRightsModel().checkSplashFreeAdRights(new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean isOwned) {
                                LePlayLog.i(TAG, "checkStartSplashAd check rights:" + isOwned);
                                if (!isOwned) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("hotStart", true);
                                    ActivityUtils.startActivity(activity, SplashActivity.class, bundle, false);
                                }
                                return null;
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        } finally {
            // Runs on every path, so each show uses up at most one recorded leave.
            leaveTime = 0L;
        }
    }

    private void initShortcuts(BaseApplication application) {
        // ShortcutManager exists only from API 25, so older systems get no shortcut.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager = application.getSystemService(ShortcutManager.class);
        Intent intent2 = new Intent(Intent.ACTION_MAIN);
        intent2.putExtra("action", 1);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.setClass(application, ChatUiActivity.class);
        //限制包名
        intent2.setPackage("com.hpplay.happycast");
        ShortcutInfo shortcut = new ShortcutInfo.Builder(application, "scanQr")
                .setShortLabel(application.getString(R.string.scan_code_connect))
                .setLongLabel(application.getString(R.string.scan_code_connect))
                .setIcon(Icon.createWithResource(application, R.drawable.scan_f))
                .setIntent(intent2)
                .build();

        if (shortcutManager != null) {
            // Replaces the whole set of dynamic shortcuts with this one scanQr entry, so running
            // this on every start adds no duplicates.
            shortcutManager.setDynamicShortcuts(Collections.singletonList(shortcut));
        }
    }

    @Override
    public void onCreate(final BaseApplication application) {
        // Set first so that code reached during the rest of this setup can already use
        // getInstance.
        instance = this;
        AppLifecycleTracker.INSTANCE.init(application);
        initShortcuts(application);
        // Each setter gives another module a callback into this one. The lambdas return null
        // because they implement Kotlin function types whose result is Unit.
        ModuleFunHelper.INSTANCE.setLoadLatestAgreementsAction((callback) -> {
            // The loaded agreements are passed to the caller's callback from inside the loader's
            // own callback, not returned from here.
            ChannelAgreementLoader.INSTANCE.load((latestAgreements -> {
                callback.onResult(latestAgreements);
                return null;
            }));
            return null;
        });
        ModuleFunHelper.INSTANCE.setDeviceSupportPostRollChecker((uid, appId) ->
                DeviceExtraHelper.INSTANCE.supportsPostRoll(uid, appId));
        ModuleFunHelper.INSTANCE.setDeviceSupportJumpAppStoreChecker((uid, appId) ->
                DeviceExtraHelper.INSTANCE.supportsAppStoreJump(uid, appId));
        ModuleFunHelper.INSTANCE.setPushPlayModeUnSupportDialogAction((activity -> {
            PushPlayModeUnsupportedDialog.INSTANCE.show(activity);
            return null;
        }));
        // Lets other modules ask whether the share-screen float window is showing, the same state
        // onHide checks.
        ModuleFunHelper.INSTANCE.setIsShowingShareScreenFloatAction(() ->
                RoomStateManager.Companion.getInstance().isShowFloatWindow());
        // Opens MirrorSettingActivity with setting_action 1 from whatever context the caller
        // passes in.
        ModuleFunHelper.INSTANCE.setToFloatWindowSettingAction((context -> {
            Intent settingIntent = new Intent(context, MirrorSettingActivity.class);
            settingIntent.putExtra("setting_action", 1);
            context.startActivity(settingIntent);
            return null;
        }));
        ModuleFunHelper.INSTANCE.setStartForegroundServiceAction((context -> {
            SystemHelper.INSTANCE.startForegroundService(context);
            return null;
        }));
        ModuleFunHelper.INSTANCE.setNotifyDataReportAuthedAction((() -> {
            EventReporter.getInstance().flush();
            return null;
        }));
        ModuleFunHelper.INSTANCE.setVipEntryViewAction(((methodId, currentStatus) -> {
            VipPaymentTrack.trackVipEntryView(methodId, currentStatus);
            return null;
        }));
        ModuleFunHelper.INSTANCE.setVipEntryTapAction(((methodId, currentStatus) -> {
            VipPaymentTrack.trackVipEntryClick(methodId, currentStatus);
            return null;
        }));
        ModuleFunHelper.INSTANCE.setVipEntryTapCurrentAction(() -> {
            VipPaymentTrack.trackCurrentVipEntryClick();
            return null;
        });
        // the cast module: foreground tracking, the mirror float ball, image loading, and the media push's foreground service
        CastModuleInitializer.INSTANCE.init(application);
        // a login elsewhere signs this device out, on whichever page is in front
        AccountKickHandler.INSTANCE.registerLogoutListener();
    }

    // 注册路由表
    @Override
    public void registerRoutes() {
        RouteRegistry.registerRoutes();
    }

    /**
     * Has an effect only once ActivityLifecycle exists; if it is called earlier, no listener is
     * installed.
     */
    public void setLifecycleListener() {
        ActivityLifecycle activityLifecycle = ActivityLifecycle.getInstance();
        if (activityLifecycle != null) {
            activityLifecycle.setLifecycleListener(new LifecycleListener() {
                @Override
                public void onShow(Activity activity) {
                    // The video controller page is left without the in-app floating view.
                    if (!(activity instanceof VideoPlayControllerActivity)) {
                        FloatingView.get().attach(activity);
                    }
                    // The app is in front again, so the out-of-app window is dropped and the
                    // delayed ping task is started; onHide stops that task.
                    OutAppFloatViewManager.INSTANCE.dismissFloatWindow();
                    NetDiagnosisManager.getInstance().startDelayGlobalPingTask();
                    // 进入App尝试弹出开屏广告
                    checkStartSplashAd(activity);
                    // 首次进入首页初始化非关键 SDK
                    if (!mNonCriticalSDKInitialized && (activity instanceof HomePageActivity || activity instanceof ChatUiActivity)) {
                        // The flag is set before posting, so later shows of either home never
                        // schedule a second init.
                        mNonCriticalSDKInitialized = true;
                        // The 500 ms delay lets the home page show first, and the init runs on the
                        // activity's application context.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppConfig.initNonCriticalSDK((Application) activity.getApplicationContext());
                            }
                        }, 500);// 延迟加载
                    }
                }

                @Override
                public void onHide(Activity activity) {
                    // Hiding the splash screen records no leave time, so coming back from it
                    // cannot start another splash ad.
                    if (!(activity instanceof SplashActivity)) {
                        leaveTime = System.currentTimeMillis();
                    }
                    // Pairs with the attach in onShow.
                    FloatingView.get().detach(activity);
                    boolean screenBroadcastActive = LelinkMirrorManager.INSTANCE.isActive().getValue();
                    // Only the first matching case shows a window, in this order. Casting, or a
                    // share-screen float while no screen broadcast is active, gives the mirror
                    // window. An active broadcast gives the mirror window only when the float ball
                    // is enabled. Next comes an open meeting, then DMR playback as bridge push. If
                    // none of these holds, nothing is shown.
                    if ((SDKManager.getInstance().isCastScreening(TAG) || RoomStateManager.Companion.getInstance().isShowFloatWindow())
                            && !screenBroadcastActive) {
                        OutAppFloatViewManager.INSTANCE.showFloatWindow(FloatViewType.FLOAT_TYPE_MIRROR);
                    } else if (screenBroadcastActive && MirrorFloatBallManager.INSTANCE.getEnabled().getValue()) {
                        // The home's screen mirror shows its quick-control ball when the user left it on.
                        OutAppFloatViewManager.INSTANCE.showFloatWindow(FloatViewType.FLOAT_TYPE_MIRROR);
                    } else if (WRStatusManager.Companion.getMInstance().meetingIsExist()) {
                        OutAppFloatViewManager.INSTANCE.showFloatWindow(FloatViewType.FLOAT_TYPE_MEETING);
                    } else if (DmrUtil.getInstance().isPlaying()) {
                        OutAppFloatViewManager.INSTANCE.showFloatWindow(FloatViewType.FLOAT_TYPE_BRIDGE_PUSH);
                    }
                    // Stops the ping task that onShow started.
                    NetDiagnosisManager.getInstance().stopGlobalPingTask();
                }
            });
        }
    }

    private ThirdPartApp thirdPartAppForInstall;
    private boolean intallIsWifi;

    /** The third-party app the user chose to install, which the install receiver reports once installed. */
    public ThirdPartApp getThirdPartAppForInstall() {
        return thirdPartAppForInstall;
    }

    public void setThirdPartAppForInstall(ThirdPartApp thirdPartAppForInstall) {
        this.thirdPartAppForInstall = thirdPartAppForInstall;
    }

    /** Whether that install began on Wi-Fi. */
    public boolean isIntallIsWifi() {
        return intallIsWifi;
    }

    public void setIntallIsWifi(boolean intallIsWifi) {
        this.intallIsWifi = intallIsWifi;
    }

    /**
     * Plain flags with no logic in this class; nothing here resets them, so their callers set and
     * clear them.
     */
    private boolean mainStart;
    private boolean wifiDeviceReport;
    private boolean remoteDeviceReport;
    /**
     * Stays null until the first getmBle call, so read it only through that getter.
     */
    private com.hpplay.dongle.helper.BleHelper mBle;

    /** Whether the older home reported its start since it last went to the back. */
    public boolean isMainStart() {
        return mainStart;
    }

    public void setMainStart(boolean mainStart) {
        this.mainStart = mainStart;
    }

    /** Whether the older home reported this network's TVs since it last went to the back. */
    public boolean isWifiDeviceReport() {
        return wifiDeviceReport;
    }

    public void setWifiDeviceReport(boolean wifiDeviceReport) {
        this.wifiDeviceReport = wifiDeviceReport;
    }

    /** Whether the older home reported remote TVs since it last went to the back. */
    public boolean isRemoteDeviceReport() {
        return remoteDeviceReport;
    }

    public void setRemoteDeviceReport(boolean remoteDeviceReport) {
        this.remoteDeviceReport = remoteDeviceReport;
    }

    /** The app's Bluetooth LE scanner for dongles, over the phone's adapter (made on first use). */
    public com.hpplay.dongle.helper.BleHelper getmBle() {
        // The first call creates the helper and initializes it with the app context; later calls
        // return that same instance.
        if (mBle == null) {
            mBle = new com.hpplay.dongle.helper.BleHelper();
            mBle.init(com.hpplay.common.util.Utils.getContext());
        }
        return mBle;
    }
}
