/* Stand-in for the WeChat OpenSDK (not the vendor's code): the request that opens a mini program. */
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {
    public static class Req extends BaseReq {
        public static final int MINIPROGRAM_TYPE_RELEASE = 0;
        /** The same value under its misspelt name, which callers also use. */
        public static final int MINIPTOGRAM_TYPE_RELEASE = MINIPROGRAM_TYPE_RELEASE;

        public String userName;
        public String path;
        public int miniprogramType;
    }
}
