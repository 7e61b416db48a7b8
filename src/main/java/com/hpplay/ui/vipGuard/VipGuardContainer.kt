/*
 * A FrameLayout that creates a VipGuardBanner using itself as the banner's layout and forwards
 * check, expansion and recycle calls to it. Detaching from the window recycles the banner.
 * onScrollVisible sets the banner's blockShow flag, so later visibility requests respect
 * scrolling.
 */
package com.hpplay.ui.vipGuard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class VipGuardContainer(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    companion object {
        const val TAG = "VipGuard"
    }

    private var guardBanner: VipGuardBanner

    init {
        guardBanner = VipGuardBanner(this)
        // Draws this container above its sibling views.
        bringToFront()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach hides the banner, unregisters it from events and lets the provider recycle.
        guardBanner.recycle()
    }

    fun onScrollVisible(visible: Int) {
        // Before any content exists, scroll changes are ignored.
        if (guardBanner.state == null) return
        if (visible == View.VISIBLE) {
            guardBanner.blockShow = false
            // Shows again only if the banner currently wants to be shown.
            if (guardBanner.showBanner == true) {
                this.visibility = View.VISIBLE
            }
        } else {
            guardBanner.blockShow = true
            this.visibility = View.GONE
        }
    }

    fun recycle() {
        this.visibility = View.GONE
        guardBanner.recycle()
    }

    fun setExpansionScreen(isExpansionScreen: Boolean) {
        guardBanner.setExpansionScreen(isExpansionScreen)
    }

    /**
     * 投屏用户权限校验
     */
    fun startCheck(mirrorActionCallback: (Boolean) -> Unit) {
        guardBanner.startCheck(mirrorActionCallback)
    }
}
