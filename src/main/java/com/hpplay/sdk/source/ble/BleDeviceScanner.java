/*
 * Scans for nearby Bluetooth LE devices and extracts a pin code from a manufacturer-data record in
 * each scan result, passing each new code to the registered listener. startScan registers this
 * object as the scan callback. onLeScan skips unnamed devices and addresses already seen, then
 * parsePincode decodes the record. The seen-address set lives until stopScan, so each device is
 * parsed once per scan session.
 */
package com.hpplay.sdk.source.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hpplay.sdk.source.common.mpi.ble.ILeboBleDeviceScanListener;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 发现附近已经开启广播的设备
 */

public class BleDeviceScanner implements BluetoothAdapter.LeScanCallback {
    private static final String TAG = "BleDeviceScanner";
    /**
     * Same manufacturer ID that AdvertiseManager writes its payload under.
     */
    private static final int DATA_TYPE = 0x4C42;
    /**
     * Hex of the four-byte header expected at the start of the data, compared against the
     * lowercase output of bytesToHex.
     */
    private static final String DATA_CHA = "bffbfbbf";
    private static BleDeviceScanner sInstance;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean isScanning;
    private ILeboBleDeviceScanListener iLeboBleDeviceScanListener;

    /**
     * Addresses seen during the current scan, used as a set with empty-string values; stopScan
     * clears it.
     */
    private HashMap<String, String> deviceFilterPool;//过滤返回的设备

    private BleDeviceScanner() {
        isScanning = false;
        deviceFilterPool = new HashMap<>();
    }

    public static BleDeviceScanner getInstance() {
        if (sInstance == null) {
            createInstance();
        }
        return sInstance;
    }

    private static synchronized void createInstance() {
        if (sInstance == null) {
            sInstance = new BleDeviceScanner();
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Unnamed results are dropped before deduplication, so a device that later reports a name
        // is still handled.
        if (TextUtils.isEmpty(device.getName())) {
            return;
        }

        // Only the first named result per address is parsed, even if later records from that
        // device carry a different payload.
        if (deviceFilterPool.containsKey(device.getAddress())) {
            return;
        } else {
            deviceFilterPool.put(device.getAddress(), "");
        }

        String pinCode = parsePincode(scanRecord);
        if (!TextUtils.isEmpty(pinCode)) {
            SourceLog.i(TAG, "device name: " + device.getName() + " pinCode: " + pinCode);
            if (iLeboBleDeviceScanListener != null) {
                iLeboBleDeviceScanListener.callback(pinCode);
            }
        }
    }

    /**
     * Expected data: four header bytes equal to DATA_CHA, a length byte N at index 4, then N bytes
     * read as text. For example, header + [3, 0x31, 0x32, 0x33] gives hex "313233" and then "123".
     * Returns null when the ID, header or length byte is missing.
     */
    private String parsePincode(byte[] scanRecord) {
        ManufacturerDataUtil dataUtil = ManufacturerDataUtil.parseFromBytes(scanRecord);
        String pinCode = null;
        SparseArray<byte[]> infoArray = dataUtil.getManufacturerSpecificData();
        if (infoArray != null) {
            byte[] infoBytes = infoArray.get(DATA_TYPE);
            if (infoBytes != null && infoBytes.length >= 4) {
                String infoHead = ManufacturerDataUtil.bytesToHex(Arrays.copyOf(infoBytes, 4));
                if (DATA_CHA.equals(infoHead) && infoBytes.length >= 5) {
                    // copyOfRange pads with zeros if N runs past the array end. The hex round trip
                    // turns the bytes into a String using the platform default charset.
                    String infoMac = ManufacturerDataUtil.bytesToHex(Arrays.copyOfRange(infoBytes, 5, 5 + (infoBytes[4] & 0XFF)));
                    pinCode = ManufacturerDataUtil.hexToString(infoMac);
                }

            }
        }

        return pinCode;
    }

    public void setLeboBleDeviceScanListener(ILeboBleDeviceScanListener iLeboBleDeviceScanListener) {
        this.iLeboBleDeviceScanListener = iLeboBleDeviceScanListener;
    }

    public void startScan() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            SourceLog.i(TAG, "BluetoothAdapter is null...");
            return;
        }
        if (!isScanning) {
            SourceLog.i(TAG, "startScan...");
            // A null filter reports every LE device. isScanning keeps the start result, so after a
            // failed start the next call tries again.
            isScanning = mBluetoothAdapter.startLeScan(null, this);
        }
    }

    public void stopScan() {
        if (mBluetoothAdapter != null && isScanning) {
            SourceLog.i(TAG, "stopScan...");
            mBluetoothAdapter.stopLeScan(this);
            // Clearing only on an actual stop lets the next session report previously seen devices
            // again.
            deviceFilterPool.clear();
        }
        isScanning = false;
    }
}
