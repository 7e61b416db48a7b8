/*
 * Callback that resolves an int value from a Context marked @NeverNull.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.fx.NeverNull;

public interface ContextValueProvider {
    int resolveInt(@NeverNull Context context);
}
