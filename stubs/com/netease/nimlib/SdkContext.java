/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.nimlib;

import com.netease.nimlib.sdk.NIMClient;

public class SdkContext {

    /** The logged-in account, or null before a login. */
    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }
}
