/*
 * A RecyclerView that works out, gesture by gesture, whether its parent may take over touch
 * events. On down it keeps the stream for itself. When the finger first moves past the touch slop,
 * it judges the direction once. A horizontal drag that this list can still scroll stays with it; a
 * vertical drag, or a horizontal drag at the list's edge, goes back to the parent. downX, downY
 * and dragging hold the state of one gesture, and the same handlers run from both the intercept
 * path and the touch path.
 */
package com.hpplay.happycast.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class HorizontalNestScrollRecycleView : RecyclerView {

    private var touchSlop = 0
    private var downX = 0
    private var downY = 0
    private var dragging = false

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs)
    }

    /**
     * Compares squared distances to avoid a square root. Example: dx 6 and dy 8 give 100, which is
     * above 64 for a slop of 8, so this returns true.
     */
    private fun isBeyondSlop(x: Int, y: Int, touchSlop: Int) = x * x + y * y > (touchSlop * touchSlop)

    private fun init(context: Context, attrs: AttributeSet?) {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
    }

    private fun onActionDown(event: MotionEvent) {
        downX = event.x.toInt()
        downY = event.y.toInt()
        dragging = false
        // Keeps the parent from intercepting before the drag direction is known.
        parent?.requestDisallowInterceptTouchEvent(true)

    }

    private fun onActionMove(event: MotionEvent) {
        val currentX = event.x.toInt()
        val currentY = event.y.toInt()
        val dx: Int = currentX - downX
        val dy: Int = currentY - downY
        // dragging makes this decision happen only once per gesture, at the first move beyond the
        // slop.
        if (!dragging && isBeyondSlop(dx, dy, touchSlop)) {
            dragging = true
            if (abs(dx) > abs(dy)) {
                // A finger moving right (dx +20) reveals content to the left, so the test is
                // canScrollHorizontally(-20).
                if (canScrollHorizontally(-dx)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            } else {
                // vertical scroll.
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    private fun onActionEnd(event: MotionEvent) {
        // Hands interception back to the parent when the gesture ends or is cancelled.
        parent?.requestDisallowInterceptTouchEvent(false)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> onActionDown(ev)
            MotionEvent.ACTION_MOVE -> onActionMove(ev)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> onActionEnd(ev)
        }
        // Only the parent's interception is adjusted; RecyclerView's own intercept logic still
        // decides the return value.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Also handled here, because after interception or when no child consumes the down, events
     * come to onTouchEvent; a down seen by both paths just records the same point twice.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> onActionDown(ev)
            MotionEvent.ACTION_MOVE -> onActionMove(ev)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> onActionEnd(ev)
        }
        return super.onTouchEvent(ev)
    }
}
