package com.aliyun.wuying.aspsdk.cpd;

import android.content.Context;

import com.aliyun.wuying.aspsdk.aspengine.CpdDji;

/**
 * cpd engine 相关公开接口
 */
public interface ICpdEngine {

    /**
     * start the cpd engine to work with the webrtc connection
     *
     * @param context   the context object from the application
     * @param cpdDji
     * @param desktopId id of client host
     */
    void start(Context context, CpdDji cpdDji, String desktopId);

    /**
     * stop the cpd engine
     */
    void stop();

    /**
     * 关闭摄像头。
     */
    void closeCamera();


    /**
     * register the listener to detect the status of external device
     *
     * @param extDeviceListener external device change listener, externl device will callback when plug in or other device status change
     */
    void registerExtDeviceListener(IExtDeviceListener extDeviceListener);

    /**通知cpdEngine设备横竖屏变更*/
    void onScreenRotationChange(int rotation);

    /**
     * unregister the listener
     *
     * @param extDeviceListener external device bind change listener
     */
    void unregisterExtDeviceListener(IExtDeviceListener extDeviceListener);

    /**
     * set the externl storage to enable.
     * disable means camera or udisk can not connect to host.
     *
     * @param isEnable   external storage auth status
     */
    void setAllExternalStorageEnabled(boolean isEnable);


    /**
     * connect to the host if there is any other camera device plug in
     *
     * @param isEnable   whether the camera connect to host automatically
     */
    void connectCameras(boolean isEnable);


    /**
     * connect the udisk device to host
     *
     * @param isEnable
     */
    void connectUDisks(boolean isEnable);

    /**
     * auto connection of  udisk
     * @param isEnable
     */
    void setAutoConnectUDisk(boolean isEnable);

    /**
     * auto connection of  camera device
     * @param isEnable
     */
    void setAutoConnectCamera(boolean isEnable);

    /**
     * Takes a single flag for all device kinds, alongside the per-kind setAutoConnectUDisk and
     * setAutoConnectCamera.
     */
    void setAutoConnectAllCpd(boolean isEnable);

    /**
     * whether the request for permission obtenation granted
     * @param enable
     */
    void setTakePermissionReq(boolean enable);

    /**
     * set the implematation of udisk access interface detail
     *
     * @param diskProvider a class implemented the IAspDiskProvider interface.
     */
    void setDiskProvider(IAspDiskProvider diskProvider);

    /**
     * CameraItem calls this callback's onStreamUpdate from its frame-processing worker thread, not
     * the main thread. Each call passes the device name and the raw frame bytes, and calls happen
     * only while the stream is on.
     */
    void setOnCameraStream( CameraItem.IOnCameraStream onCameraStream);
    /**
     * 清理diskprovider
     */
    void removeDiskProvider(IAspDiskProvider diskProvider);

    /**
     * add printer device directly
     *
     * @param name          the name of printer device
     * @param printerUrl    the ip address of printer device, eg. ip：port
     * @param isAutoConnect whether auto connect when plugin device
     */
    void addPrinterDevice(String name, String printerUrl, boolean isAutoConnect);

    /**
     * remove  printer device
     *
     * @param name the name of printer device
     */
    void removePrinterDevice(String name);

    /**
     * connect the printer device to host
     *
     * @param name the name of printer device
     */
    void connectPrinterDevice(String name);

    /**
     * disconnect the printer device to host
     *
     * @param name the name of printer device
     */
    void disconnectPrinterDevice(String name);

}
