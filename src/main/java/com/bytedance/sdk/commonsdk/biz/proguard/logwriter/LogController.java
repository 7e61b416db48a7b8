/*
 * Two-method contract for starting and stopping some log-related activity.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

public interface LogController {
    void start();

    void stop();
}
