/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the engine reports the cloud screen's rotation through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface ICloudOrientationUpdateListener {
    void onOrientationUpdate(ScreenRotation rotation);
}
