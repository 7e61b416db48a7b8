/*
 * A floating meeting control bar that the out-of-app float window manager hosts through
 * IFloatView. The manager passes in clicks and touches. The companion object holds state shared
 * across instances: the attached view, desktopMode, the action listener and the view model.
 * updateMode stores a new mode and redraws whichever view is currently attached. onViewClick
 * routes each tap to a handler that does one of three things: forwards a named action to
 * actionListener, toggles mic or speaker through DiscussTools and LelinkHelper, or opens
 * CreateDiscussActivity. Each handled tap also reports a numeric result event. viewModel must be
 * assigned before the view attaches, because onAttachedToWindow reads it once to register the mic
 * observer.
 */
package com.hpplay.waterrabbit.view.desk

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import com.hpplay.common.base.ActivityLifecycle
import com.hpplay.common.databinding.FloatMeetingViewBinding
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.Utils
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.view.floatingview.FloatViewType
import com.hpplay.view.floatingview.IFloatView
import com.hpplay.view.floatingview.OutAppFloatViewManager
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.activity.CreateDiscussActivity
import com.hpplay.waterrabbit.control.DiscussTools
import com.hpplay.waterrabbit.helper.LelinkHelper
import com.hpplay.waterrabbit.helper.deskControlId
import com.hpplay.waterrabbit.helper.uid
import com.hpplay.waterrabbit.helper.ysqState
import com.hpplay.waterrabbit.utils.Logger
import com.hpplay.waterrabbit.viewmodel.CreateDiscussViewModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

class MeetingFloatView : FrameLayout, IFloatView {
    private val TAG = "MeetingFloatView"
    /**
     * Bound to the main looper, so the delayed refresh and the delayed toggleMic run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so the exact same instance passed to observeForever can be removed on
     * detach; observeForever is not tied to any lifecycle.
     */
    private val micStatusObserver = Observer<Boolean> {
        refreshMicState(it)
    }

    private lateinit var binding: FloatMeetingViewBinding

    companion object {
        /**
         * Set on attach and cleared on detach and in release; updateMode only redraws while this
         * is non-null.
         */
        var mInstance: MeetingFloatView? = null
        /**
         * Drives both which action buttons refreshViewState shows and which action strings the two
         * action handlers send; it defaults to 0, which hides both action buttons.
         */
        private var desktopMode = 0

        var actionListener: CloudDeskPlayControlView.OnActionListener? = null
        var viewModel: CreateDiscussViewModel? = null

        /**
         * Drops every static reference and then dismisses the FLOAT_TYPE_MEETING window.
         */
        fun release() {
            mInstance = null
            actionListener = null
            viewModel = null
            OutAppFloatViewManager.dismissFloatWindow(FloatViewType.FLOAT_TYPE_MEETING)
        }

        /**
         * The mode is stored even when no view is attached, so a view attached later picks it up
         * in onAttachedToWindow.
         */
        fun updateMode(mode: Int) {
            desktopMode = mode
            mInstance?.refreshViewState()
        }
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflated with attachToParent false and then added explicitly, so binding.root is a
        // direct child whose layout params refreshViewState can resize.
        binding = FloatMeetingViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        binding.root.roundCorner(12.dp, false)
    }

    private fun isHost(): Boolean {
        // TextUtils.equals treats two nulls as equal, so a missing uid and a missing deskControlId
        // count as host.
        return TextUtils.equals(uid, deskControlId)
    }

    /**
     * A non-host tap never sends an action. The become_host intent is started only when the
     * foreground activity is already CreateDiscussActivity; otherwise the tap is just logged. For
     * a host, the mode picks the action, for example mode 5 sends "play_pause" and reports 117.
     */
    private fun onAction1Clicked(v: View) {
        val isHost = isHost()
        if (!isHost) {
            val currentActivity = ActivityLifecycle.getInstance().currentActivity
            if (currentActivity is CreateDiscussActivity) {
                val intent = Intent(context, CreateDiscussActivity::class.java)
                intent.putExtra("become_host", true)
                currentActivity.startActivity(intent)
            }
            LePlayLog.i(TAG, "onAction1Clicked desktopMode: $desktopMode not host")
            return
        }
        LePlayLog.i(TAG, "onAction1Clicked desktopMode: $desktopMode")
        when (desktopMode) {
            1,
            2 -> {
                actionListener?.onAction(v, desktopMode, "pre_step", null)
                reportViewResultEvent(119)
            }
            5 -> {
                actionListener?.onAction(v, desktopMode, "play_pause", null)
                reportViewResultEvent(117)
            }
            6 -> {
                actionListener?.onAction(v, desktopMode, "zoom_out", null)
                reportViewResultEvent(122)
            }
            7 -> {
                actionListener?.onAction(v, desktopMode, "key_up", null)
                reportViewResultEvent(118)
            }
            8 -> {
                // Mode 8 does not use actionListener. It stops capture directly, then re-runs
                // refreshViewState 100 ms later so the stop button is re-evaluated against
                // isScreenShare.
                DiscussTools.INSTANCE.stopScreenCapture()
                handler.postDelayed({
                    refreshViewState()
                }, 100L)
                reportViewResultEvent(125)
            }
        }
    }

    /**
     * Uses the same host gating as onAction1Clicked. Modes 5 and 8 have no branch here, which
     * matches refreshViewState hiding ivAction2 in those modes.
     */
    private fun onAction2Clicked(v: View) {
        val isHost = isHost()
        if (!isHost) {
            val currentActivity = ActivityLifecycle.getInstance().currentActivity
            if (currentActivity is CreateDiscussActivity) {
                val intent = Intent(context, CreateDiscussActivity::class.java)
                intent.putExtra("become_host", true)
                currentActivity.startActivity(intent)
            }
            LePlayLog.i(TAG, "onAction2Clicked desktopMode: $desktopMode not host")
            return
        }
        LePlayLog.i(TAG, "onAction2Clicked desktopMode: $desktopMode")
        when (desktopMode) {
            1,
            2 -> {
                actionListener?.onAction(v, desktopMode, "next_step", null)
                reportViewResultEvent(116)
            }
            7 -> {
                actionListener?.onAction(v, desktopMode, "key_down", null)
                reportViewResultEvent(115)
            }
            6 -> {
                actionListener?.onAction(v, desktopMode, "zoom_in", null)
                reportViewResultEvent(121)
            }
        }
    }

    private fun onMicClicked() {
        LePlayLog.i(TAG, "onMicClicked")
        // When toggling is not allowed, a toast explains why and nothing is reported.
        if (!DiscussTools.INSTANCE.canToggleMic()) {
            Logger.w(TAG, "toggleMic,ignore")
            val string = context.getString(R.string.meeting_all_mute_mic_not_use)
            OutAppFloatViewManager.showWindowToast(string)
            return
        }
        // True only when micOn is exactly false. A null view model or a null value gives false, so
        // the tap is treated as turning the mic off (event 112).
        val startRoomAudio = viewModel?.micOn?.value == false
        reportViewResultEvent(if (startRoomAudio) 111 else 112)
        // Only turning the mic on needs RECORD_AUDIO. Without it, the app activity is opened and
        // toggleMic is called 600 ms later with the activity captured now. The event has already
        // been reported before this check.
        if (startRoomAudio && !EasyPermissions.hasPermissions(
                context,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            val activity = ActivityLifecycle.getInstance().currentActivity
            activity?.let {
                val intent = Intent(context, CreateDiscussActivity::class.java)
                it.startActivity(intent)
                handler.postDelayed({
                    DiscussTools.INSTANCE.toggleMic(it)
                }, 600)
            }
            return
        } else {
            // With permission, or when turning off, the new state is applied through setMicStatus
            // and then changeMicStatus.
            DiscussTools.INSTANCE.setMicStatus(startRoomAudio)
            DiscussTools.INSTANCE.changeMicStatus(startRoomAudio)
        }
    }

    private fun onOpenAppClicked() {
        LePlayLog.i(TAG, "onOpenAppClicked")
        val activity = ActivityLifecycle.getInstance().currentActivity
        activity?.startActivity(Intent(context, CreateDiscussActivity::class.java))
        reportViewResultEvent(126)
    }

    /**
     * Cycles ysqState 1→0→2→1. Each step stores the new value in ysqState and the view model, sets
     * LelinkHelper speaker output and route, and sends changeSpeakerStatus codes 3, 1 and 2
     * respectively. Any other ysqState value changes nothing, but the icon is still refreshed.
     */
    private fun onSpeakerClicked() {
        LePlayLog.i(TAG, "onSpeakerClicked")
        when (ysqState) {
            1 -> {
                ysqState = 0
                viewModel?.setSpeakerState(ysqState)
                LelinkHelper.getInstance().openSpeaker(false)
                DiscussTools.INSTANCE.changeSpeakerStatus(3)
                reportViewResultEvent(114)
            }

            0 -> {
                ysqState = 2
                viewModel?.setSpeakerState(ysqState)
                LelinkHelper.getInstance().openSpeaker(true)
                LelinkHelper.getInstance().setAudioRouteToSpeaker(true)
                DiscussTools.INSTANCE.changeSpeakerStatus(1)
                reportViewResultEvent(113)
            }

            2 -> {
                ysqState = 1
                viewModel?.setSpeakerState(ysqState)
                LelinkHelper.getInstance().openSpeaker(true)
                LelinkHelper.getInstance().setAudioRouteToSpeaker(false)
                DiscussTools.INSTANCE.changeSpeakerStatus(2)
                reportViewResultEvent(151)
            }
        }
        refreshSpeakerState(ysqState)
    }

    private fun refreshMicState(isOpen: Boolean) {
        if (isOpen) {
            binding.ivMic.setImageResource(R.drawable.ic_float_mic_open)
        } else {
            binding.ivMic.setImageResource(R.drawable.ic_float_mic_closed)
        }
    }

    private fun refreshSpeakerState(state: Int) {
        // A state outside 0–2 leaves the current icon unchanged.
        when (state) {
            2 -> binding.ivSpeaker.setImageResource(R.drawable.ic_float_speaker_open)
            1 -> binding.ivSpeaker.setImageResource(R.drawable.ic_float_speaker_ear)
            0 -> binding.ivSpeaker.setImageResource(R.drawable.ic_float_speaker_closed)
        }
    }

    /**
     * Recomputes the mic/speaker visibility, the action buttons and the bar width from the view
     * model, DiscussTools and desktopMode. It runs on attach, on updateMode and after a mode 8
     * stop.
     */
    private fun refreshViewState() {
        // True only when isMeeting is exactly false, so a null view model or value is handled as
        // being in a meeting.
        val noMeeting = viewModel?.isMeeting?.value == false
        if (noMeeting) {
            // 没有后发起会议时不显示
            binding.ivMic.visibility = View.GONE
            binding.ivSpeaker.visibility = View.GONE
        } else {
            if (DiscussTools.INSTANCE.checkOpenMic()) {
                binding.ivMic.visibility = View.VISIBLE
                binding.ivSpeaker.visibility = View.VISIBLE
            } else {
                // 所有人开完麦克风不能再开麦
                binding.ivMic.visibility = View.GONE
                binding.ivSpeaker.visibility = View.GONE
            }
            // A missing mic value shows the closed-mic icon.
            val isMicOn = viewModel?.micOn?.value ?: false
            refreshMicState(isMicOn)
            refreshSpeakerState(ysqState)
        }


        // Modes outside 0–9 fall through and keep whatever icons and visibility the action buttons
        // already had.
        when (desktopMode) {
            0,
            3,
            4,
            9 -> {
                binding.ivAction1.visibility = View.GONE
                binding.ivAction2.visibility = View.GONE
            }

            1,
            2 -> {
                binding.ivAction1.setImageResource(R.drawable.ic_float_arrow_left)
                binding.ivAction2.setImageResource(R.drawable.ic_float_arrow_right)
                binding.ivAction1.visibility = View.VISIBLE
                binding.ivAction2.visibility = View.VISIBLE
            }

            5 -> {
                binding.ivAction1.setImageResource(R.drawable.ic_float_play_pause)
                binding.ivAction1.visibility = View.VISIBLE
                binding.ivAction2.visibility = View.GONE
            }

            6 -> {
                binding.ivAction1.setImageResource(R.drawable.ic_float_zoomout)
                binding.ivAction2.setImageResource(R.drawable.ic_float_zoomin)
                binding.ivAction1.visibility = View.VISIBLE
                binding.ivAction2.visibility = View.VISIBLE
            }

            7 -> {
                binding.ivAction1.setImageResource(R.drawable.ic_float_arrow_up)
                binding.ivAction2.setImageResource(R.drawable.ic_float_arrow_down)
                binding.ivAction1.visibility = View.VISIBLE
                binding.ivAction2.visibility = View.VISIBLE
            }

            8 -> {
                // The stop button appears only while a screen share is active; otherwise mode 8
                // shows no action buttons.
                if (DiscussTools.INSTANCE.isScreenShare()) {
                    binding.ivAction1.setImageResource(R.drawable.ic_float_stop)
                    binding.ivAction1.visibility = View.VISIBLE
                    binding.ivAction2.visibility = View.GONE
                } else {
                    binding.ivAction1.visibility = View.GONE
                    binding.ivAction2.visibility = View.GONE
                }
            }
        }
        // Outside a meeting the bar shrinks to 56 dp with no divider when both action buttons are
        // hidden, and is 312 dp otherwise. Inside a meeting it is always 312 dp with the divider.
        if (noMeeting) {
            if (binding.ivAction1.visibility == View.VISIBLE || binding.ivAction2.visibility == View.VISIBLE) {
                binding.vDivider.visibility = View.VISIBLE
                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = Utils.dip2px(context, 312F)
                }
            } else {
                binding.vDivider.visibility = View.GONE
                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = Utils.dip2px(context, 56F)
                }
            }
        } else {
            binding.vDivider.visibility = View.VISIBLE
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                width = Utils.dip2px(context, 312F)
            }
        }
    }

    /**
     * Sends one card result to the data reporter, for example
     * [{"card_type":172,"card_result_type":111}]. A JSONException is only logged.
     */
    private fun reportViewResultEvent(pageResultType: Int) {
        try {
            val jsonArray = JSONArray()
            val jsonObject = JSONObject()
            jsonObject.put("card_type", 172)
            jsonObject.put("card_result_type", pageResultType)
            jsonArray.put(jsonObject)
            DataReportBaseHelper.getInstance().pageCardEventResult(
                "cast_page", "external_card", jsonArray.toString()
            )
        } catch (e: JSONException) {
            LePlayLog.w(TAG, e)
        }
    }

    /**
     * Order matters: the view is registered as mInstance before the first refresh, and the
     * observer is added afterwards. observeForever on LiveData delivers any current value, which
     * redraws the mic icon again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LePlayLog.i(TAG, "onAttachedToWindow")
        mInstance = this
        refreshViewState()
        viewModel?.micOn?.observeForever(micStatusObserver)
    }

    /**
     * Removes the observer from whatever view model is set at detach time before clearing
     * mInstance.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LePlayLog.i(TAG, "onDetachedFromWindow")
        viewModel?.micOn?.removeObserver(micStatusObserver)
        mInstance = null
    }

    override fun onViewClick(v: View) {
        // Matches by reference against the bound buttons; clicks from any other view are ignored.
        if (v == binding.ivOpenApp) {
            onOpenAppClicked()
        } else if (v == binding.ivMic) {
            onMicClicked()
        } else if (v == binding.ivSpeaker) {
            onSpeakerClicked()
        } else if (v == binding.ivAction1) {
            onAction1Clicked(v)
        } else if (v == binding.ivAction2) {
            onAction2Clicked(v)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setTouchListener(l: OnTouchListener) {
        binding.ivOpenApp.setOnTouchListener(l)
        binding.ivMic.setOnTouchListener(l)
        binding.ivSpeaker.setOnTouchListener(l)
        binding.ivAction1.setOnTouchListener(l)
        binding.ivAction2.setOnTouchListener(l)
    }
}
