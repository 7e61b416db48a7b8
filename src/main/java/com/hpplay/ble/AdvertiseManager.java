/*
 * Advertises this device over BLE, publishes a GATT service and reports the outcome to one
 * listener. startAdvertise checks BLE support, gets the adapter and starts connectable advertising
 * whose scan response carries the device code as manufacturer data. These steps return false on
 * failure without telling the listener. Success arrives asynchronously: the advertise callback
 * opens a GATT server and adds a primary service, and the server callback then reports success or
 * failure. Context, device code, adapter, advertiser and server are fields shared across these
 * steps, and stopAdvertise tears down the server and the advertising.
 */
package com.hpplay.ble;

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

import java.util.UUID;

public class AdvertiseManager {

    private static final String TAG = "AdvertiseManager";

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeAdvertiser mBluetoothLeAdvertiser;
    private BluetoothGattServer mBluetoothGattServer;

    private Context mContext;
    private IPublishListener mPublishListener;

    private String mDeviceCode;

    private static final int DATA_TYPE = 0x4C42;
    private static final String DATA_CHA = "bffbfbbf";

    private static AdvertiseManager sInstance = null;

    private BluetoothGattService mBluetoothGattService;

    /**
     * Every failure path in this class passes 0, -1, -1 for the three int arguments, so only
     * localName differs between calls.
     */
    public interface IPublishListener {
        void onPublishFailed(String localName, int publish_flag, int e, int r);

        void onPublishSuccess(String localName);
    }

    private AdvertiseManager() {
    }

    public static AdvertiseManager getInstance() {
        synchronized (AdvertiseManager.class) {
            synchronized (AdvertiseManager.class) {
                if (sInstance == null) {
                    sInstance = new AdvertiseManager();
                }
                return sInstance;
            }
        }

    }

    public void setPublishListener(IPublishListener listener) {
        mPublishListener = listener;
    }

    /**
     * The context and device code are stored first because isSupportBle, initBle and the callbacks
     * read them from fields. A true result only means advertising was requested; the final outcome
     * comes through the listener.
     */
    public boolean startAdvertise(Context context, String deviceCode) {
        mContext = context;
        mDeviceCode = deviceCode;
        if (!isSupportBle()) {
            LeLog.i(TAG, "not support BLE...");
            return false;
        }
        // bluetoothManager等硬件设备管理器初始化
        if (!initBle()) {
            LeLog.i(TAG, "init BLE failed...");
            return false;
        }

        // 创建广播配置并广播
        if (!createAdvertiseSettings()) {
            LeLog.i(TAG, "create advertise failed...");
            return false;
        }
        return true;
    }

    /**
     * Each resource is released only if it was created. Advertising is stopped with the same
     * mCallback instance that was passed to startAdvertising.
     */
    public void stopAdvertise() {
        if (mBluetoothGattServer != null) {
            mBluetoothGattServer.close();
        }
        if (mBluetoothLeAdvertiser != null) {
            mBluetoothLeAdvertiser.stopAdvertising(mCallback);
        }
    }

    /**
     * Fails when there is no Bluetooth manager or adapter, when the adapter lacks
     * multiple-advertisement support, or when any of these calls throws.
     */
    private boolean initBle() {
        try {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                return false;
            }
            // 当支持广播时返回true, 不支持广播时返回false
            if (!mBluetoothAdapter.isMultipleAdvertisementSupported()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean createAdvertiseSettings() {
        try {
            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .setConnectable(true)
                    .build();
            // The main advertisement carries the device name and TX power. The device code goes in
            // the scan response, which active scanners receive.
            AdvertiseData advertiseData = new AdvertiseData.Builder()
                    .setIncludeDeviceName(true)
                    .setIncludeTxPowerLevel(true)
                    .build();
            AdvertiseData scanresponseData = new AdvertiseData.Builder()
                    .setIncludeTxPowerLevel(true)
                    .addManufacturerData(DATA_TYPE, createManufactuerData(mDeviceCode))
                    .build();
            // getBluetoothLeAdvertiser can return null, for example while Bluetooth is off, and
            // that ends the attempt with false.
            mBluetoothLeAdvertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (mBluetoothLeAdvertiser == null) {
                LeLog.w(TAG, "createAdvertiseSettings invalid BluetoothLeAdvertiser " + mBluetoothAdapter.isMultipleAdvertisementSupported());
                return false;
            }
            mBluetoothLeAdvertiser.startAdvertising(settings, advertiseData, scanresponseData, mCallback);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private final static UUID UUID_SERVICE = UUID.fromString("BB447707-5286-4251-BF0A-9E87C04978F8");

    /**
     * Runs from onStartSuccess, so the GATT server opens only after advertising has started. It
     * returns the addService result, and the final registration status arrives later in
     * onServiceAdded. Any exception yields false.
     */
    private boolean initService() {
        try {
            LeLog.i(TAG, "initService");
            //一般情况下进存在一个GattServer，在初始化的时候进行创建即可。
            mBluetoothGattServer = mBluetoothManager.openGattServer(mContext, mGattServerCallback);
            if (mBluetoothGattServer == null) {
                LeLog.w(TAG, "initService failed");
                return false;
            }
            mBluetoothGattService = new BluetoothGattService(UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            if (mBluetoothGattService == null) {
                LeLog.w(TAG, "initService failed 2");
                return false;
            }
            return mBluetoothGattServer.addService(mBluetoothGattService);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Kept in a field so stopAdvertise can pass the same instance to stopAdvertising. On success
     * it moves on to the GATT service step and reports failure only if that step fails.
     */
    private AdvertiseCallback mCallback = new AdvertiseCallback() {
        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            LeLog.i(TAG, "onStartSuccess Advertise");
            if (!initService()) {
                if (mPublishListener != null) {
                    mPublishListener.onPublishFailed(mDeviceCode, 0, -1, -1);
                }
            }//启动Gatt蓝牙服务
        }

        @Override
        public void onStartFailure(int errorCode) {
            LeLog.i(TAG, "onStartFailure Advertise:" + errorCode);
            if (mPublishListener != null) {
                mPublishListener.onPublishFailed(mDeviceCode, 0, -1, -1);
            }
        }
    };
    /**
     * This is the last publishing stage and the only place onPublishSuccess is called, when the
     * service was added with GATT_SUCCESS.
     */
    private BluetoothGattServerCallback mGattServerCallback = new BluetoothGattServerCallback() {
        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LeLog.i(TAG, "onServiceAdded BluetoothGattServer success " + mDeviceCode);
                if (mPublishListener != null) {
                    mPublishListener.onPublishSuccess(mDeviceCode);
                }
            } else {
                LeLog.i(TAG, "onServiceAdded BluetoothGattServer failed " + mDeviceCode);
                if (mPublishListener != null) {
                    mPublishListener.onPublishFailed(mDeviceCode, 0, -1, -1);
                }
            }
        }
    };

    /**
     * The layout is the 4 bytes decoded from DATA_CHA, one byte with the code's character count,
     * then the bytes of the code's hex text. For code "AB", stringToHexString gives "4142", so the
     * result is 4 + 1 + 2 = 7 bytes with a length byte of 2. DiscoveryAdvertiseManager parses this
     * same layout.
     */
    public static byte[] createManufactuerData(String uniqueCode) {
        byte[] head = ManufacturerDataUtil.hexToByte(DATA_CHA);
        byte len = (byte) uniqueCode.length();
        byte[] content = ManufacturerDataUtil.hexToByte(ManufacturerDataUtil.stringToHexString(uniqueCode));
        // header, one length byte, then the encoded code
        byte[] data = new byte[head.length + 1 + content.length];
        System.arraycopy(head, 0, data, 0, head.length);
        data[head.length] = len;
        System.arraycopy(content, 0, data, head.length + 1, content.length);
        return data;
    }

    /**
     * Needs the system BLE feature and API 21 or later. It reads mContext, so startAdvertise must
     * have set it first.
     */
    public boolean isSupportBle() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
