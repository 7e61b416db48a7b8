/* Stand-in for the WeChat OpenSDK (not the vendor's code): a request sent to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
