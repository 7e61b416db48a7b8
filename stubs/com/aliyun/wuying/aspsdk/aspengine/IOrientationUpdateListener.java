/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the app hears a screen rotation and where it came from through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IOrientationUpdateListener {
    void onOrientationUpdate(ScreenRotationSource source, ScreenRotation rotation);
}
