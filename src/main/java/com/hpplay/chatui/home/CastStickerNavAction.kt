/*
 * Invoking it passes DrawerDest.CAST_STICKER to the supplied navigation callback.
 */
package com.hpplay.chatui.home

private class CastStickerNavAction(
    private val onNavigate: (DrawerDest) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onNavigate(DrawerDest.CAST_STICKER)
    }
}
