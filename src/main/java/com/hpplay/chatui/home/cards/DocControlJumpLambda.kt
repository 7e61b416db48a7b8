/*
 * Function object that passes its page argument straight to DocCastController.seekTo.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.DocCastController

private object DocControlJumpLambda : (Int) -> Unit {
    override fun invoke(p1: Int) { DocCastController.seekTo(p1) }
}
