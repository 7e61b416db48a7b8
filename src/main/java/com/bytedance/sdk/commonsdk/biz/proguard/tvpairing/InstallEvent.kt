package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

/** What an install run reports to the install card. */
sealed class InstallEvent {
    /** [percentage] of the current stage, with the stage's label and the installer's name for it. */
    data class Progress(val percentage: Int, val stageName: String, val phase: String? = null) : InstallEvent() {
        val phaseName: String get() = phase.orEmpty()
    }

    /** The TV shows a code of [pinLength] digits to be typed in; [attemptsLeft] counts the tries. */
    data class NeedsPin(val pinLength: Int, val attemptsLeft: Int) : InstallEvent()

    /** The user must do [action] on the TV (showing [code] where it has one) and confirm. */
    data class NeedsAck(val action: String, val code: String = "") : InstallEvent()

    /** The install finished. */
    object Idle : InstallEvent()

    data class Failure(val detail: String, val unsupportedBrand: Boolean = false) : InstallEvent() {
        val message: String get() = detail
        val unsupported: Boolean get() = unsupportedBrand
    }
}
