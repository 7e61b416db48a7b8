/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the listener of the desktop's audio volume (the engine reports none). */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IAudioVolumeListener {
}
