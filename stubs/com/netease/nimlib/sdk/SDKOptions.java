/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): the options the client starts with. */
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    public boolean disableAwake;
}
