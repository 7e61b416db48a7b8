/*
 * Declares a no-argument callback that is fired when an action happens.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fi;

public interface OnActionListener {
    void onAction();
}
