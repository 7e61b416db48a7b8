/* Stand-in for the Udesk customer-service SDK (not the vendor's code): keeps the account the app sets up; no
 * service desk is reached from here. */
package cn.udesk;

import android.content.Context;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    private String domain;
    private String appKey;
    private String appId;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void initApiKey(Context context, String domain, String appKey, String appId) {
        this.domain = domain;
        this.appKey = appKey;
        this.appId = appId;
    }
}
