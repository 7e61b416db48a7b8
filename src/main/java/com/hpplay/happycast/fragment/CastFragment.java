/*
 * Drives the main casting screen: it shows the network name and the connected receiver, and routes
 * taps on the mirror, photo, local video, document and third-party video entries either to a
 * picker or to the device chooser. It also handles disconnecting, stopping the mirror, adding or
 * removing a device as a favorite, and opening device settings. changeCurrentCastState is the one
 * place that redraws the connection and mirroring views; lifecycle calls, SDK connect and
 * disconnect callbacks, the player listener and stopCast all funnel into it. Favorite requests go
 * out as pass messages, and the receiver's answer comes back through onEvent. For dongle receivers
 * that are mirroring, the same channel supplies a Bluetooth MAC, which BTManager then bonds to or
 * connects over A2DP.
 */
package com.hpplay.happycast.fragment;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hpplay.SourceDataReport;
import com.hpplay.arouter.ARouterUtils;
import com.hpplay.beans.CollectTvInfoBean;
import com.hpplay.beans.TvInfoBean;
import com.hpplay.common.AppUrl;
import com.hpplay.common.base.BaseFragment;
import com.hpplay.common.listeners.ConnectListener;
import com.hpplay.common.listeners.LelinkPlayerListenerImpl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.CastModel;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.manager.ObserverManager;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GuideUtil;
import com.hpplay.common.util.MethodUtils;
import com.hpplay.common.util.ShareUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.StringUtils;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.bluetooth.BTManager;
import com.hpplay.common.bluetooth.BtListener;
import com.hpplay.common.bluetooth.DiscoveryListener;
import com.hpplay.dongle.controller.FloatWindowManager;
import com.hpplay.event.CastEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.event.MirrorEvent;
import com.hpplay.event.PassMsgEvent;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.DocumentActivity;
import com.hpplay.happycast.activitys.HomePageActivity;
import com.hpplay.happycast.activitys.ThirdAppCastActivity;
import com.hpplay.happycast.activitys.TvSettingActivity;
import com.hpplay.externalscreen.photo.PictureExternalActivity;
import com.hpplay.happycast.helper.UserAuthHelper;
import com.hpplay.helper.WifiHelper;
import com.hpplay.happycast.util.GlobalWindowUtil;
import com.hpplay.happycast.view.widget.DialogUtils;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.net.datasource.AbstractDataSource;
import com.hpplay.net.datasource.DeviceDataSource;
import com.hpplay.picturelib.config.PictureMimeType;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.popupwindow.ConfirmPopupWindow;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being a fragment, it acts as the SDK connection listener, the network-change listener
 * and a BaseFragment back-press handler, so outside managers call into it on their own schedule.
 */
public class CastFragment extends BaseFragment implements ConnectListener,
        DeviceCacheManager.NetChangedListener, BaseFragment.FragmentInterface {
    private static final String TAG = "CastFragment";
    private TextView mNetNameTv;
    private TextView mCastScreenTv;
    private ImageView mNetIv;
    public ImageButton mScanIb;
    private TextView mUnConnectedTv;
    private TextView mConnectTv;
    private TextView mConnectedTv;
    private LinearLayout mConnectedContainer;
    private ImageView mSwitchIv;
    /**
     * A public flag that another component can set. While it is true, the next tap on one of the
     * five cast entries sends a guide click report with a per-entry index ("1" to "5") instead of
     * the usual report, and then clears the flag.
     */
    public boolean showConnectGuide = false;
    private BTManager btManager;
    /**
     * Shared by both confirm dialogs (disconnect and stop mirroring). It is created lazily and set
     * back to null in the dismiss listener, so the next confirmation builds a fresh window with
     * its own OK action.
     */
    private ConfirmPopupWindow confirmPopupWindow;
    /**
     * The MAC address received in a passtype 204 message. It is compared with the addresses of
     * discovered devices and used for A2DP reconnects. An empty string means there is no target;
     * it is reset to empty when the bond state drops to none.
     */
    private String dongleMac = "";
    private SVGAImageView mCastScreenIv;
    private ResourceFragment resourceFragment;
    /**
     * Created on the first startSvga call and reused after that, so the asset parser is built only
     * once per fragment instance.
     */
    private SVGAParser parser;
    AnimatorSet animatorSet;
    public ImageButton mStopMirrorIb;
    private ImageView mVipIv;
    /**
     * Non-null only while a countdown is running; finishCountTime cancels it and sets it back to
     * null.
     */
    private CountDownTimer countDownTimer;

    /**
     * Network-change callback registered in setListener. It ignores the argument apart from
     * logging it and re-reads the cached name through setNetName, so the label and icon come from
     * one source.
     */
    @Override
    public void onChange(String netName) {
        LePlayLog.w(TAG, "netName==" + netName);
        setNetName();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cast;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Makes the status bar transparent over the top container before the views are looked up.
        // For one specific app key, the third-party video entry is hidden and a waiting view is
        // shown in its place.
        StatusBarUtil.transparentStatusBar(getActivity(), $(R.id.top_container));
        mNetNameTv = (TextView) $(R.id.fragment_cast_net_name_tv);
        mCastScreenTv = (TextView) $(R.id.fragment_cast_screen_tv);
        mCastScreenIv = (SVGAImageView) $(R.id.fragment_cast_screen_iv);
        mNetIv = (ImageView) $(R.id.fragment_cast_net_iv);
        mScanIb = (ImageButton) $(R.id.fragment_cast_scan_ib);
        mUnConnectedTv = (TextView) $(R.id.fragment_cast_un_connect_tip_tv);
        mConnectTv = (TextView) $(R.id.fragment_cast_connect_tv);
        mConnectedTv = (TextView) $(R.id.fragment_cast_connected_tv);
        mConnectedContainer = (LinearLayout) $(R.id.fragment_cast_connected_ll);
        mSwitchIv = (ImageView) $(R.id.fragment_cast_switch_iv);
        mStopMirrorIb = (ImageButton) $(R.id.fragment_cast_stop_mirror_btn);
        mVipIv = (ImageView) $(R.id.fragment_cast_vip_iv);
        if (ChannelUtil.APP_KEY.equals("17778")) {
            $(R.id.fragment_cast_video).setVisibility(View.GONE);
            $(R.id.fragment_cast_please_waiting).setVisibility(View.VISIBLE);
        }
        NestedScrollView nestedScrollView = (NestedScrollView) $(R.id.fragment_cast_nv);
        // The resource fragment is declared in this layout and is looked up through the child
        // fragment manager. It receives the scroll view, likely so it can react to scrolling.
        // initData runs last, once all the views are bound.
        resourceFragment = (ResourceFragment) getChildFragmentManager().findFragmentById(R.id.fragment_cast_resource);
        resourceFragment.setNestedScrollView(nestedScrollView);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LePlayLog.i(TAG, "isVisibleToUser==" + isVisibleToUser);
        StatusBarUtil.setStatusTextColor(!isVisibleToUser, (Activity) mContext);
        if (isVisibleToUser) {
            changeCurrentCastState();
            SDKManager.getInstance().setPlayerListener(lelinkPlayerListenerImpl);
        } else {
            SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LePlayLog.i(TAG, "onStart=======");
        setNetName();
        changeCurrentCastState();
    }

    private void initData() {
        // Installs this fragment's Bluetooth callbacks on the BTManager singleton. They act on
        // dongleMac, which onEvent fills in.
        btManager = BTManager.getInstance();
        btManager.setBtListener(new BtListener() {

            @Override
            public void bondState(int state) {
                LePlayLog.i(TAG, "mac is " + dongleMac + " is bond=" + state);
                if (state == BluetoothDevice.BOND_BONDED) {
                    btManager.connectA2dp(dongleMac);
                } else if (state == BluetoothDevice.BOND_NONE) {
                    dongleMac = "";
                }
            }

            @Override
            public void blueOn() {
                LePlayLog.i(TAG, "蓝牙开启！");
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    sendBtSinkRequest();
                }
            }

            @Override
            public void blueOff() {
                LePlayLog.i(TAG, "蓝牙关闭！");
            }

            @Override
            public void reconnect() {
                if (!SDKManager.getInstance().isCastScreening(TAG))
                    return;
                LePlayLog.i(TAG, "reconnect..." + dongleMac);
                if (!TextUtils.isEmpty(dongleMac))
                    btManager.connectA2dp(dongleMac);
            }
        });
    }

    /**
     * If the cached name is empty, nothing changes and the previous label and icon stay. The icon
     * is picked in this order: the disconnected-network string matched exactly, then the
     * mobile-network flag, and otherwise the Wi-Fi icon.
     */
    private void setNetName() {
        if (!TextUtils.isEmpty(DeviceCacheManager.getInstance().netName)) {
            mNetNameTv.setText(DeviceCacheManager.getInstance().netName);
            if (Utils.getContext().getResources().getString(R.string.disconnectnet).equals(DeviceCacheManager.getInstance().netName)) {
                mNetIv.setImageResource(R.drawable.icon_not_net_white);
            } else if (DeviceCacheManager.getInstance().isMobileNet) {
                mNetIv.setImageResource(R.drawable.icon_mobile_net_white);
            } else {
                mNetIv.setImageResource(R.drawable.icon_wifi_white);
            }
        }
    }

    @Override
    protected void setListener() {
        $(R.id.fragment_cast_screen).setOnClickListener(this);
        $(R.id.fragment_cast_photo).setOnClickListener(this);
        $(R.id.fragment_cast_local_video).setOnClickListener(this);
        $(R.id.fragment_cast_doc).setOnClickListener(this);
        $(R.id.fragment_cast_disconnect_btn).setOnClickListener(this);
        $(R.id.fragment_cast_collect_btn).setOnClickListener(this);
        $(R.id.fragment_cast_connect_ll).setOnClickListener(this);
        mConnectTv.setOnClickListener(this);
        $(R.id.fragment_cast_share_btn).setOnClickListener(this);
        $(R.id.fragment_cast_setting_btn).setOnClickListener(this);
        $(R.id.fragment_cast_video).setOnClickListener(this);
        $(R.id.fragment_cast_stop_mirror_btn).setOnClickListener(this);
        mScanIb.setOnClickListener(this);
        LeboEvent.getDefault().register(this);
        DeviceCacheManager.getInstance().setNetChangedListener(this);
        ObserverManager.getInstance().add(this);
    }

    /**
     * Shared teardown for each end-of-mirror path. It sets the global mirror state to 13, the same
     * value onMirrorEvent treats as the stop case, and stops any Bluetooth discovery and its
     * pending retry. It then removes the callbacks held by GlobalWindowUtil, redraws the screen
     * and cancels the countdown. Callers use it both after user actions and after SDK errors.
     */
    private void stopCast() {
        CastModel.mirrorState = 13;
        if (btManager != null) {
            btManager.stopDiscovery();
            btManager.removeDiscoveryListener(discoveryListener);
        }
        mHandler.removeCallbacks(startDiscoveryRunnable);
        GlobalWindowUtil.removeCallbacks();
        changeCurrentCastState();
        finishCountTime();
    }


    /**
     * Opens the device chooser route. The mirror flag tells it whether the user came from the
     * screen-mirror entry (true) or from another entry (false).
     */
    private void chooseDevice(boolean mirror) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mirror", mirror);
        ARouterUtils.navigation("/app/CastDevicesChooseActivity", bundle);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_cast_screen:
                if (showConnectGuide) {
                    SourceDataReport.getInstance().clickEventReport("21013","1","");
                    showConnectGuide = false;
                } else {
                    SourceDataReport.getInstance().connectEventReport("21002", "112", "", "");
                }

                CastModel.currentCast.type = 3;
                // If no device is connected, the user is sent to the chooser in mirror mode
                // instead of starting a mirror. If a mirror is already running, a second tap does
                // nothing.
                if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                    SourceDataReport.getInstance().connectEventReport("110");
                    chooseDevice(true);
                    return;
                }
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    return;
                }
                // Mirroring starts only when the fragment is attached, because startScreenCast
                // casts mContext to an Activity.
                if (getActivity() != null) {
                    SourceDataReport.getInstance().connectEventReport("111");
                    startScreenCast();
                }
                break;
            case R.id.fragment_cast_photo:
                if (showConnectGuide) {
                    SourceDataReport.getInstance().clickEventReport("21013","3","");
                    showConnectGuide = false;
                }else{
                    SourceDataReport.getInstance().connectEventReport("120");
                }
                // Opens the external picture picker in image mode. No connection is checked here,
                // so the picker opens even when nothing is connected.
                CastModel.currentCast.type = 7;
                Bundle bundle = new Bundle();
                bundle.putInt("chooseMode", PictureMimeType.ofImage());
                ActivityUtils.startActivity(getActivity(), PictureExternalActivity.class, bundle, false);
                break;
            case R.id.fragment_cast_local_video:
                if (showConnectGuide) {
                    SourceDataReport.getInstance().clickEventReport("21013","4","");
                    showConnectGuide = false;
                }else{
                    SourceDataReport.getInstance().connectEventReport("21010", "101", "", "");
                }
                // Same picker as for photos, but in video mode.
                CastModel.currentCast.type = 8;
                Bundle b = new Bundle();
                b.putInt("chooseMode", PictureMimeType.ofVideo());
                ActivityUtils.startActivity(getActivity(), PictureExternalActivity.class, b, false);
                break;
            case R.id.fragment_cast_doc:
                if (showConnectGuide) {
                    SourceDataReport.getInstance().clickEventReport("21013","2","");
                    showConnectGuide = false;
                }else{
                    SourceDataReport.getInstance().connectEventReport("130");
                }
                CastModel.currentCast.type = 6;
                ActivityUtils.startActivity(getActivity(), DocumentActivity.class, false);
                break;
            case R.id.fragment_cast_video:
                if (showConnectGuide) {
                    SourceDataReport.getInstance().clickEventReport("21013","5","");
                    showConnectGuide = false;
                } else {
                    SourceDataReport.getInstance().connectEventReport("21009", "101", "", "");
                }
                CastModel.currentCast.type = 2;
                // Third-party app casting needs a connected receiver; without one, the chooser
                // opens in non-mirror mode.
                if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
                    chooseDevice(false);
                    return;
                }
                ActivityUtils.startActivity((Activity) mContext, ThirdAppCastActivity.class, false);
                break;
            case R.id.fragment_cast_connect_tv:
            case R.id.fragment_cast_connect_ll:
                // IS_SWITCH_CONNECT is true when a device is already connected, so the chooser
                // treats the tap as switching receivers rather than a first connection.
                CastModel.isClickConnect = true;
                CastModel.IS_SWITCH_CONNECT = SDKManager.getInstance().getOnConnectServiceInfo() == null ? false : true;
                SourceDataReport.getInstance().connectEventReport("21007", "101", "", "");
                chooseDevice(false);
                break;
            case R.id.fragment_cast_disconnect_btn:
                SourceDataReport.getInstance().connectEventReport("21007", "103", "01", "");
                // Does nothing when no device is connected. On the first disconnect, a
                // confirmation is shown; choosing OK stores false under "isFirstDisconnect", so
                // later taps disconnect straight away.
                if (SDKManager.getInstance().getOnConnectServiceInfo() != null) {
                    if (SpUtils.getBoolean("isFirstDisconnect", true)) {
                        disConnectConfirm("断开连接",
                                "断开连接后，投屏需要重新连接设备，确定现在要断开连接吗？");
                    } else {
                        SDKManager.getInstance().disConnect();
                        stopCast();
                        // On the direct path, the Wi-Fi reset waits 500 ms after disconnect and
                        // stopCast. The confirm dialog path resets Wi-Fi first, with no delay.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WifiHelper.getInstance().resetWifi();
                            }
                        }, 500);
                        SourceDataReport.getInstance().connectEventReport("21007", "103", "02", "");
                        FloatWindowManager.removeFloatViewAtApp();
                    }
                }
                break;
            case R.id.fragment_cast_collect_btn:
                collectOrCancel();
                break;
            case R.id.fragment_cast_share_btn:
                SourceDataReport.getInstance().connectEventReport("21007", "107", "", "");
                // Sharing stops with a toast if the share app check fails, and returns silently if
                // no device is connected.
                if (!MethodUtils.isWeixinAvilible(mContext)) {
                    ToastUtils.toastMessage(mContext, mContext.getResources().getString(R.string.no_weixin), 4);
                    return;
                }
                LelinkServiceInfo info = SDKManager.getInstance().getOnConnectServiceInfo();
                if (info == null) {
                    return;
                }
                String title = "投屏邀请";
                String content = SpUtils.getString("nick_name", "") + "邀请你远程投屏";
                String imgUrl = "https://share-assets.example/upload/invite.jpg";
                // The invite link adds the receiver's uid and appId plus the current time in
                // milliseconds to the share base URL. For example, uid "u1" and appId 1234 give
                // "?uid=u1&appId=1234&ts=<millis>".
                String targetUrl = AppUrl.H5_SHARE_DEVICE_URL + "?" +
                        "uid=" + info.getUid() + "&appId=" + info.getAppId() + "&ts=" + System.currentTimeMillis();
                ShareUtils.shareDevice(title, content, imgUrl, targetUrl);
                break;
            case R.id.fragment_cast_setting_btn:
                SourceDataReport.getInstance().connectEventReport("21007", "108", "", "");
                setting();
                break;
            case R.id.scan_qr_tv:
            case R.id.fragment_cast_scan_ib:
                SourceDataReport.getInstance().connectEventReport("21017", "1", "", "");
                // The host activity is cast to HomePageActivity to start the QR scanner, so this
                // entry only works when the fragment sits inside that activity.
                if (getActivity() != null) {
                    ((HomePageActivity) getActivity()).startCaptureActivity();
                }
                break;
            case R.id.fragment_cast_stop_mirror_btn:
                SourceDataReport.getInstance().connectEventReport("21002", "115", "", "");
                // Stopping the mirror stops playback but keeps the device connection. As with
                // disconnect, the first use asks for confirmation and OK stores false under
                // "isFirstStopMirror".
                if (SpUtils.getBoolean("isFirstStopMirror", true)) {
                    stopMirrorConfirm("退出屏幕镜像",
                            "退出屏幕镜像后，不会断开设备连接，确定现在退出吗？");
                } else {
                    SDKManager.getInstance().stopPlay();
                    stopCast();
                }
                break;
        }
    }

    private void stopMirrorConfirm(String title, String message) {
        // The OK action is fixed when the window is first created. Because the field is cleared on
        // dismiss, each new confirmation gets a fresh window with this method's action.
        try {
            if (confirmPopupWindow == null) {
                confirmPopupWindow = new ConfirmPopupWindow(mContext,
                        title, message, new ConfirmPopupWindow.ButtonOnclickListener() {
                    @Override
                    public void onOk() {
                        SpUtils.putBoolean("isFirstStopMirror", false);
                        SDKManager.getInstance().stopPlay();
                        stopCast();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            // The dismiss listener is set again on each call, so the shared field is always
            // cleared when this window closes.
            confirmPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    confirmPopupWindow = null;
                }
            });
            // The window is shown only if the host activity is still alive and this window is not
            // already showing, which avoids a double show on repeated taps. Any exception is
            // logged, not thrown.
            if (Utils.isLiving((Activity) mContext) && !confirmPopupWindow.isShowing()) {
                confirmPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Favoriting needs a logged-in user; otherwise the login flow opens and nothing else happens.
     * A device already in the favorites cache gets a cancel confirmation; any other device gets a
     * favorite request sent to the receiver.
     */
    private void collectOrCancel() {
        SourceDataReport.getInstance().connectEventReport("21007", "105", "01", "");
        if (!SpUtils.getBoolean("is_login", false)) {
            VerificationHelperFactory.getInstance().loginAuth((Activity) mContext);
            return;
        }
        if (DeviceCacheManager.getInstance().isCollectDevice(SDKManager.getInstance().connectedUid)) {
            SourceDataReport.getInstance().connectEventReport("21007", "106", "", "");
            cancelCollectConfirm();
        } else {
            sendFavoritRequest(SDKManager.getInstance().connectedUid);
        }
    }

    private void updateCollectState(boolean isCollect) {
        // The icon and label reflect the favorite state. The not-favorited branch also sets the
        // connected label back to plain text.
        if (isCollect) {
            ((ImageView) $(R.id.fragment_cast_state_iv)).setImageResource(R.drawable.app_icon_collected_device);
            ((TextView) $(R.id.fragment_cast_state_tv)).setText("已收藏");
        } else {
            mConnectedTv.setText(getString(R.string.text_has_connect));
            ((ImageView) $(R.id.fragment_cast_state_iv)).setImageResource(R.drawable.app_icon_collect_device);
            ((TextView) $(R.id.fragment_cast_state_tv)).setText(Utils.getContext().getString(R.string.collect));
        }
    }

    /**
     * Builds a pass message with passtype 102 and interacttype 0, a generated name and the target
     * uid. It then shows a waiting tip and sends the message through the SDK under the app key.
     * The receiver's answer arrives later as a passtype 202 PassMsgEvent. If building the JSON
     * fails, the exception is logged and whatever fields were already added are still sent.
     */
    private void sendFavoritRequest(String connectedUid) {
        LePlayLog.i(TAG, "pass sendFavoritRequest....");
        JSONObject data = new JSONObject();
        try {
            data.put("passtype", 102);
            data.put("interacttype", 0);//0:收藏
            data.put("name", StringUtils.generateName(true));
            data.put("uid", connectedUid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        GlobalWindowUtil.showCollectTips((Activity) mContext, R.drawable.img_collect_tip, Utils.getContext().getString(R.string.allow_collect_at_tv), "[" + SDKManager.getInstance().connectedName + "]", mContext.getString(R.string.i_know));
        LePlayLog.i(TAG, "pass sendFavoritRequest data: " + data.toString() + " -- appid: " + ChannelUtil.APP_KEY);
        SDKManager.getInstance().sendPassData(data.toString(), ChannelUtil.APP_KEY);
    }

    //蓝牙连接
    private void sendBtSinkRequest() {
        // Returns early in three cases: when audio permission is already granted, when the
        // connected receiver is not a dongle, and when Bluetooth is off. In the last case it asks
        // the system to enable Bluetooth, using request code 1024.
        try {
            if (Utils.checkAudioPermission()) {
                LePlayLog.i(TAG, "has audio permission!not need to get sink!");
                return;
            }
            // Throws if no device is connected. The outer catch logs the exception and nothing is
            // sent.
            String id = "" + SDKManager.getInstance().getOnConnectServiceInfo().getAppId();
            if (!Utils.isDongle(id)) {
                LePlayLog.i(TAG, "current connect appid=" + id + " is not dongle!");
                return;
            }
            if (!BTManager.getInstance().isBluetoothOn()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1024);
                return;
            }
            LePlayLog.i(TAG, "sendBtSinkRequest....");
            JSONObject data = new JSONObject();
            // The adapter name is URL-encoded as UTF-8 before sending; for example, "My Phone"
            // becomes "My+Phone". If the adapter is null, btName is sent as an empty string.
            // onEvent handles passtype 204 messages carrying a btMac.
            BluetoothAdapter adapter = btManager.getBluetoothAdapter();
            String blueName = "";
            if (adapter != null) {
                blueName = adapter.getName();
                LePlayLog.i(TAG, "blue name=" + blueName + " encode=" + URLEncoder.encode(blueName, "UTF-8"));
                blueName = URLEncoder.encode(blueName, "UTF-8");
            }
            data.put("passtype", 104);
            data.put("btMac", "00000");
            data.put("btName", blueName);
            SDKManager.getInstance().sendPassData(data.toString(), ChannelUtil.APP_KEY);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Checks again that a device is connected and that the user is logged in, because the dialog
     * acts on the connected device's uid and appId. A new popup is built on each call instead of
     * reusing the shared field.
     */
    private void cancelCollectConfirm() {
        try {
            LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
            if (lelinkServiceInfo == null) {
                return;
            }
            if (!SpUtils.getBoolean("is_login", false)) {
                VerificationHelperFactory.getInstance().loginAuth((Activity) mContext);
                return;
            }
            String message = Utils.getContext().getString(R.string.confirm_cancel_collect) + lelinkServiceInfo.getName() + "?";
            ConfirmPopupWindow mConfirmPopupWindow = new ConfirmPopupWindow(mContext,
                    mContext.getResources().getString(R.string.tip),
                    message, new ConfirmPopupWindow.ButtonOnclickListener() {
                @Override
                public void onOk() {
                    // The delete call takes a list, so the single current device is wrapped as a
                    // one-item list. The service info is captured when the dialog is created, not
                    // when OK is pressed.
                    List<TvInfoBean> list = new ArrayList<>();
                    TvInfoBean tvInfoBean = new TvInfoBean();
                    tvInfoBean.uid = lelinkServiceInfo.getUid();
                    tvInfoBean.appId = "" + lelinkServiceInfo.getAppId();
                    list.add(tvInfoBean);
                    DeviceDataSource.getInstance().deleteCollectDevice(list, new AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
                        @Override
                        public void onSuccess(CollectTvInfoBean data) {
                            // Only a non-null response with code 200 updates the icon, shows a
                            // toast and reloads the favorites cache. Other responses, and
                            // failures, are only logged or ignored.
                            if (data != null && data.code == 200) {
                                updateCollectState(false);
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.cancel_collect), 4);
                                DeviceCacheManager.getInstance().getCollectDevices();
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            LePlayLog.i(TAG, "request failure==服务器挂了" + error);
                        }
                    });
                }

                @Override
                public void onCancel() {

                }
            });
            mConfirmPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Opens settings only when the receiver platform is "tv" and a device is connected; any other
     * platform does nothing. A dongle gets its own manager route with ip, name and remote port;
     * other TVs open TvSettingActivity.
     */
    private void setting() {
        LelinkServiceInfo lelinkServiceInfo;
        String platform = SDKManager.getInstance().getRcvPlatform();
        if ("tv".equals(platform)) {
            lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
            if (lelinkServiceInfo != null) {
                if (Utils.isDongle(SDKManager.getInstance().getOnConnectServiceInfo().getAppId() + "")) {
                    String ip = lelinkServiceInfo.getIp();
                    int port = lelinkServiceInfo.getAndroidRemotePort();
                    String name = lelinkServiceInfo.getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("ip", ip);
                    bundle.putString("name", name);
                    bundle.putInt("port", port);
                    ARouterUtils.navigation("/dongle/DongleManagerActivity", bundle);
                } else {
                    ActivityUtils.startActivity((Activity) mContext, TvSettingActivity.class, false);
                }
            }
        }
    }

    private void startScreenCast() {
        // On API levels below 21, a dialog is shown and mirroring is not started.
        if (Build.VERSION.SDK_INT < 21) {
            DialogUtils.showDialog((Activity) mContext, 3, 300, -1, null);
            return;
        }
        SDKManager.getInstance().startMirror(false);
    }

    private void showMsg(String msg) {
        if (mContext != null) {
            ((Activity) mContext).runOnUiThread(() -> {
                DialogUtils.disMissConnectDialog();
                ToastUtils.toastMessage(mContext, msg, 4);
            });
        }
    }

    /***player listener***/
    private LelinkPlayerListenerImpl lelinkPlayerListenerImpl = new LelinkPlayerListenerImpl(TAG) {
        @Override
        public void onStart() {
            super.onStart();
            SpUtils.putBoolean("user_first_use_cast", false);
            LePlayLog.i(TAG, "onStart.....");
            LeboEvent.getDefault().post(new CastEvent(23));
            SDKManager.getInstance().castReportData(true);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeCurrentCastState();
                }
            });
        }

        @Override
        public void onStop() {
            super.onStop();
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LePlayLog.w(TAG, "onStop=========");
                    if (SpUtils.getBoolean("tasteTimerOver", false)) {
                        GlobalWindowUtil.showAuthTasteDialog(getActivity(), 2, false);
                    }
                    stopCast();
                }
            });
        }

        @Override
        public void onError(int what, final int extra) {
            super.onError(what, extra);
            if (CastModel.currentCast.connectStyle == CastModel.ConnectStyle.WX)
                SourceDataReport.getInstance().connectEventReport("21014", "105", "", what + "/" + extra);
            try {
                switch (extra) {
                    case 210012:
                        LePlayLog.w(TAG, "推送时无响应");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMessage(mContext, "推送失败(210012),请重试!", 4);
                            }
                        });
                        break;
                    case 210013:
                        LePlayLog.w(TAG, "推送时连接被断开");
                        break;
                    case 211002:
                        LePlayLog.w(TAG, "用户拒绝录屏权限");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.mirror_cancel), 4);
                                stopCast();
                            }
                        });
                        break;
                    case 211011:
                    // Both codes share one branch. MessageFormat places a string such as
                    // "(211011)" into the {0} slot of the failure text, if that text has one.
                    case 211013:
                        LePlayLog.w(TAG, "镜像失败=" + extra);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = MessageFormat.format(Utils.getContext().getString(R.string.mirror_fail), "(" + extra + ")");
                                ToastUtils.toastMessage(mContext, msg, 4);
                                stopCast();
                            }
                        });
                        break;
                    // Codes 211030 and 211031 both show the same disconnect toast, with duration
                    // argument 7, and then stop.
                    case 211030:
                        LePlayLog.w(TAG, "镜像被抢断");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.cast_diconnect), 7);
                                stopCast();
                            }
                        });
                        break;
                    case 211031:
                        LePlayLog.w(TAG, "接收端主动退出");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.cast_diconnect), 7);
                                stopCast();
                            }
                        });
                        break;
                    // The limit tip appears only for non-VIP, non-enterprise users (see
                    // showMirrorLimitTip); stopCast runs in every case.
                    case 211033:
                        LePlayLog.w(TAG, "投屏达到上限，镜像被限制");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMirrorLimitTip();
                                stopCast();
                            }
                        });
                        break;
                    case 211036:
                        LePlayLog.w(TAG, "镜像中网络被中断");
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This Handler is created inside the UI-thread runnable, so it
                                // posts to the main looper. The teardown and the background-run
                                // guide start after a 500 ms delay.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopCast();
                                        GuideUtil.getInstance().showAllowBackGroundRunGuide((Activity) mContext, Utils.getContext().getResources().getString(R.string.cast_interrupt), Utils.getContext().getResources().getString(R.string.allow_background_run_guide), Utils.getContext().getResources().getString(R.string.close), Utils.getContext().getResources().getString(R.string.go_open));
                                    }
                                }, 500);
                            }
                        });
                        break;
                    // Unknown codes open a generic dialog that shows both numbers, then stop the
                    // mirror.
                    default:
                        LePlayLog.w(TAG, "镜像失败,未知原因=" + what + " " + extra);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showDialog((Activity) mContext, 3, what, extra, new DialogUtils.DialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                stopCast();
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    };
    /**
     * Holds the delayed Wi-Fi reset and the discovery retry. stopCast and a matched discovery
     * result both remove the retry from it.
     */
    private Handler mHandler = new Handler();
    /**
     * Added in startDiscovery and removed either when the dongle is found or in stopCast. Events
     * other than a found device are only logged.
     */
    private DiscoveryListener discoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscoveryStart() {
            LePlayLog.i(TAG, "onDiscoveryStart...");
        }

        @Override
        public void onDiscoveryStop() {
            LePlayLog.i(TAG, "onDiscoveryStop...");
        }

        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi) {
            LePlayLog.i(TAG, "device name=" + device.getName() + " device mac address=" + device.getAddress());
            // The address must equal the stored MAC exactly as a string. On a match, the listener
            // and the pending retry are removed first, so a late second scan result cannot start
            // another bond or connect.
            if (device.getAddress().equals(dongleMac)) {
                btManager.removeDiscoveryListener(discoveryListener);
                mHandler.removeCallbacks(startDiscoveryRunnable);
                boolean isBond = btManager.isBond(device);
                LePlayLog.i(TAG, "mac is " + dongleMac + " is bond=" + isBond);
                // An unbonded device is bonded first; the bondState callback in initData then
                // connects A2DP. A device that is already bonded is connected directly.
                if (!isBond) {
                    LePlayLog.i(TAG, "start create bond..");
                    btManager.createBond(device);
                } else {
                    LePlayLog.i(TAG, "start connect a2dp..");
                    btManager.connectA2dp(device);
                }
            }
        }

        @Override
        public void onDiscoveryError(int error, String message) {
            LePlayLog.i(TAG, "onDiscoveryError..." + error + "," + message);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCast();
        SDKManager.getInstance().removeListener(lelinkPlayerListenerImpl);
        ObserverManager.getInstance().remove(this);
        LeboEvent.getDefault().unRegister(this);
    }

    @Override
    public void onConnect(LelinkServiceInfo lelinkServiceInfo, int event) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeCurrentCastState();
            }
        });
    }

    private void clearAnimatorSet() {
        if (animatorSet != null) {
            animatorSet.cancel();
            mCastScreenIv.clearAnimation();
        }
    }

    /**
     * Stops the animation and puts back the static mirror icon. It is guarded against a view that
     * was never bound.
     */
    private void stopSvga() {
        if (mCastScreenIv != null) {
            mCastScreenIv.stopAnimation();
            mCastScreenIv.setImageResource(R.drawable.app_icon_mirror);
        }
    }

    /**
     * Resets the shared defaults first (the "cast" label, the state text visible, the stop button
     * hidden), then applies either the not-connected or the connected layout. Any exception is
     * logged, so a failure can leave the views partly updated.
     */
    private void changeCurrentCastState() {
        try {
            LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
            mCastScreenTv.setText(Utils.getContext().getString(R.string.cast_screen));
            $(R.id.fragment_cast_screen_state_tv).setVisibility(View.VISIBLE);
            mStopMirrorIb.setVisibility(View.GONE);
            clearAnimatorSet();
            // With no device, only the connect prompt stays. The connected label is set to
            // INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (lelinkServiceInfo == null) {
                mConnectTv.setVisibility(View.VISIBLE);
                mVipIv.setVisibility(View.GONE);
                mConnectedContainer.setVisibility(View.GONE);
                mConnectedTv.setVisibility(View.INVISIBLE);
                mSwitchIv.setVisibility(View.GONE);
                mUnConnectedTv.setText("请先连接投屏设备");
            } else {
                mConnectedTv.setVisibility(View.VISIBLE);
                mUnConnectedTv.setText(lelinkServiceInfo.getName());
                changeRemark(SDKManager.getInstance().connectedUid);
                updateCollectState(DeviceCacheManager.getInstance().isCollectDevice(SDKManager.getInstance().connectedUid));
                boolean vipDevice = DeviceCacheManager.getInstance().isVipDevice(SDKManager.getInstance().connectedUid);
                mVipIv.setVisibility(vipDevice ? View.VISIBLE : View.GONE);
                mConnectedContainer.setVisibility(View.VISIBLE);
                mConnectTv.setVisibility(View.GONE);
                mSwitchIv.setVisibility(View.VISIBLE);
                // Each refresh during mirroring sends the Bluetooth sink request again, swaps in
                // the mirroring label and stop button, and starts the animated icon. When not
                // mirroring, the static icon is restored.
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    sendBtSinkRequest();
                    mCastScreenTv.setText("屏幕镜像中");
                    $(R.id.fragment_cast_screen_state_tv).setVisibility(View.GONE);
                    mStopMirrorIb.setVisibility(View.VISIBLE);
                    startSvga();
                } else {
                    stopSvga();
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Adds the remark name in parentheses when one is cached for the uid. For example, the remark
     * "Living room" gives "<connected text>(Living room)"; an empty remark gives the plain
     * connected text.
     */
    private void changeRemark(String uid) {
        String name = DeviceCacheManager.getInstance().getRemarkName(uid);
        if (TextUtils.isEmpty(name)) {
            mConnectedTv.setText(getString(R.string.text_has_connect));
        } else {
            mConnectedTv.setText(getString(R.string.text_has_connect) + "(" + name + ")");
        }
    }

    /**
     * Decodes the bundled SVGA asset asynchronously, then sets and starts the drawable once
     * decoding completes. A decode error is ignored, and the image stays as it was.
     */
    private void startSvga() {
        if (parser == null) {
            parser = new SVGAParser(getContext());
        }
        parser.decodeFromAssets("cast_screen.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity mVideoItem) {
                SVGADrawable drawable = new SVGADrawable(mVideoItem);
                mCastScreenIv.setImageDrawable(drawable);
                mCastScreenIv.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Runs discovery once more; it does not repost itself, so each startDiscovery gets a single
     * retry.
     */
    private Runnable startDiscoveryRunnable = new Runnable() {
        @Override
        public void run() {
            if (btManager != null) {
                LePlayLog.i(TAG, "retryStartDiscover...");
                btManager.startDiscovery();
            }
        }
    };

    private void showCloudCastCountTime() {
        if (UserAuthHelper.getInstance().CLOUD_CAST_TASTE_TIME == 0) {
            return;
        }
        if (SpUtils.getBoolean("enterprise_could_cast_auth", false)) {
            return;
        }
        if (SDKManager.getInstance().getOnConnectServiceInfo() != null &&
                !SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi() && countDownTimer == null) {
            countDownTimer = new CountDownTimer(UserAuthHelper.getInstance().CLOUD_CAST_TASTE_TIME * 60 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    LePlayLog.i(TAG, "timer onFinish");
                    GlobalWindowUtil.showAuthTasteDialog(getActivity(), 2, false);
                }
            }.start();
        }
    }

    /**
     * Cancels the timer and sets it to null, so a later countdown can start fresh. Calling it when
     * no timer is running does nothing.
     */
    private void finishCountTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDisConnect(LelinkServiceInfo lelinkServiceInfo, int what, int extra) {
        LePlayLog.i(TAG, "dis connect what=" + what + " extra=" + extra);
        if (mContext != null)
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    changeCurrentCastState();
                }
            });
    }

    @LeboSubscribe
    public void onMirrorEvent(MirrorEvent event) {
        CastModel.mirrorState = event.mirrorState;
        LePlayLog.i(TAG, "mirror state==" + event.mirrorState + " current state=" + CastModel.mirrorState);
        switch (event.mirrorState) {
            case 13:
                stopCast();
                break;
            case 10:
                String message = Utils.getContext().getString(R.string.battery_guide);
                // From Android Q onward, the guide asks the user to allow background running
                // instead of showing the battery guidance text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    message = Utils.getContext().getString(R.string.open_allow_background_run);
                }
                GuideUtil.getInstance().showAlertDialogGuide((Activity) mContext, message, Utils.getContext().getResources().getString(R.string.not_open), Utils.getContext().getResources().getString(R.string.go_open));
                CastModel.setMirror(true);
                break;
            default:
                break;
        }
    }

    private void showMirrorLimitTip() {
        // A stored "is_vip" value of 1, or the enterprise auth flag, suppresses the dialog; any
        // other user gets the trial dialog of type 1.
        boolean isVip = SpUtils.getInt("is_vip", 0) == 1 ? true : false;
        LePlayLog.i(TAG, "当前用户是否vip=" + isVip);
        if (isVip) {
            return;
        }
        if (SpUtils.getBoolean("enterprise_auth", false)) {
            return;
        }
        GlobalWindowUtil.showAuthTasteDialog((Activity) mContext, 1, false);
    }

    @LeboSubscribe
    public void onEvent(PassMsgEvent event) {
        if (event != null) {
            try {
                LePlayLog.i(TAG, "PassMsgEvent: " + event.data.state);
                if (event.data.passtype == 202) {
                    // State 1 means the receiver accepted, so the device is added on the server.
                    // State 0 shows the rejection toast, and state 2 shows the timeout toast.
                    // Every outcome closes the waiting tip; other states leave it open.
                    if (event.data.state == 1) {
                        LelinkServiceInfo lelinkServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
                        DeviceDataSource.getInstance().addCollectDevice(lelinkServiceInfo.getUid(), lelinkServiceInfo.getName(), String.valueOf(lelinkServiceInfo.getAppId()), new AbstractDataSource.HttpCallBack<CollectTvInfoBean>() {
                            @Override
                            public void onSuccess(CollectTvInfoBean data) {
                                LePlayLog.i(TAG, "add collect========" + data.success);
                                // Only code 200 marks the device as a favorite and reloads the
                                // cache. Any other code, or a request failure, shows a failure
                                // toast. A non-200 code is also reported along with its value.
                                if (data.code == 200) {
                                    updateCollectState(true);
                                    DeviceCacheManager.getInstance().getCollectDevices();
                                    ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.collect_success), 2);
                                    GlobalWindowUtil.disMissTipsPopupWindow();
                                    SourceDataReport.getInstance().connectEventReport("21007", "105", "02", "");
                                } else {
                                    ToastUtils.toastMessage(mContext, "收藏失败", 4);
                                    GlobalWindowUtil.disMissTipsPopupWindow();
                                    SourceDataReport.getInstance().connectEventReport("21007", "105", "03", data.code + "");
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtils.toastMessage(mContext, "收藏失败", 4);
                                GlobalWindowUtil.disMissTipsPopupWindow();

                            }
                        });
                    } else if (event.data.state == 0) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.collect_reject), 7);
                                GlobalWindowUtil.disMissTipsPopupWindow();
                            }
                        });
                    } else if (event.data.state == 2) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMessage(mContext, Utils.getContext().getResources().getString(R.string.collect_timeout), 7);
                                GlobalWindowUtil.disMissTipsPopupWindow();
                            }
                        });
                    }
                } else if (event.data.passtype == 204) {
                    // The stored MAC is replaced even when the new value is empty; an empty value
                    // then stops processing here.
                    dongleMac = event.data.btMac;
                    LePlayLog.i(TAG, "bt mac=" + dongleMac);
                    if (TextUtils.isEmpty(dongleMac)) {
                        LePlayLog.i(TAG, "bt mac is null!");
                        return;
                    }
                    // A device that is already bonded is connected over A2DP at once. Otherwise
                    // discovery looks for the MAC, and a match then bonds or connects through the
                    // discovery listener.
                    BluetoothDevice bluetoothDevice = btManager.checkBond(dongleMac);
                    if (bluetoothDevice != null) {
                        LePlayLog.i(TAG, bluetoothDevice.getName() + " has bond...start connect a2dp...");
                        btManager.connectA2dp(bluetoothDevice);
                    } else {
                        startDiscovery();
                    }
                }
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * The listener is added before discovery starts, so early results are not missed. A single
     * retry is then scheduled.
     */
    private void startDiscovery() {
        LePlayLog.i(TAG, "start startDiscovery..");
        btManager.addDiscoveryListener(discoveryListener);
        btManager.startDiscovery();
        retryStartDiscover();
    }

    private void retryStartDiscover() {
        // 5 * 1000 gives a delay of 5000 ms before discovery starts again.
        mHandler.postDelayed(startDiscoveryRunnable, 5 * 1000);
    }

    /**
     * OK stores the flag, reports the event and resets Wi-Fi right away, then disconnects, removes
     * the floating window and runs the shared teardown.
     */
    private void disConnectConfirm(String title, String message) {
        try {
            if (confirmPopupWindow == null) {
                confirmPopupWindow = new ConfirmPopupWindow(mContext,
                        title, message, new ConfirmPopupWindow.ButtonOnclickListener() {
                    @Override
                    public void onOk() {
                        SpUtils.putBoolean("isFirstDisconnect", false);
                        SourceDataReport.getInstance().connectEventReport("21007", "103", "02", "");
                        WifiHelper.getInstance().resetWifi();
                        SDKManager.getInstance().disConnect();
                        FloatWindowManager.removeFloatViewAtApp();
                        stopCast();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            confirmPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    confirmPopupWindow = null;
                }
            });
            if (Utils.isLiving((Activity) mContext) && !confirmPopupWindow.isShowing()) {
                confirmPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    public boolean onBackPressed() {
        if(resourceFragment != null && resourceFragment.controller != null){
            return resourceFragment.controller.onBackPressed();
        }else{
            return true;
        }
    }
}
