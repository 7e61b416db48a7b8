/*
 * A final class that can be instantiated but never subclassed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.da;

public final class EmptyPlaceholder {
    // 占位类，无字段无方法
}
