/*
 * Holds application-level logic called from BaseApplication, along with process-wide state reached
 * through getInstance(). onCreate stores the base application and then sets up the SDKs, the BLE
 * helper, the activity tracker, screen-size scaling, the web core, customer service, analytics and
 * launcher shortcuts in a fixed order. onEventCallBack handles three numeric events from other
 * components: starting an activity by class name, finishing the given activity when its class
 * matches, and disconnecting all devices with an optional exit of every activity. The state held
 * here includes report flags, an app to install, a cast timestamp and a deduplicated report list.
 */
package com.hpplay.happycast.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cn.udesk.UdeskSDKManager;

import com.hpplay.AppSession;
import com.hpplay.OnEventCallBack;
import com.hpplay.arouter.IComponentApplication;
import com.hpplay.common.base.BaseApplication;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.manager.StoredData;
import com.hpplay.dongle.helper.BleHelper;
import com.hpplay.happycast.model.entity.ReportEntity;
import com.hpplay.happycast.model.entity.ThirdPartApp;
import com.hpplay.helper.VerificationHelperFactory;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

public class AppApplication implements OnEventCallBack, IComponentApplication {

    /**
     * Set first in onCreate; getApplicationContext dereferences it, so calling that method before
     * onCreate throws a NullPointerException.
     */
    public static BaseApplication baseApplication;
    /**
     * Assigned in onCreate only after the SDK and verification setup, so getInstance() returns
     * null while those calls run for the first time.
     */
    public static AppApplication instance;
    public static String mTid = "1";
    private static final String TAG = "AppApplication";
    private boolean wifiDeviceReport;
    private boolean remoteDeviceReport;
    private boolean intallIsWifi;
    private boolean mainStart;
    private ThirdPartApp thirdPartAppForInstall;

    public static AppApplication getInstance() {
        return instance;
    }

    private ActivityLifecycle mActivityLifecycle;

    public boolean isWifiDeviceReport() {
        return wifiDeviceReport;
    }

    public void setWifiDeviceReport(boolean wifiDeviceReport) {
        this.wifiDeviceReport = wifiDeviceReport;
    }

    public boolean isRemoteDeviceReport() {
        return remoteDeviceReport;
    }

    public void setRemoteDeviceReport(boolean remoteDeviceReport) {
        this.remoteDeviceReport = remoteDeviceReport;
    }

    public boolean isIntallIsWifi() {
        return intallIsWifi;
    }

    public void setIntallIsWifi(boolean intallIsWifi) {
        this.intallIsWifi = intallIsWifi;
    }

    public boolean isMainStart() {
        return mainStart;
    }

    public void setMainStart(boolean mainStart) {
        this.mainStart = mainStart;
    }

    public ThirdPartApp getThirdPartAppForInstall() {
        return thirdPartAppForInstall;
    }

    public void setThirdPartAppForInstall(ThirdPartApp thirdPartAppForInstall) {
        this.thirdPartAppForInstall = thirdPartAppForInstall;
    }

    public ActivityLifecycle getActivityLifecycle() {
        return mActivityLifecycle;
    }

    private BleHelper mBle;

    public BleHelper getmBle() {
        return mBle;
    }

    public long comeTocastTime = 0;

    public long getComeTocastTime() {
        return comeTocastTime;
    }

    public void setComeTocastTime(long comeTocastTime) {
        this.comeTocastTime = comeTocastTime;
    }

    private List<ReportEntity> mReports = new ArrayList<>();

    /**
     * Duplicates are detected through ReportEntity.equals, so an entry equal to one already in the
     * list is skipped.
     */
    public void addReport(ReportEntity report) {
        if (!mReports.contains(report)) {
            mReports.add(report);
        }
    }

    /**
     * Returns the live list itself, so changes made by callers alter the stored reports.
     */
    public List<ReportEntity> getReports() {
        return mReports;
    }

    private void initCrashReport(BaseApplication base) {
        CrashReport.initCrashReport(base, "YOUR_BUGLY_APP_ID", false);
        // The channel is reported as the channel and app key joined by an underscore.
        CrashReport.setAppChannel(base, ChannelUtil.CHANNEL + "_" + ChannelUtil.APP_KEY);
        CrashReport.setAppVersion(base, "4.12.20");
        CrashReport.putUserData(base, "SdkVersion", "3.24.03");
        CrashReport.putUserData(base, "AppBugFixVersion", "4.12.20_20200804");
        // The user id is read once, during startup.
        CrashReport.setUserId(AppSession.getInstance().uid);
    }

    public Context getApplicationContext() {
        return baseApplication.getApplicationContext();
    }

    @Override
    public void onEventCallBack(int event, Context context, Object bundle1) {
        Bundle bundle = (Bundle) bundle1;
        switch (event) {
            // Resolves the activity class from the "class" string; an unknown name is logged, and
            // a non-Activity context means nothing starts.
            case 256:
                boolean isFinish = bundle.getBoolean("isFinish");
                String activityClass = bundle.getString("class");
                try {
                    Class cls = Class.forName(activityClass);
                    if (context instanceof Activity) {
                        ActivityUtils.startActivity((Activity) context, cls, bundle, isFinish);
                    }
                } catch (ClassNotFoundException e) {
                    LePlayLog.w(TAG, e);
                }
                break;
            case 260:
                boolean condition = bundle.getBoolean("condition");
                String clz = bundle.getString("class");
                // The context is finished only when condition is true and its class name equals
                // "class"; the cast assumes the context is an Activity.
                if (condition) {
                    String name = context.getClass().getName();
                    if (name.equals(clz)) {
                        ((Activity) context).finish();
                    }

                }
                break;
            case 257:
                boolean isExit = bundle.getBoolean("isExit");
                // Devices are always disconnected, even when isExit is false.
                SDKManager.getInstance().disConnectAllDevices();
                // 是否直接退出，还是生命周期内
                if (isExit) {
                    ActivityUtils.getInstance().exitAllActivitys();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(BaseApplication base) {
        // Stored before any other setup so that later calls can reach the application context.
        baseApplication = base;
        MobSDK.init(base);
        VerificationHelperFactory.getInstance().init(base, this);
        instance = this;
        SDKManager.getInstance().init(base);
        initCrashReport(base);
        // A failure while marking the app as opened is logged, and startup continues.
        try {
            StoredData.getThis().markOpenApp();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        mBle = new BleHelper();
        mBle.init(base);
        // The tracker registers itself in its constructor, so only lifecycle events after this
        // point are seen.
        mActivityLifecycle = new ActivityLifecycle(base);
        // Scales layouts by screen width, with dp and sp adaptation turned off and millimetres
        // used as the layout subunit.
        AutoSizeConfig.getInstance().setBaseOnWidth(true).getUnitsManager().setSupportDP(false).setSupportSP(false).setSupportSubunits(Subunits.MM);
        try {
            // Web-core setup failures are caught so they cannot stop startup; the callbacks only
            // log progress.
            QbSdk.initX5Environment(base, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LePlayLog.i(TAG, "X5内核初始化完成");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    LePlayLog.i(TAG, "加载完成" + b);
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        //初始化UdeskSdk
        UdeskSDKManager.getInstance().initApiKey(base, "YOUR_UDESK_DOMAIN",
                "YOUR_UDESK_APP_KEY", "YOUR_UDESK_APP_ID");
        UMConfigure.init(base, "YOUR_UMENG_APP_KEY", "Umeng",
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        UMConfigure.setProcessEvent(true);
        UMConfigure.setLogEnabled(false);
        // Runs last, after every SDK has been set up.
        initShortcuts(base);
    }

    private void initShortcuts(BaseApplication baseApplication) {
        // Shortcut APIs need Android 7.1 (API 25); older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager manager = baseApplication.getSystemService(ShortcutManager.class);
        Intent scanIntent = new Intent(Intent.ACTION_MAIN);
        // Both shortcuts open HomePageActivity, and the "action" extra tells them apart: 1 for
        // scan-to-connect and 2 for PIN connect.
        scanIntent.putExtra("action", 1);
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        scanIntent.setClass(baseApplication, HomePageActivity.class);
        scanIntent.setPackage("com.hpplay.happycast");
        ShortcutInfo scan = new ShortcutInfo.Builder(baseApplication, "scanQr")
                .setShortLabel(baseApplication.getString(R.string.scan_code_connect))
                .setLongLabel(baseApplication.getString(R.string.scan_code_connect))
                .setIcon(Icon.createWithResource(baseApplication, R.drawable.scan_f))
                .setIntent(scanIntent)
                .build();
        Intent pinIntent = new Intent(Intent.ACTION_MAIN);
        pinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pinIntent.putExtra("action", 2);
        pinIntent.setClass(baseApplication, HomePageActivity.class);
        pinIntent.setPackage("com.hpplay.happycast");
        ShortcutInfo pincode = new ShortcutInfo.Builder(baseApplication, "pinCode")
                .setShortLabel(baseApplication.getString(R.string.pin_code_connect))
                .setLongLabel(baseApplication.getString(R.string.pin_code_connect))
                .setIcon(Icon.createWithResource(baseApplication, R.drawable.code_f))
                .setIntent(pinIntent)
                .build();
        // setDynamicShortcuts replaces the whole dynamic set on every startup, so the same two ids
        // are never duplicated; a null manager means none are published.
        if (manager != null) {
            manager.setDynamicShortcuts(Arrays.asList(scan, pincode));
        }
    }

    /**
     * Created at field initialization, bound to the looper of the thread that constructs this
     * object.
     */
    public Handler handler = new Handler();
}
