/*
 * Integer codes 1 to 3 for connection state: loading, failed, succeeded.
 */
package com.hpplay.dongle.viewmodel.model;

public class ConnectModel {
    public static final int STATE_LOADING = 1; //连接中
    public static final int STATE_FAILED = 2; //连接失败
    public static final int STATE_SUCCESS = 3; //连接成功

}
