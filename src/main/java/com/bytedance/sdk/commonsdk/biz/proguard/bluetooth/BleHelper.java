package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;

/**
 * BLE 扫描：用 LeScan 扫描周边设备并回调每条结果。
 */
public class BleHelper {
    private static final String TAG = "BleHelper";
    private BluetoothAdapter btAdapter;
    private ScanCallback resultCallback;

    public interface ScanCallback {
        void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            ScanCallback callback = resultCallback;
            if (callback != null) {
                callback.onScanResult(device, rssi, scanRecord);
            }
        }
    };

    /**
     * @return 设备是否有蓝牙适配器
     */
    public boolean init(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        btAdapter = bluetoothManager.getAdapter();
        return btAdapter != null;
    }

    public void startScan(ScanCallback callback) {
        resultCallback = callback;
        if (btAdapter == null) {
            return;
        }
        try {
            btAdapter.startLeScan(leScanCallback);
        } catch (Exception e) {
            LePlayLog.w(TAG, "startLeScan failed: " + e);
        }
    }

    public void stopScan() {
        resultCallback = null;
        if (btAdapter == null) {
            return;
        }
        try {
            btAdapter.stopLeScan(leScanCallback);
        } catch (Exception e) {
            LePlayLog.w(TAG, "stopLeScan failed: " + e);
        }
    }

    /**
     * 蓝牙是否已打开
     */
    public boolean isBluetoothEnabled() {
        return btAdapter != null && btAdapter.isEnabled();
    }
}
