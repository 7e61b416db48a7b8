/*
 * Reports that a remote server started, with its RemoteServerBean, or failed with a code.
 */
package com.hpplay.sdk.source.transceiver;

import com.hpplay.sdk.source.transceiver.bean.RemoteServerBean;

public interface IRemoteServerListener{
    void onServerStarted(RemoteServerBean bean);
    void onServerFailed(int code);

}
