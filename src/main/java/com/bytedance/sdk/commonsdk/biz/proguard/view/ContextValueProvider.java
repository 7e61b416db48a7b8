package com.bytedance.sdk.commonsdk.biz.proguard.view;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ContextValueProvider {
    /**
     * Returns an int resolved from the given context.
     */
    int resolveInt(@NotNull Context context);
}
