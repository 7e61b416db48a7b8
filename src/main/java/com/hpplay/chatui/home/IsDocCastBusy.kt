/*
 * Document casting counts as busy in every phase except IDLE.
 */
package com.hpplay.chatui.home

internal object IsDocCastBusy : () -> Boolean {
    override fun invoke(): Boolean {
        return DocCastController.uiState.value.phase != DocCastPhase.IDLE
    }
}
