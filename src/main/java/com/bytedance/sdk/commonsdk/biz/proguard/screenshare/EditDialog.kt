/*
 * Asks for one line of text in a fixed-width, centered dialog that opens the keyboard when shown.
 * onCreate fills the input with the given text and hint. A text watcher keeps the confirm button
 * enabled only while the trimmed input is non-empty. Clicks on the clear icon and on confirm share
 * one handler that branches on the clicked view. Confirm passes the trimmed text to onConfirm and
 * then dismisses, and dismiss also hides the keyboard.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.screenshare

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.hpplay.common.R
import com.hpplay.common.databinding.DialogEdittextBinding
import com.hpplay.common.util.KeyboardUtil
import com.hpplay.view.utils.dp
import com.hpplay.view.utils.roundCorner

class EditDialog(
    context: Context,
    private val title: String,
    private val text: String,
    private val hintText: String,
    private val maxTextLength: Int = Int.MAX_VALUE,
    private val onConfirm: (String) -> Unit
) : Dialog(context, R.style.Dialog) {

    /**
     * Assigned only in onCreate, so code that reads it must run after the dialog has been created.
     */
    private lateinit var binding: DialogEdittextBinding

    override fun dismiss() {
        // Any Exception from closing the dialog or hiding the keyboard is swallowed, including a
        // read of binding before onCreate has set it.
        try {
            super.dismiss()
            KeyboardUtil.hideKeyboard(binding.etInput)
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogEdittextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val windowParams = window?.attributes
        windowParams?.gravity = Gravity.CENTER
        windowParams?.width = 311.dp
        windowParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = windowParams
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setCanceledOnTouchOutside(true)
        // Requests the keyboard for the input each time the dialog becomes visible.
        setOnShowListener {
            onShowKeyboard(it)
        }
        binding.root.roundCorner(12.dp, false)
        binding.etInput.roundCorner(12.dp, false)
        binding.tvConfirm.roundCorner(8.dp, false)
        binding.tvTitle.text = title
        binding.etInput.setText(text)
        binding.etInput.hint = hintText
        // Puts the caret after the prefilled text.
        binding.etInput.setSelection(text.length)
        // The filter is set after setText, so it limits later edits and pastes but does not cut
        // the initial text; the default Int.MAX_VALUE leaves length unlimited.
        binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextLength))
        binding.ivClearInput.setOnClickListener(::onInputClick)
        binding.tvConfirm.setOnClickListener(::onInputClick)
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                onInputChanged()
            }
        })
        // Sets the starting button state from the prefilled text, since the watcher only fires on
        // later changes.
        updateConfirmButton()
    }

    private fun onInputChanged() {
        updateConfirmButton()
    }

    private fun onShowKeyboard(dialog: DialogInterface) {
        KeyboardUtil.showKeyboard(binding.etInput)
    }

    private fun onInputClick(view: View) {
        if (view == binding.ivClearInput) {
            binding.etInput.setText("")
        } else if (view == binding.tvConfirm) {
            val text = binding.etInput.text?.toString()?.trim()
            // Whitespace-only input such as "  " trims to "" and returns here, leaving the dialog
            // open.
            if (text.isNullOrEmpty())
                return
            onConfirm.invoke(text)
            dismiss()
        }
    }

    private fun updateConfirmButton() {
        val text = binding.etInput.text?.toString()?.trim()
        val enable = !(text.isNullOrEmpty())
        binding.tvConfirm.isEnabled = enable
        // The disabled color is the same blue with alpha 0x7F in #AARRGGBB form, so it shows about
        // half opaque.
        binding.tvConfirm.setBackgroundColor(Color.parseColor(if (enable) "#3370FF" else "#7F3370FF"))
    }
}
