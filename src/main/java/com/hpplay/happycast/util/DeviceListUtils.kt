/*
 * Shows a device-list dialog fragment in the given activity. It first posts a ShowDevicesEvent
 * and, on Android 6.0 and later, asks for fine-location permission when it is missing. One
 * fragment instance is kept per DeviceListUtils object until the close lambda clears it. The
 * permission prompt shows an info popup at the top of the window, closes it after five seconds
 * through a main-looper handler, and then calls requestPermissions. hiddenDeviceFragment dismisses
 * the held instance, and showDeviceActivity starts DeviceListActivity instead.
 */
package com.hpplay.happycast.util

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import com.hpplay.common.logcollector.LePlayLog
import com.hpplay.common.util.ActivityUtils
import com.hpplay.common.util.Utils
import com.hpplay.event.LeboEvent
import com.hpplay.event.ShowDevicesEvent
import com.hpplay.happycast.activitys.DeviceListActivity
import com.hpplay.happycast.fragment.DeviceListFragment
import com.hpplay.helper.PermissionChecker
import com.hpplay.view.popupwindow.PermissionInfoWindow

class DeviceListUtils {
    private val TAG = "DeviceListUtils"
    /**
     * The lambda passed to the DeviceListFragment constructor sets this back to null, so the next
     * showDeviceFragment call builds a new fragment.
     */
    private var mDeviceFragment: DeviceListFragment? = null
    /**
     * Bound to the main looper, so the delayed dismiss of the permission popup always runs on the
     * UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    fun showDeviceFragment(activity: FragmentActivity?) {
        LePlayLog.i(TAG,"showDeviceFragment")
        // The event is posted before anything else, even when activity is null.
        LeboEvent.getDefault().post(ShowDevicesEvent())
        try {
            // With a null activity this does nothing, and the safe call below skips the whole
            // dialog block.
            requestLocationPermission(activity)
            activity?.runOnUiThread {
                if (mDeviceFragment == null) {
                    mDeviceFragment = DeviceListFragment {
                        mDeviceFragment = null
                    }
                }
                // A fragment still attached is removed first so showDialog does not add the same
                // instance twice; state loss is allowed so this does not throw after
                // onSaveInstanceState.
                if (mDeviceFragment != null && mDeviceFragment!!.isAdded) {
                    activity.supportFragmentManager.beginTransaction()
                        .remove(mDeviceFragment!!)
                        .commitAllowingStateLoss()
                }
                mDeviceFragment?.showDialog(activity.supportFragmentManager, "deviceDialog")
            }

        } catch (e: Exception) {
            // Only exceptions raised while this method runs are caught. When the caller is off the
            // UI thread, the runOnUiThread block runs later, outside this try.
            LePlayLog.w(TAG, e)
        }
    }

    fun hiddenDeviceFragment() {
        // Does nothing when no fragment is held.
        mDeviceFragment?.dismiss()
    }

    private fun requestLocationPermission(activity: FragmentActivity?) {
        LePlayLog.i(TAG,"requestLocationPermission")
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && !PermissionChecker.checkSelfPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            PermissionInfoWindow(
                activity, Manifest.permission.ACCESS_FINE_LOCATION
            ).run {
                // The popup is only attached while Utils.isLiving(activity) holds, but the
                // permission request below runs either way.
                if (Utils.isLiving(activity)) {
                    showAtLocation(activity.window?.decorView, Gravity.TOP, 0, 0)
                    // Hide the permission hint automatically after a few seconds
                    mHandler.postDelayed({
                        // Guards against dismissing a popup that was already closed before the
                        // five seconds passed.
                        if (isShowing) {
                            dismiss()
                        }
                    }, 5000L)
                }
                // The result comes back through the activity's permission callback with request
                // code 200.
                activity.requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 200
                )
            }
        }
    }

    fun showDeviceActivity(activity: Activity) {
        ActivityUtils.startActivity(activity, DeviceListActivity::class.java, false)
    }
}
