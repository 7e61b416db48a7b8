/*
 * Shows a centered PIN-code input dialog that is built entirely in init: the layout is inflated,
 * the window sized, the optional title and hint applied, and the field and both buttons wired.
 * Save strips spaces from the entry and, when something remains, closes the dialog and hands the
 * code to callback. The callback is read only at tap time, so it can be set any time before the
 * tap.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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

class ConfirmJoinRoomPinCodeDialog(
    val activity: FragmentActivity,
    val title: String? = null,
    val content: String? = null
) : Dialog(activity, R.style.Dialog_Common) {

    /**
     * Receives the cleaned code; when null, save still closes the dialog but the code is dropped.
     */
    var callback: ((String) -> Unit)? = null

    companion object {
        const val TAG = "ConfirmJoinRoomPinCodeDialog"
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.confirm_join_room_pincode_dialog, null, false)
        val window: Window? = this.window
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        val edt: EditText = view.findViewById(R.id.edt)!!
        // Without a title, the layout's own title text and color stay as inflated.
        if (title != null) {
            val tv: TextView = view.findViewById(R.id.tv_title)!!
            tv.setTextColor(Color.parseColor("#131415"))
            tv.text = title
        }
        if (content != null) {
            edt.hint = content
        }
        edt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The asset font is applied only while the field has text, so an empty field shows its
            // hint in the default typeface; the font is reloaded from assets on every non-empty
            // edit.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isNotEmpty()) {
                    edt.typeface =
                        Typeface.createFromAsset(context.assets, "fonts/Bebas-Regular.otf")
                } else {
                    edt.typeface = null
                }
            }
        })
        view.findViewById<TextView>(R.id.tvCancel)!!.setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvSave)!!.setOnClickListener {
            val code = edt.text.toString()
            // Removes every space, then trims any other edge whitespace, e.g. " 12 34 " becomes
            // "1234"; an all-space entry ends up empty, which shows a toast and keeps the dialog
            // open.
            val result = code.replace(" ".toRegex(), "")
                .trim()
            if (TextUtils.isEmpty(result)) {
                ToastUtils.toastMessage(
                    Utils.getContext(),
                    Utils.getContext().resources.getString(R.string.toast_input_empty),
                    -1
                )
                return@setOnClickListener
            }
            dismiss()
            callback?.let { it(result) }
        }
        setContentView(view)
    }

    fun handleCallback(callback: ((String) -> Unit)?) {
        this.callback = callback
    }
}
