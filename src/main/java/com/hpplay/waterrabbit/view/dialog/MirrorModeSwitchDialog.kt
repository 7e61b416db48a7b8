/*
 * Shows a bottom sheet for picking the screen-mirroring mode and passes the tapped row back to the
 * caller. The host registers a listener with setOnClickListener and then shows the sheet. onCreate
 * inflates the binding, onCreateDialog supplies a styled BottomSheetDialog, and onCreateView runs
 * initView. initView marks the current mode, hides rows the receiver cannot use and wires the
 * three row backgrounds. A tap on a row hands that row's view to the listener, so the caller tells
 * modes apart by view id, and then the sheet closes.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.helper.MirrorHelper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogMirrorModeSwitchBinding

/**
 * Bottom sheet listing the mirror modes; the attached activity is the context for the sheet's
 * dialog.
 */
class MirrorModeSwitchDialog() : BottomSheetDialogFragment() {

    constructor(activity: FragmentActivity) : this()

    private val TAG = "MirrorModeSwitchDialog"
    private var clickListener: View.OnClickListener? = null
    /**
     * Inflated in onCreate and returned as the root in onCreateView, so it is not ready before
     * onCreate has run.
     */
    private lateinit var binding: DialogMirrorModeSwitchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates (rotation, process restore) has lost its click listener,
        // so it closes itself.
        if (savedInstanceState != null) dismiss()
        binding = DialogMirrorModeSwitchBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onCreateDialog has already built the dialog at this point, so initView can reach its
        // window.
        initView()
        return binding.root
    }

    private fun initView() {
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#FFEFF1F5"), true)
        val listener =
            View.OnClickListener {
                when (it.id) {
                    R.id.videoModeGroupBg, R.id.normalModeGroupBg, R.id.smoothModeGroupBg -> {
                        clickListener?.onClick(it)
                        dismiss()
                    }
                }
            }
        // 0: normal mode, 1: video mode, 2: smooth mode
        when (MirrorHelper.getCurrentMirrorMode()) {
            // Modes 0, 1 and 2 each show exactly one checkmark; any other value leaves all three
            // at their layout defaults.
            0 -> {
                binding.ivSelectedVideoMode.visibility = View.GONE
                binding.ivSelectedNormalMode.visibility = View.VISIBLE
                binding.ivSelectedSmoothMode.visibility = View.GONE
            }
            1 -> {
                binding.ivSelectedVideoMode.visibility = View.VISIBLE
                binding.ivSelectedNormalMode.visibility = View.GONE
                binding.ivSelectedSmoothMode.visibility = View.GONE
            }
            2 -> {
                binding.ivSelectedVideoMode.visibility = View.GONE
                binding.ivSelectedNormalMode.visibility = View.GONE
                binding.ivSelectedSmoothMode.visibility = View.VISIBLE
            }
        }
        binding.videoModeGroupBg.setOnClickListener(listener)
        binding.normalModeGroupBg.setOnClickListener(listener)
        binding.smoothModeGroupBg.setOnClickListener(listener)

        // For smooth mode the whole group is hidden, but for video mode only its tappable
        // background is.
        if (!SDKManager.getInstance().checkSinkSupportSmooth()) {
            binding.smoothModeGroup.visibility = View.GONE
        }
        if (SDKManager.getInstance().supportMirrorVideoMode == false) {
            binding.videoModeGroupBg.visibility = View.GONE
        }
    }

    /**
     * Call this before showing the sheet: the listener is held only by this instance and is not
     * restored.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
