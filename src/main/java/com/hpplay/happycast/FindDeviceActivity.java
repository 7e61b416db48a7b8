/*
 * Searches the local network for cast receivers, lists them, and connects to the one the user
 * taps, either for ordinary casting or, when the launch type is 3, for screen mirroring. One
 * Handler drives the screen through message codes: 66 restarts browsing, 3 copies the finder's
 * devices into the adapter, 1 shows the not-found panel, 4 slides the list in after the first
 * update, 7 checks a bound device's packages, and 5 applies a connection result. Device-update
 * broadcasts, background connect tasks and the 10-second not-found timeout report back by posting
 * to that handler. onCreate must read the launch type and create deviceList before initData builds
 * the adapter and starts browsing.
 */
package com.hpplay.happycast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavel.happlylink.Device;
import com.caldavel.happlylink.HapplyLinkControl;
import com.caldavel.happlylink.HappyCast;
import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.bean.ServerPackageInfo;
import com.caldavel.happlylink.utils.Util;
import com.hpplay.happycast.adapter.DeviceListAdapter;
import com.hpplay.happycast.dataupload.StatisticUpload;
import com.hpplay.happycast.listener.DeviceStateListener;
import com.hpplay.happycast.preference.Preferences;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.telecontrol.bean.TelecontrolDevice;
import com.hpplay.happycast.telecontrol.manager.TelecontrolManager;
import com.hpplay.happycast.util.AppStaticData;
import com.hpplay.happycast.util.PhotoCastManager;
import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.happycast.util.DeviceManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.view.CirclePageIndicator;
import com.hpplay.happycast.view.RadiationView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDeviceActivity extends BaseActivity implements View.OnClickListener, DeviceStateListener {

    /**
     * Working copy of discovered devices. Message 3 clears and refills it in place, and the same
     * list object is handed to the adapter, so positions from row clicks index straight into it.
     */
    private List<CastDevice> deviceList = null;

    private View notFoundLayout;

    private ListView deviceListView;

    private DeviceListAdapter deviceAdapter;

    /**
     * Receives the device-update and start-mirror broadcasts; registered in initData and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = null;

    /**
     * Launch type from the intent extra "type", 0 if absent; 3 selects the mirroring path and 4
     * sets result code 4 when a row is chosen.
     */
    private int castType;

    /**
     * Cast session, kept in step with the instance held by DeviceManager; restartSearch stops its
     * mirror and drops this reference.
     */
    private HappyCast happyCast;

    /**
     * Discovery object; it becomes null after onDestroy or once a bound device is sent to the
     * install screen, which is why each use checks for null.
     */
    private Device deviceFinder;

    /**
     * Row index of the current selection, -1 for none; tapping the same row again deselects it.
     */
    private int selectedIndex = -1;

    private CastDevice selectedDevice;

    /**
     * Time of the last accepted message 4, used to drop a repeat that arrives within 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * True until the first device update after a start or restart; that first update also
     * schedules message 4 one second later to slide the list in.
     */
    private boolean firstReceive = true;

    private RadiationView radiationView = null;

    private TextView notYourDeviceText;

    // 1 connecting, 2 connected, 3 failed or deselected
    private int connectState = 0;

    /**
     * Set once a device update arrives; while true, the not-found timeout and message 1 do
     * nothing. Reset when the user restarts the search from the radar view.
     */
    private boolean searchFinished = false;

    /**
     * Posted 10 seconds after a search starts. It sends message 1 only if the list is still empty
     * and no update has arrived; an update listing zero devices still sets searchFinished and so
     * suppresses the panel.
     */
    private final Runnable notFoundTimeout = new Runnable() {
        @Override
        public void run() {
            if (deviceList.size() == 0 && !searchFinished)
                handler.sendEmptyMessage(1);
        }
    };

    private ViewPager viewPager;

    private CirclePageIndicator pageIndicator;

    /**
     * Finds the search-screen views and wires a tap on the radar view to a restart of the search.
     * The three sliding views start parked at the bottom edge of the screen; messages 1 and 4 and
     * the not-found link later move them into view.
     */
    protected void initViews() {
        findViewById(R.id.search_device_layout);
        radiationView = (RadiationView) findViewById(R.id.id_customview_radiationview);
        notFoundLayout = findViewById(R.id.not_find_device_layout);
        deviceListView = (ListView) findViewById(R.id.find_device_listview);
        notYourDeviceText = (TextView) findViewById(R.id.id_find_device_not_your_device);
        notYourDeviceText.setOnClickListener(this);
        radiationView.setOnClickListener(new RadiationView.OnRadiationClickListener() {
            @Override
            public void onRadiationClicked(View v) {
                LePlayLog.d("-------------", "---------setOnClickListener-------------" + radiationView.isRunning());
                // A tap while the radar is animating is ignored, so repeated taps cannot stack
                // restarts.
                if (!radiationView.isRunning()) {
                    notYourDeviceText.setVisibility(View.INVISIBLE);
                    if (!radiationView.isRunning()) {
                        Animation out = AnimationUtils.loadAnimation(FindDeviceActivity.this, R.anim.device_found_wave_in_anim);
                        out.setFillAfter(true);
                        radiationView.resume();
                        radiationView.setContentText(getString(R.string.sdevicefinding));
                        radiationView.startAnimation(out);
                        // Cancel any queued not-found message and the old countdown, so a timeout
                        // left from the previous search cannot show the panel during the new one.
                        handler.removeMessages(1);
                        handler.removeCallbacks(notFoundTimeout);

                        searchFinished = false;
                        deviceListView.setVisibility(View.VISIBLE);
                        // Slide the list and the not-found panel down out of the way; at a density
                        // of 3 that is 975 px and 1050 px.
                        deviceListView.animate().translationY(DensityUtil.dip2px(FindDeviceActivity.this, 325));
                        notFoundLayout.animate().translationY(DensityUtil.dip2px(FindDeviceActivity.this, 350));
                        restartSearch();
                        // Fresh 10-second not-found countdown for the restarted search.
                        handler.postDelayed(notFoundTimeout, 10 * 1000);
                    }
                }
            }
        });
        // setY changes only translationY, so animating translationY back to 0 later returns each
        // view to its layout position.
        deviceListView.setY(DensityUtil.getScreenHeight(this));//List在Y轴上移到屏幕底部
        notFoundLayout.setY(DensityUtil.getScreenHeight(this));
        notYourDeviceText.setY(DensityUtil.getScreenHeight(this));
    }

    /**
     * Builds the adapter and the two broadcast receivers, starts the not-found countdown and
     * schedules the first browse. It relies on castType and deviceList already being set by
     * onCreate.
     */
    protected void initData() {
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The first update after a start refreshes the list (message 3) and, one second
                // later, slides it in (message 4); later updates only refresh.
                if (FindDeviceActivity.this.firstReceive) {
                    FindDeviceActivity.this.firstReceive = false;
                    FindDeviceActivity.this.handler.sendEmptyMessage(3);
                    FindDeviceActivity.this.handler.sendEmptyMessageDelayed(4, 1000);
                } else
                    FindDeviceActivity.this.handler.sendEmptyMessage(3);

                // On a start-mirror broadcast, when Util.canMirrored() returns false and a session
                // exists, the session is published to DeviceManager and the mirror flag is raised.
                // Putting the constant first keeps a null action from throwing.
                if ("com.hpplaysdk.happycast.startmirror".equals(intent.getAction())
                        && !Util.canMirrored() && FindDeviceActivity.this.happyCast != null) {
                    DeviceManager.getInstance().setHappyCast(FindDeviceActivity.this.happyCast);
                    AppStaticData.isMirrorOpen = true;
                }

            }

        };
        // Saved devices come back untyped; a null result falls back to an empty map, so the
        // adapter always receives a map.
        Object objectList = DeviceManager.loadSavedDevices(this);
        Map<String, Map<Integer, Boolean>> authorizedDeviceMap = new HashMap<String, Map<Integer, Boolean>>();
        if (objectList != null)
            authorizedDeviceMap = ((Map<String, Map<Integer, Boolean>>) objectList);
        deviceAdapter = new DeviceListAdapter(this, castType, authorizedDeviceMap);
        deviceListView.setAdapter(deviceAdapter);


        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Ignores positions outside the current list, for example a row drawn before the
                // list was cleared.
                if (position < 0 || position >= deviceList.size())
                    return;
                // Tapping the selected row deselects it and reports state 3; in mirror mode (type
                // 3) the running mirror is also stopped.
                if (selectedIndex == position) {
                    selectedIndex = -1;
                    deviceAdapter.setSelected(selectedIndex);
                    connectState = 3;
                    deviceAdapter.setConnectState(connectState);
                    if (castType == 3 && happyCast != null)
                        happyCast.stopMirror();
                } else {
                    selectedIndex = position;
                    deviceAdapter.setSelected(selectedIndex);
                    selectedDevice = deviceList.get(selectedIndex);
                    connectState = 1;
                    deviceAdapter.setConnectState(connectState);

                    // Reuse the session DeviceManager already holds; only when none exists is a
                    // new one built for the tapped device and stored there.
                    if (DeviceManager.getInstance().getHappyCast() == null) {
                        happyCast = new HappyCast(FindDeviceActivity.this, selectedDevice);
                        DeviceManager.getInstance().setHappyCast(happyCast);
                    } else {
                        happyCast = DeviceManager.getInstance().getHappyCast();
                    }
                    // Type 3 starts the recording path through the session; mirroring itself
                    // begins in onActivityResult.
                    if (castType == 3) {
                        happyCast.openrecord(FindDeviceActivity.this, selectedDevice);
                    }

                    if (castType == 4) {
                        setResult(4);
                    }

                    // The flag is raised and the timer started as soon as a row is chosen, before
                    // any connection result is known.
                    isConnectedTV = true;
                    Log.i("tester", "isConnectedTV=" + isConnectedTV);
                    startTimer();//开始计时
                    LePlayLog.d("-----------", "version=" + selectedDevice.getVersion() + ",lelinkport=" + selectedDevice.getLelinkPort());
                    // Receivers reporting a version below 30 skip binding: the device is handed to
                    // HapplyLinkControl on a separate thread and state 2 is reported at once
                    // without waiting. Version 25 takes this path, while 30 or higher binds
                    // through connectDevice and then messages 7 and 5.
                    if (selectedDevice.getVersion() < 30) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HapplyLinkControl.getInstance().setCastDevice(selectedDevice);
                            }
                        }).start();

                        connectState = 2;
                        handler.sendEmptyMessage(5);
                    } else {
                        connectDevice();
                    }
                }

            }
        });

        // Not-found countdown for the initial search; a radar tap cancels it and posts its own.
        handler.postDelayed(notFoundTimeout, 10 * 1000);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hpplaysdk.happycast.updatedevice");
        intentFilter.addAction("com.hpplaysdk.happycast.startmirror");
        registerReceiver(updateReceiver, intentFilter);
        // Browsing does not start here but one second later, through message 66.
        deviceFinder = new Device(this);
        scheduleBrowse();
        // Wi-Fi changes update the title label; a newly connected network also empties the list
        // and schedules a fresh browse, since devices found on the previous network no longer
        // apply.
        registerNetworkReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.getAction()) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    // Disabled and disabling states each set their own title text; other Wi-Fi
                    // states leave the label unchanged.
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        ((TextView) FindDeviceActivity.this.findViewById(R.id.title_activity_title_wifi_name)).setText(FindDeviceActivity.this.getString(R.string.swifidisabled));
                    }
                    if (wifiState == WifiManager.WIFI_STATE_DISABLING) {
                        ((TextView) FindDeviceActivity.this.findViewById(R.id.title_activity_title_wifi_name)).setText(FindDeviceActivity.this.getString(R.string.swifiopenning));

                    }
                }
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.getAction()) {
                    Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    LePlayLog.d("-------------", "---------NETWORK_STATE_CHANGED_ACTION---------------" + (parcelable == null));

                    if (parcelable != null) {
                        if (android.net.NetworkInfo.State.CONNECTED == ((android.net.NetworkInfo) parcelable).getState()) {
                            String wifiName = null;
                            String wifiState = null;
                            // Without a known Wi-Fi name the title shows the no-Wi-Fi text,
                            // otherwise the text formatted with the name.
                            if (MyApplication.getWifiName() == null) {
                                wifiName = FindDeviceActivity.this.getString(R.string.searching_device_no_wifi_state);
                                wifiState=wifiName;

                            } else {
                                wifiName = MyApplication.getWifiName();
                                wifiState= FindDeviceActivity.this.getString(R.string.searching_device_wifi_state, wifiName);

                            }
                            ((TextView) FindDeviceActivity.this.findViewById(R.id.title_activity_title_wifi_name)).setText(wifiState);
                            if (deviceList != null) {
                                deviceList.clear();
                                deviceAdapter.setDevices(deviceList);
                                deviceAdapter.notifyDataSetChanged();
                            }
                            LePlayLog.i("FindDeviceActivity", "Network connected");
                            scheduleBrowse();
                            // After the clear the count shown is 0 until the next message 3
                            // refills the list.
                            if (deviceList != null && radiationView != null) {
                                radiationView.setContentText(getString(R.string.searching_device_data_tx, deviceList.size()));
                            }
                        } else {
                            ((TextView) FindDeviceActivity.this.findViewById(R.id.title_activity_title_wifi_name)).setText(FindDeviceActivity.this.getString(R.string.searching_device_no_wifi_state));
                        }
                    }
                }
            }
        });
    }

    /**
     * Created as a field while the activity is constructed, so it is bound to the main looper and
     * each case below runs on the UI thread. Background tasks set connectState before sending 5 so
     * the handler reads the new value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 66:// restart browsing
                    // Stops then starts browsing; scheduleBrowse collapses bursts of requests into
                    // one of these.
                    if (deviceFinder != null) {
                        deviceFinder.stopBrowse();
                        deviceFinder.startBrowse();
                        LePlayLog.i("FindDeviceActivity", "message --> startBrowse");
                    }
                    break;
                case 3:// device list updated
                    // Replaces the list with the finder's current devices, cancels a pending
                    // not-found message and marks the search finished. Rows whose IP equals the
                    // last connected device's IP are marked selected in the adapter; if several
                    // match, the last one wins. selectedIndex itself is not changed.
                    if (deviceFinder != null) {
                        handler.removeMessages(1);
                        searchFinished = true;
                        deviceList.clear();
                        deviceList.addAll(deviceFinder.getDeviceList());
                        radiationView.setContentText(getString(R.string.searching_device_data_tx, deviceList.size()));
                        deviceAdapter.setDevices(deviceList);
                        CastDevice device = DeviceManager.getInstance().getLastConnectedDevice(FindDeviceActivity.this);
                        if (device != null)
                            for (int i = 0; i < deviceList.size(); i++) {
                                CastDevice sd = deviceList.get(i);
                                if (null != device && !TextUtils.isEmpty(device.getDeviceIp()) && device.getDeviceIp().equals(sd.getDeviceIp())) {
                                    deviceAdapter.setSelected(i);
                                }
                            }
                    }
                    break;
                case 1:// no device found
                    // A message queued before an update arrived does nothing once searchFinished
                    // is set.
                    if (!searchFinished) {
                        notFoundLayout.setVisibility(View.VISIBLE);
                        // The panel slides to 5% of screen height, e.g. 96 px on a 1920 px screen,
                        // while the radar pauses at half offset and shows the retry text.
                        notFoundLayout.animate().translationY(DensityUtil.getScreenHeight(FindDeviceActivity.this) * 0.05F);
                        Animation out = AnimationUtils.loadAnimation(FindDeviceActivity.this, R.anim.device_found_wave_out_anim);
                        out.setFillAfter(true);
                        radiationView.setPausedWithOffset(true, 0.5f);
                        radiationView.setContentText(getString(R.string.retry_searching_device_tx));
                        radiationView.startAnimation(out);
                    }
                    break;
                case 4:// show the device list after the first update
                    // Drops a second message 4 arriving within 500 ms of the last accepted one.
                    if (System.currentTimeMillis() - lastClickTime < 500)
                        return;
                    lastClickTime = System.currentTimeMillis();
                    notYourDeviceText.setVisibility(View.VISIBLE);
                    notFoundLayout.setVisibility(View.INVISIBLE);
                    // Re-park the views at the bottom edge before animating, so the slide-in
                    // always starts from below.
                    deviceListView.setY(DensityUtil.getScreenHeight(FindDeviceActivity.this));
                    notFoundLayout.setY(DensityUtil.getScreenHeight(FindDeviceActivity.this));
                    notYourDeviceText.setY(DensityUtil.getScreenHeight(FindDeviceActivity.this));
                    deviceListView.animate().translationY(0);
                    notYourDeviceText.animate().translationY(0);

                    Animation out = AnimationUtils.loadAnimation(FindDeviceActivity.this, R.anim.device_found_wave_out_anim);
                    out.setFillAfter(true);
                    // Pausing the radar lets the next tap on it take the restart path in
                    // initViews.
                    radiationView.setPausedWithOffset(true, 0.5f);
                    radiationView.setContentText(getString(R.string.retry_searching_device_tx));
                    radiationView.startAnimation(out);
                    break;
                case 5:// 连接设备的返回状态 2连接成功，3连接失败
                    deviceAdapter.setConnectState(connectState);
                    // On success: remember the device, drop any remote-control entry with the same
                    // IP, release photo casting, broadcast the device name and save the current
                    // SSID. Non-mirror types then close; type 3 closes from onActivityResult
                    // instead. A state 3 result only updates the adapter.
                    if (connectState == 2) {
                        DeviceManager.getInstance().saveDevice(FindDeviceActivity.this, selectedDevice);
                        TelecontrolDevice telecontrolDevice = new TelecontrolDevice();
                        telecontrolDevice.setDeviceIp(selectedDevice.getDeviceIp());
                        TelecontrolManager.getInstance().removeDevice(telecontrolDevice);
                        PhotoCastManager.getInstance().releasePhotoCast();
                        Intent intent = new Intent("CHANGE_MAIN_ACTIVITY_LEFT_TOP_ICON");
                        intent.putExtra("device_name", selectedDevice.getAirPlayName());

                        sendBroadcast(intent);

                        String wifiName = ((WifiManager) FindDeviceActivity.this.getSystemService(WIFI_SERVICE)).getConnectionInfo().getSSID();
                        Preferences.save("KEY_WIFI_SSID", wifiName);
                        if (castType != 3)
                            finish();
                    }
                    break;

                case 7:// device bound, check the receiver's packages
                    // If any package reported for the bound device has type -1, discovery stops
                    // and the user is sent to the install screen with the device; otherwise a
                    // background connect reports state 2 or 3 through message 5. An empty package
                    // list goes to connect.
                    List<ServerPackageInfo> serverPackages = DeviceManager.getInstance().getServerPackages();
                    boolean isCon = false;
                    for (int i = 0; i < serverPackages.size(); i++) {
                        if (serverPackages.get(i).getType() == -1) {
                            isCon = true;
                        }
                    }
                    LePlayLog.d("~~~~~~~~~~~~~~~~", "--------isCon---------" + isCon);
                    if (isCon) {
                        if (deviceFinder != null) {
                            deviceFinder.stopBrowse();
                            deviceFinder = null;
                        }
                        Intent intent = new Intent();
                        intent.setClass(FindDeviceActivity.this, LinkAPKInstallActivity.class);
                        intent.putExtra("CastDevice", selectedDevice);
                        startActivity(intent);
                        FindDeviceActivity.this.finish();
                    } else {
                        new BackgroundTask(null, 0) {
                            @Override
                            public Object doInBackground() {
                                if (DeviceManager.getInstance().connect(selectedDevice)) {
                                    connectState = 2;
                                    handler.sendEmptyMessage(5);
                                } else {
                                    connectState = 3;
                                    handler.sendEmptyMessage(5);
                                }
                                return null;
                            }
                        };
                    }
                    break;
            }
        }
    };

    /**
     * Binds the selected device in a BackgroundTask and then posts message 7, which chooses
     * between installing and connecting. Reached only for receivers of version 30 or higher.
     */
    private void connectDevice() {

        new BackgroundTask(null, 0) {
            @Override
            public Object doInBackground() {
                DeviceManager.getInstance().bindDevice(FindDeviceActivity.this, selectedDevice);
                LePlayLog.d("~~~~~~~~~~~~", "~~~~~~~~~~deviceConnect~~~~~~~~");
                handler.sendEmptyMessage(7);
                return null;
            }
        };
    }

    /**
     * Resets for a fresh search: stops browsing, empties the list, stops any mirror and forgets
     * the session, and rearms firstReceive so the next update slides the list in again. After a
     * 500 ms pause, type 3 only re-acquires a session from DeviceManager or builds one for
     * selectedDevice; other types create a new finder and schedule browsing.
     */
    private void restartSearch() {
        if (deviceFinder != null)
            deviceFinder.stopBrowse();
        deviceList.clear();
        if (happyCast != null) {
            happyCast.stopMirror();
            happyCast = null;
        }
        firstReceive = true;
        new BackgroundTask(null, 0) {
            @Override
            public Object doInBackground() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (FindDeviceActivity.this.castType == 3) {
                    if (DeviceManager.getInstance().getHappyCast() == null) {
                        FindDeviceActivity.this.happyCast = new HappyCast(FindDeviceActivity.this, FindDeviceActivity.this.selectedDevice);
                        DeviceManager.getInstance().setHappyCast(FindDeviceActivity.this.happyCast);
                    } else {
                        FindDeviceActivity.this.happyCast = DeviceManager.getInstance().getHappyCast();
                    }
                } else {
                    FindDeviceActivity.this.deviceFinder = new Device(FindDeviceActivity.this);
                    FindDeviceActivity.this.scheduleBrowse();
                }
                return null;
            }
        };
    }

    /**
     * Collapses repeated calls: any pending 66 is dropped and a new one is queued one second out,
     * so calls at 0 ms and 400 ms give a single restart at 1400 ms.
     */
    private void scheduleBrowse() {
        if (handler.hasMessages(66)) {
            handler.removeMessages(66);
        }
        handler.sendEmptyMessageDelayed(66, 1 * 1000);
    }

    @Override
    public void releaseTelecontrol() {

        // Removes the first remote-control entry whose IP matches the selected device; nothing
        // happens when no device is selected.
        if (selectedDevice != null) {
            List<TelecontrolDevice> tvDevices = TelecontrolManager.getInstance().getDevices();
            for (int i = 0; i < tvDevices.size(); i++) {
                if (tvDevices.get(i).getDeviceIp().equals(selectedDevice.getDeviceIp())) {
                    TelecontrolManager.getInstance().removeDevice(tvDevices.get(i));
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the mirror permission result. It starts mirroring with that result,
        // reports success and closes the screen. A refused prompt or any other request code marks
        // the connection as failed.
        if (requestCode == 1 && happyCast != null) {
            // A refusal starts no mirror there; it stops the service that openrecord started.
            happyCast.startMirror(requestCode, resultCode, data);
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A successful result with no session reports neither success nor failure.
            if (happyCast != null) {
                DeviceManager.getInstance().setHappyCast(happyCast);
                connectState = 2;
                handler.sendEmptyMessage(5);
                AppStaticData.isMirrorOpen = true;
                FindDeviceActivity.this.finish();
            }
        } else {
            // Only the adapter is told of the failure; selectedIndex keeps its value.
            connectState = 3;
            deviceAdapter.setConnectState(connectState);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_activity_title_left_img:// 返回
                finish();
                break;

            case R.id.title_activity_title_right_img:
                Intent intent = new Intent();
                // Logs a wifi_switch event to both analytics channels, then opens the system Wi-Fi
                // picker in a new task.
                MobclickAgent.onEvent(FindDeviceActivity.this, "wifi_switch");
                StatisticUpload.uploadEvent("wifi_switch", null);
                (intent).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                intent.putExtra("extra_prefs_show_button_bar", true);
                intent.putExtra("wifi_enable_next_on_connect", true);
                startActivity(intent);
                break;
            case R.id.id_find_device_not_your_device:
                notYourDeviceText.setVisibility(View.INVISIBLE);
                deviceListView.setVisibility(View.INVISIBLE);
                // Places the not-found panel flush with the bottom of the screen using its
                // measured height, e.g. 1920 − 600 = 1320 px.
                notFoundLayout.setY(DensityUtil.getScreenHeight(FindDeviceActivity.this) - notFoundLayout.getHeight());
                notFoundLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Sets up the title bar and Wi-Fi label, reads the launch type, then runs initViews, creates
     * deviceList and runs initData in that order, since the adapter needs castType and the click
     * listener and timeout use deviceList. The pager at the end shows three fixed help images with
     * a page indicator.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.search_deivce_connect_layout);
        initTitleBar();
        titleLayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_activity_title_center_tx)).setText(R.string.search_device_activity_title);
        String wifiName = null;
        String wifiState=null;
        if (MyApplication.getWifiName() == null) {
            wifiName = FindDeviceActivity.this.getString(R.string.searching_device_no_wifi_state);
            wifiState=wifiName;

        } else {
            wifiName = MyApplication.getWifiName();
            wifiState= FindDeviceActivity.this.getString(R.string.searching_device_wifi_state, wifiName);

        }
        ((TextView) FindDeviceActivity.this.findViewById(R.id.title_activity_title_wifi_name)).setText(wifiState);
        ((ImageView) findViewById(R.id.title_activity_title_right_img)).setOnClickListener(this);

        ImageView titleLeftImg = (ImageView) findViewById(R.id.title_activity_title_left_img);
        titleLeftImg.setOnClickListener(this);
        titleLeftImg.setImageResource(R.drawable.backbutton_white);

        castType = getIntent().getIntExtra("type", 0);

        initViews();
        deviceList = new ArrayList<CastDevice>();

        initData();
        final List<Integer> images = new ArrayList<>();
        images.add(R.drawable.link_mistake_image1);
        images.add(R.drawable.link_mistake_image2);
        images.add(R.drawable.link_mistake_image3);
        viewPager = (ViewPager) findViewById(R.id.id_find_device_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a new ImageView added to the container and returned as its key,
                // which isViewFromObject compares by identity and destroyItem removes.
                ImageView imageView = new ImageView(FindDeviceActivity.this);
                imageView.setImageResource(images.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

        });
        pageIndicator = (CirclePageIndicator) findViewById(R.id.id_find_device_indicator);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending message and callback first, including the not-found timeout and
        // queued browse restarts, so none runs after destruction; then stops discovery and
        // unregisters the update receiver.
        handler.removeCallbacksAndMessages(null);
        if (deviceFinder != null) {
            deviceFinder.stopBrowse();
            deviceFinder = null;
        }
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

    }


}
