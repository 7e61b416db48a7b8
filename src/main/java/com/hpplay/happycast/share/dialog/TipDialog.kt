/*
 * Shows a message dialog that closes only through its confirm button. Tapping that button
 * dismisses the dialog and then runs onConfirm. When the dialog is created, its window is set to
 * full width and content height and is centred.
 */
package com.hpplay.happycast.share.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.hpplay.happycast.R

class TipDialog(private val mContext: Context, private val message: String, private val onConfirm: () -> Unit) :
    Dialog(mContext, R.style.Dialog_Common) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Neither an outside touch nor the back key cancels it, so confirm is the only way to
        // close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.dialog_tip)
        findViewById<TextView>(R.id.tv_message)!!.text = message
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            dismiss()
            onConfirm()
        }
        val window = window
        if (window != null) {
            val windowWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT;
            val windowHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(windowWidth, windowHeight)
            window.setGravity(Gravity.CENTER)
        }
    }
}
