/*
 * Reads the level from the "log.tag.tcr.log-level" property through PropertyUtils and maps V, D,
 * I, W or E to the matching android.util.Log constant. Any other value, including a missing
 * property, yields Log.INFO.
 */
package com.tencent.tcr.sdk.hide;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.utils.PropertyUtils;

public class LogLevel2 {

    public static int getLogLevel(){
        int logLevel = Log.INFO;
        String strLogLevel = PropertyUtils.getQuickly("log.tag.tcr.log-level", null);
        if (TextUtils.equals(strLogLevel,"V")) logLevel = Log.VERBOSE;
        else if (TextUtils.equals(strLogLevel,"D")) logLevel = Log.DEBUG;
        else if (TextUtils.equals(strLogLevel,"I")) logLevel = Log.INFO;
        else if (TextUtils.equals(strLogLevel,"W")) logLevel = Log.WARN;
        else if (TextUtils.equals(strLogLevel,"E")) logLevel = Log.ERROR;
        return logLevel;
    }

}
