/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the listener of the engine's network detection (handed to the engine only). */
package com.aliyun.wuying.aspsdk.aspengine;

public interface INetworkDetectionListener {
}
