/*
 * Shows a bottom sheet that guides the user to allow screen recording for mirroring. Its image,
 * texts, action icon and optional auto-press countdown come from
 * MirrorScreenRecordGuideHelper.getData(). Pressing the action goes to the caller's listener and
 * dismisses the sheet. The "no more" checkbox saves the opposite of its checked state under
 * "screen_record_guide", and can be hidden when the helper says the guide must be shown. Page
 * view, page leave and button clicks are each reported to DataReportBaseHelper with help_type 53.
 * Use the companion show() to display it.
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
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import com.hpplay.helper.MirrorScreenRecordGuideHelper
import com.hpplay.net.base.ResourceDataBaseBean
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogScreenRecordGuideBinding
import org.json.JSONArray
import org.json.JSONObject

class MirrorScreenRecordGuideDialog : BottomSheetDialogFragment() {
    private var _binding: DialogScreenRecordGuideBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var clickListener: View.OnClickListener? = null
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.WHITE, true)
        _binding = DialogScreenRecordGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        reportPageViewEvent()
    }

    private fun initView() {
        // The action (text or icon) forwards the click, dismisses and reports button type 1; the
        // checkbox or its label toggles the opt-out and reports type 2.
        val listener = View.OnClickListener { v ->
            when (v?.id) {
                R.id.tvAction, R.id.ivAction -> {
                    clickListener?.onClick(v)
                    dismissAllowingStateLoss()
                    buttonClickEvent(1)
                }

                R.id.ivCheckBox, R.id.tvNoMore -> {
                    toggleCheckBox()
                    buttonClickEvent(2)
                }
            }
        }
        binding.apply {
            tvAction.setOnClickListener(listener)
            ivAction.setOnClickListener(listener)
            ivCheckBox.setOnClickListener(listener)
            tvNoMore.setOnClickListener(listener)
        }
        // INVISIBLE hides the opt-out controls while keeping their layout space.
        if (MirrorScreenRecordGuideHelper.isMustShowGuide()) {
            binding.apply {
                ivCheckBox.visibility = View.INVISIBLE
                tvNoMore.visibility = View.INVISIBLE
            }
        }
        // When the helper has no data, the texts and images stay as the layout defines them.
        MirrorScreenRecordGuideHelper.getData()?.apply {
            setData(this)
        }
        // The flag is cleared after its single read, so the next display shows the opt-out
        // controls again.
        MirrorScreenRecordGuideHelper.setMustShowGuide(false)
    }

    /**
     * Each field overrides the layout only when it is non-empty: image fills ivImage, title fills
     * the action text, richText fills tvTitle, and icon swaps the text button for ivAction.
     */
    private fun setData(mirrorScreenRecordGuideData: ResourceDataBaseBean) {
        if (!mirrorScreenRecordGuideData.image.isNullOrEmpty()) {
            Glide4Helper.getInstance()
                .loadImageNormal(binding.ivImage, mirrorScreenRecordGuideData.image)
        }
        if (!mirrorScreenRecordGuideData.title.isNullOrEmpty()) {
            binding.tvAction.text = mirrorScreenRecordGuideData.title
        }
        if (!mirrorScreenRecordGuideData.richText.isNullOrEmpty()) {
            binding.tvTitle.text = mirrorScreenRecordGuideData.richText
        }
        if (!mirrorScreenRecordGuideData.icon.isNullOrEmpty()) {
            binding.tvAction.visibility = View.GONE
            binding.ivAction.visibility = View.VISIBLE
            Glide4Helper.getInstance()
                .loadImageNormal(binding.ivAction, mirrorScreenRecordGuideData.icon)
        }
        if (!mirrorScreenRecordGuideData.descInfo.isNullOrEmpty()) {
            // descInfo is read as a number of seconds: "5" starts a 5-second countdown, while
            // "abc" or "0" gives 0 and only logs.
            val second = mirrorScreenRecordGuideData.descInfo.toIntOrNull() ?: 0
            if (second > 0){
                // If title is null, the countdown label falls back to the button's current text.
                val title = mirrorScreenRecordGuideData.title ?: binding.tvAction.text.toString()
                startCountTimer(title,second)
            } else {
                LePlayLog.i(TAG,"count time is zero!!!")
            }
        }
    }
    private fun startCountTimer(title:String,second:Int) {
        stopCountTimer()
        // The extra second makes sure a tick with countInt 0 happens. For second = 5 the total is
        // 6000 ms, the label counts down as title(5) … title(0), and at 0 the action is pressed
        // automatically.
        countDownTimer = object : CountDownTimer(((second + 1) * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val countInt = (millisUntilFinished / 1000).toInt()
                val buttonText = "$title($countInt)"
                binding.tvAction.text = buttonText

                if (countInt == 0){
                    binding.tvAction.text = title
                    // performClick sends this through the action branch of the shared listener:
                    // the caller's listener, dismissal and a type 1 report.
                    binding.tvAction.performClick()
                }
            }

            override fun onFinish() {
                LePlayLog.i(TAG,"onFinish+++++++")
            }
        }.start()
    }
    /**
     * This is called before a new timer starts and in onDestroyView, so no tick runs after the
     * binding is set to null.
     */
    private fun stopCountTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Pairs the leave report with the view report sent from onViewCreated.
     */
    override fun onDetach() {
        super.onDetach()
        reportPageLeave()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stopCountTimer()
        _binding = null
    }

    private fun toggleCheckBox() {
        binding.ivCheckBox.isSelected = !binding.ivCheckBox.isSelected
        binding.ivCheckBox.setImageResource(
            if (binding.ivCheckBox.isSelected) {
                R.drawable.cb_tip_once_checked
            } else {
                R.drawable.cb_tip_once_uncheck
            }
        )
        // The stored value is the opposite of the check: ticking "no more" saves false, and
        // unticking saves true.
        SpUtils.putBoolean(
            "screen_record_guide",
            !binding.ivCheckBox.isSelected
        )
    }

    private fun reportPageViewEvent() {
        val helpTypeMsg = JSONArray().apply {
            put(JSONObject().apply {
                put(
                    "help_type",
                    53
                )
            })
        }
        DataReportBaseHelper.getInstance().pageViewEvent(
            "help_page",
            null,
            null,
            helpTypeMsg.toString(),
            null
        )
    }

    private fun reportPageLeave() {
        val helpTypeMsg = JSONArray().apply {
            put(JSONObject().apply {
                put(
                    "help_type",
                    53
                )
            })
        }
        DataReportBaseHelper.getInstance()
            .pageLeaveEvent(
                "help_page",
                helpTypeMsg.toString()
            )
    }

    /**
     * btnType is 1 for the action and 2 for the checkbox toggle.
     */
    private fun buttonClickEvent(
        btnType: Int, 
    ) {
        val helpTypeMsg = JSONArray().apply {
            put(JSONObject().apply {
                put(
                    "help_type",
                    53
                )
                put("common_button_type", btnType)
            })
        }
        DataReportBaseHelper.getInstance()
            .buttonClickEvent(
                "help_page",
                "common_button",
                helpTypeMsg.toString(),
            )
    }

    companion object {
        /**
         * The listener is set before the fragment is added, so it is in place by the time any
         * click can happen. If the transaction throws, the failure is logged and
         * startMirrorCheckRight(false) is called instead.
         */
        fun show(activity: FragmentActivity,listener: View.OnClickListener? = null) {
            try {
                MirrorScreenRecordGuideDialog().apply {
                    clickListener = listener
                }.apply {
                    activity.supportFragmentManager.beginTransaction()
                        .add(this, "MirrorScreenRecordGuideDialog")
                        .commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                LePlayLog.w("MirrorScreenRecordGuideDialog", "show dialog failed", e)
                SDKManager.getInstance().startMirrorCheckRight(false)
            }
        }
    }

    private val TAG = "MirrorScreenRecordGuideDialog"
}
