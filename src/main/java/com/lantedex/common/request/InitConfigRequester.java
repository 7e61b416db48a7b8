/*
 * Starts a full init config fetch. RequestInitProcessor stores the result itself, so success is
 * only logged, while a failure is also tracked as an init error report.
 */
package com.lantedex.common.request;

import com.lantedex.base.bean.AdError2;
import com.lantedex.base.bean.AdRequestBean;
import com.lantedex.utils.log.LogUtils2;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportTracker;

public class InitConfigRequester {

    public static void requestInitConfig() {
        // Each call builds a new processor, which also resets RequestInitProcessor.initStartTime.
        new RequestInitProcessor(new RequestCallback2() {
            @Override
            public void onSuccess(AdRequestBean ad) {
                LogUtils2.logErrorTagged("init_config", "request full config success!");
            }

            @Override
            public void onFailure(AdError2 error) {
                ReportTracker.trackReport(ReportBuilder.newInitErrorReport(error));
                LogUtils2.logWarnTagged("init_config", "request full config fail! code:" + error.code + " msg:" + error.msg);
            }
        }).execute();
    }


    public static void onInitConfigReceived(AdRequestBean adRequest) {

    }

}
