/*
 * Supplies a T from get, which may throw a throwable of type E.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.function;

public interface ThrowingProvider<T, E extends Throwable> {
    T get() throws E;
}
