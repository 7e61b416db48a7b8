/*
 * Function object that calls DocCastController.retryFailedBatches when invoked.
 */
package com.hpplay.chatui.home.cards

import com.hpplay.chatui.home.DocCastController

private object DocStopCastLambda : () -> Unit {
    override fun invoke() { DocCastController.retryFailedBatches() }
}
