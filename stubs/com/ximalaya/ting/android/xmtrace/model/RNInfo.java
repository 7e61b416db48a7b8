/* Stand-in for the Ximalaya trace SDK (not the vendor's code): a React Native bundle's name and version. */
package com.ximalaya.ting.android.xmtrace.model;

public class RNInfo extends BaseModel {
    private String rnVersion;
    private String rnBundleName;

    public RNInfo(String rnBundleName, String rnVersion) {
        this.rnBundleName = rnBundleName;
        this.rnVersion = rnVersion;
    }

    public String getRnVersion() {
        return rnVersion;
    }

    public String getRnBundleName() {
        return rnBundleName;
    }
}
