/*
 * Adds scan-result handling shared by the app's activities. A RESULT_OK for request code 2011
 * carries a scanned URL in its "result" extra, and that URL is handed to ParseQrCodeModel. A parse
 * result of type 3 opens AuthLoginActivity for a result with the device parameters when the user
 * is logged in; otherwise it starts the login flow. Exceptions in this chain are caught and
 * logged.
 */
package com.hpplay.happycast.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.cast.ParseQrCodeModel;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.helper.VerificationHelperFactory;

public abstract class BaseActivity extends com.hpplay.common.base.BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The listener passes each parse result on to processParseCode.
     */
    private void parseQrCodeUrl(String url) {
        ParseQrCodeModel parseQrCodeModel = new ParseQrCodeModel();
        parseQrCodeModel.setListener(new ParseQrCodeModel.ParseListener() {
            @Override
            public void onParseResult(@NonNull ParseQrCodeModel.ParseResult result) {
                processParseCode(result);
            }
        });
        parseQrCodeModel.processQrCodeResult(url, this);
    }

    private void processParseCode(ParseQrCodeModel.ParseResult result) {
        try {
            LePlayLog.i("BaseActivity", "processQrCode************");
            if (result.getType() == 3) {
                // Login state comes from the stored "is_login" flag, and a missing flag counts as
                // logged out.
                if (SpUtils.getBoolean("is_login", false)) {
                    if (result.getEntity() != null) {
                        // Query keys are renamed for AuthLoginActivity: basewsid becomes
                        // deviceNumH5, uid becomes deviceNum, and appid, source and versioncode
                        // become appid, source and versionCode.
                        String deviceNumH5 = result.getEntity().params.get("basewsid");
                        String appId = result.getEntity().params.get("appid");
                        String deviceNum = result.getEntity().params.get("uid");
                        String source = result.getEntity().params.get("source");
                        Bundle b = new Bundle();
                        b.putString("deviceNum", deviceNum);
                        b.putString("deviceNumH5", deviceNumH5);
                        b.putString("appid", appId);
                        b.putString("source", source);
                        String versionCode = result.getEntity().params.get("versioncode");
                        // versionCode is added only when present, so AuthLoginActivity otherwise
                        // reads null.
                        if(versionCode!=null){
                            b.putString("versionCode", versionCode);
                        }
                        // Launched with request code 2012, while onActivityResult in this class
                        // acts only on 2011.
                        ActivityUtils.startActivityForResult(this, AuthLoginActivity.class, b, 2012);
                    }
                } else {
                    VerificationHelperFactory.getInstance().loginAuth(BaseActivity.this);
                }
            }
        } catch (Exception e) {
            LePlayLog.w("BaseActivity", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            LePlayLog.i("BaseActivity", " requestCode=" + requestCode + "resultCode=" + resultCode);
            // 2011：扫码页返回结果
            if (resultCode == RESULT_OK && requestCode == 2011) {
                String resultUrl = data.getStringExtra("result");
                if (resultUrl != null) {
                    parseQrCodeUrl(resultUrl);
                }
            }
        } catch (Exception e) {
            LePlayLog.w("BaseActivity", e);
        }
    }
}
