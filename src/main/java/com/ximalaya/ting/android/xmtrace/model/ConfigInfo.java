/*
 * Data holders for configuration version information: VersionInfo describes a single versioned
 * bundle, OsInfo the runtime a page belongs to, and VersionInfos wraps a response with a result
 * code, a message and a list of versions.
 */
package com.ximalaya.ting.android.xmtrace.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigInfo {

    /**
     * Type codes stored in OsInfo.type: 1 for native and 2 for RN. The RNInfo constructor always
     * sets 2.
     */
    public static int TYPE_NATIVE = 1;
    public static int TYPE_RN = 2;

    public static class VersionInfo{
        @SerializedName("value")
        public String versionValue;
        public String bundleVersion;
        public int cid;
        public int type;
        private String bundle;

        public VersionInfo( ){

        }
        public VersionInfo(String bundle, String bundleVersion) {
            this.bundle = bundle;
            this.bundleVersion = bundleVersion;
        }
        public VersionInfo(String bundle, String versionValue, int cid) {
            this.bundle = bundle;
            this.versionValue = versionValue;
            this.cid = cid;
        }

        public VersionInfo(String type, String bundle, String version, int cid) {
            this.versionValue = type;
            this.bundle = bundle;
            this.versionValue = version;
            this.cid = cid;
        }

        /**
         * Equality rests on versionValue alone. Two infos with value "5" are equal even if bundle,
         * cid or type differ, and two infos with null values are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if(!(obj instanceof VersionInfo)){
                return false;
            }
            VersionInfo targe = (VersionInfo) obj;
            if(versionValue == null){
                return targe.versionValue == null;
            }else{
                return versionValue.equals(targe.versionValue);
            }
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public String getBundle() {
            return bundle;
        }
    }

    public static class OsInfo{
        public int type;//1native,2rn
        public String version;
        public String bundle;
        public OsInfo(int type, String version, String bundle) {
            this.type = type;
            this.version = version;
            this.bundle = bundle;
        }
        /**
         * Takes the version and bundle name from rnInfo and marks the type as TYPE_RN; rnInfo must
         * not be null.
         */
        public OsInfo( RNInfo rnInfo) {
            this.type = TYPE_RN;
            this.version = rnInfo.getRnVersion();
            this.bundle = rnInfo.getRnBundleName();
        }
    }

    public static class VersionInfos{
        public int ret;
        public String msg;
        public List<VersionInfo> data;

    }

}
