package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;

import java.util.List;

/**
 * 配网入口：连接接收端、请求其 Wi-Fi 列表、下发 Wi-Fi 信息，交给 {@link GattWifiListHelper}。
 */
public class f {
    private static final f INSTANCE = new f();

    /** 接收端状态（66 成功，22 失败，11 其它） */
    public interface c {
        void a(int state);
    }

    /** 配网过程回调：a 开始写入，b 连接断开，c 状态变化 */
    public interface d {
        void a();

        void b();

        void c();
    }

    /** Wi-Fi 列表结果：a 失败，b 列表 */
    public interface e {
        void a();

        void b(List<DeviceEndpoint> deviceEndpoints);
    }

    public static f x() {
        return INSTANCE;
    }

    private GattWifiListHelper helper() {
        return GattWifiListHelper.getInstance();
    }

    /** 清除回调 */
    public void E() {
        helper().reset();
    }

    /** 下发 Wi-Fi 配置 */
    public void F(String wifiName, String wifiPwd, String bssid, int wifiType, int hotelMode, int wifiHidden) {
        helper().requestConnect(wifiName, wifiPwd, bssid, wifiType, hotelMode, wifiHidden);
    }

    /** 请求接收端的 Wi-Fi 列表 */
    public void G() {
        helper().requestMirror();
    }

    public void H(final c callback) {
        helper().setStateCallback(callback == null ? null : new GattWifiListHelper.StateCallback() {
            @Override
            public void onState(int state) {
                callback.a(state);
            }
        });
    }

    public void I(final d callback) {
        if (callback == null) {
            return;
        }
        helper().addWifiHelper(new GattWifiListHelper.WifiHelperCallback() {
            @Override
            public void onStateChange() {
                callback.c();
            }

            @Override
            public void onReady() {
                callback.b();
            }

            @Override
            public void onWriteStart() {
                callback.a();
            }
        });
    }

    public void J(final e callback) {
        helper().setMirrorHelper(callback == null ? null : new GattWifiListHelper.WifiListCallback() {
            @Override
            public void onWifiList(List<DeviceEndpoint> data) {
                callback.b(data);
            }

            @Override
            public void onFailure() {
                callback.a();
            }
        });
    }

    /** 连接接收端 */
    public void h(BluetoothDevice device) {
        helper().connect(device);
    }

    /** 断开 */
    public void i() {
        helper().disconnect();
    }
}
