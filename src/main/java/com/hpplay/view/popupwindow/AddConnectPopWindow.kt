/*
 * A small popup offering three ways to add a connection; each tap first dismisses the popup and
 * then reports a code to the callback registered with handleCallback: 1 for tvScan, 2 for tvPin
 * and 3 for tvSearch. If no callback is registered, a tap only closes the popup.
 */
package com.hpplay.view.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.hpplay.common.R

class AddConnectPopWindow(context: Context) : PopupWindow() {
    /**
     * Null until handleCallback is called; a later call replaces the earlier callback.
     */
    private var mCallback: ((Int) -> Unit)? = null

    init {
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = WindowManager.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        contentView = LayoutInflater.from(context).inflate(R.layout.add_connect_pop_window, null, false)
        contentView.findViewById<TextView>(R.id.tvScan)!!.setOnClickListener {
            dismiss()
            mCallback?.invoke(1)
        }
        contentView.findViewById<TextView>(R.id.tvPin)!!.setOnClickListener {
            dismiss()
            mCallback?.invoke(2)
        }
        contentView.findViewById<TextView>(R.id.tvSearch)!!.setOnClickListener {
            dismiss()
            mCallback?.invoke(3)
        }
    }

    fun handleCallback(callback: ((Int) -> Unit)) {
        mCallback = callback
    }
}
