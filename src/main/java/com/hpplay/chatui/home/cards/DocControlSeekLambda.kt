/*
 * Function object that passes its page argument to DocCastController.retryPage.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.DocCastController

private object DocControlSeekLambda : (Int) -> Unit {
    override fun invoke(p1: Int) { DocCastController.retryPage(p1) }
}
