/*
 * Supplies a value of type T from get, which takes no arguments.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.function;

public interface Provider<T> {
    /**
     * 获取实例对象
     */
    T get();
}
