/*
 * Deprecated name for LogUtils that adds no members and cannot be instantiated.
 */
package com.tencent.component.utils;

@Deprecated
public final class LogUtil extends LogUtils {

    private LogUtil() {
    }
}
