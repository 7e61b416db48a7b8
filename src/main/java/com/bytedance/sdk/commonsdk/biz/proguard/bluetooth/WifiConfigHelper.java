package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;

import java.util.List;

/**
 * 配网入口：连接接收端、请求其 Wi-Fi 列表、下发 Wi-Fi 信息，交给 {@link GattWifiListHelper}。
 */
public class WifiConfigHelper {
    private static final WifiConfigHelper INSTANCE = new WifiConfigHelper();

    /** 接收端状态（66 成功，22 失败，11 其它） */
    public interface StateCallback {
        void onState(int state);
    }

    /** 配网过程回调：开始写入，连接断开，状态变化 */
    public interface ConfigCallback {
        void onWriteStart();

        void onDisconnected();

        void onStateChange();
    }

    /** Wi-Fi 列表结果：失败，列表 */
    public interface WifiListCallback {
        void onFailure();

        void onWifiList(List<DeviceEndpoint> deviceEndpoints);
    }

    public static WifiConfigHelper getInstance() {
        return INSTANCE;
    }

    private GattWifiListHelper helper() {
        return GattWifiListHelper.getInstance();
    }

    /** 清除回调 */
    public void clearCallbacks() {
        helper().reset();
    }

    /** 下发 Wi-Fi 配置 */
    public void sendWifiConfig(String wifiName, String wifiPwd, String bssid, int wifiType, int hotelMode, int wifiHidden) {
        helper().requestConnect(wifiName, wifiPwd, bssid, wifiType, hotelMode, wifiHidden);
    }

    /** 请求接收端的 Wi-Fi 列表 */
    public void requestWifiList() {
        helper().requestMirror();
    }

    public void setStateCallback(final StateCallback callback) {
        helper().setStateCallback(callback == null ? null : new GattWifiListHelper.StateCallback() {
            @Override
            public void onState(int state) {
                callback.onState(state);
            }
        });
    }

    public void addConfigCallback(final ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        helper().addWifiHelper(new GattWifiListHelper.WifiHelperCallback() {
            @Override
            public void onStateChange() {
                callback.onStateChange();
            }

            @Override
            public void onReady() {
                callback.onDisconnected();
            }

            @Override
            public void onWriteStart() {
                callback.onWriteStart();
            }
        });
    }

    public void setWifiListCallback(final WifiListCallback callback) {
        helper().setMirrorHelper(callback == null ? null : new GattWifiListHelper.WifiListCallback() {
            @Override
            public void onWifiList(List<DeviceEndpoint> data) {
                callback.onWifiList(data);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    /** 连接接收端 */
    public void connect(BluetoothDevice device) {
        helper().connect(device);
    }

    /** 断开 */
    public void disconnect() {
        helper().disconnect();
    }
}
