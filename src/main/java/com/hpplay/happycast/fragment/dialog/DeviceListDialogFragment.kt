/*
 * Shows a centered dialog that lists cast devices, dimming the host activity's window while it is
 * open and restoring it on dismiss. Device data arrives in two ways. A list given through setData
 * before the view exists is pushed into DevicesCastView by onViewCreated, and every later emission
 * of the CastViewModel device list replaces what is shown. Tapping a device forwards it to
 * ItemCallbackListener and closes the dialog, while the slide menu asks for confirmation before
 * uncollecting a device. On destroy, the view's current state is reported to
 * StateCallbackListener.
 */
package com.hpplay.happycast.fragment.dialog

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.LelinkDevice
import com.hpplay.common.util.SpUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.adapter.DeviceCastAdapter
import com.hpplay.happycast.view.DevicesCastView
import com.hpplay.happycast.viewmodels.CastViewModel
import com.hpplay.helper.VerificationHelperFactory
import com.hpplay.view.popupwindow.ConfirmPopupWindow

class DeviceListDialogFragment : DialogFragment(), View.OnClickListener,
    DevicesCastView.DeviceViewClick {
    private var callbackListener: ItemCallbackListener? = null
    internal lateinit var deviceCastView: DevicesCastView
    private var castViewmodel: CastViewModel? = null
    private lateinit var rootViewFragment: View
    private lateinit var listData: List<LelinkDevice>
    private var stateCallbackListener: StateCallbackListener? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(BitmapDrawable())
            // Dims the activity behind the dialog; onDismiss sets it back to 1f, so the two calls
            // must stay paired.
            backgroundAlpha(0.4f)
            val layoutParams = window.attributes
            val dm = activity?.windowManager?.defaultDisplay
            // Width is 95% of the display width, for example 1080 px gives 1026. The !! means this
            // needs an attached activity.
            layoutParams.width = (dm?.width!! * 0.95).toInt()
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
        }
        // A tap outside the window cancels the dialog, which also runs onDismiss.
        dialog?.setCanceledOnTouchOutside(true)
    }


    /**
     * Changes the activity's window, not the dialog's; it does nothing when the fragment is
     * detached.
     */
    private fun backgroundAlpha(alpha: Float) {
        val lp = activity?.window?.attributes
        lp?.alpha = alpha
        activity?.window?.attributes = lp
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        backgroundAlpha(1f)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LePlayLog.i(TAG, "onCreateView...")
        val view = inflater.inflate(R.layout.dialog_device_list_cast, container)
        deviceCastView = view.findViewById(R.id.device_list_dialog_cast)
        rootViewFragment = view.findViewById(R.id.root_devices_fragment)
        rootViewFragment.setOnClickListener(this)
        deviceCastView.setOnCastViewClickListener(this)
        // An empty listener makes the list clickable, so taps on it are consumed instead of
        // reaching the root, whose click dismisses the dialog.
        deviceCastView.setOnClickListener {
        }
        deviceCastView.setEnableSlideMenu(true)
        deviceCastView.setShowAnimation(true)
        deviceCastView.setMenuClickListener(object : DeviceCastAdapter.MenuClickListener {
            override fun onMenuClick(view: View?, info: MyLelinkServiceInfo?) {
                // The !! throws if the adapter reports the menu click with no device.
                cancelCollectConfirm(info!!)
            }
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this::deviceCastView.isInitialized && this::listData.isInitialized) {
            // listData is lateinit, so it is shown only when setData was called before the view
            // was created.
            deviceCastView.setData(listData)
        }
        // The view model is scoped to this fragment, so the search it starts lives only as long as
        // the dialog.
        castViewmodel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CastViewModel::class.java)
        castViewmodel?.startSearchListener()
        // Each emission replaces the whole list shown, including one set earlier through setData;
        // a null value throws.
        castViewmodel?.devicesList?.observe(
            this, Observer {
                deviceCastView.setData(it!!)
            }
        )
        // Missing arguments give null, which is not 1, so the default tab stays.
        val type = arguments?.getInt("type", 0)
        LePlayLog.i(TAG, "type = $type")
        if (type == 1) {
            if (this::deviceCastView.isInitialized) {
                deviceCastView.switchToCollection(1)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the tab that was last shown so the host can restore it; this reads the lateinit
        // view, so onCreateView must have run.
        stateCallbackListener?.onSwitchDeviceTab(deviceCastView.currentState)
    }

    /**
     * Only stores the list, and only onViewCreated reads it, so it must be called before the
     * dialog's view is created.
     */
    fun setData(data: List<LelinkDevice>) {
        LePlayLog.i(TAG, "data size = ${data.size}")
        listData = data
    }

    fun setItemCallback(callback: ItemCallbackListener) {
        callbackListener = callback
    }

    fun setStateCallback(callbackListener: StateCallbackListener) {
        stateCallbackListener = callbackListener
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.root_devices_fragment -> {
                // Allowing state loss lets the dismiss go through even after the activity has
                // saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDeviceViewClick(type: Int) {
    }

    /**
     * A null device closes the dialog without calling back.
     */
    override fun onDeviceItemClick(info: MyLelinkServiceInfo?) {
        LePlayLog.i(TAG, "onDeviceItemClick...")
        if (info != null) {
            callbackListener?.onItemCallback(info)
        }
        dismissAllowingStateLoss()
    }

    override fun onRefreshDeviceList() {
        castViewmodel?.startSearchDevice()
        DeviceCacheManager.getInstance().collectDevices
    }

    companion object {
        const val TAG = "DeviceListDialogFragment"
    }

    /**
     * If the stored "is_login" flag is false, login is started and no confirmation is shown.
     * Otherwise the popup is attached to the activity's decor view and this dialog is dismissed at
     * once. The popup outlives the dialog, and its OK button calls cancelConllection. Any
     * exception is logged as a warning.
     */
    private fun cancelCollectConfirm(lelinkServiceInfo: MyLelinkServiceInfo) {
        activity?.let {
            try {
                val isLogin = SpUtils.getBoolean("is_login", false)
                if (!isLogin) {
                    VerificationHelperFactory.getInstance().loginAuth(activity)
                    return@let
                }
                val content: String =
                    Utils.getContext().getString(R.string.confirm_cancel_collect)
                val ps = ConfirmPopupWindow(
                    activity,
                    Utils.getContext().resources.getString(R.string.tip),
                    content,
                    object : ConfirmPopupWindow.ButtonOnclickListener {
                        override fun onCancel() {}
                        override fun onOk() {
                            castViewmodel?.castModel?.cancelConllection(lelinkServiceInfo)
                        }
                    })
                ps.showAtLocation(it.window?.decorView, Gravity.CENTER, 0, 0)
                dismissAllowingStateLoss()
            } catch (e: java.lang.Exception) {
                LePlayLog.w(TAG, e)
            }
        }
    }

    /**
     * Receives the device the user tapped; it is never called with null.
     */
    interface ItemCallbackListener {
        fun onItemCallback(info: MyLelinkServiceInfo)
    }

    /**
     * Receives DevicesCastView.currentState when the fragment is destroyed.
     */
    interface StateCallbackListener {
        fun onSwitchDeviceTab(type: Int)
    }
}
