/*
 * Shows a full-screen picker of file sources and reports the tapped source to a lambda as an
 * index: 0 for phone_file_tv and 1 for wx_file_tv. The second row appears only when the package
 * named by FilePickerOptions is installed. Choosing a source does not close the popup; dismissal
 * comes from the close button or the caller. Every dismissal restores the host window's alpha to
 * 1.
 */
package com.hpplay.waterrabbit.view.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import com.bytedance.sdk.commonsdk.biz.proguard.media.AppUtils
import com.zenbetro.filepicker.FilePickerOptions
import com.hpplay.waterrabbit.R

class ChooseFilePopupWindow(private val mContext: Context) :
    PopupWindow() {
    init {
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.choose_file_pop_layout, null)
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true
        val drawable = ColorDrawable()
        this.animationStyle = R.style.mypopwindow_anim_style
        this.setBackgroundDrawable(drawable)

        // Only offer the second source when its app is present
        val wxFileTv = contentView.findViewById<View>(R.id.wx_file_tv);
        // A GONE row cannot be tapped, so index 1 is reported only if the package was installed
        // when the popup was built.
        wxFileTv!!.visibility =
            if (AppUtils.isAppInstalled(mContext, FilePickerOptions.getInstance().wechatPackage)) {
                View.VISIBLE;
            } else {
                View.GONE;
            }
        contentView.findViewById<ImageButton>(R.id.close_ib)!!.setOnClickListener {
            dismiss()
        }

        contentView.findViewById<View>(R.id.phone_file_tv)!!.setOnClickListener {
            // callback is read at click time, so a lambda set after construction is still used.
            callback?.invoke(0);
        }
        contentView.findViewById<View>(R.id.wx_file_tv)!!.setOnClickListener {
            callback?.invoke(1);
        }
        this@ChooseFilePopupWindow.contentView = contentView;
        this@ChooseFilePopupWindow.setOnDismissListener {
            backgroundAlpha(1f)
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // Throws ClassCastException unless mContext is an Activity.
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        (mContext as Activity).window.attributes = lp
    }

    /**
     * Because this is declared after init, its null initializer runs after the listeners are
     * wired. Any assignment made inside init would therefore be overwritten. Set it here or
     * through handleCallback.
     */
    var callback: ((which: Int) -> Unit)? = null

    fun handleCallback(callback: ((which: Int) -> Unit)?) {
        this.callback = callback
    }
}
