package com.rennevel.tvinstaller.sdk

/** What the user supplied in answer to a UserAction. */
sealed class UserActionValue {
    data class Pin(val pin: String) : UserActionValue()
    data class RegistrationCode(val code: String) : UserActionValue()
    /**
     * Carries no payload; one shared instance stands for every plain confirmation.
     */
    object Acknowledged : UserActionValue()
}
