/*
 * Handles an NFC-triggered launch: it checks preconditions and, once the SDK is bound, parses the
 * launch intent into a receiver and asks the user to confirm screen mirroring. onCreate either
 * hands the intent on to NFCGuideActivity when that is the helper's current activity, or finishes
 * early if a cast is already running or the network is unavailable. Otherwise startMirror runs at
 * once, or later from the SDK bind callback. The parse result comes back through a listener and is
 * handled on the UI thread. Each failure path and each popup button finishes this activity.
 */
package com.hpplay.happycast.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.GuideUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.NFCHelper;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.GuidePopupWindow;

public class NFCMirrorActivity extends Activity {

    private static final String TAG = "NFCMirrorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_mirror);
        NFCHelper.getInstance().initNfcHandle();
        // When the guide screen is in front, the same launch intent is re-targeted to it so the
        // NFC payload reaches that screen; finish and return stop this activity from also starting
        // a mirror.
        if(NFCHelper.getInstance().getCurrentActivity() != null && NFCHelper.getInstance().getCurrentActivity() instanceof NFCGuideActivity) {
            Intent intent = getIntent();
            intent.setClass(this, NFCGuideActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // A cast already in progress ends the activity silently, with no toast.
        if (SDKManager.getInstance().isCastScreening(TAG)) {
            finish();
            return;
        }

        // Without a network the user gets a toast and nothing is parsed.
        boolean isNetWorkOk = NetWorkUtils.isAvailable(Utils.getContext());
        if (!isNetWorkOk) {
            ToastUtils.toastMessage(this, "请先连接网络，再重试", -1);
            finish();
            return;
        }
        if (SDKManager.getInstance().isBindSuccess()) {
            startMirror();
        } else {
            // The callback calls startMirror whatever the success flag is, so parsing is attempted
            // even if binding failed.
            SDKManager.getInstance().setSdkBindListener(new SDKManager.SDKBindListener() {
                @Override
                public void onCompleted(boolean success) {
                    startMirror();
                }
            });
        }
    }

    private void startMirror() {
        LePlayLog.i(TAG, "start mirror*************");
        // The launch intent carries the NFC data that castByNFC parses; the result arrives through
        // onParseResult.
        SDKManager.getInstance().castByNFC(getIntent(), new ServiceInfoParseListener() {
            @Override
            public void onParseResult(final int resultCode, final LelinkServiceInfo lelinkServiceInfo) {
                super.onParseResult(resultCode, lelinkServiceInfo);
                // Posted to the UI thread because the popup and toasts must be created from there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null service info means parsing found a receiver, so the user is
                        // asked to confirm before anything is cast.
                        if (lelinkServiceInfo != null) {
                            GuideUtil.getInstance().showPopupWindowGuide(
                                    NFCMirrorActivity.this,
                                    lelinkServiceInfo.getName(),
                                    R.drawable.guide_tv,
                                    "是否同意将此设备上将手机画面实时投屏到大屏上",
                                    "投屏后,可打开乐播投屏APP结束投屏",
                                    "取消",
                                    "同意",
                                    null,
                                    new GuidePopupWindow.ButtonOnclickListener() {
                                        @Override
                                        public void onOk() {
                                            // The parsed receiver is stored as the connection
                                            // target before startMirror(false) is called.
                                            SDKManager.getInstance().setOnConnectServiceInfo(
                                                    lelinkServiceInfo);
                                            SDKManager.getInstance().startMirror(false);
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    }, false);
                        } else {
                            // With no receiver, result codes 10 and 9 each show their own toast.
                            // Any other code is only logged.
                            if (resultCode == 10) {
                                ToastUtils.toastMessage(NFCMirrorActivity.this, "请先在电视打开乐播投屏，再使用投屏贴",
                                        -1);
                                finish();
                            } else if (resultCode == 9) {
                                ToastUtils.toastMessage(NFCMirrorActivity.this, "当前投屏设备不支持NFC功能，请更换设备重试",
                                        -1);
                                finish();
                            } else {
                                LePlayLog.i(TAG, "parse error:" + resultCode);
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }
}
