/*
 * Hosts the desktop render view inside an inner container and picks the renderer from
 * Utils.getDesktopServerProvider(). A value of 1 selects MirrorPlayerView with its own session and
 * stream ids; any other value selects DesktopView. An FpsView bound to the same PlayInfo is
 * layered over it. When the intercept flag is set, touches stop at this view and clicks go to
 * onTouchCallback. touchEvent replays a coordinate as a synthetic down/up pair.
 */
package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.hpplay.sdk.source.common.mpi.desktop.DesktopView
import com.hpplay.sdk.source.common.player.MirrorPlayerView
import com.hpplay.sdk.source.common.player.PlayInfo
import com.hpplay.sdk.source.common.utils.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.FpsView

import java.util.Date

/**
 * 需要拦截用户触摸和移动的view
 */
// 中心 投屏页面
class CloudDeskView : FrameLayout {
    val TAG = "CloudDeskView"
    private var onTouchCallback: (() -> Unit)? = null
    /**
     * Holds wall-clock milliseconds from the latest onInterceptTouchEvent call; it stays null
     * until a touch first reaches this view.
     */
    var preTouchTime: Long? = null
    /**
     * Non-null because the init block assigns it on every constructor path, after the super call.
     */
    private var containerView: FrameLayout
    private var playView: View? = null

    /**
     * When true, onInterceptTouchEvent claims events from the children and the click listener
     * fires onTouchCallback.
     */
    private var intercept = false

    constructor(
        context: Context
    ) : super(context)

    /**
     * The two- and three-argument constructors chain down to the four-argument super constructor.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    init {
        containerView = FrameLayout(context)
        setBackgroundResource(R.drawable.bg_cloud_desk)
        addView(containerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The desktop controller gets the same flag before the view is built, so both agree on the
        // rendering mode.
        val useCustomRender = isUseCustomRender()
        Logger.i(TAG, "init,useCustomRender:$useCustomRender")
        LelinkHelper.getInstance().getDeskTopController()?.useCustomRender(useCustomRender)
        val bean = PlayInfo()
        bean.streamType = 1
        playView = if (useCustomRender) {
            //自渲染
            bean.sessionID = System.currentTimeMillis().toString() + ""
            bean.streamID = bean.sessionID
            MirrorPlayerView(context, bean)
        } else {
            DesktopView(context)
        }
        containerView.addView(playView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The listener only sees clicks this view handles itself, which happens mainly when
        // interception routes touches here. The callback runs only if intercept is still true.
        setOnClickListener {
            if (getIntercept()) {
                onTouchCallback?.invoke()
            }
        }
        // Added after the play view, so it draws on top; it shares the same PlayInfo instance as
        // the player.
        val fpsView = FpsView(context)
        fpsView.setPlayInfo(bean)
        fpsView.gravity = Gravity.BOTTOM
        containerView.addView(fpsView)
    }

    fun getContainerView(): View {
        return containerView
    }

    private fun getIntercept(): Boolean {
        return intercept
    }

    fun setIntercept(interceptTouch: Boolean) {
        intercept = interceptTouch
    }

    fun setOnTouchCallback(l: () -> Unit) {
        onTouchCallback = l
    }

    /**
     * MirrorPlayerView yields its textureView. Otherwise provider 2 yields the DesktopView itself,
     * and any other value yields DesktopView.targetView. For example, provider 1 builds a
     * MirrorPlayerView in init, so the first branch applies.
     */
    val joinDeskView: View?
        get() {
            if (playView is MirrorPlayerView) {
                val playView = playView as MirrorPlayerView?
                return playView!!.textureView
            } else {
                // 根据渲染服务源，适配不同渲染
                if (Utils.getDesktopServerProvider() == 2) {
                    return playView
                } else {
                    val playView = playView as DesktopView
                    return playView.targetView
                }
            }
        }

    private fun isUseCustomRender(): Boolean {
        return Utils.getDesktopServerProvider() == 1
    }

    /**
     * Up is stamped 500 ms after down. Both events go synchronously through this view's own
     * dispatch, so the intercept flag decides whether they reach the children. They are recycled
     * afterward because obtain takes them from a shared pool.
     */
    private fun simulateClick(x: Float, y: Float) {
        val downTime = SystemClock.uptimeMillis()
        val downEvent =
            MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
        val upTime = downTime + 500
        val upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, x, y, 0)
        dispatchTouchEvent(downEvent)
        dispatchTouchEvent(upEvent)
        downEvent.recycle()
        upEvent.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        Logger.i(TAG, "onInterceptTouchEvent+++++$intercept")
        // Called for each event passing through, so this records the time of every touch step, not
        // just the first.
        preTouchTime = Date().time
        return if (getIntercept()) {
            true
        } else {
            false
        }
    }

    /**
     * Only the MirrorPlayerView path is refreshed; a DesktopView is left as is.
     */
    fun refreshDisplay() {
        Logger.i(TAG, "refreshDisplay,isUseCustomRender: " + isUseCustomRender())
        if (playView is MirrorPlayerView) {
            val playView = playView as MirrorPlayerView?
            playView!!.refreshDisplay()
        }
    }

    /**
     * Only the coordinates are used; the incoming action and timestamps are discarded in favour of
     * a fresh down/up pair.
     */
    fun touchEvent(event: MotionEvent) {
        simulateClick(event.x, event.y)
    }
}
