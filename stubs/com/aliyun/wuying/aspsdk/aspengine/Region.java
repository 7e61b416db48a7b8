/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): a rectangle of the desktop's picture that the media player redraws. */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class Region implements Serializable {
    public int x;
    public int y;
    public int width;
    public int height;
}
