/*
 * Shows a bottom sheet where the user picks a mirroring resolution (720P, 1080P, 4K or custom). It
 * puts a check mark on the option that matches MirrorHelper's current resolution, and shows the 4K
 * and custom rows only when the SDK and MirrorHelper say they are supported. The sheet applies
 * nothing itself: a tap on a row goes to the listener given through setOnClickListener, and then
 * the sheet closes.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.helper.MirrorHelper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogMirrorResolutionSwitchBinding

class MirrorResolutionSwitchDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogMirrorResolutionSwitchBinding
    private var clickListener: View.OnClickListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated once for each fragment instance, and onCreateView hands back
        // this same root.
        binding = DialogMirrorResolutionSwitchBinding.inflate(layoutInflater)

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog already exists here because onCreateDialog runs before onCreateView, so
        // initView can reach dialog?.window.
        initView()
        return binding.root
    }

    private fun initView() {
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#FFEFF1F5"), true)
        // The 4K row is shown only when 4K is supported and the TV is not the Sony channel;
        // otherwise it keeps the visibility set in the layout.
        if (SDKManager.getInstance().checkSupport4K() && !SDKManager.getInstance()
                .isSonyChannelTV
        ) {
            binding.group4K.visibility = View.VISIBLE
        }
        // The tapped view itself is passed on, so the caller tells the choice apart by v.id (for
        // example R.id.group1080Bg) before the sheet dismisses.
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.group720Bg, R.id.group1080Bg, R.id.group4KBg, R.id.groupCustomBg -> {
                    clickListener?.onClick(v)
                    dismiss()
                }
            }
        }
        // Exactly one check mark is visible; any value other than the three named strings marks
        // the custom row.
        when (MirrorHelper.getCurrentResolution()) {
            "MIRROR_RESOLUTION_720P" -> {
                binding.apply {
                    ivSelected720.visibility = View.VISIBLE
                    ivSelected1080.visibility = View.GONE
                    ivSelected4K.visibility = View.GONE
                    ivSelectedCustom.visibility = View.GONE
                }
            }

            "MIRROR_RESOLUTION_1080P" -> {
                binding.apply {
                    ivSelected1080.visibility = View.VISIBLE
                    ivSelected720.visibility = View.GONE
                    ivSelectedCustom.visibility = View.GONE
                    ivSelected4K.visibility = View.GONE
                }
            }

            "MIRROR_RESOLUTION_4K" -> {
                binding.apply {
                    ivSelected4K.visibility = View.VISIBLE
                    ivSelected1080.visibility = View.GONE
                    ivSelected720.visibility = View.GONE
                    ivSelectedCustom.visibility = View.GONE
                }
            }

            else -> {
                binding.apply {
                    ivSelected720.visibility = View.GONE
                    ivSelected1080.visibility = View.GONE
                    ivSelectedCustom.visibility = View.VISIBLE
                    ivSelected4K.visibility = View.GONE
                }
            }
        }
        // This runs after the check marks are set, so an unsupported custom row can be hidden even
        // while it holds the check mark.
        if (!MirrorHelper.getSupportCustomResolution()) {
            binding.groupCustom.visibility = View.GONE
        }
        binding.group720Bg.setOnClickListener(listener)
        binding.group1080Bg.setOnClickListener(listener)
        binding.group4KBg.setOnClickListener(listener)
        binding.groupCustomBg.setOnClickListener(listener)

    }

    private val TAG = "MirrorResolutionSwitchDialog"
    /**
     * Call this before the user taps a row; the listener lives only in this in-memory field.
     */
    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
