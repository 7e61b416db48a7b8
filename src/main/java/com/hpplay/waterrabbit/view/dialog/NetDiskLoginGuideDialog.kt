/*
 * Shows a bottom sheet that guides the user to log in to the net disk, with a single action
 * button. onCreate inflates the binding, and onCreateView colors the navigation bar, wires the
 * button and returns the root. A tap passes the click to the listener set through
 * setOnClickListener and then dismisses the sheet.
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
import com.hpplay.common.util.StatusBarUtil
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.databinding.DialogNetdiskLoginGuideBinding

/**
 * 网盘登录引导弹窗
 */
class NetDiskLoginGuideDialog() : BottomSheetDialogFragment() {

    constructor(activity: FragmentActivity) : this()

    private lateinit var binding: DialogNetdiskLoginGuideBinding

    /**
     * Null means the button only closes the sheet.
     */
    private var clickListener: View.OnClickListener? = null

    private fun initView() {

        val onClickListener = View.OnClickListener {
            when (it.id) {
                R.id.tvAction -> {
                    // The caller's listener runs first, and then the sheet is dismissed.
                    clickListener?.onClick(it)
                    dismiss()
                }
            }
        }
        binding.tvAction.setOnClickListener(onClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates (rotation, process restore) has lost its click listener,
        // so it closes itself.
        if (savedInstanceState != null) dismiss()
        // Inflated before onCreateView, so the lateinit binding is ready when initView wires it
        // and its root is returned.
        binding = DialogNetdiskLoginGuideBinding.inflate(layoutInflater)
    }

    /**
     * Uses the attached activity as the dialog's context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireActivity(), R.style.UnFloatBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Uses the same navigation bar color as the cast guide sheet. It is skipped when dialog is
        // null.
        StatusBarUtil.setNavigationBarColor(dialog?.window, Color.parseColor("#EFF1F5"), true)
        initView()
        return binding.root
    }

    fun setOnClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }
}
