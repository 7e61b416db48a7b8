/*
 * Shows a bottom sheet guide with one action button, clicked either by the user or automatically
 * by a five-second countdown. The click forwards to the listener given to show, dismisses the
 * sheet and reports a button event. The binding exists from onCreateView to onDestroyView. The
 * countdown starts in onViewCreated and is cancelled in onDestroyView before the binding is
 * cleared. Page view and page leave reports are sent from onViewCreated and onDetach, each tagged
 * with help_type 53.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogMirrorModeGuideBinding
import org.json.JSONArray
import org.json.JSONObject

class MirrorModeGuideDialog : BottomSheetDialogFragment() {

    // onCreateView中赋值,onDestroyView中置空
    private var _binding: DialogMirrorModeGuideBinding? = null
    /**
     * Throws if read outside the view lifetime, so timer ticks must stop before _binding is set to
     * null.
     */
    internal val binding get() = _binding!!
    private var clickListener: View.OnClickListener? = null
    internal val TAG = "MirrorModeGuideDialog"
    private var countDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Commits with commitAllowingStateLoss so the fragment is still added after state is
         * saved. Any exception is logged and not rethrown. The listener is kept in a field, not in
         * the arguments bundle.
         */
        fun show(activity: FragmentActivity, listener: View.OnClickListener? = null) {
            try {
                MirrorModeGuideDialog()
                    .apply {
                        clickListener = listener
                    }
                    .run {
                        activity.supportFragmentManager.beginTransaction()
                            .add(this, "MirrorModeGuideDialog")
                            .commitAllowingStateLoss()
                    }
            } catch (e: Exception) {
                LePlayLog.w("MirrorModeGuideDialog", "show dialog failed", e)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Colors the navigation bar of the dialog window, which the fragment has already created
        // by the time its view is inflated.
        StatusBarUtil.setNavigationBarColor(
            this.dialog?.window,
            Color.parseColor("#EBF0F5"),
            true)
        _binding = DialogMirrorModeGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timer first so no later tick reads the binding after it is set to null.
        stopCountTimer()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        reportPageLeave()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        reportPageViewEvent()
    }

    /**
     * Sends a common_button click on help_page; the action button reports type 1.
     */
    private fun buttonClickEvent(type: Int) {
        val buttonExt = JSONArray()
        val buttonJsonObject = JSONObject()
        buttonJsonObject.put("help_type", 53)
        buttonJsonObject.put("common_button_type", type)
        buttonExt.put(buttonJsonObject)
        DataReportBaseHelper.getInstance()
            .buttonClickEvent("help_page", "common_button",
                buttonExt.toString())
    }

    private fun initView() {
        // A single listener keyed by view id; only tvAction is handled, and the automatic
        // countdown click takes the same path.
        val listener = View.OnClickListener {
            when (it.id) {
                R.id.tvAction -> {
                    clickListener?.onClick(it)
                    // Dismissing also destroys the view, which stops the timer through
                    // onDestroyView.
                    dismissAllowingStateLoss()
                    buttonClickEvent(1)
                }
            }
        }
        binding.tvAction.setOnClickListener(listener)
        startCountTimer("开始投屏体验", 5)
    }

    // 页面展示事件
    private fun reportPageViewEvent() {
        val ext = JSONArray()
        val shareId = JSONObject()
        shareId.put("help_type", 53)
        ext.put(shareId)
        DataReportBaseHelper.getInstance()
            .pageViewEvent("help_page", null, null, ext.toString(), null)
    }

    //页面停留时常
    private fun reportPageLeave() {
        val ext = JSONArray()
        val shareId = JSONObject()
        shareId.put("help_type", 53)
        ext.put(shareId)
        DataReportBaseHelper.getInstance()
            .pageLeaveEvent("help_page", ext.toString())
    }

    private fun startCountTimer(title: String, second: Int) {
        stopCountTimer()
        // Adds one extra second: with second = 5 the timer runs 6000 ms with 1000 ms ticks. Only a
        // tick with less than 1000 ms left gives leftTime 0 and clicks; onFinish never clicks.
        countDownTimer = object : CountDownTimer((second.plus(1)) * 1000L, 1000) {
            override fun onFinish() {
                LePlayLog.i(TAG, "onFinish+++++++")
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 4999 ms shows 4.
                val leftTime = (millisUntilFinished / 1000).toInt()
                val leftTitle = "$title($leftTime)"
                binding.tvAction.text = leftTitle
                if (leftTime == 0) {
                    binding.tvAction.text = title
                    // performClick runs the tvAction listener, so the automatic click forwards,
                    // dismisses and reports exactly like a tap.
                    binding.tvAction.performClick()
                }
            }
        }.start()

    }

    /**
     * Called before each start and when the view is destroyed; a null timer is ignored.
     */
    private fun stopCountTimer() {
        countDownTimer?.let {
            it.cancel()
        }
        countDownTimer = null
    }


}
