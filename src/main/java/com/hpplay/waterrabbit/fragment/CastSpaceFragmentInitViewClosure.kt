/*
 * Double-tap listener whose handler is empty, so double taps have no effect.
 */
package com.hpplay.waterrabbit.fragment

import android.view.MotionEvent

import com.hpplay.waterrabbit.view.desk.GestureViewBinder

class CastSpaceFragmentInitViewClosure : GestureViewBinder.OnDoubleTapListener {
    override fun onDoubleTap(e: MotionEvent) {

    }
}
