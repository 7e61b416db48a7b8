/*
 * Floating views are kept in one map of the companion, keyed by tag, with a null tag stored as
 * "default". Each key therefore holds at most one window, and creating a window again replaces the
 * old one. create inflates the view into the activity's content frame and attaches the touch
 * handler. show, hide, dismiss and update look a window up by tag and change its visibility or its
 * layout params. Drag state lives on each instance, so a non-forced dismiss that arrives during a
 * drag waits for ACTION_UP or ACTION_CANCEL.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.fl

import android.annotation.SuppressLint
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.commonsdk.biz.proguard.view.FloatWindowCallbacks
import com.hpplay.common.logcollector.LePlayLog
import com.lzf.easyfloat.enums.SidePattern

/**
 * Floating views inside an activity: each is inflated into the activity's content frame at a
 * gravity and offset, kept by its tag, can be dragged (settling on the nearer side edge with
 * [SidePattern.RESULT_HORIZONTAL]) and reports its life and touches to its [FloatWindowCallbacks] callback.
 */
class FloatWindow private constructor(val config: Config, val view: View) {

    /**
     * sidePattern, dragEnable and callback are read on every touch event, so changing them on a
     * live window's config takes effect from the next touch.
     */
    class Config {
        var layoutId = 0
        var sidePattern = SidePattern.DEFAULT
        var gravity = Gravity.TOP or Gravity.START
        var offsetX = 0
        var offsetY = 0
        var callback: FloatWindowCallbacks? = null
        var tag: String? = null
        var dragEnable = true
    }

    companion object {
        private const val TAG = "FloatWindow"
        private val windows = LinkedHashMap<String, FloatWindow>()

        /**
         * A null tag and "default" share one key, so both address the same window.
         */
        private fun key(tag: String?) = tag ?: "default"

        /** Creates and shows the floating view of [config] in [activity]; an existing tag is replaced. */
        fun create(activity: Activity, config: Config): Boolean {
            val parent = activity.findViewById<FrameLayout?>(android.R.id.content)
            // Without a content frame or a layout id, nothing is inflated, and the callback is
            // told of the failure with a null view.
            if (parent == null || config.layoutId == 0) {
                config.callback?.createdResult(false, "no content frame or layout", null)
                return false
            }
            // Any window with the same key is removed first, forced past a running drag, so the
            // old view leaves the frame before the new one is added.
            dismiss(config.tag, true)
            val view = LayoutInflater.from(activity).inflate(config.layoutId, parent, false)
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.gravity
            )
            // Negative offsets move away from the right or bottom edge the gravity names.
            applyOffset(lp, config.offsetX, config.offsetY)
            parent.addView(view, lp)
            val window = FloatWindow(config, view)
            windows[key(config.tag)] = window
            window.attachTouch()
            config.callback?.createdResult(true, null, view)
            config.callback?.show(view)
            return true
        }

        /**
         * Each axis sets only one margin. For example, x = 30 sets leftMargin to 30, while x = -30
         * sets rightMargin to 30.
         */
        private fun applyOffset(lp: FrameLayout.LayoutParams, x: Int, y: Int) {
            if (x >= 0) lp.leftMargin = x else lp.rightMargin = -x
            if (y >= 0) lp.topMargin = y else lp.bottomMargin = -y
        }

        fun get(tag: String?): FloatWindow? = windows[key(tag)]

        /**
         * An unknown tag is ignored. The callback's show runs even if the view was already
         * visible.
         */
        fun show(tag: String?) {
            val w = get(tag) ?: return
            w.view.visibility = View.VISIBLE
            w.config.callback?.show(w.view)
        }

        fun hide(tag: String?) {
            val w = get(tag) ?: return
            w.view.visibility = View.GONE
            w.config.callback?.hide(w.view)
        }

        /** Without a tag: whether any floating view shows. */
        fun isShow(tag: String?): Boolean =
            if (tag == null) windows.values.any { it.view.visibility == View.VISIBLE }
            else get(tag)?.view?.visibility == View.VISIBLE

        /** Removes the view; unless [force], a view that is being dragged stays until the drag ends. */
        fun dismiss(tag: String?, force: Boolean) {
            val w = get(tag) ?: return
            // A non-forced dismiss during a drag only sets a flag. The touch handler then
            // dismisses with force once the gesture ends.
            if (!force && w.dragging) {
                w.dismissAfterDrag = true
                return
            }
            windows.remove(key(tag))
            (w.view.parent as? ViewGroup)?.removeView(w.view)
            w.config.callback?.dismiss()
        }

        /** Moves or resizes the view; -1 keeps a value, as the view then lays itself out again. */
        fun update(tag: String?, x: Int, y: Int, width: Int, height: Int) {
            val w = get(tag) ?: return
            val lp = w.view.layoutParams as? FrameLayout.LayoutParams ?: return
            // Moving switches to TOP|START margins, and a -1 coordinate keeps the view's current
            // left or top. For example, update(tag, 50, -1, -1, -1) with the view at top 120 gives
            // margins 50 and 120.
            if (x != -1 || y != -1) {
                lp.gravity = Gravity.TOP or Gravity.START
                lp.leftMargin = if (x != -1) x else w.view.left
                lp.topMargin = if (y != -1) y else w.view.top
                lp.rightMargin = 0
                lp.bottomMargin = 0
            }
            if (width != -1) lp.width = width
            if (height != -1) lp.height = height
            // Setting layoutParams again asks for a new layout, so the change appears on screen.
            w.view.layoutParams = lp
            LePlayLog.i(TAG, "update $tag $x,$y ${width}x$height")
        }
    }

    /**
     * dragging is true from the first move beyond the touch slop until the gesture ends.
     */
    private var dragging = false
    private var dismissAfterDrag = false

    @SuppressLint("ClickableViewAccessibility")
    private fun attachTouch() {
        // Moves within the system touch slop count as taps. For example, with a slop of 24, a 10
        // px move stays a tap, while a 30 px move starts a drag.
        val slop = ViewConfiguration.get(view.context).scaledTouchSlop
        var downX = 0f
        var downY = 0f
        var startLeft = 0
        var startTop = 0
        view.setOnTouchListener { v, event ->
            config.callback?.touchEvent(v, event)
            // With dragging turned off, the event is never consumed, so the view's own click
            // handling runs; the callback still sees every event.
            if (!config.dragEnable) return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX; downY = event.rawY
                    startLeft = v.left; startTop = v.top
                    dragging = false
                    // DOWN is consumed only for a view that is not clickable, so that the view
                    // keeps receiving the MOVE events. A clickable view already claims the gesture
                    // in its own onTouchEvent.
                    !v.isClickable
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    // Raw screen coordinates keep the offset correct while the view moves under
                    // the finger.
                    if (!dragging && (Math.abs(dx) > slop || Math.abs(dy) > slop)) dragging = true
                    if (dragging) {
                        moveTo(v, startLeft + dx.toInt(), startTop + dy.toInt())
                        config.callback?.drag(v, event)
                    }
                    dragging
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val wasDragging = dragging
                    if (wasDragging) {
                        if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) settleOnSide(v)
                        dragging = false
                        config.callback?.dragEnd(v)
                        // The deferred dismiss runs after dragEnd, at which point dragging is
                        // already false.
                        if (dismissAfterDrag) dismiss(config.tag, true)
                    }
                    // Returning true after a drag keeps the UP event from the view's onTouchEvent,
                    // so a clickable view does not fire a click when a drag ends.
                    wasDragging
                }
                else -> false
            }
        }
    }

    private fun moveTo(v: View, left: Int, top: Int) {
        val parent = v.parent as? View ?: return
        val lp = v.layoutParams as FrameLayout.LayoutParams
        lp.gravity = Gravity.TOP or Gravity.START
        // Clamps the position inside the parent. For example, with a parent 1080 wide, a view 200
        // wide and a requested left of 950, leftMargin becomes 880; a view wider than its parent
        // gets 0.
        lp.leftMargin = left.coerceIn(0, maxOf(0, parent.width - v.width))
        lp.topMargin = top.coerceIn(0, maxOf(0, parent.height - v.height))
        lp.rightMargin = 0
        lp.bottomMargin = 0
        v.layoutParams = lp
    }

    private fun settleOnSide(v: View) {
        val parent = v.parent as? View ?: return
        val lp = v.layoutParams as FrameLayout.LayoutParams
        // Snaps by the view's center. With a parent 1080 wide and a view 200 wide, a leftMargin of
        // 300 gives a center of 400, which is below 540, so the view goes to 0; a leftMargin of
        // 500 gives a center of 600, so it goes to 880.
        val centerX = lp.leftMargin + v.width / 2
        moveTo(v, if (centerX < parent.width / 2) 0 else parent.width - v.width, lp.topMargin)
    }
}
