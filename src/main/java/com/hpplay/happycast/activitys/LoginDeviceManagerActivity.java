/*
 * Lists the devices logged in to the account and lets the user sign one of them out. initData
 * starts an HTTP GET of the list, moves the current device to the top and passes the list to the
 * adapter. A tap on a row's tvQuit view carries that row's LoginDevice as its tag and opens a
 * confirmation dialog. After a network check, confirming either logs out locally through
 * UserInfoActivity.logout2 (for the current device) or sends a logout request for the chosen
 * device and reloads the list.
 */
package com.hpplay.happycast.activitys;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hpplay.common.AppUrl;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.LoginDeviceAdapter;
import com.hpplay.happycast.databinding.ActivityLoginDeviceManagerBinding;
import com.hpplay.happycast.model.entity.LoginDevice;
import com.hpplay.waterrabbit.http.HttpCallBack;
import com.hpplay.waterrabbit.http.HttpTool;
import com.hpplay.waterrabbit.view.dialog.ConfirmDialog;

import java.util.List;

public class LoginDeviceManagerActivity extends BaseActivity {

    public static final String LOG_TAG = "LoginDeviceManagerActivity";

    private ActivityLoginDeviceManagerBinding binding;
    private LoginDeviceAdapter deviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_device_manager;
    }

    @Override
    protected void initData() {
        loadLoginDevices();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.parseColor("#EFF1F5"), true);

        binding = ActivityLoginDeviceManagerBinding.bind(findViewById(R.id.root));
        binding.actionBarBack.setOnClickListener(this);

        // Starts with no data; the list appears only when loadLoginDevices succeeds.
        deviceAdapter = new LoginDeviceAdapter(this, null);
        deviceAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tvQuit) {
                    // Reads the device from the view's tag; a null tag is ignored by
                    // showQuitConfirmDialog.
                    LoginDevice loginDevice = (LoginDevice) v.getTag();
                    showQuitConfirmDialog(loginDevice);
                }
            }
        });
        binding.deviceList.setAdapter(deviceAdapter);
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_actionBar_back) {
            finish();
        }
    }

    /**
     * 加载登录设备列表
     */
    private void loadLoginDevices() {
        HttpCallBack<List<LoginDevice>> httpCallBack = new HttpCallBack<List<LoginDevice>>() {
            @Override
            public void onFailure(int code, String msg) {
                LePlayLog.i(LOG_TAG, "getLoginDevices onFailure,code: " + code + " msg:" + msg);
                // The server message is shown to the user as is.
                ToastUtils.toastMessage(getApplicationContext(), msg, 4);
            }

            @Override
            public void onSuccess(List<LoginDevice> result) {
                LePlayLog.i(LOG_TAG, "getLoginDevices onSuccess,result: " + result);

                // A null result gives size 0, so the loop is skipped and the adapter receives
                // null.
                int size = result == null ? 0 : result.size();
                int currentIndex = -1;
                for (int i = 0; i < size; i++) {
                    LoginDevice loginDevice = result.get(i);
                    if (loginDevice.isCurrentDevice) {
                        currentIndex = i;
                        break;
                    }
                }

                // Moves only the first device marked current to the front. For example, [A,
                // B(current), C] becomes [A, C] after the removal and [B, A, C] after the insert.
                // The list must be mutable.
                if (currentIndex != -1) {
                    LoginDevice item = result.remove(currentIndex);
                    result.add(0, item);
                }

                deviceAdapter.setData(result);
            }
        };

        HttpTool.INSTANCE.httpGet(getApplication(), AppUrl.GET_LOGIN_DEVICES, null, null, httpCallBack);
    }

    /**
     * 选择了哪个设备退出，就调用对应设备的下线接口
     */
    private void requestQuitDevice(LoginDevice loginDevice) {
        HttpCallBack<String> httpCallBack = new HttpCallBack<String>() {
            @Override
            public void onFailure(int code, @Nullable String msg) {
                LePlayLog.i(LOG_TAG, "quitLoginDevice onFailure,code: " + code + " msg:" + msg);
                ToastUtils.toastMessage(getApplicationContext(), msg, 4);
                // Only code 500 reloads the list; other failures just show the message and leave
                // the list unchanged.
                if (code == 500) {
                    loadLoginDevices();
                }
            }

            @Override
            public void onSuccess(String result) {
                LePlayLog.i(LOG_TAG, "quitLoginDevice onSuccess,result: " + result);
                ToastUtils.toastMessage("退出成功");
                loadLoginDevices();
            }
        };

        // Fills the URL template with uid first and token second, in the order of its
        // placeholders.
        String quitApi = String.format(AppUrl.LOGOUT_DEVICE, loginDevice.uid, loginDevice.token);
        HttpTool.INSTANCE.httpGet(getApplication(), quitApi, null, null, httpCallBack);
    }

    private void showQuitConfirmDialog(LoginDevice loginDevice) {
        if (loginDevice == null) {
            return;
        }
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, "是否退出登录？", "再次使用相关功能需重新登录", "退出登录", getString(R.string.cancel),  new ConfirmDialog.ButtonOnclickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                boolean available = NetWorkUtils.isAvailable(getApplicationContext());
                if (!available) {
                    ToastUtils.toastMessage(getApplicationContext(), Utils.getContext().getString(R.string.no_network_web_ex), 4);
                    return;
                }

                // The current device is logged out locally instead of through the per-device
                // logout request.
                if (loginDevice.isCurrentDevice) {
                    UserInfoActivity.logout2(getApplicationContext());
                } else {
                    requestQuitDevice(loginDevice);
                }
            }
        });

        // The dialog is created with a null-checked device, so onOk can safely read its fields.
        confirmDialog.setTitleBold(true);
        confirmDialog.show();
    }
}
