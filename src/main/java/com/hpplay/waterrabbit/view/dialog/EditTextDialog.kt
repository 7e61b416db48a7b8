/*
 * Shows a centered text-editing dialog prefilled with content under a title, and passes the
 * space-stripped entry to callback when save is tapped. The title also selects the rules: either
 * meeting-name title caps typing at 10 characters, and the edit-meeting-name title also requires
 * the result to pass CommonUtil.isValidMeetingName before it is accepted. A rejected entry shows a
 * toast and leaves the dialog open.
 */
package com.hpplay.waterrabbit.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.util.ToastUtils
import com.hpplay.common.util.Utils
import com.hpplay.waterrabbit.R
import com.hpplay.waterrabbit.utils.CommonUtil

@SuppressLint("MissingInflatedId")
class EditTextDialog(
    val activity: FragmentActivity,
    val title: String? = null,
    val content: String? = null
) : Dialog(activity, R.style.Dialog_Common) {

    var callback: ((String) -> Unit)? = null

    companion object {
        const val TAG = "EditTextDialog"
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.edit_text_dialog, null, false)
        val window: Window? = this.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        val tv: TextView = view.findViewById(R.id.tv_title)!!
        tv.setTextColor(Color.parseColor("#131415"))
        // Assigned even when null, which leaves the title empty instead of keeping the layout's
        // text.
        tv.text = title
        val edt: EditText = view.findViewById(R.id.edt)!!
        edt.setText(content)
        // Titles are compared by resource text, so this matches only when the caller passes
        // exactly one of these two strings as title.
        if (Utils.getContext()
                .getString(R.string.input_meeting_name) == title || Utils.getContext()
                .getString(R.string.meeting_edit_meeting_name) == title
        ) {
            edt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        }
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvSave)!!.setOnClickListener {
            val code = edt.text.toString()
            // Strips every space and then edge whitespace, e.g. "Team A " becomes "TeamA", so the
            // value handed on never contains a space.
            val result = code.replace(" ".toRegex(), "")
                .trim()
            if (TextUtils.isEmpty(result)) {
                ToastUtils.toastMessage(
                    Utils.getContext(),
                    Utils.getContext().resources.getString(R.string.toast_input_empty),
                    -1
                )
                return@setOnClickListener
            } else if (Utils.getContext()
                    .getString(R.string.meeting_edit_meeting_name) == this.title
            ) {
                if (!CommonUtil.isValidMeetingName(result)) {
                    ToastUtils.toastMessage(activity.getString(R.string.meeting_input_meeting_name_toast))
                    return@setOnClickListener
                } else if (result.length > 10) {
                    ToastUtils.toastMessage(activity.getString(R.string.meeting_meeting_name_error_tip))
                    return@setOnClickListener
                }
            }
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            callback?.let { it(result) }
            dismiss()
        }
        setContentView(view)
    }

    fun handleCallback(callback: (String) -> Unit) {
        this.callback = callback
    }
}
