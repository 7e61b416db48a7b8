/*
 * Port-channel callbacks for init and deinit, each naming the port by its string name.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IPortChannelListener {

    public void onPortDeinit(String portName);

    public void onPortInit(String portName);

}
