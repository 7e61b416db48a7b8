/*
 * Builds a centered, content-sized modal from the alert_dialog layout, fills its title and single
 * button text from the constructor arguments, and dismisses itself when the button is tapped.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.hpplay.waterrabbit.R

class AlertDialog(val activity: Activity, val title: String? = null, var okBtnText: String?) :
    Dialog(activity, R.style.Dialog_Common) {
    init {
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.alert_dialog, null, false)
        val attributes = window?.attributes
        attributes?.apply {
            gravity = Gravity.CENTER
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // The changed attributes are written back so the window uses the new gravity and size;
        // without a window, both steps do nothing.
        window?.attributes = attributes

        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = title
        val tvSave = dialogView.findViewById<TextView>(R.id.tvSave)!!
        tvSave.text = okBtnText
        tvSave.setOnClickListener {
            dismiss()
        }
        setContentView(dialogView)
    }
}
