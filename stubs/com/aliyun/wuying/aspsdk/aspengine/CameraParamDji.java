/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): one capture format of a local camera that the desktop may use. */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class CameraParamDji implements Serializable {
    public int width;
    public int height;
    public int pixelFormat;
    public int reserved;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public int getReserved() {
        return reserved;
    }
}
