/*
 * Ad variant of the free-trial banner: it reports STATE_TRY_AD and shows the ad-continue label
 * unless over the limit.
 */
package com.hpplay.ui.vipGuard

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.hpplay.common.R

class ADState(layout: FrameLayout, overLimit: Boolean? = false, clickCallback: View.OnClickListener? = null) :
    FreeTrialState(layout, overLimit, clickCallback) {
    init {
        Log.d("Oswin","ADState init")
    }

    override val state: String
        get() = VipGuardBanner.STATE_TRY_AD
    override val actionText: Int
        get() = R.string.guard_action_ad_for_continue

    /**
     * This only forwards the click to the callback; unlike the base class, it does not open the
     * cashier itself.
     */
    override fun onClick(v: View?) {
        clickCallback?.onClick(v)
    }
}
