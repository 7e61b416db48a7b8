/* Stand-in for a type of the Alibaba Cloud desktop (Wuying ASP) SDK that the tree lacks (not the vendor's code): the stream's flow-control type, handed to the engine by its value. */
package com.aliyun.wuying.aspsdk.aspengine;

public enum ASPFlowType {
    FLOW_TYPE_UNSET(0);

    private final int value;

    ASPFlowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
