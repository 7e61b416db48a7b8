/*
 * Loads the SDK's server configuration and pushes it into the shared settings objects. initConfig
 * runs the fetch on fetchExecutor, guarded by a VerifyTimeoutTask. A result that arrives in time
 * is stored in cachedConfig, applied and handed to the caller. A failure or timeout first falls
 * back to cachedConfig or ConfigCache and reports failure only when neither holds a config.
 * loadConfig reuses a stored config while configReady is set and fetches otherwise, and within
 * this class applyConfig is where a config is persisted and its keys copied into
 * CacheOAuthManager, VerifySettings and PureConfig.
 */
package com.mob.secverify.core;

import com.mob.secverify.common.ConfigCache;
import com.mob.secverify.common.VerifyRequest;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.login.impl.cache.CacheOAuthManager;
import com.mob.secverify.network.ConfigExecutor;
import com.mob.secverify.network.NamedThreadFactory;
import com.mob.secverify.pure.config.PureConfig;
import com.mob.secverify.pure.config.VerifyStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ConfigManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking or null check.
     */
    private static ConfigManager instance = new ConfigManager();
    private ConfigExecutor fetchExecutor;
    /**
     * Set true only when a fetched result is accepted before the timeout; a late result or any
     * failure sets it false, which makes the next loadConfig fetch again.
     */
    public volatile boolean configReady = false;

    /**
     * Holds the last config accepted from the network or adopted from ConfigCache by
     * fallbackConfig; it stays null until one of those happens.
     */
    private HashMap cachedConfig;

    private ConfigManager() {
        fetchExecutor = new ConfigExecutor(2, 5, 4, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("FetchConfig"));
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public HashMap getCachedConfig() {
        return cachedConfig;
    }

    /**
     * Returns at once: the fetch runs on a fetchExecutor thread, and the caller's callback is
     * reached from there or later through the timeout task.
     */
    public void initConfig(final VerifyRequest request, final InternalCallback<HashMap> callback) {

        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // For INIT the constructor keeps 4000 ms, or drops to 2000 ms when
                    // cachedConfig or ConfigCache already holds a config.
                    final VerifyTimeoutTask timeoutTask = new VerifyTimeoutTask(VerifyStage.INIT, 4000);
                    final InternalCallback verifyCallback = new InternalCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((HashMap) result);
                        }

                        public void handleResult(final HashMap result) {
                            // A result that arrives after the timeout fired is dropped and the
                            // caller is not called from here; isTimedOut also reads true before
                            // start() has been called.
                            if (timeoutTask.isTimedOut()) {
                                configReady = false;
                                return;
                            }
                            // Cancelling first stops the pending timeout from firing after the
                            // result has been accepted.
                            timeoutTask.cancelTimeout();
                            configReady = true;
                            cachedConfig = result;
                            applyConfig(cachedConfig);
                            callback.onSuccess(cachedConfig);
                        }

                        @Override
                        public void onFailure(VerifyException e) {
                            configReady = false;
                            // The timeout task sets its flag before calling back, so this branch
                            // handles a failure raised by or after the timeout; marking done makes
                            // any later failure only log.
                            if (timeoutTask.isTimedOut() && !timeoutTask.isDone()) {
                                VerifyLog.getInstance().d("[SecVerify] ==>%s", "handle init timeout");
                                //初始化失败，默认设置或者缓存配置无给fail,有就到onSuccess
                                fallbackConfig(callback, e);
                                timeoutTask.setDone(true);
                                return;
                            }

                            // This is a failure before the timeout: the timer is stopped and the
                            // caller is served by fallbackConfig.
                            if (!timeoutTask.isDone()) {
                                //onFailure回调只走一次
                                timeoutTask.setDone(true);
                                timeoutTask.cancelTimeout();
                                fallbackConfig(callback, e);
                                VerifyLog.getInstance().d("[SecVerify] ==>%s", "onFailure callback");
                            } else {
                                VerifyLog.getInstance().d("[SecVerify] ==>%s", "if come here ,need to check logic");
                            }
                        }
                    };
                    // The callback is registered before start so the timeout task can report
                    // through it.
                    timeoutTask.setInternalCallback(verifyCallback);
                    if (null != request) {
                        request.setStep("init");
                    }
                    // start clears the timed-out flag, which is true from construction; fetching
                    // before start could make a quick result look late and be dropped.
                    timeoutTask.start();
                    new VerifyWorker().fetchConfig(verifyCallback);
                } catch (Throwable e) {
                    callback.onFailure(new VerifyException(e));
                    VerifyLog.getInstance().d(e, "[SecVerify] ==>%s", "initServerConfig error");
                }
            }
        };

        fetchExecutor.execute(initTask);
    }

    /**
     * Prefers the in-memory cachedConfig, then ConfigCache, which is then also kept in
     * cachedConfig. Either one is re-applied before onSuccess, and only when both are null does
     * the caller get the original exception.
     */
    private void fallbackConfig(InternalCallback<HashMap> callback, VerifyException e) {
        if (cachedConfig != null) {
            applyConfig(cachedConfig);
            callback.onSuccess(cachedConfig);
        } else {
            HashMap memoryCache = ConfigCache.getConfig();
            if (null != memoryCache) {
                cachedConfig = memoryCache;
                applyConfig(cachedConfig);
                callback.onSuccess(cachedConfig);
            } else {
                callback.onFailure(e);
            }

        }
    }

    /**
     * Saves to ConfigCache first, then copies keys into the runtime settings, so the settings
     * match the config handed to the caller on load and on fallback.
     */
    private void applyConfig(HashMap result) {
        ConfigCache.saveConfig(result);
        applyCacheSettings(result);
        applyClientSettings(result);
    }

    /**
     * With configReady false this always fetches, even if a config is cached. With it true,
     * cachedConfig is used, else ConfigCache (without storing it in cachedConfig), else a fresh
     * fetch.
     */
    public void loadConfig(VerifyRequest request, final InternalCallback<HashMap> callback) {
        if (!configReady) {
            VerifyLog.getInstance().d("[SecVerify] ==>%s", "preConfigSuccess failed...");
            initConfig(request, callback);
        } else {
            if (null != cachedConfig) {
                applyConfig(cachedConfig);
                callback.onSuccess(cachedConfig);
            } else {
                HashMap memoryCache = ConfigCache.getConfig();
                if (null != memoryCache) {
                    applyConfig(memoryCache);
                    callback.onSuccess(memoryCache);
                } else {
                    VerifyLog.getInstance().d("[SecVerify] ==>%s", "both memeory and file cahce all null,so request config");
                    initConfig(request, callback);
                }
            }
        }
    }

    /**
     * Missing keys get defaults: cacheType -1, useWocucc false, cacheUrl null. Present values must
     * be Integer and Boolean, or the casts throw ClassCastException.
     */
    private void applyCacheSettings(HashMap result) {
        if (null != result) {
            int operatorType = -1;
            Object cacheType = result.get("cacheType");
            if (null != cacheType) {
                operatorType = (int) cacheType;
            }
            CacheOAuthManager.getInstance().setOperatorType(operatorType);

            String cacheUrl = (String) result.get("cacheUrl");
            CacheOAuthManager.getInstance().setSecurityPhone(cacheUrl);

            Object useWocucc = result.get("useWocucc");
            boolean useWocuccState = false;
            if (null != useWocucc) {
                useWocuccState = (boolean) useWocucc;
            }
            VerifySettings.getInstance().setUseWocucc(useWocuccState);
        }
    }

    /**
     * An absent or empty clientConfig returns before any setter, so VerifySettings keeps the
     * values from the previous config. Otherwise every key below is written, using 0 for missing
     * flags and 4000 ms for missing timeouts.
     */
    private void applyClientSettings(HashMap config) {
        if (null != config) {
            HashMap clientConfig = (HashMap) config.get("clientConfig");
            if (null == clientConfig || clientConfig.isEmpty())
                return;
            int cmccClose = 0;
            Object object = clientConfig.get("cmccClose");
            if (null != object) {
                cmccClose = (int) object;
            }
            VerifySettings.getInstance().setCmccClose(cmccClose);
            int cuccClose = 0;
            object = clientConfig.get("cuccClose");
            if (null != object) {
                cuccClose = (int) object;
            }
            VerifySettings.getInstance().setCuccClose(cuccClose);
            int ctccClose = 0;
            object = clientConfig.get("ctccClose");
            if (null != object) {
                ctccClose = (int) object;
            }
            VerifySettings.getInstance().setCtccClose(ctccClose);
            int isClose = 0;
            object = clientConfig.get("isClose");
            if (null != object) {
                isClose = (int) object;
            }
            VerifySettings.getInstance().setIsClose(isClose);

            int oppoNet = 0;
            object = clientConfig.get("oppoNet");
            if (null != object) {
                oppoNet = (int) object;
            }
            VerifySettings.getInstance().setOppoNet(oppoNet);
            // notUpload may be null here; VerifySettings.getNotUpload turns null into an empty
            // list.
            ArrayList notUpload = (ArrayList) clientConfig.get("notUpload");
            VerifySettings.getInstance().setNotUpload(notUpload);

            // A configured value of 0 or less is stored as given and replaced by the
            // VerifySettings getter on read; for example, openTimeOut of -1 reads back as 4000.
            int timeOutMs = 4000;
            object = clientConfig.get("openTimeOut");
            if (null != object) {
                timeOutMs = (int) object;
            }
            VerifySettings.getInstance().setLoginTimeoutMs(timeOutMs);

            timeOutMs = 4000;
            object = clientConfig.get("preTimeOut");
            if (null != object) {
                timeOutMs = (int) object;
            }
            VerifySettings.getInstance().setPreTimeoutMs(timeOutMs);

            timeOutMs = 4000;
            object = clientConfig.get("verifyTimeOut");
            if (null != object) {
                timeOutMs = (int) object;
            }
            VerifySettings.getInstance().setVerifyTimeoutMs(timeOutMs);

            int allowNoUI = 0;
            object = clientConfig.get("allowNoUI");
            if (null != object) {
                allowNoUI = (int) object;
            }

            // allowNoUI goes both to PureConfig for this run and to ConfigCache under its own key.
            PureConfig.getInstance().setAllowNoUI(allowNoUI);
            ConfigCache.saveAllowNoUI(allowNoUI);
        }
    }
}
