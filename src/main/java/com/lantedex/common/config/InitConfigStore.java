/*
 * Keeps the SDK init config and init time in static fields, readable from anywhere.
 */
package com.lantedex.common.config;

import com.lantedex.api.init.UMTInitConfig;

public class InitConfigStore {
    public static UMTInitConfig initConfig;
    public static long initTime;
    public static void setInitConfig(UMTInitConfig initConfig1){
        initConfig=initConfig1;
    }
}
