/*
 * Scans for BLE devices with the adapter's LE scan API. It reports those whose manufacturer data
 * has the header and name layout that AdvertiseManager builds. startScan records the callback and
 * context, gets the adapter and starts scanning. Each scan record is parsed and, when it matches,
 * wrapped in a DiscoveryResult for the callback. startScan and stopScan share the mScanning flag,
 * so repeated starts reuse the running scan and stop acts only while scanning.
 */
package com.hpplay.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.SparseArray;

import com.hpplay.common.log.LeLog;

import java.util.Arrays;

public class DiscoveryAdvertiseManager {
    private static final String TAG = "DiscoveryAdvertise";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;

    private static DiscoveryAdvertiseManager sInstance = null;

    private boolean mScanning = false;

    private static final int DATA_TYPE = 0x4C42;
    private static final String DATA_CHA = "bffbfbbf";

    private BleDiscoveryCallback mBleDiscoveryCallback;

    public interface BleDiscoveryCallback {
        void onDiscoveryResult(DiscoveryResult result);
    }

    public static DiscoveryAdvertiseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DiscoveryAdvertiseManager();
        }

        return sInstance;
    }

    private DiscoveryAdvertiseManager() {

    }

    /**
     * The callback is replaced even when a scan is already running, so later results go to the
     * newest caller. mScanning takes startLeScan's return value.
     */
    public boolean startScan(Context context, BleDiscoveryCallback callback) {
        LeLog.i(TAG, "startScan...");
        mBleDiscoveryCallback = callback;
        if (mScanning) {
            LeLog.i(TAG, "scan already started...");
            return true;
        }
        mContext = context;
        if (!initScan()) {
            LeLog.i(TAG, "init BLE failed...");
            return false;
        }
        boolean startScan = mBluetoothAdapter.startLeScan(leScanCallback);
        mScanning = startScan;
        LeLog.i(TAG, "startScan " + startScan);
        return startScan;
    }

    public void stopScan() {
        LeLog.i(TAG, "stopScan...");
        if (mScanning) {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    /**
     * Records that don't match the expected layout, or that arrive while no callback is set, are
     * dropped. Exceptions while parsing are logged, so one malformed record does not escape the
     * scan callback.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            try {
                ParseResult parseResult = isLeboServiceByManu(scanRecord);
                if (null == parseResult) {
                    return;
                }
                if (null == mBleDiscoveryCallback) {
                    return;
                }
                DiscoveryResult discoveryResult = new DiscoveryResult();
                discoveryResult.setBluetoothDevice(bluetoothDevice);
                // The pin code and the local name are both set from the same decoded name.
                discoveryResult.setPinCode(parseResult.localName);
                discoveryResult.setLocalName(parseResult.localName);
                discoveryResult.setRssi(rssi);
                discoveryResult.setScanRecord(scanRecord);
                mBleDiscoveryCallback.onDiscoveryResult(discoveryResult);
            } catch (Exception e) {
                LeLog.w(TAG, e);
            }
        }
    };

    private boolean initScan() {
        try {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null unless the record holds manufacturer data under DATA_TYPE of at least 5 bytes
     * whose first 4 bytes match DATA_CHA as lower-case hex. Byte 4 is read as an unsigned name
     * length. For example, bytes 02 41 42 after the header give length 2, name bytes 41 42, hex
     * "4142" and name "AB".
     */
    private ParseResult isLeboServiceByManu(byte[] scanRecord) {
        ParseResult parseResult = new ParseResult();
        ManufacturerDataUtil mManufacturerDataUtil = ManufacturerDataUtil.parseFromBytes(scanRecord);
        SparseArray<byte[]> sparseArray = mManufacturerDataUtil.getManufacturerSpecificData();
        if (sparseArray != null && sparseArray.get(DATA_TYPE) != null) {
            byte[] bs = sparseArray.get(DATA_TYPE);
            byte[] manu = null;

            if (bs.length < 4) {
                return null;
            }
            manu = Arrays.copyOf(bs, 4);

            if (!DATA_CHA.equals(ManufacturerDataUtil.bytesToHex(manu))) {
                return null;
            }
            if (bs.length < 5) {
                return null;
            }
            int nameLentgh = (bs[4] & 0xff);
            // If the declared length runs past the array, copyOfRange pads the result with zero
            // bytes.
            byte[] nameBytes = Arrays.copyOfRange(bs, 5, 5 + nameLentgh);
            String hexName = ManufacturerDataUtil.bytesToHex(nameBytes);
            parseResult.localName = ManufacturerDataUtil.hexToString(hexName);
            return parseResult;
        }
        return null;
    }

}
