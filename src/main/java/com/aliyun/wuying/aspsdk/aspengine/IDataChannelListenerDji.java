/*
 * Data-channel callbacks: connection state as a DataChannelConnectState, received bytes, and
 * onGEMSystemOptimizeProgressUpdate payloads as bytes.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IDataChannelListenerDji {

    public void onConnectStateChanged(final DataChannelConnectState state);

    public void onGEMSystemOptimizeProgressUpdate(final byte[] content);

    public void onReceiveData(final byte[] content);

}
