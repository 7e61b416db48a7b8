/* Stand-in for the Volcengine/ByteDance AppLog event SDK (not the vendor's code): records nothing, never throws. */
package com.bytedance.applog;

public class AppLog {
    public static void onEventV3(String event) {
    }
}
