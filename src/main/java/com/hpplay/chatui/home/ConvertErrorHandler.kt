/*
 * Turns a conversion failure into an ERROR state, unless it belongs to an older session or the
 * session was cancelled.
 */
package com.hpplay.chatui.home

import com.hpplay.common.logcollector.LePlayLog

/**
 * Handles conversion errors: checks cancellation, formats error message, updates state.
 */
internal class ConvertErrorHandler(private val expectedToken: Int) {
    fun onError(error: Exception) {
        // The handler keeps the token from its creation, so a failure from a superseded run is
        // only logged and leaves the newer state alone.
        if (expectedToken != DocCastController.sessionToken || DocCastController.isCancelled) {
            LePlayLog.i("DocCastController", "convert error ignored (stale/stopped): ${error.message}")
            return
        }
        LePlayLog.w("DocCastController", "convertStreaming error: ${error.message}")
        val userMsg = DocCastController.userErrorMessage(DocCastController.formatErrorChain(error))
        // copy keeps the other state fields.
        DocCastController._state.value = DocCastController._state.value.copy(
            phase = DocCastPhase.ERROR,
            isConverting = false,
            errorMessage = userMsg,
        )
    }
}
