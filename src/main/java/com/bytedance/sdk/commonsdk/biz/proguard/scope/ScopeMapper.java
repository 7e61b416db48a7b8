/*
 * Maps a lifecycle event to its ending event, and may throw OutsideScopeException.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scope;

import com.uber.autodispose.OutsideScopeException;

import io.reactivex.functions.Function;

public interface ScopeMapper<E> extends Function<E, E> {
    @Override
    E apply(E e) throws OutsideScopeException;
}
