/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the engine reads the phone's clipboard and writes the desktop's to it through it. */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IClipboardListener {
    ClipboardData onClipboardRead();

    void onClipboardWrite(int dataType, byte[] data);
}
