/*
 * Result callback: on true it calls CastContentView.refreshCastViews for the held view, and on
 * false it does nothing.
 */
package com.hpplay.happycast.view

class CastContentViewResultCallback(
    private val view: CastContentView
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            CastContentView.refreshCastViews(view)
        }
    }
}
