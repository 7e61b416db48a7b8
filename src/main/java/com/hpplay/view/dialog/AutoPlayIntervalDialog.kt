/*
 * Shows a bottom sheet where the user picks an auto-play interval in steps of 5 between 5 and 60.
 * It starts from the value saved under push_auto_play_interval, or 10 if none is saved. The layout
 * is inflated and wired in onCreate, so onCreateView only returns the prepared root. Plus and
 * minus change only the in-memory value and its label. The value is written through SpUtils only
 * when confirm is pressed, and close dismisses without saving.
 */
package com.hpplay.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.R
import com.hpplay.common.databinding.DialogAutoPlayIntervalBinding
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner
import kotlin.math.max
import kotlin.math.min

class AutoPlayIntervalDialog(private val activity: FragmentActivity) :
    BottomSheetDialogFragment() {

    private lateinit var binding: DialogAutoPlayIntervalBinding

    /**
     * Read once when the fragment is constructed; later edits stay here until confirmed.
     */
    private var autoPlayInterval: Int = getAutoPlayInterval()

    private fun getAutoPlayInterval(): Int {
        return SpUtils.getInt("push_auto_play_interval", 10)
    }

    private fun initView() {
        binding.vItemBg.roundCorner(8.dp)
        binding.tvConfirm.roundCorner(8.dp)
        binding.tvTime.text = autoPlayInterval.toString()
        binding.ivClose.setOnClickListener(clickListener)
        binding.tvConfirm.setOnClickListener(clickListener)
        binding.ivTimeMinus.setOnClickListener(clickListener)
        binding.ivTimePlus.setOnClickListener(clickListener)
        refreshBtnStatus()
    }

    /**
     * The buttons are disabled and dimmed to half alpha only at exactly 5 or 60, the same bounds
     * the click handler clamps to.
     */
    private fun refreshBtnStatus() {
        binding.ivTimeMinus.alpha = if (autoPlayInterval == 5) 0.5f else 1f
        binding.ivTimeMinus.isEnabled = autoPlayInterval != 5
        binding.ivTimePlus.alpha = if (autoPlayInterval == 60) 0.5f else 1f
        binding.ivTimePlus.isEnabled = autoPlayInterval != 60
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView touches its views and before onCreateView returns
        // binding.root.
        binding = DialogAutoPlayIntervalBinding.inflate(layoutInflater)
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the activity passed to the constructor as the dialog's context.
        return BottomSheetDialog(activity, R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarUtil.setNavigationBarColor(
            dialog?.window,
            Color.parseColor("#EFF1F5"),
            true
        )

        return binding.root
    }

    /**
     * Picks the action by comparing the clicked view with the binding's views.
     */
    private val clickListener = View.OnClickListener {
        when (it) {
            binding.ivClose -> {
                dismiss()
            }
            binding.ivTimeMinus -> {
                // Clamped subtraction: 10 becomes 5, and a stored value below 5, such as 3, also
                // lands on 5 rather than going lower.
                autoPlayInterval = max(autoPlayInterval - 5, 5)
                binding.tvTime.text = autoPlayInterval.toString()
                refreshBtnStatus()
            }
            binding.ivTimePlus -> {
                // Clamped addition: 55 becomes 60, and a stored 58 also becomes 60 rather than 63.
                autoPlayInterval = min(autoPlayInterval + 5, 60)
                binding.tvTime.text = autoPlayInterval.toString()
                refreshBtnStatus()
            }
            binding.tvConfirm -> {
                // This is the only branch that saves the chosen interval.
                SpUtils.putInt("push_auto_play_interval", autoPlayInterval)
                dismiss()
            }
        }
    }
}
