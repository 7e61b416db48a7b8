/*
 * Defines the closed set of events that the TV pairing screens can raise. Because the class is
 * sealed, a `when` over `UiEvent` can be checked for exhaustiveness. Data classes carry each
 * event's payload, and objects mark signals that carry none.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tvpairing

import com.hpplay.chatui.engine.CodeType
import com.hpplay.common.MyLelinkServiceInfo

sealed class UiEvent {
    object Refresh : UiEvent()
    data class UserSelectedDevice(val device: MyLelinkServiceInfo) : UiEvent()
    data class UserTappedOption(val action: String) : UiEvent()
    data class UserSentMessage(val text: String) : UiEvent()
    data class MirrorModeChanged(val mode: String) : UiEvent()
    data class MirrorH265Changed(val enable: Boolean) : UiEvent()
    object Back : UiEvent()
    object Next : UiEvent()
    /**
     * `imageId` is nullable, while `stepIndex` and `brand` are always given.
     */
    data class UserAdvancedInstallStep(val stepIndex: Int, val brand: String, val imageId: String?) : UiEvent()
    data class UserInputCode(val code: String, val type: CodeType) : UiEvent()
    object Skip : UiEvent()
    data class UserSelectedBrand(val brand: String) : UiEvent()
    object Home : UiEvent()
    object Exit : UiEvent()
    data class UserSubmittedInstallCode(val code: String) : UiEvent()
    data class UserSelectedInstallDevice(val device: TvDeviceLite) : UiEvent()
    object Reset : UiEvent() {
        /**
         * Returns the object itself, so it is the same reference as `Reset`.
         */
        val instance: Reset get() = this
    }
    /**
     * `brand` may be null here.
     */
    data class UserTappedInstallGuide(val brand: String?) : UiEvent()
    object Close : UiEvent()
    object Reload : UiEvent()
}
