/*
 * Declares a single no-argument initialize hook for components to implement.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.init;

public interface Initializable {

    /**
     * 执行初始化
     */
    void initialize();
}
