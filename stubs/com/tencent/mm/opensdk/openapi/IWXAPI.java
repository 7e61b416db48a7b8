/* Stand-in for the WeChat OpenSDK (not the vendor's code): the app's handle to WeChat. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** true when the request was handed to WeChat. */
    boolean sendReq(BaseReq req);

    /** The installed WeChat's API level; 0 when there is none. */
    int getWXAppSupportAPI();

    void detach();
}
