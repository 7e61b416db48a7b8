/*
 * A stateless function object. Each call resets the picker through AppCastController.resetPicker.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.appcast

object PickerDismissAction : () -> Unit {
    override fun invoke() = AppCastController.resetPicker()
}
