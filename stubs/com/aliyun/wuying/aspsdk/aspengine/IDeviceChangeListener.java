/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the listener of the input devices (mouse, touch) that the stream view's touch feedback sees. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IDeviceChangeListener {
}
