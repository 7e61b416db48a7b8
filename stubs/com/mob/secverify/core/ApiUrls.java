/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): base addresses of the verification service; none is reachable here. */
package com.mob.secverify.core;

public class ApiUrls {
    /** Base URL of service type (1 config, 2 login); the host is this machine. */
    public static String getBaseUrl(int type) {
        return "http://localhost/secverify/" + type + "/";
    }
}
