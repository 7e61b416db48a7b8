/*
 * Offers three static methods that take a lifecycle listener and an activity, but every body is
 * empty, so a call registers, unregisters or clears nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lifecycle3;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.fdt.utils.ActLifecycle;

/**
 * No-op callbacks for {@link ActLifecycle.OnLifecycleChangeListener}.
 */
public final class LifecycleHooks {

    public static void registerListener(ActLifecycle.OnLifecycleChangeListener listener, @NonNull Activity activity) {
    }

    public static void unregisterListener(ActLifecycle.OnLifecycleChangeListener listener, @NonNull Activity activity) {
    }

    public static void clearListener(ActLifecycle.OnLifecycleChangeListener listener, @NonNull Activity activity) {
    }
}
