/*
 * Shows a full-screen popup that asks whether to switch the cast connection to a newly chosen
 * device or to return to the previous one. The constructor inflates the layout, fills in the new
 * device's icon, name and router name, and wires three buttons. The connect button connects to the
 * new device with code 102 and reports result 1. The close text and close button reconnect to the
 * old device with codes 103 and 104 and report result 2. Each button dismisses the popup, and the
 * dismiss listener then sets the host window's alpha back to 1.0.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.manager.SDKManager
import com.hpplay.happycast.R
import com.hpplay.helper.DataReportBaseHelper
import com.hpplay.helper.Glide4Helper
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context must be an Activity, because setWindowAlpha casts it to one when the popup is
 * dismissed.
 */
class ConnectDevicePopupWindow(private var context: Context, myLelinkServiceInfo: MyLelinkServiceInfo, oldLelinkServiceInfo: MyLelinkServiceInfo) : PopupWindow() {

    private val tag = "ConnectDevicePopupWindow"

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.connect_device_pop, null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        // An empty drawable is set as the background so the popup has a non-null background, which
        // outside-touch and back-key dismissal depend on.
        setBackgroundDrawable(ColorDrawable())
        // The `!!` throws during construction if the layout has no view with this id.
        val closeText = contentView.findViewById<TextView>(com.hpplay.dongle.R.id.close_tv)!!
        // Closing does not just hide the popup; it connects back to the old device before
        // dismissing.
        closeText.setOnClickListener { view ->
            SDKManager.getInstance().connect(oldLelinkServiceInfo.lelinkServiceInfo, 103)
            dismiss()
            reportResultEvent(2)
        }
        val closeImage = contentView.findViewById<ImageButton>(R.id.close_ib)!!
        closeImage.setOnClickListener { view ->
            SDKManager.getInstance().connect(oldLelinkServiceInfo.lelinkServiceInfo, 104)
            dismiss()
            reportResultEvent(2)
        }
        val deviceLogo = contentView.findViewById<ImageView>(R.id.icon_device_cast)!!
        // When the device has no icon URL, a bundled default logo is shown instead of loading an
        // image.
        if (!TextUtils.isEmpty(myLelinkServiceInfo.icon)) {
            Glide4Helper.getInstance().loadImageNormal(deviceLogo, myLelinkServiceInfo.icon)
        } else {
            deviceLogo.setImageResource(R.drawable.tv_logo_default)
        }
        val deviceNameText = contentView.findViewById<TextView>(R.id.title_device_cast)!!
        // If deviceName is null or empty, the name from the wrapped service info is shown.
        val text = if (TextUtils.isEmpty(myLelinkServiceInfo.deviceName)) {
            myLelinkServiceInfo.lelinkServiceInfo.name
        } else {
            myLelinkServiceInfo.deviceName
        }
        deviceNameText.text = "$text"
        val strWifi = contentView.findViewById<TextView>(R.id.wifi_device_cast)!!
        strWifi.text = myLelinkServiceInfo.routeName
        val connectText = contentView.findViewById<TextView>(R.id.connect_tv)!!
        // Only this button connects to the new device; the order is connect, dismiss, then report.
        connectText.setOnClickListener { view ->
            SDKManager.getInstance().connect(myLelinkServiceInfo.lelinkServiceInfo, 102)
            dismiss()
            reportResultEvent(1)
        }
        setContentView(contentView)
        // Each dismissal, whether from a button, the back key or an outside touch, restores full
        // opacity.
        setOnDismissListener { setWindowAlpha(1.0f) }
    }

    /**
     * Reads the window attributes, changes alpha and assigns them back, because the change only
     * applies once the attributes are set again on the window.
     */
    fun setWindowAlpha(alpha: Float) {
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        (context as Activity).window.attributes = lp
    }

    /**
     * Sends a one-element array, for example [{"card_type":"64","card_result_type":2}] after a
     * close, to page "connect_page" and card "connect_card".
     */
    fun reportResultEvent(resultType: Int) {
        val actionCardList = JSONArray()
        val actionCardObj = JSONObject()
        actionCardObj.put("card_type", "64")
        actionCardObj.put("card_result_type", resultType)
        actionCardList.put(actionCardObj)
        DataReportBaseHelper.getInstance().pageCardEventResult("connect_page", "connect_card", actionCardList.toString())
    }
}
