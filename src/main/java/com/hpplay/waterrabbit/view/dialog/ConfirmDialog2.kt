/*
 * Builds the same centered confirmation dialog as ConfirmDialog, but from the confirm_dialog_2
 * layout, and also serves as an IWindow. It adds extraData for callers to carry a value with the
 * dialog. Its confirm-button setter also changes the button background. When there is no cancel
 * text, only the cancel button is hidden. The companion show and show(activity, gravity) both end
 * in the inherited Dialog.show(), because this class does not override it.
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

class ConfirmDialog2(
    val activity: Activity,
    val title: String? = null,
    val content: String? = null,
    var okBtnText: String?,
    var cancelBtnText: String?,
    var mButtonOnclickListener: ButtonOnclickListener?
) : Dialog(activity, R.style.Dialog_Common),
    IWindow {

    /**
     * init sets this to true, so confirm dismisses unless setClickConfirmAutoDismiss(false) is
     * called after construction.
     */
    private var clickConfirmAutoDismiss: Boolean = false

    private var tvTitle: TextView? = null

    private var tvConfirm: TextView? = null
    private var onWindowDismissListener: OnWindowDismissListener? = null
    /**
     * init assigns "ConfirmDialog", the same string as the other class, so getClassName cannot
     * tell the two apart unless setClassName is called.
     */
    private var className: String
    /**
     * The dialog only stores this value; nothing in this class reads it.
     */
    var extraData: Any? = null

    interface ButtonOnclickListener {
        fun onCancel()
        fun onOk()
    }

    companion object {
        /**
         * setTitleVisible runs before show, so showTitle = false hides the title from the first
         * frame.
         */
        fun show(
            activity: FragmentActivity,
            showTitle: Boolean = true,
            title: String? = null,
            content: String? = null,
            okBtnText: String? = null,
            cancelBtnText: String? = null,
            mButtonOnclickListener: ButtonOnclickListener?
        ): ConfirmDialog2 {
            val dialog = ConfirmDialog2(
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


    init {
        clickConfirmAutoDismiss = true
        val view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_2, null, false)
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
        // For null content the view keeps its layout visibility; rich text goes through
        // Html.fromHtml instead of showing raw tags.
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
        // Null or "" hides just the cancel view; no divider is touched in this layout.
        if (this.cancelBtnText.isNullOrEmpty()) {
            ll = true
        }
        if (ll) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.text = this.cancelBtnText
            tvCancel.setOnClickListener {
                mButtonOnclickListener?.onCancel()
                dismiss()
            }
        }
        tvConfirm = view.findViewById<TextView>(R.id.tvSave)
        if (tvConfirm != null) tvConfirm!!.text = this.okBtnText
        // onOk always runs; the dismiss that follows depends on clickConfirmAutoDismiss.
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
     * backgroundResource is a drawable or color resource id, for example to show a disabled style
     * alongside enable = false.
     */
    fun setConfirmBtnText(enable: Boolean, text: String, textColor: Int, backgroundResource: Int) {
        tvConfirm?.isEnabled = enable
        tvConfirm?.text = text
        tvConfirm?.setTextColor(textColor)
        tvConfirm?.setBackgroundResource(backgroundResource)
    }

    fun setContentTextSize(size: Float) {
        // The value is in sp; the lookup works because init already set the content view.
        this.findViewById<TextView>(R.id.tv_content)?.textSize = size
    }

    fun setClickConfirmAutoDismiss(clickConfirmAutoDismiss: Boolean) {
        this.clickConfirmAutoDismiss = clickConfirmAutoDismiss
    }

    fun setClassName(clasName: String) {
        className = clasName
    }

    /**
     * Replaces any listener set earlier through setOnDismissListener, since a dialog holds only
     * one.
     */
    override fun setOnWindowDismissListener(listener: OnWindowDismissListener?) {
        this.onWindowDismissListener = listener
        this.setOnDismissListener { dialog: DialogInterface? ->
            onWindowDismissListener?.onDismiss()
        }
    }

    /**
     * gravity is ignored; only the given activity's state is checked before the inherited show().
     */
    override fun show(activity: Activity?, gravity: Int) {
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            show()
        }
    }

    override fun getClassName(): String {
        return className
    }
}
