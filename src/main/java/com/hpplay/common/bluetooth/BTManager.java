package com.hpplay.common.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's Bluetooth: on/off, bonding, discovery and the A2DP (audio sink) connection to a
 * receiver. State changes go to the BtListener, scan results to the DiscoveryListeners.
 */
@SuppressLint("MissingPermission")
public class BTManager {
    private static final String TAG = "BTManager";
    private static BTManager sInstance;
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothA2dp mA2dp;
    private BtListener mBtListener;
    private final List<DiscoveryListener> mDiscoveryListeners = new CopyOnWriteArrayList<>();
    // the device to connect once the A2DP proxy is bound
    private BluetoothDevice mPendingA2dpDevice;

    public static synchronized BTManager getInstance() {
        if (sInstance == null) {
            sInstance = new BTManager();
        }
        return sInstance;
    }

    public void initialize(Application application) {
        mContext = application.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
        if (mBluetoothAdapter == null) {
            LePlayLog.w(TAG, "no bluetooth on this device");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        ContextCompat.registerReceiver(mContext, mReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public boolean isBluetoothOn() {
        try {
            return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    public void setBtListener(BtListener listener) {
        mBtListener = listener;
    }

    public BtListener getBtListener() {
        return mBtListener;
    }

    public void addDiscoveryListener(DiscoveryListener listener) {
        if (listener != null && !mDiscoveryListeners.contains(listener)) {
            mDiscoveryListeners.add(listener);
        }
    }

    public void removeDiscoveryListener(DiscoveryListener listener) {
        mDiscoveryListeners.remove(listener);
    }

    public boolean isBond(BluetoothDevice device) {
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean createBond(BluetoothDevice device) {
        return device != null && device.createBond();
    }

    /**
     * The bonded device with this mac address, or null.
     */
    public BluetoothDevice checkBond(String mac) {
        if (mBluetoothAdapter == null || TextUtils.isEmpty(mac)) {
            return null;
        }
        Set<BluetoothDevice> bonded = mBluetoothAdapter.getBondedDevices();
        if (bonded == null) {
            return null;
        }
        for (BluetoothDevice device : bonded) {
            if (mac.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Starts a scan; the reason it can not start goes to onDiscoveryError.
     */
    public void startDiscovery() {
        if (mBluetoothAdapter == null || mContext == null) {
            notifyError(DiscoveryListener.ERROR_SCAN_FAILED, "bluetooth unavailable");
            return;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION;
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            notifyError(DiscoveryListener.ERROR_LACK_LOCATION_PERMISSION, "lack permission " + permission);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null && !lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                notifyError(DiscoveryListener.ERROR_LOCATION_SERVICE_CLOSED, "location service closed");
                return;
            }
        }
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        if (!mBluetoothAdapter.startDiscovery()) {
            notifyError(DiscoveryListener.ERROR_SCAN_FAILED, "startDiscovery failed");
        }
    }

    private void notifyError(int code, String description) {
        LePlayLog.w(TAG, "discovery error " + code + " " + description);
        for (DiscoveryListener listener : mDiscoveryListeners) {
            listener.onDiscoveryError(code, description);
        }
    }

    public void connectA2dp(String mac) {
        if (mBluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            LePlayLog.w(TAG, "connectA2dp invalid mac " + mac);
            return;
        }
        connectA2dp(mBluetoothAdapter.getRemoteDevice(mac));
    }

    /**
     * Connects the device as this phone's audio output, binding the A2DP proxy first if needed.
     */
    public void connectA2dp(BluetoothDevice device) {
        if (device == null || mBluetoothAdapter == null) {
            return;
        }
        if (mA2dp == null) {
            mPendingA2dpDevice = device;
            mBluetoothAdapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.A2DP);
            return;
        }
        try {
            Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            connect.setAccessible(true);
            connect.invoke(mA2dp, device);
            LePlayLog.i(TAG, "connectA2dp " + device.getAddress());
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = (BluetoothA2dp) proxy;
                BluetoothDevice pending = mPendingA2dpDevice;
                mPendingA2dpDevice = null;
                if (pending != null) {
                    connectA2dp(pending);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.A2DP) {
                mA2dp = null;
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BtListener btListener = mBtListener;
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (btListener != null) {
                        if (state == BluetoothAdapter.STATE_ON) {
                            btListener.blueOn();
                        } else if (state == BluetoothAdapter.STATE_OFF) {
                            btListener.blueOff();
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    if (btListener != null) {
                        btListener.bondState(intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    if (device != null) {
                        for (DiscoveryListener listener : mDiscoveryListeners) {
                            listener.onDeviceFound(device, rssi);
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    for (DiscoveryListener listener : mDiscoveryListeners) {
                        listener.onDiscoveryStart();
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    for (DiscoveryListener listener : mDiscoveryListeners) {
                        listener.onDiscoveryStop();
                    }
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    // A dropped audio link is reported so the receiver can be connected again.
                    int a2dpState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    int previous = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    if (btListener != null && a2dpState == BluetoothProfile.STATE_DISCONNECTED
                            && previous == BluetoothProfile.STATE_CONNECTED) {
                        btListener.reconnect();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
