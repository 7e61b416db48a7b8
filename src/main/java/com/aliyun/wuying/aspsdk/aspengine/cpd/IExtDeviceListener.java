/*
 * Callback that receives lists of camera items and disk items.
 */
package com.aliyun.wuying.aspsdk.aspengine.cpd;

import java.util.List;

public interface IExtDeviceListener {
    void onCamerasUpdate(List<CameraItem> list);
    void onUDisksUpdate(List<UDiskItem> list);
}
