/*
 * Joins the Wi-Fi network named in the launching intent and shows whether the attempt worked.
 * setListener registers a private receiver for supplicant and network-state broadcasts, and
 * initData asks WifiHelper to connect with the intent's SSID and password. The receiver's results
 * flow into verifyFail or verifySuccess, which update the two check icons, the status text and the
 * finish button. The verifySuccess flag those methods set decides what the finish button does.
 * onDestroy unregisters the receiver that setListener registered.
 */
package com.hpplay.happycast.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.helper.WifiHelper;

public class CheckAndSettingWifiActivity extends BaseActivity {
    private static final String TAG = "CheckAndSettingWifiActivity";
    private TextView mTitleTv; //标题
    private TextView mWifiNameTv; //要链接的wifi的名称
    private LinearLayout mVerifyPwdLl; //验证wifi密码布局
    private LinearLayout mVerifySameWifiLl; //验证是否处于同一局域网内布局
    private TextView mConnectFailTv; //链接结果
    private ImageView mVerifyPwdIv; //验证wifi密码图标
    private ImageView mVerifySameWifiIv; //验证处于同一局域网图标
    private Button mFinishBtn; //完成按钮
    /**
     * Target SSID from the "ssid" extra; the CONNECTED case compares the current network's name
     * against it.
     */
    private String tvSSID;
    private String PWD;
    private String currentSSID;
    private ConnectionChangeReceiver connectionChangeReceiver;
    /**
     * Set only by verifyFail and verifySuccess, and read when the finish button is tapped.
     */
    boolean verifySuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_and_setting_wifi;
    }

    @Override
    protected void initView() {
        mTitleTv = $(R.id.title_tv);
        mWifiNameTv = $(R.id.setting_wifi_name_tv);
        mVerifyPwdLl = $(R.id.verify_wifi_pwd_ll);
        mVerifySameWifiLl = $(R.id.verify_local_wifi_ll);
        mConnectFailTv = $(R.id.setting_connect_wifi_state_tv);
        mVerifyPwdIv = $(R.id.verify_wifi_pwd_iv);
        mVerifySameWifiIv = $(R.id.verify_local_wifi_iv);
        mFinishBtn = $(R.id.setting_wifi_finish_btn);
    }

    @Override
    protected void setListener() {
        $(R.id.back_ib).setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        registerWifiConnectReceiver();
    }

    private void registerWifiConnectReceiver() {
        connectionChangeReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); //用来判断网络状态的改变
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION); //用来判断连接状态
        // Registered against this activity; it must stay paired with the unregister call in
        // onDestroy.
        registerReceiver(connectionChangeReceiver, filter);
    }

    private void unRegisterWifiConnectReceiver() {
        // Android throws IllegalArgumentException for a receiver that was never registered, so
        // setListener must have run before onDestroy.
        unregisterReceiver(connectionChangeReceiver);
    }

    @Override
    protected void initData() {
        currentSSID = DeviceCacheManager.getInstance().getCurrentNet(false);
        mTitleTv.setText(this.getIntent().getStringExtra("name"));
        tvSSID = this.getIntent().getStringExtra("ssid");
        PWD = this.getIntent().getStringExtra("pwd");
        String ip = this.getIntent().getStringExtra("ip");
        // Starts the connection attempt; its outcome is observed only through the broadcasts
        // handled by ConnectionChangeReceiver.
        WifiHelper.getInstance().connect(tvSSID, PWD);
        mWifiNameTv.setText(tvSSID);
    }


    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        } else if (id == R.id.setting_wifi_finish_btn) {
            // After success the whole activity stack is closed; after failure, when the button
            // reads as a retry, only this screen closes.
            if (verifySuccess) {
                ActivityUtils.getInstance().exitAllActivitys();
            } else {
                finish();
            }
        }
    }

    /**
     * Marks both checks as failed and shows the red status. It can run more than once, from a
     * wrong-password supplicant error or from a FAILED network state.
     */
    private void verifyFail() {
        mVerifyPwdIv.setImageResource(R.drawable.icon_red_tip);
        mVerifySameWifiIv.setImageResource(R.drawable.icon_red_tip);
        verifySuccess = false;
        mFinishBtn.setVisibility(View.VISIBLE);
        mConnectFailTv.setTextColor(Utils.getContext().getResources().getColor(R.color.red_30));
        mConnectFailTv.setText("连接失败");
        mFinishBtn.setText("重新设置");
    }

    /**
     * Reached only when the state is CONNECTED and the current network name equals tvSSID; it also
     * clears any earlier status text.
     */
    private void verifySuccess() {
        verifySuccess = true;
        mVerifyPwdIv.setImageResource(R.mipmap.connectiondevice_choice_icon);
        mVerifySameWifiIv.setImageResource(R.mipmap.connectiondevice_choice_icon);
        mFinishBtn.setVisibility(View.VISIBLE);
        mConnectFailTv.setText("");
        mFinishBtn.setText("完成");
    }

    /**
     * setting--network--check
     */
    private class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Only ERROR_AUTHENTICATING counts as a failure here; any other error code, or the
                // fallback used when the extra is absent, is just logged.
                int state = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 4);
                LePlayLog.i(TAG, "SUPPLICANT_STATE_CHANGED_ACTION state: " + state);
                if (state == WifiManager.ERROR_AUTHENTICATING) {
                    LePlayLog.i(TAG, "mStateChangedReceiver ERROR_AUTHENTICATING 密码错误...");
                    verifyFail();
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                networkStateChanged(intent);
            }
        }
    }

    private void networkStateChanged(Intent intent) {
        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Broadcasts without NetworkInfo are ignored.
        if (info == null) return;
        NetworkInfo.DetailedState state = info.getDetailedState();
        LePlayLog.i(TAG, "state: " + state);
        switch (state) {
            case CONNECTING:
                LePlayLog.i(TAG, "networkStateChanged CONNECTING - 正在连接...");
                // The password-check row appears once a connection attempt starts.
                mVerifyPwdLl.setVisibility(View.VISIBLE);
                break;
            case AUTHENTICATING:
                LePlayLog.i(TAG, "networkStateChanged AUTHENTICATING - 正在进行身份验证...");
                break;
            case OBTAINING_IPADDR:
                LePlayLog.i(TAG, "networkStateChanged OBTAINING_IPADDR - 正在获取 IP 地址...");
                break;
            case CONNECTED:
                LePlayLog.i(TAG, "networkStateChanged CONNECTED - 已连接....");
                // Being connected is not enough; a connection to a network other than tvSSID
                // leaves the screen unchanged.
                if (tvSSID.equals(DeviceCacheManager.getInstance().getCurrentNet(false))) {
                    verifySuccess();
                }
                break;
            case SUSPENDED:
                LePlayLog.i(TAG, "networkStateChanged SUSPENDED - 已暂停....");
                break;
            case DISCONNECTING:
                LePlayLog.i(TAG, "networkStateChanged DISCONNECTING - 正在断开连接...");
                break;
            case DISCONNECTED:
                LePlayLog.i(TAG, "networkStateChanged DISCONNECTED - 已断开连接...");
                break;
            case FAILED:
                LePlayLog.i(TAG, "networkStateChanged FAILED - 失败....");
                // FAILED fails both checks; every state other than CONNECTING, CONNECTED and
                // FAILED is only logged.
                verifyFail();
                break;
            case BLOCKED:
                LePlayLog.i(TAG, "networkStateChanged BLOCKED - 已阻止....");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterWifiConnectReceiver();
    }
}
