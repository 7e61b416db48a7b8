/*
 * Drives a dongle connection from a view and publishes the outcome through two LiveData fields.
 * connect installs a result listener on the shared WifiConfigHelper and starts the Bluetooth
 * connect. startDiscovery posts state 1 and asks for a Wi-Fi list. Results come back as state 2
 * for a failure or an empty list, or as state 3 with the list stored in deviceList.
 */
package com.hpplay.dongle.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;
import com.bytedance.sdk.commonsdk.biz.proguard.bluetooth.WifiConfigHelper;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.dongle.helper.DongleDevice;

import java.util.List;

public class ConnectViewModel extends ViewModel {

    private static final String TAG = "ConnectViewModel";

    private MutableLiveData<List<DeviceEndpoint>> deviceList;

    /**
     * Holds 1, 2 or 3 as posted below, and has no value until the first post.
     */
    private MutableLiveData<Integer> connectState;

    public ConnectViewModel() {
        deviceList = new MutableLiveData<>();
        connectState = new MutableLiveData<>();
    }

    /**
     * The listener is set before connect is called, so a result reported during that call can still
     * reach it.
     */
    public void connect(DongleDevice device) {
        LePlayLog.i(TAG, "connectDiscoverDevice...");
        WifiConfigHelper.getInstance().setWifiListCallback(new WifiConfigHelper.WifiListCallback() {
            @Override
            public void onFailure() {
                connectState.postValue(2);
            }

            @Override
            public void onWifiList(List<DeviceEndpoint> deviceEndpoints) {
                // A null or empty list is treated like the onFailure() callback: state 2 is posted and
                // deviceList is left unchanged.
                if (deviceEndpoints == null || deviceEndpoints.isEmpty()) {
                    connectState.postValue(2);
                } else {
                    // Posted before state 3, so an observer that reacts to 3 finds the list
                    // already queued.
                    deviceList.postValue(deviceEndpoints);
                    connectState.postValue(3);
                }
            }
        });
        // A null device throws here, after the listener has already been replaced.
        WifiConfigHelper.getInstance().connect(device.getBluetoothDevice());
    }

    public MutableLiveData<Integer> getConnectState() {
        return connectState;
    }

    public MutableLiveData<List<DeviceEndpoint>> getDeviceList() {
        return deviceList;
    }

    public void startDiscovery() {
        connectState.postValue(1);
        WifiConfigHelper.getInstance().requestWifiList();
    }

    public void disconnect() {
        WifiConfigHelper.getInstance().clearCallbacks();
        WifiConfigHelper.getInstance().disconnect();
    }
}
