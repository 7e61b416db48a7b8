package com.hpplay.sdk.source.common.mpi.ble;

//蓝牙功能类
public interface IBleFeatureController {

    /**
     * 开启蓝牙广播
     */
    void startAdvertise(String action);

    /**
     * 开启蓝牙扫描
     *
     * @param cb
     */
    void startScan(ILeboBleDeviceScanListener cb);

    /**
     * 关闭蓝牙扫描
     */
    void stopScan();
}
