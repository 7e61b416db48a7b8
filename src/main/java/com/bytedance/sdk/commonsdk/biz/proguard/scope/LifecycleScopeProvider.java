/*
 * Supplies a lifecycle as a stream of events, its current event, which may be null before it
 * starts, and a mapper from that event to the event that ends the scope.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scope;

import com.bytedance.sdk.commonsdk.biz.proguard.annotations.UseInstead;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;
import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.Nullable;

@UseInstead("Use TestLifecycleScopeProvider instead")
public interface LifecycleScopeProvider<E> extends ScopeProvider {
    @CheckReturnValue
    Observable<E> lifecycle();

    @Nullable
    E peekLifecycle();

    @CheckReturnValue
    ScopeMapper<E> getScopeMapper();
}
