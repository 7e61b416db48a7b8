/*
 * Shows a full-screen popup of options for one device: auto-connect, delete, pin to top and close.
 * Each action becomes an integer code passed to the registered Callback: 0 or 1 when auto-connect
 * is switched on or off, 2 for delete, and 3 or 4 when pinning is switched on or off. The
 * auto-connect choice is also saved in preferences. The key is the stored "user_id" value and the
 * value is the device uid, so each user has at most one auto-connect device. The delete row is
 * hidden when the device is both a history device and the one currently connected. Dismissing the
 * popup sets the host window's alpha back to 1.0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.SDKManager
import com.hpplay.common.util.SpUtils
import com.hpplay.happycast.R

/**
 * The context must be an Activity, because setWindowAlpha casts it to one when the popup is
 * dismissed.
 */
class OperateDevicePopupWindow(private var context: Context, lelinkServiceInfo: MyLelinkServiceInfo, isShowDelete: Boolean) : PopupWindow() {

    /**
     * Stays null until setCallback is called; until then every action code is silently dropped.
     */
    private var callback: Callback? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.opertate_device_pop_layout, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        animationStyle = R.style.mypopwindow_anim_style
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, com.zenbetro.filepicker.R.color.translucent_1A)))
        val nameText = contentView.findViewById<TextView>(com.zenbetro.filepicker.R.id.name_tv)!!
        nameText.text = lelinkServiceInfo.deviceName
        val autoConnect = contentView.findViewById<CheckBox>(R.id.auto_connect_cb)!!
        // The preference key is the current user's id, not a fixed string, so each user's
        // auto-connect device is stored separately.
        val KEY = SpUtils.getString("user_id", "")
        // The box is checked only when the uid saved for this user equals this device's uid.
        if (SpUtils.getString(KEY, "").equals(lelinkServiceInfo.deviceUid)) {
            autoConnect.isChecked = true
        } else {
            autoConnect.isChecked = false
        }
        // The listener is attached after the initial check state is set, so setting that state
        // neither writes preferences nor notifies the callback.
        autoConnect.setOnCheckedChangeListener(AutoConnectListener(KEY, lelinkServiceInfo, this))
        val deleteLayout = contentView.findViewById<ViewGroup>(R.id.delete_view)!!
        // Delete sends code 2 before dismissing; the deletion itself is left to the callback.
        deleteLayout.setOnClickListener { view ->
            callback?.onCallback(2)
            dismiss()
        }
        // Hidden for a history device that is the one currently connected
        deleteLayout.visibility = if (DeviceCacheManager.getInstance().isHistoryDevice(lelinkServiceInfo.deviceUid)
            && SDKManager.getInstance().getOnConnectServiceInfo() != null
            && SDKManager.getInstance().getOnConnectServiceInfo().uid.equals(lelinkServiceInfo.deviceUid)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val topDevice = contentView.findViewById<CheckBox>(R.id.top_device_cb)!!
        // The device counts as pinned only when top is exactly "1". Because this is set before the
        // listener below is attached, no callback fires here.
        topDevice.isChecked = lelinkServiceInfo.top == "1"
        topDevice.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    callback?.onCallback(3)
                } else {
                    callback?.onCallback(4)
                }
            }
        })
        val closeImage = contentView.findViewById<ImageButton>(R.id.close_ib)!!
        // The close button simply dismisses the popup, without sending any callback code.
        if (closeImage != null) {
            closeImage.setOnClickListener { view -> dismiss() }
        }
        // Every dismissal, including back presses and outside touches, restores full opacity.
        setOnDismissListener { setWindowAlpha(1.0f) }
        setContentView(contentView)
    }

    /**
     * Reads the window attributes, changes alpha and assigns them back to the Activity's window,
     * because the change only applies once they are set again.
     */
    fun setWindowAlpha(alpha: Float) {
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        (context as Activity).window.attributes = lp
    }

    /**
     * Replaces any earlier callback; only one receiver is kept.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The argument is an action code (0 to 4), not a list position.
     */
    interface Callback {
        fun onCallback(position: Int)
    }

    /**
     * Keeps a reference to the popup so it can read the popup's private callback when the box is
     * toggled.
     */
    class AutoConnectListener(private val key: String, private val lelinkServiceInfo: MyLelinkServiceInfo, private val window: OperateDevicePopupWindow) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                // Checking overwrites any uid saved earlier for this user, so only the latest
                // device stays auto-connect. Unchecking stores an empty string, which matches no
                // device uid.
                SpUtils.putString(key, lelinkServiceInfo.deviceUid)
                window.callback?.onCallback(0)
            } else {
                SpUtils.putString(key, "")
                window.callback?.onCallback(1)
            }
        }
    }
}
