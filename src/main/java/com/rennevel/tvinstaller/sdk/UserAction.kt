package com.rennevel.tvinstaller.sdk

/** Tell the consuming app what the user must do, with enough context to build UI. */
sealed class UserAction {
    /**
     * Length and brand give the app what it needs to size and label the entry field.
     */
    data class Pin(val length: Int, val brand: Brand) : UserAction()
    data class RegistrationCode(val length: Int, val brand: Brand) : UserAction()
    object OpenAppOnTv : UserAction()
    object ConfirmInstallDialog : UserAction()
    object OpenHiCastFile : UserAction()
    object BluetoothPair : UserAction()
    object RemoteAllow : UserAction()
    data class EnterAppCode(val code: String) : UserAction()
}
