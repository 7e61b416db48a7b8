/* Stand-in for the WeChat OpenSDK (not the vendor's code): WeChat is not available here: the handle registers nothing, hands no request on (sign-in, payment and mini programs never start, so nothing is ever paid) and reports API level 0. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new UnavailableApi();
    }

    private static final class UnavailableApi implements IWXAPI {
        private boolean detached;

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public void detach() {
            detached = true;
        }
    }
}
