/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the phone's clipboard as the engine reads it for the desktop. */
package com.aliyun.wuying.aspsdk.aspengine;

import java.io.Serializable;

public final class ClipboardData implements Serializable {
    private byte[] data;
    private int type;
    private int selection;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
