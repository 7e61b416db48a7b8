/*
 * Handles the result of an SVGA parse. The parsed animation plays in the activity's SVGA view.
 * Then the icon at the shared current index gets the gray refresh drawable and its own animation.
 */
package com.hpplay.happycast.activitys

import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import java.util.concurrent.atomic.AtomicReference

class SupperConnectActivityPlaySvgaAnimationsPlayNextAnimationClosure(
    private val activity: SupperConnectActivity,
    private val currentAnimationIndex: AtomicReference<Int?>
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        try {
            activity.svgaImageView.setVideoItem(videoItem)
            activity.svgaImageView.startAnimation()
            // The index is read when the callback fires, not when it was created. A null or
            // out-of-range value throws here and is only logged.
            val view2 = activity.imageViews[currentAnimationIndex.get()!!]
            view2.setImageResource(R.drawable.app_icon_refresh_gray)
            activity.startAnimation(view2)
        } catch (e: Exception) {
            LePlayLog.w(activity.TAG, e)
        }
    }

    override fun onError() {
    }
}
