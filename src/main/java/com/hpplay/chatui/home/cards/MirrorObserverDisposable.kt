/*
 * Compose disposable-effect result that detaches the given lifecycle observer from its owner when
 * the effect leaves composition or its keys change.
 */
package com.hpplay.chatui.home.cards

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MirrorObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
