/*
 * Implements the BLE feature interface by delegating to two singletons. Advertising goes to
 * AdvertiseManager in single-packet mode with the application context, and scanning goes to
 * BleDeviceScanner.
 */
package com.hpplay.sdk.source.ble;

import com.hpplay.sdk.source.common.mpi.ble.IBleFeatureController;
import com.hpplay.sdk.source.common.mpi.ble.ILeboBleDeviceScanListener;
import com.hpplay.sdk.source.common.utils.Utils;
import com.hpplay.sdk.source.log.SourceLog;

public class BleFeatureController implements IBleFeatureController {
    private static final String TAG = "BleFeatureController";

    @Override
    public void startAdvertise(String content) {
        SourceLog.i(TAG, "    content: " + content);
        AdvertiseManager.getInstance().startAdvertise(Utils.getApplication(), content);
    }

    @Override
    public void startScan(ILeboBleDeviceScanListener listener) {
        BleDeviceScanner instance = BleDeviceScanner.getInstance();
        // The listener is set before starting so the first results reach it; a later call replaces
        // it on the shared scanner.
        instance.setLeboBleDeviceScanListener(listener);
        instance.startScan();
    }

    @Override
    public void stopScan() {
        BleDeviceScanner.getInstance().stopScan();
    }

}
