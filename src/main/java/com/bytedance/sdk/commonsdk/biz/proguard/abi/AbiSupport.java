/*
 * Returns true only when the ABI string contains x86_64 or arm64-v8a; every other string,
 * including the armeabi forms, gives false.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.abi;

public final class AbiSupport {
    public static boolean isSupportedAbi64(String cpuAbi) {
        if (cpuAbi.contains("x86_64") || cpuAbi.contains("arm64-v8a")) {
            return true;
        }
        if (cpuAbi.contains("armeabi-v7a")) {
            return false;
        }
        if (cpuAbi.contains("armeabi")) {

        }
        return false;
    }
}
