/*
 * Builds one Glide cache key per package name from the app's version code, so cached entries keyed
 * with it change when the version changes. getSignature looks in a concurrent map; on a miss,
 * createSignature reads the PackageInfo, turns it into a version string and wraps that in an
 * ObjectKey.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignatures {

    private static final String TAG = "AppVersionSignature";
    private static final ConcurrentMap<String, com.bumptech.glide.load.Key> signatureCache = new ConcurrentHashMap<>();

    private AppVersionSignatures() {
    }

    @Nullable
    private static PackageInfo getPackageInfo(@NonNull Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    private static String getVersion(@Nullable PackageInfo packageInfo) {
        // If package info cannot be read, a random UUID is used, so that key matches no earlier
        // entry; a versionCode of 42 gives key text "42". Since the result is cached, even a UUID
        // key stays fixed for the life of its map entry.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static com.bumptech.glide.load.Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        com.bumptech.glide.load.Key result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads may both miss and build keys. putIfAbsent keeps whichever was stored
            // first, and the other thread adopts it, so every caller gets the same key instance.
            com.bumptech.glide.load.Key currentResult = signatureCache.putIfAbsent(packageName, result);
            if (currentResult != null) {
                result = currentResult;
            }
        }
        return result;
    }

    @NonNull
    private static com.bumptech.glide.load.Key createSignature(@NonNull Context context) {
        PackageInfo info = getPackageInfo(context);
        String version = getVersion(info);
        return new ObjectKey(version);
    }

    @VisibleForTesting
    static void clearCache() {
        // For tests: clearing forces the next getSignature to rebuild, and a UUID fallback key
        // would then differ from the one before.
        signatureCache.clear();
    }
}
