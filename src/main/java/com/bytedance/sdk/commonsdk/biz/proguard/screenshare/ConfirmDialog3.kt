/*
 * Shows a centered, full-width dialog with a title, a message and cancel and confirm buttons. Both
 * buttons close the dialog, but only confirm then runs the callback. onCreate looks up the views
 * after setContentView. Each lookup is null-safe, so a view missing from the layout is skipped
 * rather than crashing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.screenshare

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hpplay.happycast.R

class ConfirmDialog3(
    context: Context,
    private val title: String,
    private val message: String,
    private val cancelText: String = "取消",
    private val confirmText: String = "确定",
    private val onConfirm: () -> Unit
) : Dialog(context, cn.peldevo.verify.R.style.Dialog_Common) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_dialog_confirm)
        findViewById<TextView>(cn.smssdk.gui.R.id.tv_title)?.text = title
        findViewById<TextView>(R.id.tv_message)?.text = message
        findViewById<TextView>(R.id.tv_cancel)?.apply {
            text = cancelText
            setOnClickListener {
                onCancelClick(it)
            }
        }
        findViewById<TextView>(R.id.tv_confirm)?.apply {
            text = confirmText
            setOnClickListener {
                onConfirmClick(it)
            }
        }
        // Sizing the window after the content is set makes the dialog span the screen width but
        // only grow as tall as its content.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // The dialog is dismissed first, so it is already closed by the time onConfirm runs.
        dismiss()
        onConfirm.invoke()
    }
}
