/*
 * Shows a bar in an unconnected or connected style and pulses it after a CastEvent with state 15.
 * A pulse needs three conditions: the bar is shown as connected, markReady has been called, and
 * the event has arrived. Whichever comes last starts it, and pendingConnectAnim remembers an event
 * that came early. A pulse scales up to 1.05 over 300 ms, holds for 700 ms, scales back over 300
 * ms, then posts CastEvent(16). scheduleReset returns the bar to the unconnected style after 800
 * ms unless showConnected cancels it first.
 */
package com.hpplay.happycast.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.event.CastEvent
import com.hpplay.event.LeboEvent
import com.hpplay.event.LeboSubscribe
import com.hpplay.happycast.R

class SmartBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var serviceReady = false
    private var isConnected = false
    /**
     * Set when event 15 arrives before both isConnected and serviceReady hold. Cleared whenever a
     * pulse is attempted.
     */
    private var pendingConnectAnim = false
    /**
     * True from the start of the scale-up until the scale-down ends, so pulses never overlap.
     */
    private var isAnimating = false

    private var icon: ImageView
    private var statusText: TextView
    private var connectButton: ImageView
    private var arrowView: ImageView

    companion object {
        const val TAG = "SmartBarView"
        const val LOG_TAG = "SmartBarView"
    }

    init {
        inflate(context, R.layout.view_smart_bar, this)

        icon = findViewById<ImageView>(R.id.iv_icon)!!
        statusText = findViewById<TextView>(R.id.tv_status)!!
        connectButton = findViewById<ImageView>(R.id.btn_connect)!!
        arrowView = findViewById<ImageView>(R.id.iv_arrow)!!

        setOnClickListener {
            onConnectClickListener?.invoke()
        }

        showUnconnectedState()
    }

    // 未连接
    private fun showUnconnectedState() {
        isConnected = false

        visibility = VISIBLE
        setBackgroundResource(R.drawable.smart_bar_bg_unconnected)

        icon.setImageResource(R.drawable.smart_bar_ic_unconnected)
        statusText.text = "未连接，去连接投屏设备"
        connectButton.visibility = VISIBLE
        arrowView.visibility = GONE
    }

    // 已连接
    fun showConnected(deviceName: String) {
        // Cancels a reset queued by scheduleReset so it cannot revert this fresh connection.
        removeCallbacks(resetUiRunnable)
        isConnected = true

        visibility = VISIBLE
        setBackgroundResource(R.drawable.smart_bar_bg_connected)

        icon.setImageResource(R.drawable.smart_bar_ic_connected)
        statusText.text = "已连接: $deviceName"
        connectButton.visibility = GONE
        arrowView.visibility = VISIBLE

        tryAnimateConnect()
    }

    fun hide() {
        visibility = GONE
    }

    fun markReady() {
        serviceReady = true
        tryAnimateConnect()
    }

    fun markNotReady() {
        serviceReady = false
    }

    /**
     * Returns true only when a remembered event starts a pulse now.
     */
    private fun tryAnimateConnect(): Boolean {
        if (pendingConnectAnim && isConnected && serviceReady) {
            animateConnectSuccess()
            return true
        }
        return false
    }

    @LeboSubscribe
    fun onCastEvent(event: CastEvent) {
        when (event.castState) {
            15 -> {
                LePlayLog.i(LOG_TAG, "event:${event.castState} visibility:$visibility")
                // An event on a hidden bar is dropped and not remembered.
                if (visibility == GONE) return
                if (isConnected && serviceReady) {
                    animateConnectSuccess()
                } else {
                    pendingConnectAnim = true
                }
            }

            else -> {}
        }
    }

    private fun animateConnectSuccess() {
        // Cleared before the isAnimating check, so an event that arrives mid-pulse is discarded
        // rather than replayed.
        pendingConnectAnim = false
        if (isAnimating) {
            LePlayLog.w(LOG_TAG, "animateConnectSuccess ignore, isShowAnim")
            return
        }
        isAnimating = true
        // The view's animator is shared, so this removes the listener animateScaleDown left
        // behind. Without it, the end of the scale-up would reset isAnimating and post event 16.
        animate().setListener(null)
        animate()
            .scaleX(1.05f).scaleY(1.05f)
            .setDuration(300).setStartDelay(0)
            .withEndAction {
                removeCallbacks(scaleDownRunnable)
                postDelayed(scaleDownRunnable, 700)
            }
            .start()
    }

    private val resetUiRunnable = Runnable {
        showUnconnectedState()
    }

    private val scaleDownRunnable = Runnable {
        animateScaleDown()
    }

    private fun animateScaleDown() {
        animate()
            .scaleX(1.0f).scaleY(1.0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    // The pulse is complete only here: isAnimating is cleared and event 16 is
                    // broadcast.
                    LeboEvent.getDefault().post(CastEvent(16))
                }
            })
            .start()
    }

    fun scheduleReset() {
        // Cleared at once so no pulse can start during the 800 ms before the unconnected style
        // returns.
        isConnected = false
        removeCallbacks(resetUiRunnable)
        postDelayed(resetUiRunnable, 800)
    }

    var onConnectClickListener: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LeboEvent.getDefault().register(this)
        // Detaching removed the scale-down, so a pulse interrupted by detach is finished here.
        // Otherwise isAnimating would stay true and block later pulses.
        if (isAnimating) {
            removeCallbacks(scaleDownRunnable)
            postDelayed(scaleDownRunnable, 700)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LeboEvent.getDefault().unRegister(this)
        // A pending reset is cancelled and is not re-posted on reattach.
        removeCallbacks(resetUiRunnable)
        removeCallbacks(scaleDownRunnable)
    }
}
