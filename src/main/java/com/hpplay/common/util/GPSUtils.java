/*
 * Reports location facts from the system LocationManager, fetched fresh from the passed Context on
 * each call; both checks return false when the service is unavailable.
 */
package com.hpplay.common.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

public class GPSUtils {
    /**
     * @return true 表示开启
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // The result reflects whether the network location provider is enabled, not the GPS
        // provider.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //判断网络定位
    }

    /**
     * @return true 表示有GPS设备
     */
    public static boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null) {
            return false;
        }
        final List<String> providers = mgr.getAllProviders();
        if (providers == null) {
            return false;
        }
        // True when a GPS provider exists on the device, whether or not it is switched on.
        return providers.contains(LocationManager.GPS_PROVIDER);
    }
}
