/*
 * Sets only the guidance text on the controller and changes nothing else here.
 */
package com.hpplay.chatui.videocast

/**
 * 只设置引导文字，交给 [VideoCastController.setGuidanceTextOf]。
 */
internal object ShowTextAction : (String) -> Unit {
    override operator fun invoke(text: String) = VideoCastController.setGuidanceTextOf(VideoCastController, text)
}
