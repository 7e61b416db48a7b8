/*
 * Reads the controller's isLoggedOut property on every call; nothing is cached here.
 */
package com.hpplay.chatui.videocast

/**
 * TV 登录态 query，直接返回 [VideoCastController.isLoggedOut]。
 */
internal object IsLoggedInCheck : () -> Boolean {
    override operator fun invoke(): Boolean = VideoCastController.isLoggedOut
}
