/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): which input method the desktop uses, the phone's own or the cloud's, handed to the engine by its value. */
package com.aliyun.wuying.aspsdk.aspengine;

public enum ASPIMEType {
    IME_TYPE_LOCAL(0),
    IME_TYPE_CLOUD(1);

    private final int value;

    ASPIMEType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
