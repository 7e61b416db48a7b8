/*
 * Shows a floating panel that controls media being cast to a receiver: it inflates its layout when
 * constructed and turns button taps into playback commands. While attached to a window it
 * registers a player listener with SDKManager and asks for the current rate. Player events then
 * either refresh the pause and speed icons or dismiss the push float window through
 * OutAppFloatViewManager. Commands read playback state from DmrUtil, send seek, pause, resume or
 * stop through the SDK, and report each action as a card event. The speed flow depends on
 * changeToSpeed and changeSpeedTime, which this class only reads and resets.
 */
package com.hpplay.view.floatingview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.R
import com.hpplay.common.databinding.FloatPushViewBinding
import com.hpplay.common.listeners.LelinkPlayerListenerImpl
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.ModuleFunHelper
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.DmrUtil
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.bean.CastBean
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PushFloatView : FrameLayout, IFloatView {
    internal val TAG = "PushFloatView"
    private lateinit var binding: FloatPushViewBinding
    /**
     * onInfo posts its icon and toast work through this handler so that it runs on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Completion, error and stop all close the push float window; start and pause only redraw the
     * icons.
     */
    private val playerListener: LelinkPlayerListenerImpl = object : LelinkPlayerListenerImpl("PushFloatView") {
        override fun onCompletion(castBean: CastBean?, code: Int) {
            OutAppFloatViewManager.dismissFloatWindow(FloatViewType.FLOAT_TYPE_BRIDGE_PUSH)
        }

        override fun onError(castBean: CastBean?, what: Int, extra: Int) {
            OutAppFloatViewManager.dismissFloatWindow(FloatViewType.FLOAT_TYPE_BRIDGE_PUSH)
        }

        override fun onInfo(castBean: CastBean, what: Int, rate: String) {
            // 16: playback rate reported by the receiver
            if (what == 16) {
                LePlayLog.i(TAG, "current rate=" + rate + ", changeSpeedTime: " + changeSpeedTime + " changeToSpeed: " + changeToSpeed)
                // A positive changeSpeedTime throws away this one rate report and asks for a new
                // one. The follow-up report, which arrives with changeSpeedTime back at 0, is the
                // one that gets applied.
                if (changeSpeedTime > 0) {
                    changeSpeedTime = 0
                    LelinkSourceSDK.getInstance().queryRate()
                    return
                }
                handler.post {
                    try {
                        val speed = rate.toFloat()
                        // A positive changeToSpeed means a requested speed is waiting to be
                        // confirmed; at -1, routine rate reports leave the icon alone. Example:
                        // request 3.0, receiver reports 2.0, so the icon shows 2.0 and a toast
                        // says the TV does not support 3.0x.
                        if (changeToSpeed > 0) {
                            setPlaySpeedIcon(speed)
                            if (changeToSpeed != speed) {
                                OutAppFloatViewManager.showWindowToast("当前电视端不支持 $changeToSpeed 倍速")
                            }
                            // Resetting to -1 makes later reports, such as the one from queryRate
                            // on attach, ignored here.
                            changeToSpeed = -1f
                        }
                    } catch (e: NumberFormatException) {
                        LePlayLog.w(TAG, e)
                    }
                }
            }
        }

        override fun onPause(castBean: CastBean?) {
            refreshViewState()
        }

        override fun onStart(castBean: CastBean?) {
            refreshViewState()
        }

        override fun onStop(castBean: CastBean?) {
            OutAppFloatViewManager.dismissFloatWindow(FloatViewType.FLOAT_TYPE_BRIDGE_PUSH)
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Seek and speed actions need active playback and a positive mediaDuration; with a duration of
     * 0 they do nothing.
     */
    private fun canControl(): Boolean {
        val can = DmrUtil.getInstance().isPlaying && DmrUtil.getInstance().mediaDuration > 0
        LePlayLog.i(TAG, "canControl: $can")
        return can
    }

    /**
     * Matches exact float values against five speeds. Any other speed shows the 1.0 icon, while
     * the tag still keeps the real value.
     */
    private fun getPlaySpeedIcon(speed: Float): Int {
        return if (speed == 1.0f) {
            R.drawable.ic_float_speed_1_0
        } else if (speed == 1.5f) {
            R.drawable.ic_float_speed_1_5
        } else if (speed == 2.0f) {
            R.drawable.ic_float_speed_2_0
        } else if (speed == 3.0f) {
            R.drawable.ic_float_speed_3_0
        } else if (speed == 0.75f) {
            R.drawable.ic_float_speed_0_75
        } else {
            R.drawable.ic_float_speed_1_0
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflates without attaching and then adds the root explicitly, rounding it to 12 dp.
        binding = FloatPushViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        binding.root.roundCorner(12.dp, false)
    }

    private fun onBackwardClicked() { //快退
        if (!canControl()) {
            LePlayLog.i(TAG, "onBackwardClicked: canControl:false")
            return
        }
        reportViewResultEvent(144)
        // Steps back 10 units of playPosition and clamps at 0. Example: position 7 seeks to 0.
        var newPosition = DmrUtil.getInstance().playPosition - 10
        if (newPosition < 0) {
            newPosition = 0
        }
        LelinkSourceSDK.getInstance().seekTo(newPosition.toInt())
        LePlayLog.i(TAG, "onBackwardClicked: $newPosition")
    }

    private fun onForwardClicked() { //快进
        if (!canControl()) {
            LePlayLog.i(TAG, "onForwardClicked: canControl:false")
            return
        }
        reportViewResultEvent(143)
        // Steps forward 10 and clamps to mediaDuration. Example: position 95 with duration 100
        // seeks to 100.
        var newPosition = DmrUtil.getInstance().playPosition + 10
        if (newPosition > DmrUtil.getInstance().mediaDuration) {
            newPosition = DmrUtil.getInstance().mediaDuration
        }
        LelinkSourceSDK.getInstance().seekTo(newPosition.toInt())
        LePlayLog.i(TAG, "onForwardClicked: $newPosition")
    }

    private fun onOpenAppClicked() {
        LePlayLog.i(TAG, "onOpenAppClicked")
        ARouterUtils.navigation("/app/VideoPlayControllerActivity")
        reportViewResultEvent(150)
    }

    private fun onPauseClicked() { //暂停
        LePlayLog.i(TAG, "onPauseClicked")
        // The tap does nothing unless something is playing. The icon is not changed here; it
        // updates when the listener's onPause or onStart calls refreshViewState.
        if (DmrUtil.getInstance().isPlaying) {
            if (DmrUtil.getInstance().currentIsPause) {
                LePlayLog.i(TAG, "onPauseClicked: resume")
                LelinkSourceSDK.getInstance().resume()
                reportViewResultEvent(152)
            } else {
                LePlayLog.i(TAG, "onPauseClicked: pause")
                LelinkSourceSDK.getInstance().pause()
                reportViewResultEvent(142)
            }
        }
    }

    //倍速
    private fun onPlaySpeedClicked() {
        if (!canControl()) {
            LePlayLog.i(TAG, "onPlaySpeedClicked: canControl:false")
            return
        }
        if (!SDKManager.getInstance().isSupportQueryRate()) {
            OutAppFloatViewManager.showWindowToast("该投屏服务不支持倍速播放")
            return
        }
        // The current speed comes from the tag that setPlaySpeedIcon writes, or 1.0 if none has
        // been set yet.
        var srcSpeed = 1.0f
        val tag = binding.ivPlaySpeed.tag
        if (tag is Float) {
            srcSpeed = tag
        }
        // Report IDs depend on the speed shown before the change; 1.0 and any unlisted speed both
        // use 149.
        var reportId = 149 // 1.0为其他
        if (1.0f == srcSpeed) {
            reportId = 149
        } else if (1.5f == srcSpeed) {
            reportId = 145
        } else if (2.0f == srcSpeed) {
            reportId = 146
        } else if (3.0f == srcSpeed) {
            reportId = 147
        } else if (0.75f == srcSpeed) {
            reportId = 148
        }
        reportViewResultEvent(reportId)
        // The rights check gets the current speed and this view, so the callback can act on this
        // panel.
        ModuleFunHelper.checkPlaySpeedRights(PushFloatViewPlaySpeedCallback(srcSpeed, this))
    }

    private fun onStopClicked() {
        LePlayLog.i(TAG, "onStopClicked")
        // Stops playback first, then opens the stopped page with business set to "push".
        DmrUtil.getInstance().stopPlay()
        reportViewResultEvent(141)
        val bundle = Bundle()
        bundle.putString("business", "push")
        ARouterUtils.navigation("/app/StoppedMeetingActivity", bundle)
    }

    private fun refreshViewState() {
        // When nothing is playing, both icons keep their last state.
        if (!DmrUtil.getInstance().isPlaying) {
            return
        }
        val isPause = DmrUtil.getInstance().currentIsPause
        if (isPause) {
            binding.ivPause.setImageResource(R.drawable.ic_float_play)
        } else {
            binding.ivPause.setImageResource(R.drawable.ic_float_pause)
        }
        // Sets both the speed tag and the icon from DmrUtil's current playSpeed.
        setPlaySpeedIcon(DmrUtil.getInstance().playSpeed)
    }

    /**
     * Wraps a single card object in a JSON array. A JSON failure is only logged and nothing is
     * reported.
     */
    private fun reportViewResultEvent(cardResultType: Int) {
        try {
            val cards = JSONArray()
            val cardJson = JSONObject()
            cardJson.put("card_type", 172)
            cardJson.put("card_result_type", cardResultType)
            cards.put(cardJson)
            DataReportBaseHelper.getInstance().pageCardEventResult("cast_page", "external_card", cards.toString())
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * -1 means no speed change is waiting; changeSpeedTime of 0 means no rate report will be
     * skipped.
     */
    internal var changeToSpeed = -1f
    internal var changeSpeedTime: Long = 0

    internal fun setPlaySpeedIcon(speed: Float) {
        // The tag is set together with the icon, so onPlaySpeedClicked reads the same speed the
        // user sees.
        binding.ivPlaySpeed.tag = speed
        binding.ivPlaySpeed.setImageResource(getPlaySpeedIcon(speed))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LePlayLog.i(TAG, "onAttachedToWindow")
        val sdkManager = SDKManager.getInstance()
        // This registration is paired with removeListener in onDetachedFromWindow, so a detached
        // panel stops getting player events.
        sdkManager.setPlayerListener(playerListener)
        refreshViewState()
//      查看倍速
        sdkManager.queryRate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LePlayLog.i(TAG, "onDetachedFromWindow")
        SDKManager.getInstance().removeListener(playerListener)
    }

    /**
     * Dispatches by view identity. Views other than the six buttons are ignored.
     */
    override fun onViewClick(view: View) {
        if (view == binding.ivOpenApp) {
            onOpenAppClicked()
        } else if (view == binding.ivPause) {
            onPauseClicked()
        } else if (view == binding.ivStop) {
            onStopClicked()
        } else if (view == binding.ivBackward) {
            onBackwardClicked()
        } else if (view == binding.ivForward) {
            onForwardClicked()
        } else if (view == binding.ivPlaySpeed) {
            onPlaySpeedClicked()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setTouchListener(listener: View.OnTouchListener) {
        // All six buttons share one touch listener, which is set on each of them.
        binding.ivOpenApp.setOnTouchListener(listener)
        binding.ivPause.setOnTouchListener(listener)
        binding.ivStop.setOnTouchListener(listener)
        binding.ivBackward.setOnTouchListener(listener)
        binding.ivForward.setOnTouchListener(listener)
        binding.ivPlaySpeed.setOnTouchListener(listener)
    }
}
