/*
 * Keeps a single Context in a public static field that any code may assign or read.
 */
package com.tencent.tcr.sdk.hide;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
}
