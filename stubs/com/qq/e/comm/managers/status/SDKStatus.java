/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): SDK facts. */
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getSDKVersion() {
        return "0";
    }
}
