/*
 * Passes each text straight through, unchanged, to the controller's log sink.
 */
package com.hpplay.chatui.videocast

/**
 * 把文字转交给 [VideoCastController.logSink]。
 */
internal object ForwardTextAction : (String) -> Unit {
    override operator fun invoke(text: String) = VideoCastController.logSink(text)
}
