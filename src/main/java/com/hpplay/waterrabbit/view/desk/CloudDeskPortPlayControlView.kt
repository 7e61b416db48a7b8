/*
 * Clicks on each control call the action listener with the panel's current mode and an action
 * constant; a speed choice also carries its speed value. The fields mode and isHost decide through
 * updateViews which control groups show. setup links the landscape row, and from then on setMode,
 * setIsHost and setOnActionListener forward each change to that row as well. A listener set before
 * setup is handed to the row inside setup, so the two calls can come in either order.
 */
package com.hpplay.waterrabbit.view.desk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hpplay.waterrabbit.databinding.CloudDeskPortPlayControlLayoutBinding
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.view.desk.CloudDeskPlayControlView.Companion as Play

/**
 * The play-control panel of the desk's portrait tab: arrow keys, zoom, previous/next and the
 * audio speed picker, each sending its action to the listener. Mode, host flag and listener are
 * handed on to the landscape row given in [setup], so both control the same content.
 */
class CloudDeskPortPlayControlView : FrameLayout {
    /**
     * Declared before the init block, so the inflated views exist when init wires them; Kotlin
     * runs property initializers and init blocks in textual order.
     */
    private val binding = CloudDeskPortPlayControlLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setup, so the forwarding calls below skip the landscape row until then.
     */
    private var landView: CloudDeskLandPlayControlView? = null
    private var onActionListener: CloudDeskPlayControlView.OnActionListener? = null
    private var mode: Int = Play.MODE_UNSET
    /**
     * False at start, so updateViews hides the whole container until setup or setIsHost passes
     * true.
     */
    private var isHost: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs in each of the three constructors after the super call.
     */
    init {
        bindAction(binding.ivPlayControlUp, Play.ACTION_KEY_UP)
        bindAction(binding.ivPlayControlDown, Play.ACTION_KEY_DOWN)
        bindAction(binding.ivPlayControlLeft, Play.ACTION_KEY_LEFT)
        bindAction(binding.ivPlayControlRight, Play.ACTION_KEY_RIGHT)
        bindAction(binding.ivPlayControlCenter, Play.ACTION_PLAY_PAUSE)
        bindAction(binding.ivZoomIn, Play.ACTION_ZOOM_IN)
        bindAction(binding.ivZoomOut, Play.ACTION_ZOOM_OUT)
        bindAction(binding.tvBackward, Play.ACTION_PRE_STEP)
        bindAction(binding.tvForward, Play.ACTION_NEXT_STEP)
        bindSpeed(binding.tvPlayControlSpeed05, Play.PLAY_SPEED_0_5, "0.5X")
        bindSpeed(binding.tvPlayControlSpeed10, Play.PLAY_SPEED_1_0, "1.0X")
        bindSpeed(binding.tvPlayControlSpeed15, Play.PLAY_SPEED_1_5, "1.5X")
        bindSpeed(binding.tvPlayControlSpeed20, Play.PLAY_SPEED_2_0, "2.0X")
        // Toggles the popup: it opens when not visible and closes otherwise.
        binding.tvPlayControlSpeed.setOnClickListener { showSpeedPop(binding.popPlayControlPlaySpeed.visibility != View.VISIBLE) }
        // Tapping the background behind the popup closes it.
        binding.vSpeedPopBg.setOnClickListener { showSpeedPop(false) }
        showSpeedPop(false)
        updateViews()
    }

    private fun bindAction(view: View, action: String) {
        // The listener and mode are read at click time, so later setOnActionListener or setMode
        // calls apply to views already bound; with no listener the click is dropped.
        view.setOnClickListener { onActionListener?.onAction(it, mode, action, null) }
    }

    private fun bindSpeed(view: android.widget.TextView, speed: Int, label: String) {
        view.text = label
        view.setOnClickListener {
            showSpeedPop(false)
            // The label changes before the listener is told, so it shows the choice even when no
            // listener is set.
            binding.tvPlayControlSpeed.text = label
            onActionListener?.onAction(it, mode, Play.ACTION_PLAY_SPEED, speed)
        }
    }

    /**
     * The popup and its background always share one visibility.
     */
    private fun showSpeedPop(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.popPlayControlPlaySpeed.visibility = visibility
        binding.vSpeedPopBg.visibility = visibility
    }

    /** First set-up: mode, host flag and play speed, for this panel and the landscape row. */
    fun setup(mode: Int, isHost: Boolean, playSpeed: Int, landView: CloudDeskLandPlayControlView) {
        this.landView = landView
        landView.setup(Play.LANDSCAPE, mode, isHost, playSpeed)
        // Passes on the listener held so far, which covers a setOnActionListener call made before
        // setup.
        landView.setOnActionListener(onActionListener)
        this.isHost = isHost
        // Any other value keeps the current label, e.g. an unknown speed code leaves "1.0X" as it
        // is.
        binding.tvPlayControlSpeed.text = when (playSpeed) {
            Play.PLAY_SPEED_0_5 -> "0.5X"
            Play.PLAY_SPEED_1_0 -> "1.0X"
            Play.PLAY_SPEED_1_5 -> "1.5X"
            Play.PLAY_SPEED_2_0 -> "2.0X"
            else -> binding.tvPlayControlSpeed.text
        }
        // Runs last, so the mode reaches landView again and updateViews sees the new isHost.
        setMode(mode)
    }

    fun setMode(mode: Int) {
        Logger.i(TAG, "setMode:${Play.modeString(mode)}")
        this.mode = mode
        landView?.setMode(mode)
        updateViews()
    }

    fun setIsHost(isHost: Boolean) {
        this.isHost = isHost
        landView?.setIsHost(isHost)
        updateViews()
    }

    fun setOnActionListener(listener: CloudDeskPlayControlView.OnActionListener?) {
        onActionListener = listener
        landView?.setOnActionListener(listener)
    }

    /** Only the host controls the content; each group shows for the modes it acts on. */
    private fun updateViews() {
        // Example: MODE_PDF sets both paging and zoom and hides the speed button; MODE_VIDEO shows
        // only the speed button.
        val paging = mode == Play.MODE_PDF || mode == Play.MODE_PPT || mode == Play.MODE_WORD || mode == Play.MODE_WEB
        val zoom = mode == Play.MODE_IMAGE || mode == Play.MODE_PDF || mode == Play.MODE_WORD || mode == Play.MODE_EXCEL
        binding.clContainer.visibility = if (isHost && mode > Play.MODE_NONE) View.VISIBLE else View.GONE
        binding.flBackForward.visibility = if (paging) View.VISIBLE else View.GONE
        binding.flZoomInOut.visibility = if (zoom) View.VISIBLE else View.GONE
        binding.tvPlayControlSpeed.visibility = if (mode == Play.MODE_VIDEO) View.VISIBLE else View.GONE
        // Leaving video mode closes a popup that was left open.
        if (mode != Play.MODE_VIDEO) showSpeedPop(false)
    }

    companion object {
        private const val TAG = "CloudDeskPortPlayControlView"
    }
}
