/*
 * Drives the init-phase network call. createTask builds an InitConfigRequest from the given ad
 * config, and the result arrives through onResponse or onFailure. A 200 reply is decoded and
 * parsed into an InitResponse in handleInitResponse. Other HTTP codes, network errors, a non-zero
 * response code and any parse exception are each reported under status_md_launch_net_fail with
 * their own code.
 */
package com.zaltelio.proto;

import com.zaltelio.core.api.UMNAdConfig;

import java.net.HttpURLConnection;

public class InitProcessor extends Processor {
    /**
     * Static, so each new InitProcessor overwrites it; it holds the start time of the most recent
     * one built.
     */
    public static long startTimeMillis = 0l; // 初始化开始时间

    private final UMNAdConfig adConfig;

    public InitProcessor(UMNAdConfig adConfig) {
        this.adConfig = adConfig;

        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public Phase getPhase() {
        return Phase.INIT;
    }

    @Override
    public ApiRequest createTask() {
        return new InitConfigRequest(adConfig);
    }

    @Override
    public void onResponse(HttpResponse response) throws Exception {
        if (response != null && response.getCode() == HttpURLConnection.HTTP_OK) {
            handleInitResponse(response);
        } else {
            // A null response is reported as code -1.
            final int code = response != null ? response.getCode() : -1;
            StatusReporter.report("status_md_launch_net_fail", StatusReporter.buildInfo("100501", "http code: " + code, "" + code));
        }
    }

    @Override
    public void onFailure(ErrorInfo2 errorInfo) {
        Logger2.error(errorInfo.toString());
        StatusReporter.report("status_md_launch_net_fail", StatusReporter.buildInfo("100401", "网络异常，请查看网络情况！", errorInfo.code));
    }

    private void handleInitResponse(HttpResponse response) {
        try {
            InitResponse initResponse = InitResponse.parseFrom(ResponseDecoder.decode(response.getBody()));

            // initState is stored before the code check, so it is kept even when the code signals
            // failure.
            AdConfigHolder.InitState.value = initResponse.initState;


            if (initResponse.code == 0) {
                if (Logger2.isDebug) {
                    Logger2.debug("-----InitProcessor", CipherProvider.getInstance().encrypt(MessageBase.toByteArray(initResponse)));
                }
                AdSettings2.update(initResponse.settings);
                // The cache key is formatted with the app id, so each app id keeps its own
                // encrypted copy of the response.
                ConfigReader.put(String.format(AdConfigHolder.CacheKeys.INIT_RESPONSE, adConfig.appId), CipherProvider.getInstance().encrypt(MessageBase.toByteArray(initResponse)));

                CheckMode.initResponse = initResponse;
                CheckMode.refresh();
            } else {
                StatusReporter.report("status_md_launch_net_fail", StatusReporter.buildInfo("100502", "初始化网络失败", "" + initResponse.code));
                Logger2.error("初始化网络失败");
            }
        } catch (Exception e) {
            StatusReporter.report("status_md_launch_net_fail", StatusReporter.buildInfo("100402", e.getMessage(), ""));
            Logger2.logException(e);
        }
    }

}
