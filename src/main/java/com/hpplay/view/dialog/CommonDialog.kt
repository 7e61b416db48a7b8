/*
 * Shows a centred confirmation dialog with rounded corners that sizes itself to its content,
 * filled in onCreate from the constructor values. The title, message, cancel text and confirm text
 * each hide their view when null or empty, and otherwise show their text. Each button, when shown,
 * gets its colour and a click handler that first dismisses the dialog and then runs its callback.
 * The secondary constructor defaults both button texts to null, so any button not given text is
 * hidden.
 */
package com.hpplay.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.hpplay.common.R
import com.hpplay.common.databinding.DialogCommonBinding
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner

/**
 * 通用的二次确认弹框(取消、确认)
 */
class CommonDialog(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val cancelText: String? = "取消",
    private val confirmText: String? = "确定",
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)? = null,
    private val cancelTextColor: Int = Color.parseColor("#FF626973"),
    private val confirmTextColor: Int = Color.parseColor("#FF006AFF")
) : Dialog(context, R.style.Dialog) {

    /**
     * Assigned in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogCommonBinding

    /**
     * Sets onCancel to null and passes the same two colours the primary constructor uses by
     * default.
     */
    constructor(
        context: Context,
        title: String?,
        message: String?,
        cancelText: String? = null,
        confirmText: String? = null,
        onConfirm: () -> Unit
    ) : this(
        context,
        title,
        message,
        cancelText,
        confirmText,
        onConfirm,
        null,
        Color.parseColor("#FF626973"),
        Color.parseColor("#FF006AFF")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置对话框
        val window = window
        // When window is null, the safe calls skip the centring and wrap-content sizing without
        // failing.
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params

        binding = DialogCommonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Rounds the inflated root with a 12 dp radius after it becomes the content view.
        binding.root.roundCorner(12.dp,false)

        if (title.isNullOrEmpty()){
            binding.tvTitle.visibility = View.GONE
        }else{
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        }

        if (message.isNullOrEmpty()){
            binding.tvContent.visibility = View.GONE
        }else{
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = message
        }

        // With no cancel text, the button stays hidden and onCancel can never be triggered from
        // it.
        if (cancelText.isNullOrEmpty()){
            binding.tvCancel.visibility = View.GONE
        }else{
            binding.tvCancel.visibility = View.VISIBLE
            binding.tvCancel.text = cancelText
            binding.tvCancel.setTextColor(cancelTextColor)
            binding.tvCancel.setOnClickListener {
                // The dialog is dismissed before onCancel runs, so the callback runs while the
                // dialog is already closing.
                dismiss()
                onCancel?.invoke()
            }
        }

        if (confirmText.isNullOrEmpty()){
            binding.tvConfirm.visibility = View.GONE
        }else{
            binding.tvConfirm.visibility = View.VISIBLE
            binding.tvConfirm.text = confirmText
            binding.tvConfirm.setTextColor(confirmTextColor)
            binding.tvConfirm.setOnClickListener {
                dismiss()
                onConfirm()
            }
        }

    }
}
