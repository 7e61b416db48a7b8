/*
 * As a DisposableEffectResult, it detaches the given observer from the owner's lifecycle in
 * dispose(), so that observer gets no further lifecycle events after disposal.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
