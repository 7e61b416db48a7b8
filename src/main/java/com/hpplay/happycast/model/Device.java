/*
 * Pairs a discovered Lelink service with its connection state, one of the four static state codes.
 */
package com.hpplay.happycast.model;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class Device {
    //正在连接
    public static int CONNECT_ING = 1;
    //连接失败
    public static int CONNECT_FAILURE = 2;
    //已连接
    public static int CONNECTED = 3;
    //未连接
    public static int UN_CONNECTED = 0;
    // 当前的连接状态
    public int connectState;
    //设备的参数信息
    public LelinkServiceInfo lelinkServiceInfo;

    public Device(LelinkServiceInfo info, int state) {
        lelinkServiceInfo = info;
        connectState = state;
    }

}
