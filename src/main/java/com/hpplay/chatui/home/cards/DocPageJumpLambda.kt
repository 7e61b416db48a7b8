/*
 * Function object that forwards its page argument to DocCastController.seekTo and returns its
 * result.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.DocCastController

private object DocPageJumpLambda : (Int) -> Unit {
    override fun invoke(p1: Int) = DocCastController.seekTo(p1)
}
