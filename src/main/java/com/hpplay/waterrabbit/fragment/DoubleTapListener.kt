/*
 * Forwards a double tap from the gesture binder to the fragment's host change handler, ignoring
 * the event.
 */
package com.hpplay.waterrabbit.fragment

import android.view.MotionEvent
import com.hpplay.waterrabbit.view.desk.GestureViewBinder

class DoubleTapListener(
    private val fragment: DeskFragment
) : GestureViewBinder.OnDoubleTapListener {

    override fun onDoubleTap(e: MotionEvent) {
        fragment.handleChangeHost()
    }
}
