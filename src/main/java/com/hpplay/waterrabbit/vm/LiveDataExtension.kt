/*
 * Lets callers observe LiveData holding a TKState by passing a HandleCallback block, and each
 * emitted state runs its handle. observeState follows the owner's lifecycle, while
 * observeStateForever observes regardless of lifecycle.
 */
package com.hpplay.waterrabbit.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

inline fun <T : Any> LiveData<TKState<T>>.observeState(lifecycleOwner: LifecycleOwner, noinline callback: TKState.HandleCallback<T>.() -> Unit) {
    observe(lifecycleOwner) {
        it.handle(callback)
    }
}

inline fun <T : Any> LiveData<TKState<T>>.observeStateForever(noinline callback: TKState.HandleCallback<T>.() -> Unit) {
    observeForever {
        it.handle(callback)
    }
}
