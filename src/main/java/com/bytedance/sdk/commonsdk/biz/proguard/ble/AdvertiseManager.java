/*
 * Runs a BLE peripheral that advertises a name in the scan response and then hosts a GATT server
 * with one primary service. start stores the context and name, checks for the BLE feature, gets
 * the adapter and submits the advertising request. The outcome comes back asynchronously.
 * advertiseCallback opens the GATT server only after advertising has started, and
 * gattServerCallback reports the service result through the listener. All of these share the
 * singleton's fields, so stop closes whatever the last start opened.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hpplay.common.log.LeLog;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * BLE广播管理
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("MissingPermission")
public class AdvertiseManager {
    private static final String TAG = "AdvertiseManager";
    private static final UUID SERVICE_UUID = UUID.fromString("BB447707-5286-4251-BF0A-9E87C04978F8");
    /**
     * The hex string becomes the first four bytes of the manufacturer payload, and BleScanner
     * compares received payloads against the same lowercase string.
     */
    private static final String MANUFACTURER_MAGIC = "bffbfbbf";
    /**
     * The manufacturer payload is keyed by this company ID, and BleScanner reads it back under the
     * identical value.
     */
    private static final int MANUFACTURER_ID = 0x4C42; // LB

    /**
     * Receives the asynchronous outcome of start. Every failure path in this class passes 0, -1,
     * -1 as the three status values, so the listener cannot tell an advertising failure from a
     * GATT failure by those arguments.
     */
    public interface AdvertiseListener {
        void onServiceAdded2(String deviceName);

        void onAdvertiseFailed(String deviceName, int status, int requestStatus, int newState);
    }

    private AdvertiseListener listener;
    private BluetoothLeAdvertiser advertiser;
    private BluetoothGattService gattService;
    private BluetoothGattServer gattServer;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private Context context;
    private String deviceName;

    private static AdvertiseManager instance;

    private AdvertiseManager() {
    }

    /**
     * The instance is created lazily under a lock, and its fields carry state from start to stop.
     */
    public static synchronized AdvertiseManager getInstance() {
        if (instance == null) {
            instance = new AdvertiseManager();

        }
        return instance;
    }

    /**
     * Requires start to have set context first; before that, context is null and this call throws.
     */
    public boolean isBleSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Fills bluetoothManager and bluetoothAdapter, which initGattServer and startAdvertising rely
     * on. It returns false when either is missing, when the adapter cannot run multiple
     * advertisements, or on any exception.
     */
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
            boolean advertisement = bluetoothAdapter.isMultipleAdvertisementSupported();
            return advertisement;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The main packet carries the adapter's own local name and the TX power. The deviceName field
     * travels only in the scan response, packed by buildManufacturerData under MANUFACTURER_ID.
     */
    private boolean startAdvertising() {
        try {
            AdvertiseSettings advertiseSettings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(true).build();

            AdvertiseData advertiseData = new AdvertiseData.Builder().setIncludeDeviceName(true)
                    .setIncludeTxPowerLevel(true).build();

            AdvertiseData scanResponseData = new AdvertiseData.Builder().setIncludeTxPowerLevel(true)
                    .addManufacturerData(MANUFACTURER_ID, buildManufacturerData(deviceName)).build();

            advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();

            if (advertiser == null) {
                LeLog.w(TAG, "createAdvertiseSettings invalid BluetoothLeAdvertiser " + bluetoothAdapter.isMultipleAdvertisementSupported());
                return false;
            }
            // This returns before advertising actually begins; success or failure arrives later in
            // advertiseCallback.
            advertiser.startAdvertising(advertiseSettings, advertiseData, scanResponseData, advertiseCallback);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Uses the bluetoothManager set by initAdapter. A true return from addService only means the
     * request was queued, and the real result arrives in onServiceAdded.
     */
    private boolean initGattServer() {
        try {
            LeLog.i(TAG, "initService");
            gattServer = bluetoothManager.openGattServer(context, gattServerCallback);
            if (null == gattServer) {
                LeLog.w(TAG, "initService failed");
                return false;
            }
            gattService = new BluetoothGattService(SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            return gattServer.addService(gattService);
        } catch (Exception e) {
            return false;
        }
    }

    private BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {

        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LeLog.i(TAG, "onServiceAdded BluetoothGattServer success " + deviceName);
                if (listener != null) {
                    listener.onServiceAdded2(deviceName);
                }
            } else {
                LeLog.i(TAG, "onServiceAdded BluetoothGattServer failed " + deviceName);
                if (listener != null) {
                    listener.onAdvertiseFailed(deviceName, 0, -1, -1);
                }
            }
        }

    };

    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            LeLog.i(TAG, "onStartFailure Advertise:" + errorCode);
            if (listener != null) {
                listener.onAdvertiseFailed(deviceName, 0, -1, -1);
            }
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            LeLog.i(TAG, "onStartSuccess Advertise");
            if (!initGattServer()) {
                if (listener != null) {
                    listener.onAdvertiseFailed(deviceName, 0, -1, -1);
                }
            }
        }

    };

    public void setListener(AdvertiseListener listener) {
        this.listener = listener;
    }

    /**
     * The steps must run in this order, since each one uses fields set by the previous one. A true
     * result means only that advertising was requested; the listener reports the final outcome.
     */
    public boolean start(Context context, String deviceName) {
        this.context = context;
        this.deviceName = deviceName;

        if (!isBleSupported()) {
            LeLog.i(TAG, "not support BLE...");
            return false;
        }
        if (!initAdapter()) {
            LeLog.i(TAG, "init BLE failed...");
            return false;
        }
        if (!startAdvertising()) {
            LeLog.i(TAG, "create advertise failed...");
            return false;
        }
        return true;
    }

    /**
     * Closes the GATT server, then stops advertising with the same callback object that started
     * it. Each step is skipped if its field was never set.
     */
    public void stop() {
        if (gattServer != null) {
            gattServer.close();
        }
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    /* Build manufacturer specific data: 4 bytes magic + 1 byte length + info */
    public static byte[] buildManufacturerData(String info) {
        // Example with info "TV": asciiToHex gives "5456", hexToBytes gives 0x54 0x56, and the
        // buffer becomes four magic bytes, then 0x02, then 0x54 0x56, seven bytes in all.
        byte[] magicBytes = ManufacturerDataUtil.hexToBytes(MANUFACTURER_MAGIC);
        // The length byte holds the character count of info, which BleScanner reads back as an
        // unsigned value.
        byte[] infoLen = {(byte) info.length()};
        byte[] infoBytes = ManufacturerDataUtil.hexToBytes(ManufacturerDataUtil.asciiToHex(info));
        ByteBuffer manufacturerDataBuffer = ByteBuffer.allocate(magicBytes.length + infoLen.length + infoBytes.length);
        manufacturerDataBuffer.put(magicBytes).put(infoLen).put(infoBytes);
        return manufacturerDataBuffer.array();
    }

}
