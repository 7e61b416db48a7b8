/*
 * Lets a content panel be dragged between a low resting position and a position just under the
 * title bar by taking vertical nested scrolls from a child inside it. onNestedPreScroll moves the
 * panel one touch step at a time through translationY, reports the pixels it took, and records the
 * step's direction in lastDragDy. When the finger lifts, dispatchTouchEvent uses that direction to
 * animate the panel to one end and notify the listener. onSizeChanged computes both ends and parks
 * the panel at the bottom, so it must run before any drag.
 */
package com.hpplay.happycast.view.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.happycast.R

class DragNestedScrollLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) :
    FrameLayout(context, attributeSet), NestedScrollingParent2 {
    private val TAG = "DragNestedScrollLayout"

    /**
     * Translation when fully raised; equals the title bar's height, so the raised panel stops
     * right below it.
     */
    private var topOffset = 0f
    /**
     * Translation when lowered: view height minus the dp_positive_150 dimension, so that much of
     * the panel stays visible.
     */
    private var bottomOffset = 0f

    private lateinit var topBar: View
    private lateinit var clContent: View

    /**
     * Last touch step: positive means dragged up, negative dragged down, and zero means no drag
     * since ACTION_DOWN, so releasing does not animate.
     */
    private var lastDragDy = 0

    private var dragState = STATE_DOWN
    private var dragStateListener: ((Int) -> Unit)? = null

    /**
     * Shared by both release directions; each start replaces its values, and while it runs,
     * non-touch scroll steps are swallowed.
     */
    private val animator = ValueAnimator()


    companion object {
        const val STATE_UP = 1
        const val STATE_DOWN = 2
    }


    init {
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 400
        animator.addUpdateListener {
            setContentTranslation(clContent, it.animatedValue as Float)
        }
    }

    private val parentHelper = NestedScrollingParentHelper(this)
    private val childHelper = NestedScrollingChildHelper(this)


    private fun dpToPx(dpVal: Float): Int { //dp convert to px
        return TypedValue
            .applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.resources.displayMetrics
            ).toInt()
    }

    private fun setContentTranslation(view: View, translateY: Float) {
        view.translationY = translateY
    }

    private fun consumeTranslation(
        view: View,
        translateY: Float,
        consumed: IntArray,
        consumeDy: Int
    ) {
        consumed[1] = consumeDy
        setContentTranslation(view, translateY)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastDragDy = 0
            }
            MotionEvent.ACTION_UP -> {
                // The snap follows the direction of the last step, not the position, so a panel
                // near the bottom whose last move was upward still goes to the top; the listener
                // fires only on a real state change.
                if (lastDragDy > 0) {
                    if (dragState != STATE_UP) {
                        dragState = STATE_UP
                        dragStateListener?.invoke(dragState)
                    }
                    animator.setFloatValues(clContent.translationY, topOffset)
                    animator.start()
                } else if (lastDragDy < 0) {
                    if (dragState != STATE_DOWN) {
                        dragState = STATE_DOWN
                        dragStateListener?.invoke(dragState)
                    }
                    animator.setFloatValues(clContent.translationY, bottomOffset)
                    animator.start()
                }
            }
            else -> {
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes


    override fun onFinishInflate() {
        super.onFinishInflate()
        clContent = findViewById<View>(R.id.content_cast_devices_choose)!!
        topBar = findViewById<View>(R.id.title_bar)!!
    }


    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return true
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        // Forwards the pre-fling to this view's own nested-scrolling parent through childHelper,
        // and returns that result to the child.
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, 0)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // no op;
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        onNestedScrollAccepted(child, target, axes, 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a 1600 px view with a 120 px title bar and a 450 px dimension gives topOffset
        // 120 and bottomOffset 1150.
        topOffset = topBar.measuredHeight * 1.0f
        bottomOffset = height - resources.getDimension(R.dimen.dp_positive_150)
        clContent.layoutParams.also { layoutParams ->
            layoutParams.height = height - topOffset.toInt()
            clContent.layoutParams = layoutParams
        }
        // Every size change resets the panel to the lowered position and state.
        setContentTranslation(clContent, bottomOffset)
        if (dragState != STATE_DOWN) {
            dragState = STATE_DOWN
            dragStateListener?.invoke(dragState)
        }
    }

    override fun onStartNestedScroll(
        child: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(child: View) {
        parentHelper.onStopNestedScroll(child)
    }

    fun setDragStateListener(listener: (Int) -> Unit) {
        dragStateListener = listener
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Flings never move the panel; during the snap animation they are fully consumed so the
        // child does not scroll underneath.
        if (type == ViewCompat.TYPE_NON_TOUCH
            || dy == 0
        ) {
            if (animator.isRunning) {
                consumed[1] = dy
            }
            return
        }

        // Upward steps go to the panel first, whatever the child's scroll position. Example:
        // translation 300, topOffset 120, dy 50 gives contentY 250, so all 50 px are consumed;
        // with dy 250 the panel stops at 120 and consumes only 180.
        val contentY = clContent.translationY - dy
        if (dy > 0) {
            lastDragDy = dy
            if (contentY >= topOffset)
                consumeTranslation(clContent, contentY, consumed, dy)//全部消费掉
            else
                consumeTranslation(
                    clContent,
                    topOffset,
                    consumed,
                    (clContent.translationY - topOffset).toInt()
                ) //部分消费掉
        }

        // Downward steps move the panel only once the child is at its top. Example: translation
        // 1130, bottomOffset 1150, dy -50 gives contentY 1180, so the panel clamps at 1150 and
        // consumes -20.
        if (dy < 0 && !target.canScrollVertically(-1)) {
            lastDragDy = dy
            if (contentY <= bottomOffset && topOffset <= contentY)
                consumeTranslation(clContent, contentY, consumed, dy)
            else
                consumeTranslation(
                    clContent,
                    bottomOffset,
                    consumed,
                    (clContent.translationY - bottomOffset).toInt()
                )
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        LePlayLog.i(TAG, "onNestedScrollAccepted...")

        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return onStartNestedScroll(child, target, nestedScrollAxes, 0)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
    }
}
