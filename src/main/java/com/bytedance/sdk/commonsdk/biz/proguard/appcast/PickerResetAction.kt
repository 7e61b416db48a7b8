/*
 * Works like PickerDismissAction: each call resets the controller's picker state.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

object PickerResetAction : () -> Unit {
    override fun invoke() = AppCastController.resetPicker()
}
