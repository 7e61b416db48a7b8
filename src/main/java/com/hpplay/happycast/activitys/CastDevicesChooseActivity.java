/*
 * Shows a bottom-sheet screen for connecting to a cast receiver by typed pin code or scanned QR
 * code, and plays a looping guide video fetched from a resource service. Both code paths arm a
 * 15-second timeout message on myHandler, ask SDKManager to resolve the code, and on result code 1
 * pass the device to doConnect. SDK connection callbacks arrive through onConnect and
 * onDisConnect, which are registered in setListener and post messages to the main-thread handler.
 * On success the handler optionally starts the video cast or mirror taken from the launching
 * intent, sets RESULT_OK and finishes. A dongle scan result goes to configWifi instead, and
 * network name changes update the header icon.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.ServiceInfoParseListener;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.activities.DongleConnectActivity;
import com.hpplay.happycast.R;
import com.hpplay.helper.WifiHelper;
import com.hpplay.happycast.view.CustomVideoController;
import com.hpplay.happycast.view.popWindows.ConnectedPopupWindow;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.base.AppReSourceSingleDataBean;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.CommonDataSource;
import com.hpplay.playerlib.player.IjkVideoView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.tencent.tauth.Tencent;

/**
 * Registers itself as a connect observer and as a network-name listener in setListener, and
 * unregisters both in onDestroy, so callbacks stop once the screen is gone.
 */
public class CastDevicesChooseActivity extends BaseActivity implements ConnectListener, DeviceCacheManager.NetChangedListener {
    private static final String TAG = "CastDevicesChooseActivity";
    /**
     * Timeout in milliseconds, used as the delay of every TIME_OUT_WHAT message, so a connect
     * attempt that gets no answer within 15 seconds is torn down.
     */
    public static final long TIME_OUT = 15000;
    private static final int CONNECTED_WHAT = 1;
    private static final int DISCONNECTED_WHAT = 2;
    /**
     * The three message codes are only used on myHandler; TIME_OUT_WHAT is removed by name
     * whenever a result arrives, so the codes must stay distinct.
     */
    private static final int TIME_OUT_WHAT = 0;
    private IjkVideoView mIjkVideoView;
    private EditText mPinCodeEt;
    private Button mCodeBtn;
    private ImageView mNetIv;
    private TextView mNetNameTv;
    /**
     * startPosition, url and isMirror are read from the launching intent in initData and are only
     * acted on after a successful connection.
     */
    private int startPosition;
    private String url;
    private boolean isMirror = false;
    CustomVideoController customVideoController;

    /**
     * Bound to the main looper so that SDK callbacks from any thread touch dialogs, toasts and
     * activity state on the UI thread; it returns false for every message.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Fires only if nothing removed it first: it closes the connecting dialog, drops
                // the pending SDK connection and shows a timeout toast.
                case TIME_OUT_WHAT:
                    DialogUtils.disMissConnectDialog();
                    LePlayLog.w(TAG, "connect time out!!");
                    SDKManager.getInstance().disConnect();
                    ToastUtils.toastMessage(CastDevicesChooseActivity.this, Utils.getContext().getResources().getString(R.string.disconnect_timeout_window), 7);
                    break;
                // Reached after onConnect; the success report, optional redirect, video cast and
                // mirror start all run before finish() closes this screen.
                case CONNECTED_WHAT:
                    if (CastModel.IS_SWITCH_CONNECT) {
                        SourceDataReport.getInstance().connectEventReport("21007", "104", "02", "");
                    }
                    if (CastModel.currentCast.type == 2) {
                        //如果是別类投屏，需要跳到投屏成功的页面
                        ActivityUtils.startActivity(CastDevicesChooseActivity.this, ThirdAppCastActivity.class, false);
                    }
                    DialogUtils.disMissConnectDialog();
                    // A video cast starts only when the caller passed a non-empty "url" extra,
                    // resuming at startPosition (0 when the extra was absent).
                    if (!TextUtils.isEmpty(url)) {
                        SDKManager.getInstance().startCastVideo(url, startPosition);
                    }
                    if (isMirror) {
                        // For example, a current cast of type 3 gives isAudio false, so
                        // startExternalMirror(false) is called; every other type passes true.
                        boolean isAudio = CastModel.currentCast.type == 3 ? false : true;
                        startExternalMirror(isAudio);
                    }
                    // Lets the caller that started this screen for a result know that a connection
                    // was made.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case DISCONNECTED_WHAT:
                    // The timeout is cancelled first, so a disconnect does not also produce a
                    // timeout toast 15 seconds later.
                    myHandler.removeMessages(TIME_OUT_WHAT);
                    try {
                        // onDisConnect always packs the codes as {what, extra}; any cast or index
                        // error is caught and logged below.
                        int[] codes = (int[]) msg.obj;
                        int what = codes[0];
                        int extra = codes[1];
                        if (what == 100 && extra == -1) {//点击断开连接
                            LePlayLog.i(TAG, "disconnect by self, what=" + what + " extra=" + extra);
                            break;
                        }
                        // Every other pair is treated as a connect failure: an error dialog is
                        // shown and the failure is reported with the code "what/extra", e.g.
                        // "102/3".
                        LePlayLog.i(TAG, "connect fail, what=" + what + " extra=" + extra);
                        DialogUtils.showDialog(CastDevicesChooseActivity.this, 2, what, extra, null);
                        reportData(false, what + "/" + extra);
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Mirroring needs Android 5.0 (LOLLIPOP) or later; on older versions a dialog is shown instead
     * and the SDK is never asked to mirror.
     */
    private void startExternalMirror(boolean vodMirror) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DialogUtils.showDialog(CastDevicesChooseActivity.this, 3, 300, -1, null);
            return;
        }
        SDKManager.getInstance().startMirror(vodMirror);
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.top_in, 0);
        // Touching outside the window closes the activity through finish(), which also plays the
        // bottom-out animation.
        setFinishOnTouchOutside(true);
        ARouterUtils.injectActivity(this);
        setKeepPortrait(false);
        mNetIv = $(R.id.net_iv);
        mNetNameTv = $(R.id.net_name_tv);
        // The cached network name is shown only when non-empty; the icon is chosen the same way as
        // in onChange: the disconnected-network string gives the no-network icon, otherwise the
        // mobile flag picks mobile or Wi-Fi.
        if (!TextUtils.isEmpty(DeviceCacheManager.getInstance().netName)) {
            mNetNameTv.setText(DeviceCacheManager.getInstance().netName);
            if (Utils.getContext().getResources().getString(R.string.disconnectnet).equals(DeviceCacheManager.getInstance().netName)) {
                mNetIv.setImageResource(R.drawable.icon_not_net);
            } else if (DeviceCacheManager.getInstance().isMobileNet) {
                mNetIv.setImageResource(R.drawable.icon_mobile_net);
            } else {
                mNetIv.setImageResource(R.drawable.icon_wifi_net);
            }
        }

        mCodeBtn = $(R.id.cast_code_connect_btn);
        mPinCodeEt = $(R.id.cast_code_et);
        mPinCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The connect button appears only once the input is longer than six characters:
                // six characters hide it, seven show it.
                mCodeBtn.setVisibility(s.length() > 6 ? View.VISIBLE : View.GONE);
            }
        });
        loadGuideVideo();
    }

    private void loadGuideVideo() {
        mIjkVideoView = $(R.id.video_view);
        customVideoController = new CustomVideoController(this);
        //设置视频控制器
        mIjkVideoView.setVideoController(customVideoController);
        // Fetches the guide video from the app resource service; the view is made visible and
        // started only on a non-null response, and a failure is ignored.
        CommonDataSource.getInstance().getAppResource("APP_2001", "A_1001", new AbstractDataSource.HttpCallBack<AppReSourceSingleDataBean>() {
            @Override
            public void onSuccess(AppReSourceSingleDataBean data) {
                if (data != null && data.data != null) {
                    mIjkVideoView.setVisibility(View.VISIBLE);
                    mIjkVideoView.setLooping(true);
                    // The video address is taken from the response's eventBody field, and the
                    // title is set only when it is non-empty.
                    mIjkVideoView.setUrl(data.data.eventBody);
                    mIjkVideoView.addToVideoViewManager();
                    mIjkVideoView.start();
                    if (!TextUtils.isEmpty(data.data.title)) {
                        customVideoController.setVideoTitle(data.data.title);
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    protected void setListener() {
        // Must run after initView, because mCodeBtn is looked up there and would still be null
        // here otherwise.
        ObserverManager.getInstance().add(this);
        DeviceCacheManager.getInstance().setNetChangedListener(this);
        $(R.id.device_choose_close_ib).setOnClickListener(this);
        $(R.id.cast_scan_ib).setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    /**
     * Read from the launching intent; the defaults are a null url, position 0 and no mirror, which
     * make the success path only finish the screen.
     */
    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        startPosition = getIntent().getIntExtra("startPosition", 0);
        isMirror = getIntent().getBooleanExtra("mirror", false);
    }

    /**
     * Handles the close button, the scan button and the pin-code connect button, which sends the
     * current text of the code field.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.device_choose_close_ib:
                finish();
                break;
            case R.id.cast_scan_ib:
                startCaptureActivity();
                break;
            case R.id.cast_code_connect_btn:
                pinCodeConnect(mPinCodeEt.getText().toString());
                break;
        }
    }

    private void startCaptureActivity() {
        SourceDataReport.getInstance().clickEventReport("708", "3");
        // The scanner opens only if the camera permission is granted; a rejection does nothing.
        checkPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionBaseActivity.OnPermissionResultListener() {
            @Override
            public void onAllow() {
                Intent intent1 = new Intent();
                intent1.setClass(CastDevicesChooseActivity.this, CaptureActivity.class);
                intent1.putExtra("autoEnlarged", true);
                // Request code 2011 is the value onActivityResult checks to route scan results.
                CastDevicesChooseActivity.this.startActivityForResult(intent1, 2011);
            }

            @Override
            public void onReject() {

            }
        });
    }

    private void pinCodeConnect(String result) {
        // Without a network the attempt stops here, before any timeout is armed.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            ToastUtils.toastMessage(Utils.getContext(), Utils.getContext().getString(R.string.net_work_is_unvailable), 4);
            return;
        }
        // Armed before the SDK call so that a lookup that never answers still ends in the timeout
        // branch of myHandler.
        myHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
        SDKManager.getInstance().castByPinCode(result, new ServiceInfoParseListener() {
            @Override
            public void onParseResult(int code, LelinkServiceInfo info) {
                super.onParseResult(code, info);
                // Any parse result cancels the timeout; only result 1 continues to doConnect,
                // which may arm a new timeout itself.
                myHandler.removeMessages(TIME_OUT_WHAT);
                // Results 7 and 8 map to the code_cast_error and code_cast_invalid messages, and
                // any other value apart from 1 shows server_busy.
                switch (code) {
                    case 7:
                        showMsg(Utils.getContext().getString(R.string.code_cast_error));
                        break;
                    case 8:
                        showMsg(Utils.getContext().getString(R.string.code_cast_invalid));
                        break;
                    case 1:
                        doConnect(info);
                        break;
                    default:
                        showMsg(Utils.getContext().getString(R.string.server_busy));
                        break;
                }
            }
        });
    }

    /**
     * Wraps the toast in runOnUiThread so it works whichever thread the parse callback uses.
     */
    private void showMsg(String msg) {
        runOnUiThread(() -> ToastUtils.toastMessage(CastDevicesChooseActivity.this, msg, 4));
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int status) {
        LePlayLog.i(TAG, "设备连接上了=========" + info);
        // Cancels the pending timeout before queueing the success message, so the timeout toast
        // cannot follow a success.
        myHandler.removeMessages(TIME_OUT_WHAT);
        myHandler.sendEmptyMessage(CONNECTED_WHAT);
    }

    @Override
    public void onDisConnect(LelinkServiceInfo info, int what, int extra) {
        Message msg = new Message();
        // The two codes are packed into an int array because a Message carries a single object;
        // the DISCONNECTED_WHAT branch unpacks them in the same order.
        int[] codes = new int[]{what, extra};
        msg.what = DISCONNECTED_WHAT;
        msg.obj = codes;
        myHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            LePlayLog.i(TAG, " requestCode=" + requestCode + "resultCode=" + resultCode);
            // 2011 matches the scanner request from startCaptureActivity; result 9002 carries
            // dongle fields and 2012 a cast QR address in the "qrCodeUrl" extra.
            if (requestCode == 2011) {
                if (resultCode == 9002) {
                    // 扫码结果为dongle的dn码
                    configWifi(data);
                } else if (resultCode == 2012) {
                    // 扫码结果为投屏的二维码
                    qrCodeConnect(data.getStringExtra("qrCodeUrl"));
                }
            } else if (requestCode == 11101) {
                // Request code 11101 results are passed on to the Tencent SDK together with the QQ
                // login listener from the third-party login helper, after that helper is given
                // this activity as its context.
                if (resultCode == RESULT_OK) {
                    VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(CastDevicesChooseActivity.this);
                    Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
                }

            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    private void qrCodeConnect(String info) {
        // An empty scan result is only logged; no timeout is armed and no dialog is shown.
        if (TextUtils.isEmpty(info)) {
            LePlayLog.i(TAG, "扫码结果为空");
            return;
        }
        // Unlike the pin path, a connecting dialog is shown while the QR code is resolved, and it
        // is dismissed as soon as any result arrives.
        myHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
        DialogUtils.showDialog(this, 1, 100, -1, null);
        SDKManager.getInstance().castByQRCode(info, new ServiceInfoParseListener() {
            @Override
            public void onParseResult(int code, LelinkServiceInfo info) {
                super.onParseResult(code, info);
                myHandler.removeMessages(TIME_OUT_WHAT);
                DialogUtils.disMissConnectDialog();
                if (code == 1) {
                    doConnect(info);
                } else {
                    LePlayLog.w(TAG, "二维码失效");
                    // A failed lookup shows a dialog that carries the SDK result code as its extra
                    // value.
                    DialogUtils.showDialog(CastDevicesChooseActivity.this, 1, -1, code, null);
                }
            }
        });
    }

    /**
     * 通过扫码拿到dn码之后去配网，配完网之后连接设备进行后面的操作
     */
    private void configWifi(Intent intent) {
        // Reads every field from the scan result, then asks the user through a popup how to
        // continue; a missing field just arrives as null.
        try {
            String pt = intent.getStringExtra("pt");
            String tag = intent.getStringExtra("tag");
            final String dn = intent.getStringExtra("dn");
            String ap = intent.getStringExtra("ap");
            String pwd = intent.getStringExtra("pwd");
            String uid = intent.getStringExtra("uid");

            ConnectedPopupWindow popupWindow = new ConnectedPopupWindow(this, dn, new ConnectedPopupWindow.SelectedCallBack() {
                @Override
                public void callBack(int position) {
                    // Choice 1 switches to the device's access point using the uid, ap and pwd
                    // values from the scan, marks the connect style as AP, and connects once that
                    // access point is reached.
                    if (position == 1) {
                        CastModel.setConnectStyle(CastModel.ConnectStyle.AP);
                        WifiHelper.getInstance().justSwitchAp(uid, ap, pwd, new WifiHelper.SwitchWifiCallBack() {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onConnect(LelinkServiceInfo info) {
                                // A fresh timeout is armed here because this connect does not go
                                // through pinCodeConnect or qrCodeConnect.
                                myHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
                                CastModel.JUST_MIRROR = true;
                                SDKManager.getInstance().connect(info, 8);
                            }
                        });
                    } else {
                        LePlayLog.i(TAG, "scan dongle： pt=" + pt + " tag=" + tag);
                        // Any other choice opens the dongle connect screen, but only when pt names
                        // one of the two dongle types; any other pt does nothing.
                        if ("lebo_dongle".equals(pt)||"linux_dongle".equals(pt)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tag", tag);
                            bundle.putString("dn", dn);
                            ActivityUtils.startActivity(CastDevicesChooseActivity.this, DongleConnectActivity.class, bundle, false);
                        }
                    }
                }
            });
            // The popup is not shown when the activity is already finishing, since there would be
            // no live window to attach it to.
            if (!isFinishing()) {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(this);
        DeviceCacheManager.getInstance().removeNetChangedListener(this);
        // Only the timeout message is removed; a queued connect or disconnect message can still be
        // handled after this point.
        myHandler.removeMessages(TIME_OUT_WHAT);
        // Releases the player and detaches its controller so neither keeps a reference to this
        // activity.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
            mIjkVideoView.setVideoController(null);
            mIjkVideoView = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_devices_choose;
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so every way of closing this screen plays the bottom-out
        // exit animation.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    /**
     * 连接设备
     */
    public void doConnect(LelinkServiceInfo info) {
        // Every failure, including a null info, is caught and logged rather than thrown.
        try {
            // When Utils.isFastClick() returns false the attempt is silently dropped, so repeated
            // triggers in quick succession connect at most once.
            if (!Utils.isFastClick()) {//防抖动
                return;
            }
            LePlayLog.w(TAG, "start to connect uid=" + info.getUid() + " name=" + info.getName() + " isLocalWifi=" + info.isLocalWifi() + "types=" + info.getTypes());
            // Devices that support multiple channels are connected directly and the success is
            // reported right away; all others first go through the Wi-Fi check.
            if (SDKManager.getInstance().isSupportMultiChannel(info)) {
                reportData(true, "");
                SDKManager.getInstance().connect(info, 5);
            } else {
                // WifiHelper either finishes with the current network, which connects the original
                // info, or switches network and supplies its own info; only that second path arms
                // a new timeout.
                WifiHelper.getInstance().checkWifi(CastDevicesChooseActivity.this, info.getUid(), "" + info.getAppId(), new WifiHelper.SwitchWifiCallBack() {
                    @Override
                    public void onFinish() {
                        reportData(true, "");
                        SDKManager.getInstance().connect(info, 6);
                    }

                    @Override
                    public void onConnect(LelinkServiceInfo info) {
                        myHandler.sendEmptyMessageDelayed(TIME_OUT_WHAT, TIME_OUT);
                        SDKManager.getInstance().connect(info, 7);
                    }
                });
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }


    /**
     * 连接成功或失败上报
     *
     * @param isSuccess 是否连接成功
     */
    private void reportData(boolean isSuccess, String errorCode) {
        // Sends connect reports according to the current cast type; only type 0 reports failures,
        // and types 2, 3, 6, 7 and 8 report success only, while any other type reports nothing.
        try {
            switch (CastModel.currentCast.type) {
                case 0:
                    if (isSuccess) {
                        if (!CastModel.IS_SWITCH_CONNECT) {
                            SourceDataReport.getInstance().connectEventReport("21007", "102", "01", errorCode);
                        } else {
                            SourceDataReport.getInstance().connectEventReport("21007", "104", "01", errorCode);
                        }
                    } else {
                        // A type 0 failure is always reported once, again when it came from a
                        // switch connect, and once more according to the connect style (search,
                        // pin or scan); any other style adds no extra report.
                        SourceDataReport.getInstance().connectEventReport("21007", "102", "03", errorCode);
                        if (CastModel.IS_SWITCH_CONNECT) {
                            SourceDataReport.getInstance().connectEventReport("21007", "104", "03", errorCode);
                        }
                        switch (CastModel.currentCast.connectStyle) {
                            case SEARCH:
                                SourceDataReport.getInstance().connectEventReport("21002", "22", "", errorCode);
                                break;
                            case PIN:
                                SourceDataReport.getInstance().connectEventReport("21002", "32", "", errorCode);
                                break;
                            case SCAN:
                                SourceDataReport.getInstance().connectEventReport("21002", "42", "", errorCode);
                                break;
                        }
                    }
                    break;
                case 2:
                    if (isSuccess) {
                        SourceDataReport.getInstance().connectEventReport("21009", "101", "01", "");
                    }
                    break;
                case 3:
                    if (isSuccess) {
                        SourceDataReport.getInstance().connectEventReport("21002", "113", "", "");
                    }
                    break;
                case 6:
                    if (isSuccess) {
                        SourceDataReport.getInstance().connectEventReport("21002", "130", "01", "");
                    }
                    break;
                case 7:
                    if (isSuccess) {
                        SourceDataReport.getInstance().connectEventReport("21002", "120", "01", "");
                    }
                    break;
                case 8:
                    if (isSuccess) {
                        SourceDataReport.getInstance().connectEventReport("21010", "101", "01", "");
                    }
                    break;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Called by DeviceCacheManager when the network name changes; it updates the label and icon
     * with the same rules initView uses.
     */
    @Override
    public void onChange(String netName) {
        LePlayLog.w(TAG, "netName==" + netName);
        mNetNameTv.setText(netName);
        if (Utils.getContext().getResources().getString(R.string.disconnectnet).equals(netName)) {
            mNetIv.setImageResource(R.drawable.icon_not_net);
        } else if (DeviceCacheManager.getInstance().isMobileNet) {
            mNetIv.setImageResource(R.drawable.icon_mobile_net);
        } else {
            mNetIv.setImageResource(R.drawable.icon_wifi_net);
        }
    }

    @Override
    public void onBackPressed() {
        CastModel.isClickConnect = false;
        // While the guide video is full screen, back is handed to the video controller instead of
        // closing the activity; either way isClickConnect is cleared first.
        if (mIjkVideoView != null && mIjkVideoView.isFullScreen()) {
            if (customVideoController != null) {
                customVideoController.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pauses the guide video while the screen is hidden; onResume resumes it, and both skip the
     * player once onDestroy has released it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIjkVideoView != null) {
            mIjkVideoView.resume();
        }
    }
}
