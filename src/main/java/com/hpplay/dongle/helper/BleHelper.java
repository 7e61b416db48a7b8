/*
 * Wraps the Bluetooth adapter for a legacy LE scan. init must succeed first to obtain the adapter,
 * startScan registers a listener that receives every scan result unfiltered, and stopScan ends the
 * scan and drops the listener.
 */
package com.hpplay.dongle.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;

import java.util.UUID;

public class BleHelper {
    private static final String TAG = "BleHelper";
    private BluetoothAdapter mBtAdapter;
    /**
     * Holds one UUID, the same value as the service UUID string in the GATT class; the scan shown
     * here does not use it as a filter.
     */
    final UUID[] myUUID = {
            UUID.fromString("0000626c-0000-1000-8000-00805f9b34fb")
    };

    UUID serviceUuid = myUUID[0];

    public interface BleScanResultCallback {
        public void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    private BleScanResultCallback resultCallback;

    /**
     * Returns false when the Bluetooth system service or an adapter is missing. After that, scan
     * calls throw and are only logged, and the enabled checks return false.
     */
    public boolean init(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }

        mBtAdapter = bluetoothManager.getAdapter();
        if (mBtAdapter == null) {
            return false;
        }

        return true;
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     byte[] scanRecord) {
                    // Results that arrive after stopScan are dropped, since the listener is
                    // cleared.
                    if (resultCallback != null) {
                        resultCallback.onFindDevice(device, rssi, scanRecord);
                    }
                }
            };

    /**
     * 使用老的LeScan方式扫描
     */
    public void startScan(BleScanResultCallback bleScanResultCallback) {
        resultCallback = bleScanResultCallback;
        try {
            // Exceptions, including a null adapter when init failed or was never called, are only
            // logged, so the caller is not told the scan did not start.
            mBtAdapter.startLeScan(mLeScanCallback);
        } catch (Exception e) {
            LePlayLog.w(TAG,"使用BLE扫描API开始扫描出错了 错误:" + e);
        }
    }

    public void stopScan() {
        try {
            mBtAdapter.stopLeScan(mLeScanCallback);
            // Cleared only when stopping succeeded; on an exception the old listener stays.
            resultCallback = null;
        } catch (Exception e) {
            LePlayLog.w(TAG,"使用的BLE扫描API停止扫描出错了 错误:" + e);
        }
    }

    /**
     * 蓝牙适配器是否有效 一般和打开状态一样
     */
    public boolean adapterEnabled() {
        if (mBtAdapter != null) {
            return mBtAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Gives the same result as adapterEnabled.
     */
    public boolean isBluetoothEnabled() {
        return mBtAdapter != null && mBtAdapter.isEnabled();
    }
}
