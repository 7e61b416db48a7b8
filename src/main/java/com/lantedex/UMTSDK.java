/*
 * Public entry point of the SDK. Callers call setInitConfig to store the config and context, then
 * init, which starts report tracking, checks the stored config and, unless already initialized,
 * runs realStart on a named pool thread. realStart sets up, in order, logging, privacy, request
 * parameters, response handling, a pending crash report, timers, the remote config request and the
 * ad engine, then sets isInit and reports success. updatePrivacyConfig refreshes PrivacyConfig
 * first and then rebuilds and pushes the ad engine's privacy adapter.
 */
package com.lantedex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lantedex.api.UMTAdLoader;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;
import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.base.nano.RecordMessage;
import com.lantedex.common.config.InitConfigStore;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.common.crash.CrashRequestProcessor;
import com.lantedex.common.impl.DefaultAdLoader;
import com.lantedex.common.init.InitCallbackWrapper;
import com.lantedex.common.request.InitConfigRequester;
import com.lantedex.common.request.RequestCallback2;
import com.lantedex.common.request.ResponseHandler;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.Base64Codec;
import com.lantedex.utils.db.DbHelper;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.params.ParamsInitializer;
import com.lantedex.utils.report.ReportTracker;
import com.lantedex.utils.schedule.ThreadPoolManager;

/**
 * UBiX SDK 入口，提供初始化及配置管理能力。
 */
public class UMTSDK {

    /**
     * 标记是否已完成初始化，避免重复启动。
     */
    private static boolean isInit;

    /**
     * 校验初始化配置是否就绪。
     *
     * @param initCallbackWrapper 回调包装，用于返回错误信息
     * @return 校验通过返回 true，否则回调失败并返回 false
     */
    private static boolean checkConfig(InitCallbackWrapper initCallbackWrapper) {
        // The checks run in order and the first failure wins: a missing config, then a missing
        // context, then an empty appId. For example, a config with an empty appId and a null
        // context reports INIT_FAIL_CONTEXT_ERROR.
        ErrorConstant errorConstant = null;
        // 未配置初始化参数
        if (InitConfigStore.initConfig == null) {
            errorConstant = ErrorConstant.INIT_FAIL_CONFIG_ERROR;
        }
        // 上下文未设置
        else if (BaseUtils.getContext() == null) {
            errorConstant = ErrorConstant.INIT_FAIL_CONTEXT_ERROR;
        }
        // 未配置应用 ID
        else if (TextUtils.isEmpty(InitConfigStore.initConfig.appId)) {
            errorConstant = ErrorConstant.INIT_FAIL_APPID_ERROR;
        }

        if (errorConstant != null) {
            initCallbackWrapper.notifyFailure(errorConstant.getCode(), errorConstant.getMsg());
            return false;
        } else {
            return true;
        }
    }

    /**
     * 创建广告加载器实例。
     */
    public static UMTAdLoader createAdLoader() {
        // Creates a new loader on each call; nothing is cached.
        return new DefaultAdLoader();
    }

    /**
     * 获取sdk版本
     */
    public static String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 异步初始化 SDK，需先通过 setInitConfig 设置配置与上下文。
     */
    public static void init(UMTInitCallBack initCallBack) {
        // Runs before the config check, so tracking starts even when init fails validation.
        ReportTracker.initTracking();
        InitCallbackWrapper wrapper = new InitCallbackWrapper(initCallBack);
        if (!checkConfig(wrapper)) {
            return;
        }
        start(wrapper);
    }

    private static void initCrashReport() {
        try {
            String lastRecordStr = DbHelper.getString("");
            if (!TextUtils.isEmpty(lastRecordStr)) {
                // A stored record is a Base64-encoded RecordMessage; it is decoded, parsed and
                // sent once through CrashRequestProcessor.
                RecordMessage lastRecord = RecordMessage.parseFrom(Base64Codec.getInstance().decode(lastRecordStr));
                new CrashRequestProcessor(lastRecord, new RequestCallback2() {
                    @Override
                    public void onSuccess(AdRequestBean adRequestBean) {
                        LogUtils2.logWarn("initCrashReport success!");
                        // The stored record is cleared only after a successful send, so on failure
                        // it stays and is sent again the next time realStart runs.
                        DbHelper.putString("", "");
                    }

                    @Override
                    public void onFailure(AdError2 error) {
                    }
                }).execute();
            }
        } catch (Throwable e) {
            // Decode, parse or send setup errors are only logged, and realStart goes on with the
            // remaining steps.
            LogUtils2.logException(e);
        }
    }

    private static void initTracking() {
        ReportTracker.startTrackingTimers();
    }

    /**
     * 查询是否已完成初始化。
     */
    public static boolean isInit() {
        return isInit;
    }

    private static void realStart(InitCallbackWrapper initCallbackWrapper) {
        try {
            // Logging is set up first so later steps can log. PrivacyConfig is filled before
            // initAdx because the privacy adapter reads its fields.
            LogUtils2.initialize(InitConfigStore.initConfig.isDebug);
            PrivacyConfig.init(InitConfigStore.initConfig.privacyConfig, false);
            ParamsInitializer.init();
            ResponseHandler.initialize();
            initCrashReport();
            initTracking();
            InitConfigRequester.requestInitConfig();
            UBiXAdxInitManager.initAdx(null);
            // Set only when every earlier step returned without throwing; if one throws, the flag
            // stays false and the wrapper is never notified. initAdx catches its own errors, so an
            // ad engine failure does not block this.
            isInit = true;
            Log.i(LogUtils2.tag, "SDK init Success!");
            initCallbackWrapper.notifySuccess();
        } catch (Throwable e) {
            LogUtils2.logException(e);
        }
    }

    /**
     * 预先设置初始化配置与上下文，需在 init 前调用。
     *
     * @param context    应用上下文
     * @param initConfig 初始化配置，仅首次缓存生效
     */
    public static void setInitConfig(Context context, UMTInitConfig initConfig) {
        // Only the first config with a non-empty appId is stored; later configs, null configs and
        // configs with an empty appId are ignored. The context, however, is replaced on every
        // call.
        if (InitConfigStore.initConfig == null && initConfig != null && !TextUtils.isEmpty(initConfig.appId)) {
            InitConfigStore.setInitConfig(initConfig);
        }
        BaseUtils.setContext(context);
    }

    private static void start(final InitCallbackWrapper initCallbackWrapper) {
        // Once initialized, a repeat init reports success at once without running realStart again.
        if (isInit()) {
            initCallbackWrapper.notifySuccess();
            return;
        }

        // init returns without waiting; realStart and the success callback run from this pool's
        // task.
        ThreadPoolManager.getPool("ubix.mdt.single.init.requestAd").execute(new Runnable() {
            @Override
            public void run() {
                realStart(initCallbackWrapper);
            }
        });
    }

    /**
     * 更新隐私合规配置，可在运行时动态调整。
     */
    public static void updatePrivacyConfig(UMTPrivacyConfig UMTPrivacyConfig) {
        // PrivacyConfig must be updated first, because the adapter rebuilt next reads its fields.
        PrivacyConfig.init(UMTPrivacyConfig, true);
        UBiXAdxInitManager.initPrivacy(true);
    }
}
