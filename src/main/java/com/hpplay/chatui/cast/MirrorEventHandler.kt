package com.hpplay.chatui.cast

import com.hpplay.common.logcollector.LePlayLog

// Handles the mirror_event callback only once: cancels the pending timeout task
// and starts mirroring with a copy of the event values.
internal object MirrorEventHandler : (Map<String, String>) -> Unit {
    override fun invoke(values: Map<String, String>) {
        // Check-and-set under the timeout task's lock, so concurrent calls cannot both pass; every
        // call after the first returns.
        synchronized(LelinkMirrorManager.cloudMirrorTimeoutTask) {
            if (LelinkMirrorManager.isCloudRequestTimedOut) return
            LelinkMirrorManager.isCloudRequestTimedOut = true
        }
        LePlayLog.online("LeboMirror", "mirror_event:invoke$values")
        LelinkMirrorManager.timeoutHandler.removeCallbacks(LelinkMirrorManager.cloudMirrorTimeoutTask)
        // Passes a HashMap copy, so later changes to the caller's map do not reach startMirror.
        LelinkMirrorManager.startMirror(HashMap(values))
    }
}
