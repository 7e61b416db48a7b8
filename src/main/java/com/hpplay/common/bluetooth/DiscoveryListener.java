/*
 * Callback contract for a Bluetooth scan: start and stop events, each found device with an int
 * oderTrend, and errors carrying one of three codes.
 */
package com.hpplay.common.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface DiscoveryListener {

    int ERROR_LACK_LOCATION_PERMISSION = 0;
    int ERROR_LOCATION_SERVICE_CLOSED = 1;
    int ERROR_SCAN_FAILED = 2;

    void onDeviceFound(@NonNull BluetoothDevice device, int oderTrend);

    void onDiscoveryStart();

    void onDiscoveryStop();

    void onDiscoveryError(int code, @NonNull String description);

}
