/*
 * Shows a bottom-sheet device picker that lists discovered devices from a shared view model,
 * connects the one the user picks, and closes itself when a connect or disconnect callback
 * arrives. While building its view, it registers with the observer manager and as the net-change
 * listener. In onDestroy it removes itself from the observer manager and then runs the optional
 * destroy callback. Search restarts on every onStart and after a popup closes. showDialog adds the
 * sheet at most once, until onDismiss clears the flag.
 */
package com.hpplay.happycast.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.hpplay.arouter.ARouterUtils
import com.hpplay.common.MyLelinkServiceInfo
import com.hpplay.common.listeners.ConnectListener
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.manager.CastModel
import com.hpplay.common.manager.DeviceCacheManager
import com.hpplay.common.manager.ObserverManager
import com.hpplay.common.util.NetWorkUtils
import com.hpplay.common.util.Utils
import com.hpplay.happycast.R
import com.hpplay.happycast.view.DevicesCastView
import com.hpplay.happycast.view.PinCodeInputView
import com.hpplay.happycast.viewmodels.CastViewModel
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.view.dialog.BaseFullBottomSheetFragment

class DeviceListFragment(private val mDestroyCallback: (() -> Unit)? = null) : BaseFullBottomSheetFragment(), ConnectListener,
    DeviceCacheManager.NetChangedListener, DevicesCastView.CastViewClickListener, PinCodeInputView.ConnectCallback {

    private var rootView: View? = null
    private var devicesCastView: DevicesCastView? = null
    private var castViewModel: CastViewModel? = null
    private var pinCodeInputView: PinCodeInputView? = null
    /**
     * Guards against adding the same fragment twice; showDialog sets it and onDismiss clears it.
     */
    private var isShown = false

    companion object {
        private const val TAG = "DeviceListFragment"
    }

    override fun onTypeSelected(type: Int) {}

    /**
     * Connects directly without setting a connect style, unlike onDeviceConnect.
     */
    override fun connect(lelinkServiceInfo: LelinkServiceInfo) {
        doConnect(lelinkServiceInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against a container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_devices_list, null)
        initView(rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        ObserverManager.getInstance().remove(this)
        mDestroyCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        refreshNetworkStatus()
        // The network status refresh runs first, then search restarts each time the sheet starts.
        castViewModel?.startSearch5()
    }

    private fun initView(view: View?) {
        devicesCastView = view?.findViewById(R.id.fragment_devices_cast_layout)
        devicesCastView?.setOnCastViewClickListener(this)
        pinCodeInputView = view?.findViewById(R.id.pincode_input_view)
        pinCodeInputView?.setPinCodeInputViewListener(this)
        view?.findViewById<ImageView>(R.id.close_iv)?.setOnClickListener {
            dismiss()
        }
        view?.findViewById<ImageView>(R.id.btn_to_scan_qr_code)?.setOnClickListener {
            // Opens the chooser with chooseType "scan" and request code 2010 on the hosting
            // activity, then closes the sheet.
            ARouterUtils.navigation(
                "/app/CastDevicesChooseActivity",
                Bundle().apply {
                    putString("chooseType", "scan")
                },
                context as Activity?,
                2010
            )
            dismiss()
        }
        observeDevices()
        // These registrations are made each time the view is built.
        ObserverManager.getInstance().add(this)
        DeviceCacheManager.getInstance().setNetChangedListener(this)
    }

    override fun onPopupShown() {
    }

    /**
     * Closing a popup restarts search and reloads the collected devices.
     */
    override fun onPopupDismiss() {
        castViewModel?.startSearch5()
        DeviceCacheManager.getInstance().getCollectDevices()
    }

    override fun onChange(netName: String) {
        LePlayLog.i(TAG, "netName==$netName")
        refreshNetworkStatus()
    }

    override fun onConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int) {
        // Once state is saved, dismissing would throw, so the callback is ignored; the context is
        // assumed to be a FragmentActivity.
        if ((context as FragmentActivity).supportFragmentManager.isStateSaved()) {
            return
        }
        // The dismiss is posted to the UI thread, whichever thread delivers the callback.
        activity?.runOnUiThread { dismiss() }
    }

    override fun onDisConnect(lelinkServiceInfo: LelinkServiceInfo?, what: Int, extra: Int) {
        if ((context as FragmentActivity).supportFragmentManager.isStateSaved()) {
            return
        }
        activity?.runOnUiThread { dismiss() }
    }

    override fun onDeviceConnect(info: MyLelinkServiceInfo) {
        // An entry with no service info does nothing. Device type 3 is recorded as a HISTORY
        // connection, and any other type as SEARCH.
        info.lelinkServiceInfo?.let {
            if (info.deviceType == 3) {
                CastModel.setConnectStyle(CastModel.ConnectStyle.HISTORY)
            } else {
                CastModel.setConnectStyle(CastModel.ConnectStyle.SEARCH)
            }
            doConnect(it)
        }
    }

    fun showDialog(manager: FragmentManager, tag: String) {
        // Adding after state is saved is refused and logged. Otherwise the add is committed
        // allowing state loss.
        if (manager.isStateSaved) {
            LePlayLog.i(
                TAG,
                "Can not addShow after onSaveInstanceState"
            )
            return
        }
        if (!isShown) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
            isShown = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShown = false
    }

    private fun observeDevices() {
        // The view model is scoped to the activity, so its device list is shared with other users
        // of the same activity.
        castViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        )[CastViewModel::class.java]
        // The observation is bound to the view lifecycle, so updates stop when the view is
        // destroyed.
        castViewModel?.deviceListLiveData?.observe(viewLifecycleOwner) { list ->
            devicesCastView?.setData(list)
        }
    }


    private fun doConnect(lelinkServiceInfo: LelinkServiceInfo) {
        // Nothing happens if the view model has not been created yet.
        castViewModel?.castController?.connectDevice(lelinkServiceInfo)
    }

    private fun refreshNetworkStatus() {
        // The result is not used here
        NetWorkUtils.isConnected(Utils.getContext())
    }
}
