/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the engine places the video surface of a remote window through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface ISurfaceHandler {
    void changeConfiguration(int windowId, int x, int y, int width, int height);
}
