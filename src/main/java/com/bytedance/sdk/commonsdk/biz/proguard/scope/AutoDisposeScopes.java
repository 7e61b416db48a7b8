/*
 * Turns a lifecycle scope provider into a Completable that finishes when the lifecycle reaches the
 * end event mapped from its current event. resolveCompletable reads and maps the current event.
 * completeOn then orders events with compareTo when the end event is Comparable, or with plain
 * equality otherwise, and takeUntilCompleted builds the stream. A mapping error comes back as an
 * error Completable, but an ended lifecycle may instead go to the AutoDispose outside-scope
 * handler.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.scope;

import com.uber.autodispose.AutoDisposePlugins;
import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Comparator;

public final class AutoDisposeScopes {
    private static final Comparator<Comparable<Object>> comparableComparator = new Comparator<Comparable<Object>>() {
        public int compare(Comparable<Object> o1, Comparable<Object> o2) {
            return o1.compareTo(o2);
        }
    };

    private AutoDisposeScopes() {
        // Throwing here blocks instantiation, even through reflection.
        throw new InstantiationError();
    }

    public static <E> CompletableSource bindScope(LifecycleScopeProvider<E> provider) throws OutsideScopeException {
        return resolveCompletable(provider, true);
    }

    public static <E> CompletableSource resolveCompletable(LifecycleScopeProvider<E> provider, boolean shouldRouteLifecycleEndedThroughHandler) throws OutsideScopeException {
        E lifecycle = provider.peekLifecycle();
        ScopeMapper<E> scopeMapper = provider.getScopeMapper();
        if (lifecycle == null) {
            // A null current event means the lifecycle has not started, and this case is thrown
            // rather than returned as an error Completable.
            throw new LifecycleNotStartedException();
        }
        E endEvent;
        try {
            endEvent = scopeMapper.apply(lifecycle);
        } catch (Exception e) {
            if (!shouldRouteLifecycleEndedThroughHandler || !(e instanceof LifecycleEndedException)) {
                return Completable.error(e);
            }
            Consumer<? super LifecycleEndedException> handler = AutoDisposePlugins.getOutsideScopeHandler();
            if (handler == null) {
                // With no handler set, the ended-lifecycle exception is rethrown to the caller.
                throw e;
            }
            try {
                handler.accept((LifecycleEndedException) e);
                // A handler that accepts the exception turns the scope into one that has already
                // completed.
                return Completable.complete();
            } catch (Exception e2) {
                return Completable.error(e2);
            }
        }
        return completeOn(provider.lifecycle(), endEvent);
    }

    public static <E> CompletableSource completeOn(Observable<E> lifecycleEvents, E correspondingEvent) {
        return takeUntilCompleted(lifecycleEvents, correspondingEvent, correspondingEvent instanceof Comparable ? (Comparator<E>) comparableComparator : null);
    }

    public static <E> CompletableSource takeUntilCompleted(Observable<E> lifecycleEvents, E correspondingEvent, @Nullable Comparator<E> comparator) {
        Predicate<E> atOrAfterCorresponding;
        if (comparator != null) {
            atOrAfterCorresponding = next -> compareInclusive(comparator, correspondingEvent, next);
        } else {
            atOrAfterCorresponding = next -> equalsValue(correspondingEvent, next);
        }
        // skip(1) drops the first event. takeUntil passes events up to and including the first
        // match, then completes. With Integer events and end event 3, the sequence 1, 2, 4 skips
        // 1, rejects 2 and completes on 4, since 4 compares at or after 3.
        return lifecycleEvents.skip(1).takeUntil(atOrAfterCorresponding).ignoreElements();
    }

    private static boolean compareInclusive(Comparator comparator, Object correspondingEvent, Object next) throws Exception {
        return comparator.compare(next, correspondingEvent) >= 0;
    }

    private static boolean equalsValue(Object correspondingEvent, Object end) throws Exception {
        return end.equals(correspondingEvent);
    }
}
