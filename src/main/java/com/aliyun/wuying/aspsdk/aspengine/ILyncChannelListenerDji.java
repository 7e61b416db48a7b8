/*
 * Lync-channel callbacks for a boolean connect state and for received raw bytes or strings;
 * LyncChannel's inner forwarder implements it.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface ILyncChannelListenerDji {

    public void onConnectStateChanged(final boolean state);

    public void onReceiveRawData(final byte[] content);

    public void onReceiveStringData(final String content);

}
