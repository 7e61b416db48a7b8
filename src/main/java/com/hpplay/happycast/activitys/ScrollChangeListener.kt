/*
 * Passes each new vertical scroll position of a NestedScrollView to the fragment's
 * scheduleScrollCheck and ignores the horizontal and old offsets.
 */
package com.hpplay.happycast.activitys

import androidx.core.widget.NestedScrollView
import com.hpplay.happycast.fragment.HomeCardFragment

internal class ScrollChangeListener(private val fragment: HomeCardFragment) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        scrollView: NestedScrollView, scrollx: Int, scrolly: Int, oldscrollx: Int, oldscrolly: Int,
    ) {
        fragment.scheduleScrollCheck(scrolly)
    }
}
