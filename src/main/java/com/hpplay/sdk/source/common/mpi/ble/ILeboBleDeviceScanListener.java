/*
 * Callback given to IBleFeatureController.startScan, which receives scan information as a String.
 */
package com.hpplay.sdk.source.common.mpi.ble;

public interface ILeboBleDeviceScanListener {

    void callback(String info);
}
