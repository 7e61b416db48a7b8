/* Stand-in for the Pangle short-drama content SDK (not the vendor's code): the base of a server answer, holding its data. */
package com.bytedance.sdk.djx.net.api;

public class BaseDjxRsp {
    protected Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
