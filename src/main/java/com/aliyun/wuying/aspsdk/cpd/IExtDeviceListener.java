/*
 * Callbacks that each receive the current list of one kind of external device: cameras, USB
 * devices, printers or USB disks.
 */
package com.aliyun.wuying.aspsdk.cpd;

import java.util.List;

/**
 * 外接设备监听
 */
public interface IExtDeviceListener {
     void onCamerasUpdate(List<CameraItem> cameraItems);

     void onUsbDeviceUpdate(List<UsbDeviceIem> usbDeviceIems);

    void onPrinterDeviceUpdate(List<PrinterDevice> printDeviceList);

    void onUDisksUpdate(List<UDiskItem> uDiskItems);
}
