/*
 * Builds a centered, wrap-content confirmation dialog from the confirm_dialog layout and also
 * serves as an IWindow. The layout can show an optional title, plain or HTML content, an optional
 * cancel button and a confirm button. The init block inflates and binds every view, so the setters
 * below only change views that already exist. Clicks call ButtonOnclickListener before any
 * dismiss. Both show paths skip showing when the owning activity is finishing or destroyed.
 */
package com.hpplay.waterrabbit.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hpplay.view.windowmanager.IWindow
import com.hpplay.view.windowmanager.OnWindowDismissListener
import com.hpplay.waterrabbit.R

class ConfirmDialog(
    val activity: Activity,
    val title: String? = null,
    val content: String? = null,
    var okBtnText: String?,
    var cancelBtnText: String?,
    var mButtonOnclickListener: ButtonOnclickListener?
) : Dialog(activity, R.style.Dialog_Common),
    IWindow {

    /**
     * Starts false, but init sets it to true, so confirm dismisses the dialog unless
     * setClickConfirmAutoDismiss(false) is called afterwards.
     */
    private var clickConfirmAutoDismiss: Boolean = false

    private var tvTitle: TextView? = null

    private var tvConfirm: TextView? = null
    private var onWindowDismissListener: OnWindowDismissListener? = null
    /**
     * Set at the end of init, so getClassName returns "ConfirmDialog" until setClassName changes
     * it.
     */
    private var className: String

    interface ButtonOnclickListener {
        fun onCancel()
        fun onOk()
    }

    companion object {
        /**
         * Title visibility is applied before show, so with showTitle = false the title is never
         * displayed; the dialog is returned even if show was skipped.
         */
        fun show(
            activity: FragmentActivity,
            showTitle: Boolean = true,
            title: String? = null,
            content: String? = null,
            okBtnText: String? = null,
            cancelBtnText: String? = null,
            mButtonOnclickListener: ButtonOnclickListener?
        ): ConfirmDialog {
            val dialog = ConfirmDialog(
                activity,
                title,
                content,
                okBtnText,
                cancelBtnText,
                mButtonOnclickListener
            )
            dialog.setTitleVisible(showTitle)
            dialog.show()
            return dialog
        }
    }

    /** A prompt without a title. */
    constructor(activity: Activity, content: String?, okBtnText: String?, cancelBtnText: String?,
                mButtonOnclickListener: ButtonOnclickListener?) :
            this(activity, null, content, okBtnText, cancelBtnText, mButtonOnclickListener)

    init {
        clickConfirmAutoDismiss = true
        val view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null, false)
        // Assigning attributes back makes the window apply the new gravity and size.
        window?.attributes?.apply {
            gravity = Gravity.CENTER
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = this
        }
        tvTitle = view.findViewById<TextView>(R.id.tv_title)
        if (title != null && tvTitle != null) {
            tvTitle!!.text = title
        }
        // The content view is made visible only for non-null content; isRichText selects
        // Html.fromHtml, so "<b>x</b>" shows as bold x rather than raw tags.
        if (content != null) {
            val tvContent = view.findViewById<TextView>(R.id.tv_content)!!
            tvContent.visibility = View.VISIBLE
            if (com.hpplay.common.util.StringUtils.isRichText(content)) {
                tvContent.text = Html.fromHtml(content)
            } else {
                tvContent.text = content
            }
        }
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
        var ll = false
        // Both null and "" hide the cancel button together with its divider line, leaving confirm
        // as the only action.
        if (this.cancelBtnText.isNullOrEmpty()) {
            ll = true
        }
        if (ll) {
            view.findViewById<View>(R.id.line)!!.visibility = View.GONE
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.text = this.cancelBtnText
            // Cancel always dismisses after the listener runs, whatever clickConfirmAutoDismiss
            // holds.
            tvCancel.setOnClickListener {
                mButtonOnclickListener?.onCancel()
                dismiss()
            }
        }
        tvConfirm = view.findViewById<TextView>(R.id.tvSave)
        if (tvConfirm != null) tvConfirm!!.text = this.okBtnText
        // With auto-dismiss off, onOk runs and the dialog stays open until the caller dismisses
        // it.
        tvConfirm?.setOnClickListener {
            mButtonOnclickListener?.onOk()
            if (clickConfirmAutoDismiss) {
                dismiss()
            }
        }
        setContentView(view)
        className = "ConfirmDialog"


    }

    fun setTitleBold(bold: Boolean = true) {
        if (bold) {
            tvTitle?.setTypeface(null, Typeface.BOLD)
        } else {
            tvTitle?.setTypeface(null, Typeface.NORMAL)
        }
    }

    fun setTitleVisible(visible: Boolean) {
        tvTitle?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Replaces the text from okBtnText; enable = false keeps the button visible but blocks its
     * click listener.
     */
    fun setConfirmBtnText(enable: Boolean, text: String, color: Int) {
        tvConfirm?.isEnabled = enable
        tvConfirm?.text = text
        tvConfirm?.setTextColor(color)
    }

    fun setContentTextSize(size: Float) {
        // The lookup works because init already set the content view; the size is in sp, so 16f
        // means 16sp.
        this.findViewById<TextView>(R.id.tv_content)?.textSize = size
    }

    fun setClickConfirmAutoDismiss(clickConfirmAutoDismiss: Boolean) {
        this.clickConfirmAutoDismiss = clickConfirmAutoDismiss
    }

    fun setClassName(clasName: String) {
        className = clasName
    }

    /**
     * Takes the dialog's single dismiss listener slot, replacing any listener set earlier with
     * setOnDismissListener.
     */
    override fun setOnWindowDismissListener(listener: OnWindowDismissListener?) {
        this.onWindowDismissListener = listener
        this.setOnDismissListener { dialog: DialogInterface? ->
            onWindowDismissListener?.onDismiss()
        }
    }

    /**
     * gravity is unused; this activity is checked here, and show() then checks the constructor's
     * activity.
     */
    override fun show(activity: Activity?, gravity: Int) {
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            show()
        }
    }

    override fun show() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            super.show()
        }
    }

    override fun getClassName(): String {
        return className
    }
}
