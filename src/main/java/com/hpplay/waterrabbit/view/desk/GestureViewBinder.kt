/*
 * bind wraps a view so its touch events pass through a GestureDetector, which calls the registered
 * listener on double taps. It replaces any touch listener the view already had. With no listener
 * set, double taps are not consumed.
 */
package com.hpplay.waterrabbit.view.desk

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Hands the double taps on a view to a listener; other touches go on to the view as before.
 */
class GestureViewBinder private constructor(context: Context, view: View) {

    interface OnDoubleTapListener {
        fun onDoubleTap(e: MotionEvent)
    }

    private var onDoubleTapListener: OnDoubleTapListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claims the gesture only for views that are neither clickable nor long-clickable, so the
        // detector still gets the later events; clickable views keep their own click handling.
        override fun onDown(e: MotionEvent): Boolean = !view.isClickable && !view.isLongClickable

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Returns false with no listener, leaving the double tap unconsumed.
            val listener = onDoubleTapListener ?: return false
            listener.onDoubleTap(e)
            return true
        }
    })

    init {
        @SuppressLint("ClickableViewAccessibility")
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    fun setOnDoubleTapListener(listener: OnDoubleTapListener?) {
        onDoubleTapListener = listener
    }

    companion object {
        fun bind(context: Context, view: View): GestureViewBinder = GestureViewBinder(context, view)
    }
}
