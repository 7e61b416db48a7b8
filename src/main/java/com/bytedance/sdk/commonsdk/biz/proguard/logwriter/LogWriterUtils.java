package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

/**
 * Holds no members and defines no behaviour of its own.
 */
public final class LogWriterUtils {
}
