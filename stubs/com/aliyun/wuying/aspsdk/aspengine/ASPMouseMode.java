/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): how touches move the desktop's mouse, handed to the engine by its value. */
package com.aliyun.wuying.aspsdk.aspengine;

public enum ASPMouseMode {
    MOUSE_MODE_ABSOLUTE(0),
    MOUSE_MODE_RELATIVE(1);

    private final int value;

    ASPMouseMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
