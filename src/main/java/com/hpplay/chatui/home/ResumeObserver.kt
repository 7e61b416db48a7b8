/*
 * Watches lifecycle events and changes an Int held in Compose state only on ON_RESUME, so anything
 * reading that state sees a new value after each resume.
 */
package com.hpplay.chatui.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class ResumeObserver(
    private val state: MutableState<Int>,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Increments the key each time the owner resumes.
        if (event == Lifecycle.Event.ON_RESUME) {
            // For example, a stored key of 3 is written back as 4.
            val next = state.readResyncKey() + 1
            state.writeResyncKey(next)
        }
    }
}
