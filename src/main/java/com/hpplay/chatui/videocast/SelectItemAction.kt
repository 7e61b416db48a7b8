/*
 * Singleton callback that passes the given keyword straight to VideoCastController.searchPicker.
 */
package com.hpplay.chatui.videocast

private object SelectItemAction : (String) -> Unit {
    override fun invoke(keyword: String) {
        VideoCastController.searchPicker(keyword)
    }
}
