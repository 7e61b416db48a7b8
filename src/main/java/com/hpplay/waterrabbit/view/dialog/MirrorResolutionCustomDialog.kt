/*
 * Bottom sheet where the user picks a custom mirror resolution, frame rate and bit rate and saves
 * them to MirrorHelper. initView fills two spinners whose selection listeners keep
 * chooseResolution and chooseFrameRate current. It preselects both spinners and the bit-rate box
 * from any stored CustomResolution, then wires the action button. On a tap, doAction turns the
 * chosen fields into width, height and frame rate, checks the bit rate, stores the result and
 * dismisses, and only after that is the caller's listener told.
 */
package com.hpplay.waterrabbit.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.common.util.ToastUtils
import com.hpplay.helper.MirrorHelper
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogMirrorResolutionCustomBinding

class MirrorResolutionCustomDialog() : BottomSheetDialogFragment() {

    constructor(activity: FragmentActivity) : this()

    private val TAG = "MirrorResolutionCustomDialog"
    private var clickListener: View.OnClickListener? = null
    private lateinit var binding: DialogMirrorResolutionCustomBinding
    /**
     * Shared by the resolution spinner listener and doAction; the default matches spinner position
     * 0, so it holds until the spinner reports a selection.
     */
    private var chooseResolution: String = "MIRROR_RESOLUTION_720P"
    /**
     * Frames per second, kept at 30 or 60 by the frame-rate spinner.
     */
    private var chooseFrameRate: Int = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates (rotation, process restore) has lost its click listener,
        // so it closes itself.
        if (savedInstanceState != null) dismiss()
        binding = DialogMirrorResolutionCustomBinding.inflate(layoutInflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before initView here, once onCreateDialog has built the dialog whose window it
        // colours.
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        initView()
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Positions 0, 1 and 2 here must stay in step with the when below and with the
        // setSelection indexes that preselect from the stored value.
        val resolutionAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, arrayOf("720P", "1080P", "4K"))
        binding.spResolutionValue.adapter = resolutionAdapter
        binding.spResolutionValue.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View,
                            position: Int,
                            id: Long
                    ) {
                        when (position) {
                            0 -> {
                                chooseResolution = "MIRROR_RESOLUTION_720P"
                            }
                            1 -> {
                                chooseResolution = "MIRROR_RESOLUTION_1080P"
                            }
                            2 -> {
                                chooseResolution = "MIRROR_RESOLUTION_4K"
                            }
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
        // Position 0 means 30 and position 1 means 60 frames per second.
        val frameRateAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, arrayOf("30帧","60帧"))
        binding.spFrameRateValue.adapter = frameRateAdapter
        binding.spFrameRateValue.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    when (position) {
                        0 -> {
                            chooseFrameRate = 30
                        }
                        1 -> {
                            chooseFrameRate = 60
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        // If nothing is stored, both spinners stay at position 0. Selections made here reach the
        // fields through the item listeners above, not directly.
        val customResolution = MirrorHelper.getCustomResolution()
        if (customResolution != null) {
            // The width picks the index: 1920 gives 1 (1080P), 3840 gives 2 (4K), and any other
            // width, for example 1280, falls back to 0 (720P).
            if (customResolution.width == 1920) {
                binding.spResolutionValue.setSelection(1)
            } else if (customResolution.width == 3840) {
                binding.spResolutionValue.setSelection(2)
            } else {
                binding.spResolutionValue.setSelection(0)
            }
            // Any rate other than 30, for example 25, selects position 1, the 60 entry.
            if (customResolution.maxFrameRate == 30) {
                binding.spFrameRateValue.setSelection(0)
            } else {
                binding.spFrameRateValue.setSelection(1)
            }
            binding.etBitValue.setText(customResolution.maxBitRate.toString())
        }
        val listener =
                View.OnClickListener {
                    when (it.id) {
                        R.id.tvAction -> {
                            doAction()
                            // doAction runs first, so on valid input the value is already stored
                            // and the sheet dismissed when the caller hears the tap. The caller is
                            // also told when the bit rate was rejected and the sheet stays open.
                            clickListener?.onClick(it)
                        }
                    }
                }
        binding.tvAction.setOnClickListener(listener)
    }


    private fun doAction() {
        val width: Int
        val height: Int
        // Unrecognised keys, including the default, give 1280 by 720.
        when (chooseResolution) {
            "MIRROR_RESOLUTION_1080P" -> {
                width = 1920
                height = 1080
            }
            "MIRROR_RESOLUTION_4K" -> {
                width = 3840
                height = 2160
            }
            else -> {
                width = 1280
                height = 720
            }
        }
        // Any value besides 30 or 60 falls back to 30.
        val frameRate= when (chooseFrameRate) {
            30 -> {
                30
            }
            60 -> {
                60
            }
            else -> {
                30
            }
        }
        // an empty or non-numeric entry is treated as invalid
        val bitRate = binding.etBitValue.text.toString().toIntOrNull() ?: 0
        // Accepts 1 through 20 inclusive. An entry of 0, 21 or an empty box shows the toast and
        // returns, leaving the stored setting untouched and the sheet open.
        if (bitRate < 1 || bitRate > 20) {
            ToastUtils.toastMessage("请输入1-20之间的整数")
            return
        }
        // For example, 1080P, 60 and an entry of 8 store CustomResolution(1920, 1080, 60, 8).
        val customResolution =MirrorHelper.CustomResolution(width, height, frameRate,bitRate)
        MirrorHelper.setCustomResolution(customResolution)
        dismiss()
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }
}
