/*
 * Holds one shared NLog for the SDK and registers the SDK's tag and version with the default log
 * collector. Callers use getInstance after prepare.
 */
package com.mob.secverify.log;

import com.mob.commons.logcollector.DefaultLogsCollector;
import com.mob.secverify.SecVerify;
import com.mob.tools.log.NLog;
import com.mob.tools.proguard.PublicMemberKeeper;

public class VerifyLog implements PublicMemberKeeper {

    public final static String FORMAT = "[SecVerify][%s][%s] ==>%s";
    public final static String FORMAT_SIMPLE = "[SecVerify] ==>%s";

    private static NLog logger;

    public VerifyLog() {
    }

    /**
     * prepare must run before any getInstance call, since logger stays null until then; repeated
     * calls reassign it and register again.
     */
    public static NLog prepare() {
        logger = NLog.getInstance(SecVerify.sdkTag);
        DefaultLogsCollector.get().addSDK(SecVerify.sdkTag, SecVerify.SDK_VERSION_CODE);
        return logger;
    }

    public static NLog getInstance() {
        return logger;
    }
}
