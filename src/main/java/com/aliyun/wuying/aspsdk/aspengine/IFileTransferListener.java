/*
 * Single callback named for server support of OSS file transfer, attached through
 * registerFileTransferListener.
 */
package com.aliyun.wuying.aspsdk.aspengine;

public interface IFileTransferListener {

    public void onServerSupportOSSFileTransfer();

}
