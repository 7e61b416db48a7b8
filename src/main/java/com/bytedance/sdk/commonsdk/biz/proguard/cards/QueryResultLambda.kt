/*
 * Handles a rights-check result by showing a toast on failure or storing the rights on the
 * controller.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.cards

import android.content.Context
import android.widget.Toast
import com.hpplay.chatui.home.CloudCarouselController

internal class QueryResultLambda(
    private val context: Context
) : (Boolean?, Int) -> Unit {
    override fun invoke(owned: Boolean?, remaining: Int) {
        // A null owned flag means the check failed, so nothing is stored.
        if (owned == null) {
            Toast.makeText(
                context,
                "服务器异常，稍后再试",
                Toast.LENGTH_SHORT
            ).show()
        } else if (!owned && remaining <= 0) {
            // Not owned with zero or fewer remaining is stored as 0, so remaining -2 becomes 0.
            CloudCarouselController.instance.updateRights(context, false, 0)
        } else {
            CloudCarouselController.instance.updateRights(context, owned, remaining)
        }
    }
}
