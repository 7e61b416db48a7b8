/*
 * Runs a legacy BLE scan and passes on only those devices whose scan record carries
 * AdvertiseManager's manufacturer payload. startScan gets the adapter and starts the scan once,
 * guarded by the scanning flag. Each result goes through leScanCallback, which uses
 * parseManufacturerData to check the company ID and magic bytes and to decode the name. The
 * callback then wraps the result in a BleScanResult for the current listener. stopScan clears the
 * listener first, so callbacks arriving afterwards are dropped.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.hpplay.common.log.LeLog;

import java.util.Arrays;

/**
 * 蓝牙扫描管理
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("MissingPermission")
public class BleScanner {
    private static final String TAG = "DiscoveryAdvertise";
    private static final String MANUFACTURER_MAGIC = "bffbfbbf";
    private static final int MANUFACTURER_ID = 0x4C42; // LB

    public interface ScanListener {
        void onDiscoveryResult(BleScanResult scanResult);
    }

    private static BleScanner instance;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * True only after startLeScan has accepted the callback. It prevents a second start and tells
     * stopScan whether there is a scan to stop.
     */
    private boolean scanning = false;
    private Context context;
    private ScanListener resultListener;

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        if (instance == null) {
            instance = new BleScanner();
        }
        return instance;
    }

    private boolean initAdapter() {
        try {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (null == bluetoothManager) {
                return false;
            }
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (null == bluetoothAdapter) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The new listener replaces the old one even when a scan is already running, so results go to
     * the most recent caller.
     */
    public boolean startScan(Context context, ScanListener listener) {
        LeLog.i(TAG, "startScan...");
        this.resultListener = listener;
        if (scanning) {
            LeLog.i(TAG, "scan already started...");
            return true;
        }
        this.context = context;
        if (!initAdapter()) {
            LeLog.i(TAG, "init BLE failed...");
            return false;
        }
        // startLeScan returns false when the scan could not start; scanning then stays false, so a
        // later call tries again.
        this.scanning = bluetoothAdapter.startLeScan(leScanCallback);
        LeLog.i(TAG, "startScan " + scanning);
        return scanning;
    }

    public void stopScan() {
        LeLog.i(TAG, "stopScan...");
        // Clearing the listener makes the callback ignore any results still in flight after the
        // scan stops.
        resultListener = null;
        context = null;
        if (scanning) {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Returns null unless the payload under MANUFACTURER_ID starts with the magic bytes and has a
     * length byte. For the seven-byte payload built for "TV", the magic matches, len is 2, and
     * bytes 5 to 6 decode back to "TV".
     */
    private ParsedAdvertisement parseManufacturerData(byte[] originData) {
        ParsedAdvertisement pa = new ParsedAdvertisement();
        ManufacturerDataUtil info = ManufacturerDataUtil.parse(originData);
        SparseArray<byte[]> manufacturerData = info.getManufacturerData();
        /*
         * Manufacturer specific data format: type(255:manufacture special
         * data type) | companyID(2bytes) | sender
         * special data(magic(4bytes), len, content)
         */

        if (manufacturerData != null && null != manufacturerData.get(MANUFACTURER_ID)) {
            byte[] data = manufacturerData.get(MANUFACTURER_ID);
            if (data.length < 4) {
                return null;
            }
            // toHexString produces lowercase digits, which is what makes the equals check against
            // MANUFACTURER_MAGIC line up.
            String magic = ManufacturerDataUtil.toHexString(Arrays.copyOf(data, 4));
            if (!MANUFACTURER_MAGIC.equals(magic)) {
                return null;
            }
            if (data.length < 5) {
                return null;
            }
            // The length is read as unsigned, from 0 to 255. If it exceeds the bytes actually
            // present, copyOfRange pads the copy with zero bytes.
            int len = data[4] & 0xFF;
            byte[] device = Arrays.copyOfRange(data, 5, 5 + len);
            pa.localName = ManufacturerDataUtil.hexToAscii(ManufacturerDataUtil.toHexString(device));
        } else {
            return null;
        }
        return pa;
    }

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Any exception while parsing or in the listener is logged here, so the scan callback
            // keeps running.
            try {
                ParsedAdvertisement parsedAdvertisement = parseManufacturerData(scanRecord);
                if (parsedAdvertisement == null) {
                    return;
                }
                if (resultListener == null) {
                    return;
                }
                BleScanResult scanResult = new BleScanResult();
                scanResult.setDevice(device);
                // Both fields receive the same decoded name.
                scanResult.setManufacturerText(parsedAdvertisement.localName);
                scanResult.setLocalName(parsedAdvertisement.localName);
                scanResult.setRssi(rssi);
                scanResult.setRawData(scanRecord);
                resultListener.onDiscoveryResult(scanResult);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    };

}
