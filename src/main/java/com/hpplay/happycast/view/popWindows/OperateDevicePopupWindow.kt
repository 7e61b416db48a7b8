/*
 * Shows a full-screen popup of actions for one device identified by uid. It reports the chosen
 * action as an integer code through a single callback: 0 after marking the device as default, 1
 * after clearing it, 2 for delete and 3 for disconnect. The constructor decides which rows are
 * visible and which label the default-device row shows, then wires each row to report its code and
 * dismiss. Register the callback before the user taps, because with no callback a tap only
 * dismisses the popup.
 */
package com.hpplay.happycast.view.popWindows

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.happycast.R

class OperateDevicePopupWindow(context: Context, uid: String, isShowDelete: Boolean) :
    PopupWindow() {
    private var mContext: Context
    private var mOperateDevicePopupWindowCallback:
            OperateDevicePopupWindowCallback? = null

    init {
        mContext = context
        val inflate = LayoutInflater.from(context).inflate(R.layout.opertate_device_pop_layout, null)
        this.height = LinearLayout.LayoutParams.MATCH_PARENT
        this.width = LinearLayout.LayoutParams.MATCH_PARENT
        this.isOutsideTouchable = true
        this.isFocusable = true

        this.animationStyle = R.style.mypopwindow_anim_style
        val colorDrawable = ColorDrawable()
        this.setBackgroundDrawable(colorDrawable)

        // The disconnect row is shown only when the caller passes isShowDelete as true.
        val disconnectTV = inflate.findViewById<TextView>(R.id.disconnect_tv)!!
        disconnectTV.visibility = if (isShowDelete) View.VISIBLE else View.GONE

        var delete_tv = inflate.findViewById<TextView>(R.id.delete_tv)!!
        val isHistory = DeviceCacheManager.getInstance().isHistoryDevice(uid)
        val onConnectServiceInfo = SDKManager.getInstance().onConnectServiceInfo
        // The delete row is hidden only when the device is both a history device and the one
        // currently connected. With no connection info it stays visible.
        val bool = onConnectServiceInfo != null && onConnectServiceInfo.uid == uid
        delete_tv.visibility = if (isHistory && bool) View.GONE else View.VISIBLE

        // 如果已身什为常用设备 使用取消常用设备 未设置则使用设置常用设备
        val editNameTV = inflate.findViewById<TextView>(R.id.edit_name_tv)
        // The default device id is stored under a key that is itself the stored user_id value, so
        // each stored user id maps to one default device.
        val key = SpUtils.getString("user_id", "")
        val defaultDeviceID = SpUtils.getString(key, "")
        val index = defaultDeviceID == uid
        if (index) editNameTV?.text = "取消常用设备" else editNameTV?.text = "设为常用-自动连接"

        editNameTV?.setOnClickListener {
            // index is read once at construction, so a tap writes the opposite of the state the
            // label showed. It clears the entry and reports code 1, or stores this uid and reports
            // code 0.
            if (index) {
                SpUtils.putString(key, "")
                mOperateDevicePopupWindowCallback?.onCallback(1)
            } else {
                SpUtils.putString(key, uid)
                mOperateDevicePopupWindowCallback?.onCallback(0)
            }
            this@OperateDevicePopupWindow.dismiss()
        }


        delete_tv = inflate.findViewById<TextView>(R.id.delete_tv)!!
        delete_tv?.setOnClickListener {
            mOperateDevicePopupWindowCallback?.onCallback(2)
            this@OperateDevicePopupWindow.dismiss()
        }

        disconnectTV.setOnClickListener {
            mOperateDevicePopupWindowCallback?.onCallback(3)
            this@OperateDevicePopupWindow.dismiss()
        }

        val closeIB = inflate.findViewById<ImageButton>(R.id.close_ib)
        closeIB?.setOnClickListener {
            this@OperateDevicePopupWindow.dismiss()
        }
        // Every dismissal, including an outside touch or the close button, restores full window
        // opacity.
        this.setOnDismissListener {
            backgroundAlpha(1f)
        }
        this.contentView=inflate

    }

    /**
     * Writes alpha into the window attributes of the context, so the context must be an Activity
     * or the cast throws.
     */
    fun backgroundAlpha(alpha: Float) {
        val mWindow: Window = (mContext as Activity).window
        val lp = mWindow.attributes
        lp.alpha = alpha
        (mContext as Activity).window.attributes = lp
    }

    fun setOperateDevicePopupWindowCallback(operateDevicePopupWindowCallback: OperateDevicePopupWindowCallback) {
        this.mOperateDevicePopupWindowCallback = operateDevicePopupWindowCallback
    }

    /**
     * Implemented by the caller to act on the codes sent by the row taps. The popup itself only
     * updates the default-device entry.
     */
    interface OperateDevicePopupWindowCallback {
        fun onCallback(position: Int)
    }
}
