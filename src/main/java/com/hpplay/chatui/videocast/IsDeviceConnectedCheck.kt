/*
 * True while the controller returns a connected service; false once it returns null.
 */
package com.hpplay.chatui.videocast

/**
 * 「当前是否仍有已连接的设备」query。
 */
internal object IsDeviceConnectedCheck : () -> Boolean {
    override operator fun invoke(): Boolean = VideoCastController.getConnectedServiceOf(VideoCastController) != null
}
