/*
 * Runs the main screen: it caches discovered cast receivers, shows them in a Wi-Fi section and a
 * remote section, mirrors the current connection in a top banner and reacts to connect results.
 * Browse results reach getDeviceSuccess through LeboEvent, which merges them into
 * leLinkServiceCacheList and schedules a debounced updateDeviceList and a delayed online check.
 * updateTvDeviceListInfo then rebuilds the groups on the UI thread. ConnectListener callbacks
 * either open ScreenCastMenuActivity or post codes to MainHandler, which shows popups. A BLE scan
 * fills mDongleDevices so scanned dongle QR codes can be matched, and isFocus, set by onResume and
 * onPause, gates list rebuilds.
 */
package com.hpplay.happycast.activitys;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.AppSession;
import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.GlobalConstant;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.base.PermissionBaseActivity;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.NetWorkUtils;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.ToastNew;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.LeboUtil;
import com.hpplay.event.GetBrowseEvent;
import com.hpplay.event.LeboEvent;
import com.hpplay.event.LeboSubscribe;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.DeviceListExpandableAdapter;
import com.hpplay.common.receivers.NetworkBroadcast;
import com.hpplay.happycast.AppApplication;
import com.hpplay.happycast.common.listeners.ConnectListener;
import com.hpplay.happycast.common.manager.ObserverManager;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.common.manager.StoredData;
import com.hpplay.common.util.CacheUtils;
import com.hpplay.common.util.NotificationUtils;
import com.hpplay.dongle.activities.DongleConnectActivity;
import com.hpplay.dongle.helper.DongleDevice;
import com.hpplay.dongle.helper.BleHelper;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.happycast.model.devicemgr.impl.LelinkServiceInfoManager;
import com.hpplay.happycast.model.entity.CheckVersionEntity;
import com.hpplay.happycast.model.entity.LelinkServiceInfoGroups;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.happycast.service.NewBrowseService;
import com.hpplay.common.util.GPSUtils;
import com.hpplay.common.util.GuideUtil;
import com.hpplay.happycast.util.ScanRecordUtil;
import com.hpplay.happycast.view.popWindows.NotifiPermissionWindow;
import com.hpplay.happycast.view.popWindows.SelectedNetTypePopupWindow;
import com.hpplay.happycast.view.popWindows.TvUpdatePopupWindow;
import com.hpplay.happycast.view.widget.MainDeviceListView;
import com.hpplay.helper.VerificationHelperFactory;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IAPICallbackListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.view.refreshLayout.ClassicFrameLayout;
import com.hpplay.happycast.refreshLayout.DefaultHandler;
import com.hpplay.view.refreshLayout.MyFrameLayout;
import com.hpplay.view.refreshLayout.MyHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Implements ConnectListener so onConnect and onDisConnect can react to connection outcomes.
 * onCreate also registers the activity with ObserverManager and with the LeboEvent bus, where
 * Event receives browse results, and onDestroy undoes both registrations.
 */
public class MainActivity extends PermissionBaseActivity implements ConnectListener {
   private static final String TAG = "MainActivity";
   /**
    * Codes for MainHandler messages. onActivityResult compares the scanner's "code" extra against
    * CONNECT_BLACKLIST and CONNECT_ALLOW, so changing these values also changes how a scan result
    * is routed.
    */
   private static final int CONNECT_BLACKLIST = 6;
   private static final int CONNECT_ALLOW = 7;
   private static final int CONNECT_REJECT = 8;
   private static final int CONNECT_TIMEOUT = 9;
   private static final int SHOW_DISCONNECT_WINDOW = 10;


   /**
    * Not sent anywhere in this class. MainHandler handles DEVICE_CONNECTED_STATE, DEVICE_REMOVED
    * and DEVICE_NOTIFY, and the same handler is passed to DeviceListExpandableAdapter in
    * bindViewData.
    */
   private static final int DEVICE_CONNECTED_STATE = 3;

   private static final int DEVICE_REMOVED = 4;


   private static final int DEVICE_NOTIFY = 5;


   private static final int LEFTSLIDE_OPEN = 12;
   private static final int LEFTSLIDE_CLOSE = 13;


   private                 NotifiPermissionWindow        notifiPermissionWindow;
   private                 SelectedNetTypePopupWindow    selectedNetTypePopupWindow;
   private                 TextView                      btn_add_device;
   private                 ImageView                     deviceIsCheckedIv;
   private static final    int                           REQUEST_SCANNER = 100;
   private                 DeviceListExpandableAdapter   deviceListExpandableAdapter;
   private                 MainDeviceListView            devicelistview;
   /**
    * Browse cache of receivers seen since the last network change. getDeviceSuccess adds new
    * devices at index 0 and replaces known ones in place. updateTvDeviceListInfo removes offline
    * ones, updateDeviceList removes this phone's own entry, and the network callbacks and
    * onDestroy clear it.
    */
   private                 ArrayList<LelinkServiceInfo>  leLinkServiceCacheList;
   /**
    * Backing list shared with DeviceListExpandableAdapter. updateTvDeviceListInfo empties and
    * refills this same instance, putting the Wi-Fi group first and the remote group second, so the
    * adapter sees new groups without being handed a new list.
    */
   private                 ArrayList<LelinkServiceInfoGroups> lelinkServiceInfoGroupsList;
   private                 LinearLayout                  mainScanQRll;
   private                 ClassicFrameLayout            scrollFinishLayout;
   private                 LelinkServiceInfoManager      lelinkServiceInfoManager;
   private                 ImageView                     mainPinIv, mainScanIv, mainAboutMeIv;
   private                 ImageView                     version_hint_iv;
   private                 LinearLayout                  mainUnNetll;
   private                 LinearLayout                  main_Top_ll;
   private                 TextView                      mainConnectTitleTv;
   private                 TextView                      mainConnectStateTv;
   private                 TextView                      netNameOrDeviceNameTv;
   private                 ImageView                     netIv;
   private                 LinearLayout                  main_deviceList_ll;
   private                 LinearLayout                  main_scanner_ll;
   private                 TextView                      scanTv;
   private                 RelativeLayout                main_guide_rl;
   private                 ImageView                     device_guide_iv;
   private                 Timer                         ivShowTimer;
   private           static final int                    TIP_SHOW = 14;
   private           static final int                    TIP_UNSHOWN = 15;
   private                 WaittingPopupWindow           waittingPopupWindow;
   private                 RejectPopupWindow             rejectPopupWindow;
   private                 BlackListPopupWindow          blackListPopupWindow;
   private                 TvUpdatePopupWindow           tvUpdatePopupWindow;
   /**
    * Carries the connect-result codes to the UI thread, plus the debounced list refresh and the
    * delayed online check. It holds the activity only through a weak reference, and onDestroy
    * removes everything still queued on it.
    */
   private                 MainHandler                   handler = new MainHandler(this);
   /**
    * Used purely as an identity token. The refresh runnable is posted with this instance, and the
    * same instance is passed when removing it, so its contents never matter.
    */
   private final           Object                        updateListToken = new Object();
   /**
    * Time of the last reject or timeout disconnect that passed the throttle. A reject is reported
    * only when more than 1000 ms have gone by since it. For example, two rejects 400 ms apart
    * produce a single report, but each one still shows the popup.
    */
   private                 long                          mOutTime = 0;
   /**
    * Written by netWorkState as a side effect. If NetWorkUtils.isConnected throws, the field keeps
    * its previous value, and that value decides the label.
    */
   private                 boolean                       isNetConnected;
   private                 NetworkBroadcast              networkBroadcast;
   private                 LoginStateReceiver            loginStateReceiver;


   /**
    * True between onResume and onPause. While it is false, updateDeviceList drops rebuilds and
    * clears the handler, and the no-network toast is skipped.
    */
   boolean isFocus = false;
   /**
    * Countdown of the current waiting popup, assigned in WaittingPopupWindow's constructor. It is
    * cancelled by onPause, by the popup's cancel icon and by a 203 disconnect before the waiting
    * popup is shown again.
    */
   CountDownTimer timer;


   /**
    * Reads leLinkServiceCacheList when it runs, not when it is posted, so it checks the cache as
    * it is at that moment. getDeviceSuccess reposts it 5 s after the newest browse batch.
    */
   private Runnable checkDeviceOnlineRunnable = new Runnable() {

      @Override
      public void run() {
         checkDevicesState(leLinkServiceCacheList);
      }
   };

   /**
    * Initialised when the activity object is constructed, before onCreate.
    * AppApplication.getInstance() must therefore already return the application by then.
    */
   BleHelper mBle = AppApplication.getInstance().getmBle();
   /**
    * Dongles collected by the BLE scan, each identified by Bluetooth address plus advertised tag.
    * configWifi finds the dongle matching a scanned QR tag here.
    */
   private ArrayList<DongleDevice> mDongleDevices = new ArrayList<>();

   /**
    * Bluetooth-enable prompt. It is built on its first use and reused afterwards, and
    * onActivityResult dismisses it once Bluetooth has been enabled.
    */
   private PopupWindow popWindow;
   /**
    * Plain handler on the main looper for UI delays (refresh animation, scan start, prompt
    * display). It is kept separate from MainHandler, whose messages onDestroy and updateDeviceList
    * clear.
    */
   private Handler mHandler = new Handler();
   /**
    * Runs for every BLE advertisement. It parses the scan record and stores a DongleDevice only
    * when no stored entry has both the same address and the same tag. A device whose tag changes
    * between advertisements is therefore stored again as a separate entry. Devices found this way
    * get type 1.
    */
   private BleHelper.BleScanResultCallback resultCallback = new BleHelper.BleScanResultCallback() {
      @Override
      public void onFindDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
         LePlayLog.i(TAG, "扫描到新设备：" + device.getName() + "     " + device.getAddress());
         final ScanRecordUtil scanResult = ScanRecordUtil.parseFromBytes(scanRecord);
         LePlayLog.i(TAG, "tag:" + scanResult.getDeviceTag() + "apName:" + scanResult.getApName());
         if (mDongleDevices != null) {
            boolean isNew = true;
            for (DongleDevice d : mDongleDevices) {
               // The loop keeps going after a match; one match is enough to mark the advertisement
               // as already known.
               if (d.getBluetoothDevice().getAddress().equals(device.getAddress())
                       && d.getTag() == scanResult.getDeviceTag()) {
                  isNew = false;
               }
            }

            if (isNew) {
               DongleDevice d = new DongleDevice();
               d.setBluetoothDevice(device);
               d.setName(scanResult.getDeviceName());
               d.setTag(scanResult.getDeviceTag());
               d.setApName(scanResult.getApName());
               d.setApPwd(scanResult.getApPwd());
               d.setType(1);
               mDongleDevices.add(d);
               LePlayLog.d(TAG, "新设备已添加");
            }
         }
      }
   };
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // lelinkServiceInfoManager is fetched before initView because bindViewData hands it to
      // DeviceListExpandableAdapter. initView runs before initListener because the listeners
      // attach to views that initView looks up.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main_older_home);
      SourceDataReport.initDataReport(MainActivity.this);
      LeboEvent.getDefault().register(this);
      leLinkServiceCacheList = new ArrayList<>();
      lelinkServiceInfoManager = SDKManager.getInstance().getRemoteManager();
      initData();
      initView();
      initListener();
      ObserverManager.getInstance().add(this);
      registerNetworkReceiver();

      // With showTip false, openBluetoothScanDevice always takes the scanDevice path, so the
      // dongle scan starts 500 ms later without any Bluetooth prompt.
      openBluetoothScanDevice(false);
      // Login-change broadcasts copy the locally saved devices to the user's remote list;
      // LoginStateReceiver below does the work.
      loginStateReceiver = new LoginStateReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.hpplay.happycast.loginchaged");
      this.registerReceiver(loginStateReceiver, filter);
      checkVersion();

      // Runs only when SDK_INT is greater than 26, that is 27 and up. The location settings screen
      // is opened with request code 200, and onActivityResult has no branch for that code, so
      // returning from it changes nothing here.
      if ((android.os.Build.VERSION.SDK_INT > 26)) {
         if (!GPSUtils.isOPen(this)) {
            openGPSPDialog();
         }
      }

   }

   /**
    * 已连接则进入投屏菜单，否则发起连接
    */
   private void deviceConnectedState(ImageView connected_tv) {
      // Does nothing without a usable network. The path depends on the selected receiver: a null
      // uid goes to the IP comparison, and any uid goes to the uid comparison.
      if (!NetWorkUtils.isAvailable(MainActivity.this))
         return;
      LelinkServiceInfo onConnectServiceInfo = SDKManager.getInstance().getOnConnectServiceInfo();
      if (onConnectServiceInfo.getUid() == null) {
         oldTvConnectedByIp(connected_tv);
      } else {
         tvConnectedByUid(connected_tv);
      }
   }

   /**
    * 根据UID查询连接并提示用户和跳转状态
    */
   private void tvConnectedByUid(ImageView connected_tv) {
      // The receiver counts as connected when its uid equals SDKManager's connected uid, which
      // updateTopData copies from the last entry of the SDK's connection list. In that case
      // ScreenCastMenuActivity opens with deviceName (the alias, or the name when the alias is
      // empty), channel as a string and the isWifi flag.
      try {
         if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
            return;
         }

         if (SDKManager.getInstance().getOnConnectServiceInfo().getUid() == null) {
            return;
         }

         if (SDKManager.getInstance().getConnectedUid() != null && SDKManager.getInstance().getOnConnectServiceInfo().getUid().equals(SDKManager.getInstance().getConnectedUid())) {
            Intent intent = new Intent(MainActivity.this, ScreenCastMenuActivity.class);
            Bundle bundle = new Bundle();
            if (SDKManager.getInstance().getOnConnectServiceInfo().getAlias() != null && !TextUtils.isEmpty(SDKManager.getInstance().getOnConnectServiceInfo().getAlias())) {
               bundle.putString("deviceName", SDKManager.getInstance().getOnConnectServiceInfo().getAlias());
            } else {
               bundle.putString("deviceName", SDKManager.getInstance().getOnConnectServiceInfo().getName());
            }
            bundle.putString("channel", SDKManager.getInstance().getOnConnectServiceInfo().getChannel() + "");
            bundle.putBoolean("isWifi", SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi());
            intent.putExtras(bundle);
            startActivity(intent);
         } else {
            try {
               // Otherwise the row's indicator image spins with tip_connect while the connect
               // runs. afterConnect, onDisConnect and onStop stop it again through
               // deviceIsCheckedIv, which holds this same view.
               connected_tv.setVisibility(View.VISIBLE);
               connected_tv.setImageResource(R.mipmap.loading_blue_thin);
               Animation tipAnim = AnimationUtils.loadAnimation(MainActivity.this, com.hpplay.happycast.R.anim.tip_connect);
               tipAnim.setInterpolator(new LinearInterpolator());
               connected_tv.startAnimation(tipAnim);
               // this SDKManager forgets the chosen TV when it disconnects; the home connects to it next
               LelinkServiceInfo target = SDKManager.getInstance().getOnConnectServiceInfo();
               SDKManager.getInstance().disConnectAllDevices();
               SDKManager.getInstance().setOnConnectServiceInfo(target);
               LePlayLog.i(TAG,"uid = "+SDKManager.getInstance().getOnConnectServiceInfo().getUid()+",name ="+SDKManager.getInstance().getOnConnectServiceInfo().getName());
               LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getOnConnectServiceInfo());
            } catch (Exception e) {
               LePlayLog.w(TAG, e);
            }
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   /**
    * 根据IP地址查询连接并提示用户和跳转状态
    */
   private void oldTvConnectedByIp(ImageView connected_tv) {
      // Treats the receiver as connected when its IP string equals SDKManager.getConnectedUid(). A
      // null connected uid never equals the IP, so that case falls through to the reconnect branch
      // below.
      if (SDKManager.getInstance().getOnConnectServiceInfo() == null) {
         return;
      }
      if (SDKManager.getInstance().getOnConnectServiceInfo().getIp() == null) {
         return;
      }
      if (SDKManager.getInstance().getOnConnectServiceInfo().getIp().equals(SDKManager.getInstance().getConnectedUid())) {
         try {
            Intent intent = new Intent(MainActivity.this, ScreenCastMenuActivity.class);
            Bundle bundle = new Bundle();
            if (SDKManager.getInstance().getOnConnectServiceInfo().getAlias() != null && !TextUtils.isEmpty(SDKManager.getInstance().getOnConnectServiceInfo().getAlias())) {
               bundle.putString("deviceName", SDKManager.getInstance().getOnConnectServiceInfo().getAlias());
            } else {
               bundle.putString("deviceName", SDKManager.getInstance().getOnConnectServiceInfo().getName());
            }
            bundle.putString("channel", SDKManager.getInstance().getOnConnectServiceInfo().getChannel() + "");
            bundle.putBoolean("isWifi", SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi());
            intent.putExtras(bundle);
            startActivity(intent);
         } catch (Exception e) {
            LePlayLog.w(TAG, e);
         }
      } else {
         try {
            // Same spinner and reconnect sequence as the uid path. The inner try keeps a failing
            // connect from skipping the logging of the outer block.
            connected_tv.setVisibility(View.VISIBLE);
            connected_tv.setImageResource(R.mipmap.loading_blue_thin);
            Animation tipAnim = AnimationUtils.loadAnimation(MainActivity.this, com.hpplay.happycast.R.anim.tip_connect);
            tipAnim.setInterpolator(new LinearInterpolator());
            connected_tv.startAnimation(tipAnim);
            // this SDKManager forgets the chosen TV when it disconnects; the home connects to it next
            LelinkServiceInfo target = SDKManager.getInstance().getOnConnectServiceInfo();
            SDKManager.getInstance().disConnectAllDevices();
            SDKManager.getInstance().setOnConnectServiceInfo(target);
            try {
               LePlayLog.i(TAG,"try connect");
               LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getOnConnectServiceInfo());
            } catch (Exception e) {
               LePlayLog.w(TAG, e);
            }
         } catch (Exception e) {
            LePlayLog.w(TAG, e);
         }
      }
   }

   // 与已保存的设备合并并去重
   private ArrayList<LelinkServiceInfo> reduceRepeatList(List<LelinkServiceInfo> arr) {
      // Returns a copy of arr followed by every saved DB device that matches no entry of arr. A
      // match compares uid to uid and IP to IP, each only when both values are non-empty. Example:
      // arr [A uid 1], saved [B uid 1, C uid 2] gives [A, C]. arr itself is not modified.
      ArrayList<LelinkServiceInfo> needFilterServiceList = new ArrayList<>();
      ArrayList<LelinkServiceInfo> repeatLelinkServiceInfos = new ArrayList<>();
      LePlayLog.i(TAG,"reduceReatList  ="+arr.size());
      ArrayList<LelinkServiceInfo> savedDeviceInfoList = DBUtil.getInstance().selectDeviceInfos();
      needFilterServiceList.removeAll(needFilterServiceList);
      needFilterServiceList.addAll(arr);
      for (int i = needFilterServiceList.size() - 1; i >= 0; i--) {
         for (int j = savedDeviceInfoList.size() - 1; j >= 0; j--) {
            if (savedDeviceInfoList.get(j).getUid() != null && !TextUtils.isEmpty(needFilterServiceList.get(i).getUid())
                    && !TextUtils.isEmpty(savedDeviceInfoList.get(j).getUid())&&TextUtils.equals(needFilterServiceList.get(i).getUid(), savedDeviceInfoList.get(j).getUid())) {
               repeatLelinkServiceInfos.add(savedDeviceInfoList.get(j));
            }
            if (savedDeviceInfoList.get(j).getIp() != null && !TextUtils.isEmpty(needFilterServiceList.get(i).getIp())
                    && !TextUtils.isEmpty(savedDeviceInfoList.get(j).getIp())&&TextUtils.equals(needFilterServiceList.get(i).getIp(),savedDeviceInfoList.get(j).getIp())) {
               repeatLelinkServiceInfos.add(savedDeviceInfoList.get(j));
            }
         }
      }
      // removeAll uses equals, so a saved device that matched several entries of arr is still
      // removed only once.
      savedDeviceInfoList.removeAll(repeatLelinkServiceInfos);
      needFilterServiceList.addAll(savedDeviceInfoList);
      return needFilterServiceList;
   }

   /**
    * Looks up the banner and toolbar views, sets the network label and binds the list area.
    * device_guide_iv is found before bindViewData because bindViewData hides it. Also starts the
    * phone-state permission request, which leads to the notification check, and shows the
    * first-open guide.
    */
   private void initView() {
      main_guide_rl = findViewById(R.id.main_guide_rl);
      mainConnectTitleTv = findViewById(R.id.mainConnectTitleTv);
      main_Top_ll = findViewById(R.id.main_Top_ll);
      mainConnectStateTv = findViewById(R.id.mainConnectStateTv);
      mainAboutMeIv = findViewById(R.id.mainAboutMeIv);
      version_hint_iv = findViewById(R.id.version_hint_iv);
      mainScanIv = findViewById(R.id.mainScanIv);
      mainPinIv = findViewById(R.id.mainPinIv);
      netIv = findViewById(R.id.net_iv);
      netNameOrDeviceNameTv = findViewById(R.id.netNameOrDeviceNameTv);
      device_guide_iv = findViewById(R.id.device_guide_iv);
      // netWorkState also sets isNetConnected and, on Wi-Fi, starts NewBrowseService, so the first
      // device browse can begin here.
      netNameOrDeviceNameTv.setText(netWorkState());
      btn_add_device = findViewById(R.id.btn_add_device);
      bindViewData();
      requirePhonePermission();
      GuideUtil.getInstance().showGuide(MainActivity.this, R.layout.dongle_scan_qr_guide, "", StoredData.getThis().isFirstOpen());
   }


   /**
    * The help, pin, about and guide clicks each report a display event ("2", "3", "5", "1") before
    * opening their screen. The scan button's event "4" is sent from startCaptureActivity once the
    * camera permission is granted.
    */
   private void initListener() {
      device_guide_iv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               SourceDataReport.getInstance().disPlayEventReport("2");
               Bundle bundle = new Bundle();
               bundle.putString("h5url", AppUrl.H5_HELP_CAST_VIDEO);
               bundle.putString("h5title", getResources().getString(R.string.how_remote_cast));
               ActivityUtils.startActivity(MainActivity.this, HelpH5Activity.class, bundle, false);
            } catch (Exception e) {
               LePlayLog.w(TAG, e);
            }
         }
      });


      mainPinIv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               SourceDataReport.getInstance().disPlayEventReport("3");
               ActivityUtils.startActivity(MainActivity.this, MirrorByCodeActivity.class, false);
            } catch (Exception e) {
               LePlayLog.w(TAG, e);
            }
         }
      });

      mainScanIv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Scanning always goes through the camera permission check, and the capture screen
            // opens only when it is granted.
            requireCameraPermission();
         }
      });

      mainAboutMeIv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
               SourceDataReport.getInstance().disPlayEventReport("5");
            } catch (Exception e) {
               LePlayLog.w(TAG, e);
            }
            ActivityUtils.startActivity(MainActivity.this, UserCenterActivity.class, false);
         }
      });

      main_guide_rl.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            SourceDataReport.getInstance().disPlayEventReport("1");
            Bundle bundle = new Bundle();
            bundle.putString("h5url", AppUrl.H5_HELP_FIND_TV);
            bundle.putString("h5title", getResources().getString(R.string.cast_guide));
            ActivityUtils.startActivity(MainActivity.this, HelpH5Activity.class, bundle, false);
         }
      });

      btn_add_device.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // BLE scanning needs fine location. When it is granted, the background dongle scan is
            // stopped and the network-type chooser leads to DongleInstructionActivity with no
            // dongle attached. When it is refused, a toast explains why.
            checkPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new OnPermissionResultListener() {
                       @Override
                       public void onAllow() {
                          scanLeDevice(false);
                          showSelectedNetTypePopupWindow(DongleInstructionActivity.class, null);
                       }

                       @Override
                       public void onReject() {
                          Toast.makeText(MainActivity.this, getResources().getString(R.string.search_ble_tip), Toast.LENGTH_SHORT).show();
                       }
                    });
         }
      });

   }

   /**
    * Creates a new chooser on every call. When the user picks a type, it starts cls with "netType"
    * and, only when a dongle is given, that dongle as "btDevice". A null device means the target
    * receives only netType.
    */
   private void showSelectedNetTypePopupWindow(final Class cls, final DongleDevice device) {
      selectedNetTypePopupWindow = new SelectedNetTypePopupWindow(MainActivity.this, new SelectedNetTypePopupWindow.SelectedCallBack() {
         @Override
         public void callBack(int netType) {
            Bundle b = new Bundle();
            b.putInt("netType", netType);
            if (null != device) {
               b.putParcelable("btDevice", device);
            }
            ActivityUtils.startActivity(MainActivity.this, cls, b, false);
         }
      });
      selectedNetTypePopupWindow.showAtLocation(getWindow()
              .getDecorView(), Gravity.CENTER, 0, 0);
   }


   /**
    * Starts with the scan/QR area visible and the device list and no-network areas hidden. The
    * three areas are later switched by scanLayout, deviceLayout and unNetLayout, and by the
    * network callbacks.
    */
   private void bindViewData() {
      mainScanQRll = findViewById(R.id.mainScanQRll);
      main_scanner_ll = findViewById(R.id.main_scanner_ll);
      scanTv = findViewById(R.id.mainScanTv);
      main_deviceList_ll = findViewById(R.id.main_deviceList_ll);
      mainUnNetll = findViewById(R.id.mainUnNetll);
      try {
			  // 无网页面默认不可见
            mainUnNetll.setVisibility(View.INVISIBLE);
            mainScanQRll.setVisibility(View.VISIBLE);
            if(device_guide_iv!=null){
               device_guide_iv.setVisibility(View.GONE);
            }
            main_deviceList_ll.setVisibility(View.INVISIBLE);

         scanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               LePlayLog.i(TAG, "scanTv");
               requireCameraPermission();
            }
         });

         main_scanner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               LePlayLog.i(TAG, "jump to how to use");
               try {
                  Bundle bundle = new Bundle();
                  bundle.putString("h5url", AppUrl.H5_HELP_FIND_DEVICE);
                  bundle.putString("h5title", getResources().getString(R.string.how_to_find_device));
                  ActivityUtils.startActivity(MainActivity.this, HelpH5Activity.class, bundle, false);
               } catch (Exception e) {
                  LePlayLog.w(TAG, e);
               }
            }
         });
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }


      devicelistview = findViewById(R.id.mainDeviceListView);
      devicelistview.setHeaderView(getLayoutInflater().inflate(R.layout.device_list_group_head, devicelistview, false));
      // Returning true consumes group clicks, so tapping a header cannot collapse a section.
      // updateTvDeviceListInfo expands every group after each rebuild.
      devicelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
         @Override
         public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                     long id) {
            return true;
         }
      });
      devicelistview.setGroupIndicator(null);

      scrollFinishLayout = findViewById(R.id.main_device_scroll_layyout);

      // The header's cube frame animation starts right away. It starts again 50 ms after each
      // refresh begins and stops when that refresh is completed 3000 ms later.
      final ImageView rotate_view = scrollFinishLayout.findViewById(R.id.ptr_classic_header_rotate_view);
      final AnimationDrawable frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.rotate_cube);
      rotate_view.setBackgroundDrawable(frameAnim);
      if (frameAnim != null && !frameAnim.isRunning()) {
         frameAnim.start();
      }

      try {
         scrollFinishLayout.setPtrHandler(new MyHandler() {
            @Override
            public boolean checkCanDoRefresh(final MyFrameLayout frame, final View content, final View header) {
               // A pull can start a refresh only when the device list itself allows being pulled
               // down, as judged by DefaultHandler.
               return DefaultHandler.checkContentCanBePulledDown(frame, devicelistview, header);
            }

            @Override
            public void onRefreshBegin(final MyFrameLayout frame) {
               // A refresh restarts the browse service. The header closes after a fixed 3 s
               // whether or not results have arrived, and any results update the list through the
               // event path instead.
               NewBrowseService.start(MainActivity.this);
               try {
                  mHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        if (frameAnim != null && !frameAnim.isRunning()) {
                           frameAnim.start();
                        }
                     }
                  }, 50);
               } catch (Exception e) {
                  LePlayLog.w(TAG, e);
               }
               frame.postDelayed(new Runnable() {
                  public void run() {
                     try {
                        if (scrollFinishLayout != null) {
                           scrollFinishLayout.refreshComplete();
                           if (frameAnim != null) {
                              frameAnim.stop();
                           }
                        }
                     } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                     }
                  }
               }, 3000
               );
            }
         });

         // Pull tuning for the header: drag resistance, the pull distance (as a ratio of the
         // header height) that starts a refresh, and the close durations. The header stays shown
         // during a refresh until refreshComplete runs.
         scrollFinishLayout.setResistance(2.5f);
         scrollFinishLayout.setRatioOfHeaderHeightToRefresh(1.1f);
         scrollFinishLayout.setDurationToClose(50);
         scrollFinishLayout.setDurationToCloseHeader(600);
         scrollFinishLayout.setPullToRefresh(false);
         scrollFinishLayout.setKeepHeaderWhenRefresh(true);

      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
      // The adapter receives this list, the view, the manager and MainHandler. Later rebuilds
      // change this same list and call refresh on the adapter.
      lelinkServiceInfoGroupsList = new ArrayList<>();
      deviceListExpandableAdapter = new DeviceListExpandableAdapter(lelinkServiceInfoGroupsList, MainActivity.this,devicelistview, lelinkServiceInfoManager,handler);
      devicelistview.setAdapter(deviceListExpandableAdapter);
      deviceListExpandableAdapter.notifyDataSetChanged();
   }

   /**
    * Tags crash reports with the device's cuid. It also clears the "permissionwindow" preference
    * so that onResume shows the notification window only when the flag is set again after launch.
    */
   private void initData() {
      try {
         CrashReport.setUserId(this, String.valueOf(LeboUtil.getCUid(this)));
         SpUtils.putBoolean("permissionwindow",false);
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }


   /**
    * Builds the network label and sets the network icon. On Wi-Fi it shows the prefix plus the
    * SSID with the Wi-Fi icon; on mobile data, the prefix plus the mobile label; without a
    * connection, the disconnected text with the icon hidden. Every Wi-Fi call also starts
    * NewBrowseService, so each caller may trigger a browse.
    */
   private String netWorkState() {
      String netWorkTypeName = "";
      try {
         isNetConnected = NetWorkUtils.isConnected(this);
         LePlayLog.i(TAG, "isNetConnected =" + isNetConnected);
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

      if (isNetConnected) {
         try {
            boolean isWifiConnected = NetWorkUtils.isWifiConnected(this);
            LePlayLog.i(TAG, "isWifiConnected =" + isWifiConnected);
            if (isWifiConnected) {
               NewBrowseService.start(MainActivity.this);
               String wifiName = NetWorkUtils.getConnectedSSID(MainActivity.this);
               LePlayLog.i(TAG, "wifiName =" + wifiName);
               netWorkTypeName = getString(R.string.current_net) + wifiName;
               if (netIv != null) {
                  netIv.setVisibility(View.VISIBLE);
                  netIv.setImageResource(R.mipmap.icon_wifi);
               }
            } else {
               netWorkTypeName = getString(R.string.current_net) + getResources().getString(R.string.mobile_network);
               if (netIv != null) {
                  netIv.setVisibility(View.VISIBLE);
                  netIv.setImageResource(R.mipmap.icon_mobilesignal);
               }
            }
         } catch (Exception e) {
            // When the Wi-Fi checks throw, the type name decides the result: any non-empty name is
            // shown as mobile, and an empty one as disconnected.
            LePlayLog.w(TAG, e);
            if (!NetWorkUtils.getNetWorkTypeName(this).equals("")) {
               if (netIv != null) {
                  netIv.setVisibility(View.VISIBLE);
                  netIv.setImageResource(R.mipmap.icon_mobilesignal);
               }
               netWorkTypeName = getString(R.string.current_net) + getResources().getString(R.string.mobile_network);
            } else {
               if (netIv != null) {
                  netIv.setVisibility(View.INVISIBLE);
               }
               netWorkTypeName = getResources().getString(R.string.disconnectnet);
            }
         }
      } else {
         if (netIv != null) {
            netIv.setVisibility(View.INVISIBLE);
         }
         netWorkTypeName = getResources().getString(R.string.disconnectnet);
      }

      return netWorkTypeName;
   }


   /**
    * 获取WiFi名称需要打开定位
    */
   private void openGPSPDialog() {
      // The dialog cannot be cancelled with back or an outside touch, so the user has to choose
      // cancel or confirm. Confirm opens the system location settings.
      AlertDialog.Builder builder = new AlertDialog.Builder(this)
              .setTitle(getString(R.string.open_gps))
              .setMessage(getString(R.string.get_wifi_name))
              .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                 }
              }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {

                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 200);
                 }
              }).setCancelable(false);
      builder.show();
   }

   /**
    * Re-adds the SDK connect listener on every return to this screen. It then refreshes the banner
    * and shows either the cached list or, when the cache is empty, the scan layout.
    */
   protected void onResume() {
      super.onResume();
      try {
         SDKManager.getInstance().addConnectListener();

         isFocus = true;
         Utils.hintKbTwo(this);

         // A notification window left from an earlier showing is dismissed before another one may
         // be shown.
         if (notifiPermissionWindow != null)
         notifiPermissionWindow.dismiss();

         // One-shot flag. It is reset to false before the window is shown, so each time the flag
         // is set it produces a single window.
         if (SpUtils.getBoolean("permissionwindow",false)){
            SpUtils.putBoolean("permissionwindow",false);
            showNotifiPermissionWindow();
         }

         // The start event is reported once per session. onKeyDown's back handling calls
         // setMainStart(false), so the next resume after the app returns to the front reports it
         // again.
         if (!AppApplication.getInstance().isMainStart()) {
            SourceDataReport.getInstance().startEventReport("1");
            AppApplication.getInstance().setMainStart(true);
         }
         updateTopData();
         if (!leLinkServiceCacheList.isEmpty()) {
            updateTvDeviceListInfo(leLinkServiceCacheList);
         } else {
            scanLayout();
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }


   /**
    * Clearing isFocus stops updateDeviceList from rebuilding. Any open popups are dismissed, and
    * the waiting countdown is cancelled first so its onFinish cannot run after the popup is gone.
    */
   protected void onPause() {
      super.onPause();
      isFocus = false;
      if (blackListPopupWindow != null) {
         if (blackListPopupWindow.isShowing()) {
            blackListPopupWindow.dismiss();
         }
      }
      if (waittingPopupWindow != null) {
         if (waittingPopupWindow.isShowing()) {
            if(timer!=null){
               timer.cancel();
            }
            waittingPopupWindow.dismiss();
         }
      }

      if (rejectPopupWindow != null) {
         if (rejectPopupWindow.isShowing()) {
            rejectPopupWindow.dismiss();
         }
      }

   }


   /**
    * Requests the version check with the uid, MAC, app key, model and fixed api_version and tid
    * values, and only when the network is available. In the response handling, version_hint_iv
    * becomes visible when the server's aversion is above 412020 and invisible otherwise.
    */
   public void checkVersion() {
      if (!NetWorkUtils.isAvailable(this)) {
         return;
      }
      try {
         HashMap<String, String> map = new HashMap<String, String>();
         // A failure while collecting any field is logged, and the request still goes out with the
         // fields gathered up to that point.
         try {
             map.put("uid",AppSession.getInstance().uid);
             map.put("mac", DeviceUtil.getMac(this));
          map.put("appid", ChannelUtil.APP_KEY);
             map.put("api_version", "412020");
             map.put("version", "2.0");
             map.put("model", android.os.Build.MODEL);
             map.put("tid", "1");
         } catch (Exception e) {
            LePlayLog.w(TAG, e);
         }
         AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.CHECK_VERSION_URL, Utils.getMapParams(map));
         parameter.in.requestMethod = 0;
         AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {

            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
               try {
                  LePlayLog.i(TAG, "checkVersion onRequestResult result: " + parameter.out.result);
                  // A resultType of 1 ends the callback without parsing, and a null body is
                  // ignored as well.
                  if (1 == parameter.out.resultType) {
                     return;
                  } else {
                     try {
                        if (parameter.out.result == null) {// http请求返回数据为空
                           return;
                        }
                        CheckVersionEntity data = GsonUtil.fromJson(parameter.out.result, CheckVersionEntity.class);
                        if (data.getData() != null) {
                           if (data.getData().aversion > 412020) {
                              if (version_hint_iv != null) {
                                 version_hint_iv.setVisibility(View.VISIBLE);
                              }
                           } else {
                              if (version_hint_iv != null) {
                                 version_hint_iv.setVisibility(View.INVISIBLE);
                              }
                              boolean vercide = SpUtils.getBoolean("check_version_unshow", false);
                              if (vercide) {
                                 return;
                              }
                              String igoreVersion = SpUtils.getString("igoreVersion", "");
                              if (!igoreVersion.equals("") && "4.12.20".equals(igoreVersion)) {
                                 return;
                              }
                           }
                        }else {
                           if(data.status == 200){
                              return;
                           }
                        }

                     } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                     }

                  }
               } catch (Exception e) {
                  LePlayLog.w(TAG, e);
               }

            }
         });
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   /**
    * When phone-state permission is granted, the notification check runs 500 ms later on
    * MainHandler. On refusal nothing further happens.
    */
   private void requirePhonePermission() {
      checkPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
              new OnPermissionResultListener() {
                 @Override
                 public void onAllow() {
                    handler.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                          requestNotification();
                       }
                    }, 500);
                 }

                 @Override
                 public void onReject() {
                 }
              });
   }

   /**
    * 请求相机权限，允许后跳转到扫描页
    */
   private void requireCameraPermission() {
      // The capture screen opens only after the camera permission is granted; a refusal does
      // nothing.
      checkPermissions(new String[]{Manifest.permission.CAMERA},
              new OnPermissionResultListener() {
                 @Override
                 public void onAllow() {
                    startCaptureActivity();
                 }

                 @Override
                 public void onReject() {
                 }
              });
   }

   /**
    * Opens the scanner under REQUEST_SCANNER with autoEnlarged set. onActivityResult later reads
    * its "result", "code", "pt" and "tag" extras.
    */
   private void startCaptureActivity() {
      SourceDataReport.getInstance().disPlayEventReport("4");
      Intent intent = new Intent();
      intent.setClass(MainActivity.this, CaptureActivity.class);
      intent.putExtra("autoEnlarged", true);
      startActivityForResult(intent, REQUEST_SCANNER);
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Scanner results need non-null data. RESULT_OK carries the QR text and an optional "code",
      // while resultCode 9002 carries the dongle extras handled by configWifi.
      super.onActivityResult(requestCode, resultCode, data);
      LePlayLog.i(TAG, requestCode + ",resultCode=" + resultCode + ",data= " + data);
      if (requestCode == REQUEST_SCANNER && data != null) {
         if (resultCode == Activity.RESULT_OK) {
            // CaptureActivity returns the scanned text as "result": a TV's code is parsed and that TV connected
            SDKManager.getInstance().castByQRCode(data.getStringExtra("result"), (result, info) -> {
               if (result == 1) {
                  SDKManager.getInstance().connect(info);
               }
            });
            // Independent of the QR cast above. A "code" of CONNECT_BLACKLIST shows the blacklist
            // popup and returns, and CONNECT_ALLOW shows the waiting popup for SDKManager's
            // disconnected receiver. A missing code defaults to 0, which matches neither.
            int code = data.getIntExtra("code", 0);
            if (code == CONNECT_BLACKLIST) {
               if (handler != null) {
                  handler.sendEmptyMessage(code);
               }
               return;
            }
            if (code == CONNECT_ALLOW) {
               if (handler != null) {
                  Message msg = Message.obtain();
                  msg.what = code;
                  msg.obj = SDKManager.getInstance().getDisConnectedServiceInfo();
                  handler.sendMessage(msg);
               }
            }
         } else if (resultCode == 9002) {
            configWifi(data);
         }
      }

      // Request 1024 comes from the enable prompt in showOpenBluetoothWindow, and -1 equals
      // Activity.RESULT_OK. A successful enable therefore restarts the dongle scan and closes the
      // prompt.
      if (requestCode == 1024 && resultCode == -1) {
         scanDevice();
         if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
         }
      }

      // QQ登录结果
      if (requestCode == 11101) {
         // The login result is forwarded to the Tencent SDK with the helper's listener only when
         // resultCode is RESULT_OK; a cancelled login is not forwarded.
         if (resultCode == Activity.RESULT_OK) {
            VerificationHelperFactory.getInstance().getThirdLoginHelper().setContext(this);
            if (VerificationHelperFactory.getInstance().getThirdLoginHelper() != null) {
               Tencent.onActivityResultData(requestCode, resultCode, data, VerificationHelperFactory.getInstance().getThirdLoginHelper().getQqLoginUiListener());
            }
         }
      }

   }

   private void configWifi(Intent data) {
      // With Bluetooth off, it shows the enable prompt instead. Otherwise it matches the QR "tag"
      // against the scanned dongles: a "lebo_dongle" pt opens DongleConnectActivity directly, and
      // any other pt first asks for the network type. Both set the global IS_LEBO_DONGLE flag. A
      // missing or non-numeric tag throws in Integer.valueOf and is only logged.
      try {
         //扫描二维码，获取需要配网的设备

         if (!mBle.adapterEnabled()) {
            openBluetoothScanDevice(true);
         } else {
            String pt = data.getStringExtra("pt");
            int tag = Integer.valueOf(data.getStringExtra("tag"));
            LePlayLog.i(TAG, "scan dongle： pt=" + pt + " tag=" + tag);
            boolean isCurrentDongle = false;
            // The first dongle with an equal tag wins, and the loop stops there.
            for (DongleDevice d : mDongleDevices) {
               if (d.tag == tag) {
                  LePlayLog.i(TAG, "current dongle=" + d.getDeviceName());
                  if ("lebo_dongle".equals(pt)) {
                     GlobalConstant.IS_LEBO_DONGLE = true;
                     Bundle b = new Bundle();
                     b.putParcelable("btDevice", d);
                     ActivityUtils.startActivity(MainActivity.this, DongleConnectActivity.class, b, false);
                  } else {
                     GlobalConstant.IS_LEBO_DONGLE = false;
                     showSelectedNetTypePopupWindow(DongleConnectActivity.class, d);
                  }
                  isCurrentDongle = true;
                  break;
               }
            }

            // When no scanned dongle has the tag, scanning restarts so that a later QR scan may
            // find it.
            if (!isCurrentDongle) {
               scanLeDevice(true);
            }
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   protected void onDestroy() {
      // Queued MainHandler work is removed first, so no debounced refresh or popup runs during
      // teardown; then each onCreate registration is undone. An exception in any step skips the
      // remaining cleanup, but super.onDestroy still runs.
      try {
         handler.removeCallbacksAndMessages(null);
         ObserverManager.getInstance().remove(this);
         unRegisterNetworkReceiver();
         unregisterReceiver(loginStateReceiver);
         //清理缓存
         CacheUtils.clearAllCache(MainActivity.this);
         LeboEvent.getDefault().unRegister(this);
         leLinkServiceCacheList.clear();
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
      super.onDestroy();
   }

   /**
    * Listens for connectivity changes. Each callback refreshes the banner through
    * netChangedAndInitView and updates the network label. Losing the network switches to the
    * no-network area and shows a toast only while focused. Regaining Wi-Fi or mobile data clears
    * the cache and restarts browsing.
    */
   private void registerNetworkReceiver() {
      networkBroadcast = new NetworkBroadcast();
      IntentFilter filter = new IntentFilter(
              ConnectivityManager.CONNECTIVITY_ACTION);
      this.registerReceiver(networkBroadcast, filter);
      networkBroadcast.setCallback(new NetworkBroadcast.Callback() {
         @Override
         public void netNone() {
            try {
               if(isFocus){
                  ToastUtils.toastMessage(MainActivity.this,getResources().getString(R.string.no_network_web_ex),7);
               }
                  mainUnNetll.setVisibility(View.VISIBLE);
                  mainScanQRll.setVisibility(View.GONE);
                  main_deviceList_ll.setVisibility(View.GONE);
                  if(device_guide_iv!=null){
                     device_guide_iv.setVisibility(View.GONE);
                  }
               netChangedAndInitView();
               netNameOrDeviceNameTv.setText(netWorkState());
               mainConnectTitleTv.setText(getResources().getString(R.string.disselecttv));
            } catch (Exception e) {
               LePlayLog.w(TAG, e);
            }
         }

         @Override
         public void netWifi() {
            netChangedAndInitView();
            mainUnNetll.setVisibility(View.GONE);
            if(netNameOrDeviceNameTv!=null){
               netNameOrDeviceNameTv.setText(netWorkState());
            }
            // Clearing the cache means devices from the previous network disappear from the next
            // rebuild until the restarted browse reports them again.
            leLinkServiceCacheList.clear();
            NewBrowseService.start(MainActivity.this);
         }

         @Override
         public void netMobile() {
            netChangedAndInitView();
            mainUnNetll.setVisibility(View.GONE);
            if(netNameOrDeviceNameTv!=null){
               netNameOrDeviceNameTv.setText(netWorkState());
            }
             leLinkServiceCacheList.clear();

            NewBrowseService.start(MainActivity.this);
         }
      });
   }

   private void unRegisterNetworkReceiver() {
      unregisterReceiver(networkBroadcast);
   }

   /**
    * Rebuilds the two sections from arr. Offline entries are skipped and removed from the cache,
    * and online ones are split by isLocalWifi. An empty section gets one placeholder item with
    * group type "2" and a guide text. Example: [tv1 online Wi-Fi, tv2 offline, tv3 online remote]
    * gives Wi-Fi [tv1], remote [tv3], and tv2 leaves the cache.
    */
   private void updateTvDeviceListInfo(List<LelinkServiceInfo> arr) {
      LePlayLog.i(TAG, "start update device list...");

      // Without a network the no-network area is shown, whatever arr holds.
      if (!NetWorkUtils.isAvailable(this)) {
         unNetLayout();
         return;
      }

      LePlayLog.i(TAG, "updateTvDeviceListInfo=" + arr.size());
      // An empty arr shows the scan layout and returns before the groups are touched, so the
      // adapter keeps its previous groups.
      if (arr.isEmpty()) {
         mainConnectTitleTv.setText(getResources().getString(R.string.disselecttv));
         scanLayout();
         return;
      } else {
         deviceLayout();
      }

      if (arr != null) {
         try {
            List<LelinkServiceInfo> wifilinkServiceInfos = new ArrayList<>();
            List<LelinkServiceInfo> remoteLelinkServiceInfos = new ArrayList<>();
            List<LelinkServiceInfo> tempList = new ArrayList<>();
            // Iterates a copy because arr is often leLinkServiceCacheList itself, and removing
            // from that list while indexing it would skip entries.
            tempList.addAll(arr);
            for (int i = 0; i < tempList.size(); i++) {
               if (!tempList.get(i).isOnLine()) {
                  leLinkServiceCacheList.remove(tempList.get(i));
                  continue;
               } else {
                  if (tempList.get(i).isLocalWifi()) {
                     wifilinkServiceInfos.add(tempList.get(i));
                  } else {
                     remoteLelinkServiceInfos.add(tempList.get(i));
                  }
               }
            }

            LePlayLog.i(TAG, "wifilinkServiceInfos size = " + wifilinkServiceInfos.size());
            LePlayLog.i(TAG, "remoteLelinkServiceInfos size = " + remoteLelinkServiceInfos.size());
            // The 61 and 71 browse events are each reported once per session, when the first
            // device of that kind appears; onKeyDown resets both flags.
            if (wifilinkServiceInfos.size() != 0 && !AppApplication.getInstance().isWifiDeviceReport()) {
               SourceDataReport.getInstance().browseEventReport("61");
               AppApplication.getInstance().setWifiDeviceReport(true);
            }
            if (remoteLelinkServiceInfos.size() != 0 && !AppApplication.getInstance().isRemoteDeviceReport()) {
               SourceDataReport.getInstance().browseEventReport("71");
               AppApplication.getInstance().setRemoteDeviceReport(true);
            }
            LelinkServiceInfoGroups remoneDevice = new LelinkServiceInfoGroups();
            remoneDevice.setName(getString(R.string.remote));
            remoneDevice.setLelinkServiceInfos(remoteLelinkServiceInfos);

            LelinkServiceInfoGroups wifiDevice = new LelinkServiceInfoGroups();
            wifiDevice.setName(getString(R.string.wifi));
            wifiDevice.setLelinkServiceInfos(wifilinkServiceInfos);

            if(lelinkServiceInfoGroupsList!=null){
               // Emptied in place rather than replaced, because the adapter holds this exact list
               // instance.
               lelinkServiceInfoGroupsList.removeAll(lelinkServiceInfoGroupsList);
            }

            if (wifilinkServiceInfos.size() != 0) {
               if(lelinkServiceInfoGroupsList!=null){
                  lelinkServiceInfoGroupsList.add(wifiDevice);
               }
            } else {


               LelinkServiceInfoGroups wifiDeviceItem = new LelinkServiceInfoGroups();
               wifiDeviceItem.setName(getString(R.string.wifi));
               ArrayList<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<>();
               LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo();
               lelinkServiceInfo.setName(getString(R.string.wifi_guide));
               lelinkServiceInfos.add(lelinkServiceInfo);
               wifiDeviceItem.setType("2");
               wifiDeviceItem.setLelinkServiceInfos(lelinkServiceInfos);
               if(lelinkServiceInfoGroupsList!=null){
                  lelinkServiceInfoGroupsList.add(wifiDeviceItem);
               }
            }

            if (remoteLelinkServiceInfos.size() != 0) {
               if(lelinkServiceInfoGroupsList!=null){
                  lelinkServiceInfoGroupsList.add(remoneDevice);
               }
            } else {
               LelinkServiceInfoGroups remoteDeviceItem = new LelinkServiceInfoGroups();
               remoteDeviceItem.setName(getResources().getString(R.string.remote));
               ArrayList<LelinkServiceInfo> lelinkServiceInfos = new ArrayList<>();
               LelinkServiceInfo lelinkServiceInfo = new LelinkServiceInfo();
               lelinkServiceInfo.setName(getResources().getString(R.string.remote_text));
               lelinkServiceInfos.add(lelinkServiceInfo);
               remoteDeviceItem.setType("2");
               remoteDeviceItem.setLelinkServiceInfos(lelinkServiceInfos);
               if(lelinkServiceInfoGroupsList!=null){
                  lelinkServiceInfoGroupsList.add(remoteDeviceItem);
               }
            }

            if (lelinkServiceInfoGroupsList != null && !lelinkServiceInfoGroupsList.isEmpty()) {
               if(deviceListExpandableAdapter!=null){
                  deviceListExpandableAdapter.refresh();
               }

               // Each group is collapsed and expanded again so every section shows open after the
               // rebuild, in line with the group-click handler that blocks collapsing.
               for (int i = 0; i < lelinkServiceInfoGroupsList.size(); i++) {
                  devicelistview.collapseGroup(i);
                  devicelistview.expandGroup(i);
               }

            }
         } catch (Exception e) {
            LePlayLog.w(TAG, e);
         }
      }

   }

   /**
    * Shows the scan/QR area with the guide image hidden, and hides the list and no-network areas.
    * deviceLayout and unNetLayout set the other two of these three exclusive states.
    */
   private void scanLayout() {
      try {
         if (mainScanQRll != null){
            mainScanQRll.setVisibility(View.VISIBLE);
            if(device_guide_iv!=null){
               device_guide_iv.setVisibility(View.GONE);
            }
         }

         if (main_deviceList_ll != null)
            main_deviceList_ll.setVisibility(View.GONE);

         if (mainUnNetll != null) {
            mainUnNetll.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }


   }

   private void deviceLayout() {
      try {
         if (main_deviceList_ll != null)
            main_deviceList_ll.setVisibility(View.VISIBLE);

         if (mainScanQRll != null)
            mainScanQRll.setVisibility(View.GONE);

         if (mainUnNetll != null) {
            mainUnNetll.setVisibility(View.GONE);
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

   }

   private void unNetLayout() {
      try {
         if (main_deviceList_ll != null)
            main_deviceList_ll.setVisibility(View.GONE);

         if (mainScanQRll != null)
            mainScanQRll.setVisibility(View.GONE);

         if (mainUnNetll != null) {
            mainUnNetll.setVisibility(View.VISIBLE);
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }


   }

   /**
    * Passes the list to LelinkSourceSDK.setOption along with a callback. The callback casts its
    * result back to a receiver list, logs each entry's online flag and hands the list to
    * updateDeviceList, which replaces what the screen shows with that list.
    */
   private void checkDevicesState(List<LelinkServiceInfo> lelinkServiceInfoList) {
      LePlayLog.d("MainActivity" + "check device online=======", "开始检查设备在线状态...");
      LelinkSourceSDK.getInstance().setOption(65539, new IAPICallbackListener() {
         @Override
         public void onResult(int what, Object arg2) {
            LePlayLog.d("MainActivity" + "check device online=======", "开始检查设备在线状态结束:");
            List<LelinkServiceInfo> lelinkServiceInfos = (List<LelinkServiceInfo>) arg2;
            for (LelinkServiceInfo lelinkServiceInfo : lelinkServiceInfos) {
               LePlayLog.i(TAG, lelinkServiceInfo.getName() + " 是否在线:" + lelinkServiceInfo.isOnLine());
            }
            updateDeviceList(lelinkServiceInfos);
         }
      }, lelinkServiceInfoList);
   }


   /**
    * Without focus it drops the update and clears every pending MainHandler message, including the
    * next online check and any queued popup codes. Otherwise it removes this phone's own entry
    * (name equal to Build.MODEL, no uid) and runs the rebuild on the UI thread. arr is changed in
    * place, so when arr is the cache, the entry leaves the cache too.
    */
   private void updateDeviceList(final List<LelinkServiceInfo> arr) {
      LePlayLog.i(TAG, "updateDeviceList=" + arr.size());
      if(!isFocus){
         handler.removeCallbacksAndMessages(null);
         return;
      }
      try {
         String w_hotspot = android.os.Build.MODEL;
         // Walks backward so removals do not shift entries not yet visited. A null name throws,
         // which leaves the rest of the list unfiltered.
         for (int i = arr.size() -1; i >= 0 ; i--) {
            if (arr.get(i).getName().equals(w_hotspot)&& arr.get(i).getUid()==null){
               arr.remove(i);
            }
         }
      }catch (Exception e){
         LePlayLog.w(TAG,e);
      }



      runOnUiThread(new Runnable() {

         @Override
         public void run() {
            updateTvDeviceListInfo(arr);
         }
      });
   }


   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

      // Back does not finish the activity. It reports 60 when no Wi-Fi device was found this
      // session, otherwise 70 when no remote one was, and adds 0 when neither was found. For
      // example, nothing found reports 60 and 0. It then resets the session flags and moves the
      // task to the background.
      if (event != null && keyCode == KeyEvent.KEYCODE_BACK) {
         try {
            LePlayLog.i(TAG, "isWifiDeviceReport = " + AppApplication.getInstance().isWifiDeviceReport());
            LePlayLog.i(TAG, "isRemoteDeviceReport = " + AppApplication.getInstance().isRemoteDeviceReport());
            if (!AppApplication.getInstance().isWifiDeviceReport()) {
               SourceDataReport.getInstance().browseEventReport("60");
            } else if (!AppApplication.getInstance().isRemoteDeviceReport()) {
               SourceDataReport.getInstance().browseEventReport("70");
            }
            if (!AppApplication.getInstance().isWifiDeviceReport() && !AppApplication.getInstance().isRemoteDeviceReport()) {
               SourceDataReport.getInstance().browseEventReport("0");
            }

            AppApplication.getInstance().setMainStart(false);
            AppApplication.getInstance().setWifiDeviceReport(false);
            AppApplication.getInstance().setRemoteDeviceReport(false);
            moveTaskToBack(true);

            return true;
         } catch (Exception e) {
            LePlayLog.w(TAG, e);
         }
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onStop() {
      // Stops the connecting spinner so it is not left running when the user comes back.
      super.onStop();
      try {
         if (deviceIsCheckedIv != null) {
            deviceIsCheckedIv.clearAnimation();
            deviceIsCheckedIv.setVisibility(View.INVISIBLE);
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   @Override
   public void onConnect(final LelinkServiceInfo lelinkServiceInfo, int pin) {
      // For a non-dongle, local Wi-Fi receiver with a newer TV version, the update window replaces
      // the normal navigation, at most once per Utils.getDay() value stored under "no_hint". Every
      // other connect goes straight to afterConnect.
      boolean boolValue = SDKManager.getInstance().isDongle(lelinkServiceInfo);
      if (!boolValue) {
         if (!Utils.getDay().equals(SpUtils.getString("no_hint", ""))) {
            if (lelinkServiceInfo.isLocalWifi()) {
               if (lelinkServiceInfo.hasNewVersion()) {
                  LePlayLog.i(TAG, " hasNewVersion");
                  SpUtils.putString("no_hint", Utils.getDay());
                  runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        showTvUpdateWindow(2, lelinkServiceInfo);
                     }
                  });
                  return;
               }
            }
         }
      }

      afterConnect(lelinkServiceInfo);
   }

   /**
    * 连接成功后进入投屏菜单
    */
   private void afterConnect(final LelinkServiceInfo lelinkServiceInfo) {
      // Skipped while the app is in the background, so a connection made then does not open the
      // menu. Otherwise it stops the spinner and opens ScreenCastMenuActivity with the same three
      // extras as the already-connected path.
      if (!Utils.isBackground(this)) {
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               if (deviceIsCheckedIv != null) {
                  deviceIsCheckedIv.clearAnimation();
                  deviceIsCheckedIv.setVisibility(View.INVISIBLE);
               }

               Intent intent = new Intent(MainActivity.this, ScreenCastMenuActivity.class);
               Bundle bundle = new Bundle();
               if (lelinkServiceInfo.getAlias() != null && !TextUtils.isEmpty(lelinkServiceInfo.getAlias())) {
                  bundle.putString("deviceName", lelinkServiceInfo.getAlias());
               } else {
                  bundle.putString("deviceName", lelinkServiceInfo.getName());
               }
               bundle.putBoolean("isWifi", lelinkServiceInfo.isLocalWifi());
               bundle.putString("channel", lelinkServiceInfo.getChannel() + "");
               intent.putExtras(bundle);
               startActivity(intent);
            }
         });

      }
   }

   @Override
   public void onDisConnect(LelinkServiceInfo obj, int errorType) {
      // Timestamp for the 1000 ms reporting throttle that cases 202 and 204 share through
      // mOutTime.
      long connectTime=System.currentTimeMillis();
      // A receiver without a uid also gets a toast, before and regardless of the errorType
      // handling below.
      if(obj.getUid()==null){
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
               try {
                  if (deviceIsCheckedIv != null) {
                     deviceIsCheckedIv.clearAnimation();
                     deviceIsCheckedIv.setVisibility(View.INVISIBLE);
                  }
                  try {
                     ToastNew.makeText(MainActivity.this, getResources().getString(R.string.tv_update), Toast.LENGTH_SHORT).show();
                  } catch (Exception e) {
                     LePlayLog.w(TAG, e);
                  }
               } catch (Exception e) {
                  LePlayLog.w(TAG, e);
               }
            }
         });
      }

      // 200 and 201 post popup codes, and 202 posts a reject popup for obj. 203 cancels the
      // countdown and posts CONNECT_ALLOW so the waiting popup can show. 204 posts
      // CONNECT_TIMEOUT. 100 resets the banner, closes all activities and may reconnect.
      switch (errorType) {
         case 200://wifi连接端目标设备不支持连接,进行弹窗提醒
            if(handler!=null)
            handler.sendEmptyMessage(SHOW_DISCONNECT_WINDOW);
            break;
         case 201://弹出黑名单窗口
            if(handler!=null){
               handler.sendEmptyMessage(CONNECT_BLACKLIST);
            }
            break;
         case 100:
            runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  try {
                     if (deviceIsCheckedIv != null) {
                        deviceIsCheckedIv.clearAnimation();
                        deviceIsCheckedIv.setVisibility(View.INVISIBLE);
                     }
                     try {
                        // this SDKManager forgets the chosen TV when it disconnects; the home connects to it next
                        LelinkServiceInfo target = SDKManager.getInstance().getOnConnectServiceInfo();
                        SDKManager.getInstance().disConnectAllDevices();
                        SDKManager.getInstance().setOnConnectServiceInfo(target);
                        mainConnectTitleTv.setText(getResources().getString(R.string.disconnecttv));
                        mainConnectStateTv.setVisibility(View.GONE);
                        main_Top_ll.setBackgroundResource(R.mipmap.bg_page_default_one);
                        netNameOrDeviceNameTv.setText(netWorkState());
                     } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                     }

                     // Runs even when the banner reset above failed, because that reset has its
                     // own try block.
                     ActivityUtils.getInstance().exitAllActivitys();
                     ToastUtils.toastMessage(MainActivity.this,getResources().getString(R.string.disconnect_hint),7);

                     // Reconnects automatically only when the remembered receiver is both online
                     // and on the local Wi-Fi; a remote receiver stays disconnected.
                     if (SDKManager.getInstance().getOnConnectServiceInfo().isOnLine()
                       && SDKManager.getInstance().getOnConnectServiceInfo().isLocalWifi()) {
                        LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getOnConnectServiceInfo());
                     }
                  } catch (Exception e) {
                     LePlayLog.w(TAG, e);
                  }
               }
            });

            break;
         case 202://wifi连接端目标设备拒绝连接,进行弹窗提醒
            // A reject is reported only for non-local receivers and at most once per second, while
            // the popup is posted every time.
            if (connectTime-mOutTime>1000) {
               mOutTime=connectTime;
               if(!obj.isLocalWifi()) {
                  SourceDataReport.getInstance().connectEventReport("710");
               }
            }
            if(handler!=null){
               final Message msg = Message.obtain();
               msg.what = CONNECT_REJECT;
               msg.obj = obj;
               handler.sendMessage(msg);
            }
            break;
         case 203:
            CountDownTimer timer = this.timer;
            if (timer != null)
               timer.cancel();
            if (handler!=null){
               final Message msg = Message.obtain();
               msg.what = CONNECT_ALLOW;
               msg.obj = obj;
               handler.sendMessage(msg);
            }
            break;
         case 204:
            // Updates the shared timestamp without reporting, which also holds back a reject
            // report that arrives less than 1000 ms later.
            if (connectTime-mOutTime>1000) {
               mOutTime=connectTime;
            }
            if(handler!=null){
               final Message msg = Message.obtain();
               msg.what = CONNECT_TIMEOUT;
               msg.obj = obj;
               handler.sendMessage(msg);
            }
            break;
      }
   }


   /**
    * 显示拒绝窗口
    */
   private void showRejcetWindow(LelinkServiceInfo lelinkServiceInfo) {
      // The waiting popup is closed first so the reject popup replaces it. A reject popup already
      // on screen is kept, because the field is cleared only in its dismiss listener. Nothing is
      // shown when Utils.isLiving reports false.
      try {
         if (waittingPopupWindow != null && waittingPopupWindow.isShowing()) {
            waittingPopupWindow.dismiss();
         }
         boolean isLiving = Utils.isLiving(MainActivity.this);
         if (isLiving) {
            if (rejectPopupWindow == null) {
               rejectPopupWindow = new RejectPopupWindow(this, lelinkServiceInfo.getName());
               rejectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                  @Override
                  public void onDismiss() {
                     rejectPopupWindow = null;
                  }
               });
               rejectPopupWindow.showAtLocation(((Activity) this)
                       .getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

   }


   /**
    * 显示等待状体窗口
    */
   private void showWaitingWindow(LelinkServiceInfo lelinkServiceInfo) {
      // Single instance as well: a second CONNECT_ALLOW while the popup is up does nothing, and
      // the field returns to null on dismiss. Creating the popup starts its 15 s countdown.
      try {
         boolean isLiving = Utils.isLiving(MainActivity.this);
         if (isLiving) {
            if (waittingPopupWindow == null) {
               waittingPopupWindow = new WaittingPopupWindow(this, lelinkServiceInfo.getName(),lelinkServiceInfo.getUid());
               waittingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                  @Override
                  public void onDismiss() {
                     waittingPopupWindow = null;
                  }
               });

               waittingPopupWindow.showAtLocation(((Activity) this)
                       .getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

   }

   /**
    * 显示设备更新信息窗口
    */
   private void showTvUpdateWindow(int type, final LelinkServiceInfo lelinkServiceInfo) {
      // Receivers whose uid the DB has marked through "no more" skip the window and go on to
      // afterConnect. Otherwise the window's callbacks decide what happens: ignore continues to
      // the menu, no-more stores the uid and channel, and cancel only refreshes the list. A new
      // window is created on each call.
      try {
         int num = DBUtil.getInstance().existDeviceGuideInfo(lelinkServiceInfo.getUid());
         if (num > 0) {
            afterConnect(lelinkServiceInfo);
            return;
         }

         boolean isLiving = Utils.isLiving(MainActivity.this);
         if (isLiving) {
            tvUpdatePopupWindow = new TvUpdatePopupWindow(this, lelinkServiceInfo, type);
            tvUpdatePopupWindow.showAtLocation(((Activity) this)
                    .getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            tvUpdatePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

               @Override
               public void onDismiss() {
               }
            });

            tvUpdatePopupWindow.setCallback(new TvUpdatePopupWindow.CallBack() {
               @Override
               public void cancel() {
                  if(deviceListExpandableAdapter!=null){
                     deviceListExpandableAdapter.notifyDataSetChanged();
                  }
               }

               @Override
               public void noMore() {
                  LePlayLog.i(TAG, "add Tv");
                  if (lelinkServiceInfo != null) {
                     DBUtil.getInstance().addTvDeviceInfo(lelinkServiceInfo.getUid(), lelinkServiceInfo.getChannel());
                  }

               }

               @Override
               public void igore() {
                  afterConnect(lelinkServiceInfo);
               }
            });
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

   }

   /**
    * 显示黑名单
    */
   private void showBlackListWindow() {
      // Single instance like the other popups, and it is shown only while Utils.isLiving reports
      // true; its only control is an acknowledge button.
      try {

         boolean isLiving = Utils.isLiving(MainActivity.this);
         if (isLiving) {
            if (blackListPopupWindow == null) {
               blackListPopupWindow = new BlackListPopupWindow(this);
               blackListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                  @Override
                  public void onDismiss() {
                     blackListPopupWindow = null;
                  }
               });
               blackListPopupWindow.showAtLocation(((Activity) this)
                       .getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

   }

   private void netChangedAndInitView() {
      // Catches failures from updateTopData so a network callback continues with its remaining
      // view updates.
      try {
         updateTopData();
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }


   private void requestNotification() {
      // Only for launch modes 1 and 2. It sets check_version_unshow and, on first open with
      // notifications disabled on KitKat or later, shows the notification window.
      try {
         int launchMode = StoredData.getThis().getLaunchMode();
         LePlayLog.i(TAG,"requestNotification mode = "+launchMode);
         if (launchMode == 1 || launchMode == 2) {
            SpUtils.putBoolean("check_version_unshow", true);
            if (StoredData.getThis().isFirstOpen() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                    && !NotificationUtils.isNotificationEnabled(this)) {
               showNotifiPermissionWindow();
            }
         }
      } catch (Exception ex) {
         LePlayLog.w(TAG, ex);
      }

   }

   private void showNotifiPermissionWindow() {
      // Creates a new window on every call and overwrites the field. onResume dismisses the last
      // one before it may show another.
      try {
         LePlayLog.i(TAG,"showNotifiPermissionWindow");
         boolean isLiving = Utils.isLiving(MainActivity.this);
         if (isLiving) {
            notifiPermissionWindow = new NotifiPermissionWindow(this);
            notifiPermissionWindow.showAtLocation(((Activity) this)
                    .getWindow().getDecorView(), Gravity.CENTER, 0, 0);
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }


   /**
    * Treats the last entry of the SDK's connection list as the current connection. It stores that
    * entry's uid and display name (alias preferred) in SDKManager and styles the banner as cloud
    * or local depending on canPlayLocalMedia. For example, connections [A, B] show B. An empty
    * list resets the banner and clears "isCastingSrcreen".
    */
   private void updateTopData() {
      try {
         List<LelinkServiceInfo> serviceInfos = LelinkSourceSDK.getInstance().getConnectInfos();
         LePlayLog.i(TAG,"serviceInfos size = "+serviceInfos.size());
         if (serviceInfos.size() == 0) {
            mainConnectTitleTv.setText(getResources().getString(R.string.disconnecttv));
            netNameOrDeviceNameTv.setText(netWorkState());
            mainConnectStateTv.setVisibility(View.GONE);
            main_Top_ll.setBackgroundResource(R.mipmap.bg_page_default_one);
            SpUtils.putBoolean("isCastingSrcreen",false);
         } else {
            try {
               // A null name on the last connection resets the banner and returns early, which
               // also skips the adapter refresh at the end.
               if(serviceInfos.get(serviceInfos.size()-1).getName()==null){
                  mainConnectTitleTv.setText(getResources().getString(R.string.disconnecttv));
                  mainConnectStateTv.setVisibility(View.GONE);
                  main_Top_ll.setBackgroundResource(R.mipmap.bg_page_default_one);
                  return;
               }
               //以最后连接为准，展示到顶部
               SDKManager.getInstance().setConnectedUid(serviceInfos.get(serviceInfos.size()- 1).getUid());
               SDKManager.getInstance().setConnectedName(serviceInfos.get(serviceInfos.size()- 1).getName());
               if(serviceInfos.get(serviceInfos.size()-1).getAlias()!=null&&!TextUtils.isEmpty(serviceInfos.get(serviceInfos.size()-1).getAlias())){
                  SDKManager.getInstance().setConnectedName(serviceInfos.get(serviceInfos.size()- 1).getAlias());
               }

               if (netNameOrDeviceNameTv != null){
                  // The text uses SDKManager's selected receiver, not the last connection read
                  // above; when that receiver has an alias, the text becomes alias(name).
                  netNameOrDeviceNameTv.setText(getString(R.string.connected_tv) + " " + SDKManager.getInstance().getOnConnectServiceInfo().getName());
                  if (SDKManager.getInstance().getOnConnectServiceInfo() != null && SDKManager.getInstance().getOnConnectServiceInfo().getAlias() != null && !TextUtils.isEmpty(SDKManager.getInstance().getOnConnectServiceInfo().getAlias())) {
                     netNameOrDeviceNameTv.setText(getString(R.string.connected_tv) + " " + SDKManager.getInstance().getOnConnectServiceInfo().getAlias() + "(" + SDKManager.getInstance().getOnConnectServiceInfo().getName() + ")");
                  }
               }
               LelinkServiceInfo info=serviceInfos.get(serviceInfos.size()-1);
               LePlayLog.i(TAG,"是否云投屏："+(LelinkSourceSDK.getInstance().canPlayLocalMedia(info)?false:true));
               if(!LelinkSourceSDK.getInstance().canPlayLocalMedia(info)){//云投屏
                  main_Top_ll.setBackgroundResource(R.mipmap.bg_secondarypage_default_two);
                  mainConnectTitleTv.setText(getResources().getString(R.string.remote_title));
                  mainConnectStateTv.setTextColor(getResources().getColor(R.color.blue_233762));

               }else{//局域网
                  main_Top_ll.setBackgroundResource(R.mipmap.bg_secondarypage_default_one);
                  mainConnectTitleTv.setText(getResources().getString(R.string.wifi_title));
                  mainConnectStateTv.setTextColor(getResources().getColor(R.color.blue_1163DF));

               }
               if (mainConnectStateTv != null)
                  mainConnectStateTv.setVisibility(View.VISIBLE);
               // Tapping the state text disconnects every device through deviceDisconnected.
               mainConnectStateTv.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                     deviceDisconnected();
                  }
               });
            } catch (Exception e) {
               LePlayLog.w(TAG, e);

               // Any failure while styling the banner falls back to the disconnected look.
               if (main_Top_ll != null)
                  main_Top_ll.setBackgroundResource(R.mipmap.bg_page_default_one);
               if (mainConnectTitleTv != null)
                  mainConnectTitleTv.setText(getResources().getString(R.string.disconnecttv));
               if (netNameOrDeviceNameTv != null)
                  netNameOrDeviceNameTv.setText(netWorkState());
               if (mainConnectStateTv != null)
                  mainConnectStateTv.setVisibility(View.GONE);
            }

            // Runs after either the styled banner or the fallback, whenever the connection list is
            // non-empty.
            if(deviceListExpandableAdapter!=null){
               deviceListExpandableAdapter.refresh();
            }
         }
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   private void deviceDisconnected() {
      // User-triggered disconnect. It drops every connection, refreshes the list, resets the
      // banner to its disconnected look and unbinds the dongle. A failure in any step skips the
      // steps after it.
      try {
         ToastUtils.toastMessage(this,getResources().getString(R.string.disconnect_hint),7);
         SDKManager.getInstance().disConnectAllDevices();
         mainConnectStateTv.setVisibility(View.GONE);
         mainConnectTitleTv.setText(netWorkState());
         if(deviceListExpandableAdapter!=null){
            deviceListExpandableAdapter.refresh();
         }
         mainConnectTitleTv.setText(getResources().getString(R.string.disconnecttv));
         netNameOrDeviceNameTv.setText(netWorkState());
         mainConnectStateTv.setVisibility(View.GONE);
         main_Top_ll.setBackgroundResource(R.mipmap.bg_page_default_one);
         //断开连接应该直接断开dongle
         SDKManager.getInstance().unBindDongleDevice();
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }

   }

   @LeboSubscribe
   public void Event(GetBrowseEvent event) {
      // Status 1 carries a receiver list for getDeviceSuccess, and status 2 means browsing failed,
      // which falls back to saved devices. Any other status is ignored.
      switch (event.status) {
         case 1:
            getDeviceSuccess((List<LelinkServiceInfo>) event.data);
            break;
         case 2:
            getDeviceFailure();
            break;
      }
   }

   private void getDeviceFailure() {
      // Uses the logged-in user's remote devices when a user_id is stored, otherwise the local DB
      // list, and checks their online state so a list can still be built.
      List<LelinkServiceInfo> arr = new ArrayList<>();
      String mUserId = SpUtils.getString("user_id","");
      if(!mUserId.equals("")){
         arr = DBUtil.getInstance().selectAllRemoteDeviceInfo(mUserId);
      }else{
         arr = DBUtil.getInstance().selectDeviceInfos();
      }
      checkDevicesState(arr);
   }

   private synchronized void getDeviceSuccess(List<LelinkServiceInfo> lelinkServiceInfo) {
      // Merges a browse batch into the cache. Entries equal to a cached one replace it in place.
      // New ones go to the front unless a cached entry has the same name and IP (when the uid is
      // null) or the same name and uid. Synchronized on the activity, so two batches never merge
      // at the same time.
      try {
         // An empty batch changes nothing and reschedules neither the refresh nor the online
         // check.
         if (lelinkServiceInfo.isEmpty()) {
            return;
         }

         for (LelinkServiceInfo lelinkServiceInfo1 : lelinkServiceInfo) {
            if (!leLinkServiceCacheList.contains(lelinkServiceInfo1)) {
               LePlayLog.i(TAG, "onBrowse from sdk new device:" + lelinkServiceInfo1.getName());
               boolean needAddToList=true;
               String uid=lelinkServiceInfo1.getUid();
               if(uid==null){
                  for(int i=0;i<leLinkServiceCacheList.size();i++){
                     if(leLinkServiceCacheList.get(i).getName().equals(lelinkServiceInfo1.getName())&&leLinkServiceCacheList.get(i).getIp().equals(lelinkServiceInfo1.getIp())){
                        needAddToList=false;
                        break;
                     }
                  }
               }else{
                  for(int i=0;i<leLinkServiceCacheList.size();i++){
                     if(leLinkServiceCacheList.get(i).getName().equals(lelinkServiceInfo1.getName())&&lelinkServiceInfo1.getUid().equals(leLinkServiceCacheList.get(i).getUid())){
                        needAddToList=false;
                        break;
                     }
                  }
               }

              if(needAddToList){
                 // Front insertion keeps the newest discoveries first, and the rebuilt sections
                 // keep that order.
                 leLinkServiceCacheList.add(0,lelinkServiceInfo1);
              }
            } else {
               LePlayLog.i(TAG, "更新设备:" + lelinkServiceInfo1.getName() + " 连接状态：" + lelinkServiceInfo1.isConnect() + " 是否在线：" + lelinkServiceInfo1.isOnLine() + " 是否局域网设备:" + lelinkServiceInfo1.isLocalWifi());
               int index = leLinkServiceCacheList.indexOf(lelinkServiceInfo1);
               leLinkServiceCacheList.set(index, lelinkServiceInfo1);
            }
         }
         // Only earlier pending list refreshes are dropped here; other queued messages stay.
         // The 500 ms post then acts as a debounce, so a burst of browse
         // results causes one list rebuild.
         handler.removeCallbacksAndMessages(updateListToken);
         handler.postAtTime(new Runnable() {
            @Override
            public void run() {
               updateDeviceList(leLinkServiceCacheList);
            }
         }, updateListToken, SystemClock.uptimeMillis() + 500);

         // The online check restarts its 5 s wait on each batch, so during a burst it runs once, 5
         // s after the last batch.
         handler.removeCallbacks(checkDeviceOnlineRunnable);
         handler.postDelayed(checkDeviceOnlineRunnable, 5000);

         // For a logged-in user, it also checks the manager's reset list plus new
         // LelinkServiceInfo objects built from the uid, name and alias of the converted list.
         // Converted entries without a uid or name are left out.
         String mUserId = SpUtils.getString("user_id","");
         if(!TextUtils.isEmpty(mUserId)){
            List<LelinkServiceInfo> localArray = new ArrayList<>();
            List<LelinkServiceInfo> tempArray = lelinkServiceInfoManager.reset(leLinkServiceCacheList);
            List<LelinkServiceInfo> reduceLelinkServiceInfoList = lelinkServiceInfoManager.convert(leLinkServiceCacheList);
            //制作临时对象
            List<LelinkServiceInfo> changeLeLinkService = new ArrayList<>();
            if (reduceLelinkServiceInfoList != null) {
               for (int i = 0; i < reduceLelinkServiceInfoList.size(); i++) {
                  if (reduceLelinkServiceInfoList.get(i).getUid() != null && reduceLelinkServiceInfoList.get(i).getName() != null) {
                     LelinkServiceInfo lelinkServiceInfo1 = new LelinkServiceInfo(reduceLelinkServiceInfoList.get(i).getUid(), reduceLelinkServiceInfoList.get(i).getName());
                     if (reduceLelinkServiceInfoList.get(i).getAlias() != null) {
                        lelinkServiceInfo1.setAlias(reduceLelinkServiceInfoList.get(i).getAlias());
                     }
                     changeLeLinkService.add(lelinkServiceInfo1);
                  }
               }
            }

            if (tempArray != null) {
               localArray.addAll(tempArray);
            }

            localArray.addAll(changeLeLinkService);

            checkDevicesState(localArray);
         }

      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   private void openBluetoothScanDevice(boolean showTip) {
      // Prompts only when showTip is set, the helper exists and Bluetooth is off. Every other
      // case, including a null helper, schedules the scan, and scanLeDevice then returns early on
      // null.
      if (mBle != null && !mBle.adapterEnabled() && showTip) {
         showOpenBluetoothWindow();
      } else {
         scanDevice();
      }
   }

   private void scanDevice() {
      // The scan starts 500 ms later on mHandler, not at once.
      mHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
            scanLeDevice(true);
         }
      }, 500);
   }

   private void scanLeDevice(boolean enable) {
      // true sends results to resultCallback, which grows mDongleDevices; false stops the scan.
      if (mBle == null) {
         return;
      }
      if (enable) {
         mBle.startScan(resultCallback);
      } else {
         mBle.stopScan();
      }
   }

   /**
    * 提示打开蓝牙
    */
   private void showOpenBluetoothWindow() {
      // The popup and its click handlers are created only on first use, and a new layout is
      // inflated on each call. The enable request uses code 1024, which onActivityResult checks.
      // Showing is delayed by 500 ms.
      try {
         View contentView = View.inflate(this, R.layout.blue_open_tip_window, null);
         if (popWindow == null) {
            popWindow = new PopupWindow(contentView);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setHeight(LayoutParams.MATCH_PARENT);
            popWindow.setWidth(LayoutParams.MATCH_PARENT);
            popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent_1A)));
            Button iKnowBtn = contentView.findViewById(R.id.i_know_btn);
            TextView openBluetoothTv = contentView.findViewById(R.id.open_bluetooth_tv);
            openBluetoothTv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                  startActivityForResult(intent, 1024);
               }
            });
            iKnowBtn.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  popWindow.dismiss();
               }
            });
         }
         mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
         }, 500);
      } catch (Exception e) {
         LePlayLog.w(TAG, e);
      }
   }

   /**
    * On a login-change broadcast with "is_login" set, it hands every locally saved device to the
    * manager. When the manager reports them saved, they are stored under the user_id for remote
    * use and the local device list is deleted.
    */
   public class LoginStateReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent intent) {
         LePlayLog.i(TAG, "LoginStateReceiver receive");
         try {
            boolean isLogin = SpUtils.getBoolean("is_login", false);
            if (isLogin) {
               final ArrayList<LelinkServiceInfo> addToRemoteServices = DBUtil.getInstance().selectDeviceInfos();
               // Nothing happens when the local DB list is empty or the manager is missing.
               if (addToRemoteServices != null && lelinkServiceInfoManager != null && addToRemoteServices.size() > 0) {
                  lelinkServiceInfoManager.addSavedInfo(addToRemoteServices);
                  lelinkServiceInfoManager.setAddFavrateListener(new ILelinkServiceInfoManager.OnFavorateStateListener() {

                     @Override
                     public void isAdd(boolean result) {
                        try {
                           LePlayLog.i(TAG, "issaved  =" + result);
                           if (result) {
                              DBUtil.getInstance().addDeviceinfosForRemote(SpUtils.getString("user_id", ""), addToRemoteServices);
                              DBUtil.getInstance().deleteDeviceList();
                           }
                        } catch (Exception e) {
                           LePlayLog.w(TAG, e);
                        }
                     }
                  });
               }
            }
         } catch (Exception e) {
            LePlayLog.w(TAG, e);
         }

      }

   }

   /**
    * Static, with a weak reference, so queued messages do not keep the activity alive; messages
    * that arrive after the activity is collected are dropped. Created during field initialisation,
    * so it runs on the looper of the thread that constructs the activity.
    */
   static class MainHandler extends Handler {

      WeakReference<MainActivity> mainActivityWeakReference;

      private MainHandler(MainActivity activity) {
         mainActivityWeakReference = new WeakReference<>(activity);
      }

      @Override
      public void handleMessage(Message msg) {
         final MainActivity activity = mainActivityWeakReference.get();
         if (activity == null) {
            return;
         }

         switch (msg.what) {
            case CONNECT_BLACKLIST:
               activity.showBlackListWindow();
               break;
            case CONNECT_ALLOW:
               activity.showWaitingWindow((LelinkServiceInfo) msg.obj);
               break;
            case CONNECT_REJECT:
               activity.showRejcetWindow((LelinkServiceInfo) msg.obj);
               break;
            case CONNECT_TIMEOUT:
               break;
            case DEVICE_NOTIFY:
               activity.deviceDisconnected();
               break;
            case DEVICE_CONNECTED_STATE:
               // Stores the clicked row's indicator so later callbacks can stop its animation,
               // then either opens the menu or starts connecting.
               activity.deviceIsCheckedIv = (ImageView) msg.obj;
               activity.deviceConnectedState(activity.deviceIsCheckedIv);
               break;
            case DEVICE_REMOVED:
               Toast.makeText(activity, R.string.device_delete, Toast.LENGTH_SHORT).show();
               break;
            case SHOW_DISCONNECT_WINDOW:
               try {
                  // Sent for disconnect type 200. It shows a toast, drops every connection and
                  // resets the banner to the disconnected look.
                  ToastUtils.toastMessage(activity,activity.getResources().getString(R.string.disconnect_reject_window),4);
                  SDKManager.getInstance().disConnectAllDevices();
                  activity.mainConnectTitleTv.setText(activity.getResources().getString(R.string.disconnecttv));
                  activity.mainConnectStateTv.setVisibility(View.GONE);
                  activity.main_Top_ll.setBackgroundResource(R.mipmap.bg_page_default_one);
               } catch (Exception e) {
                  LePlayLog.w(TAG, e);
               }
               break;
            case TIP_SHOW:
               if( activity.device_guide_iv!=null)
               activity.device_guide_iv.setVisibility(View.VISIBLE);
               break;
            case TIP_UNSHOWN:
               if(activity.device_guide_iv!=null)
                  activity.device_guide_iv.setVisibility(View.INVISIBLE);
               break;
         }
      }
   }

   public class WaittingPopupWindow extends PopupWindow {

      /**
       * Full-screen and focusable, and it cannot be dismissed by touching outside. It counts down
       * 15 s in 1 s ticks; millisUntilFinished / 1000 truncates, so 14 900 ms left shows 14. It
       * dismisses itself when the countdown ends, and the countdown is stored in the outer timer
       * field so the activity can cancel it.
       */
      public WaittingPopupWindow(final Context context, String deviceName,String uid) {
         super(context);
         setHeight(LayoutParams.MATCH_PARENT);
         setWidth(LayoutParams.MATCH_PARENT);
         setOutsideTouchable(false);
         setFocusable(true);
         setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
         View mMenuView = LayoutInflater.from(context).inflate(R.layout.connect_wait_window, null, false);
         final TextView wait_tv = mMenuView.findViewById(R.id.wait_tv);
         TextView allowText = mMenuView.findViewById(R.id.allow_window_text_Tv);
         ImageView cancelIv = mMenuView.findViewById(R.id.wait_cancel_iv);
         allowText.setText("等待“"+deviceName+"”确认投屏请求");
         timer=new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
               wait_tv.setText("请求剩余" + millisUntilFinished / 1000+"秒");
            }

            @Override
            public void onFinish() {
               dismiss();
               LePlayLog.i(TAG,"timer onFinish");
            }
         }.start();
         cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismissing first lets the activity's dismiss listener reset its field, and the
               // countdown is then cancelled so onFinish does not dismiss again.
               dismiss();
               CountDownTimer timer = MainActivity.this.timer;
               if (timer != null)
                  timer.cancel();
            }
         });

         this.setContentView(mMenuView);
      }

   }

   public class RejectPopupWindow extends PopupWindow {

      /**
       * The retry button connects to SDKManager.getDisConnectedServiceInfo() and then closes;
       * deviceName is used only in the text. An outside touch or the cancel icon also closes it.
       */
      public RejectPopupWindow(final Context context, String deviceName) {
         super(context);
         setHeight(LayoutParams.MATCH_PARENT);
         setWidth(LayoutParams.MATCH_PARENT);
         setOutsideTouchable(true);
         setFocusable(true);
         setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
         View mMenuView = LayoutInflater.from(context).inflate(R.layout.connect_reject_window, null, false);
         final TextView reject_again_tv = mMenuView.findViewById(R.id.reject_again_tv);
         ImageView cancelIv = mMenuView.findViewById(R.id.reject_cancel_iv);
         TextView tv = mMenuView.findViewById(R.id.reject_window_text_Tv);
         tv.setText("连接“" + deviceName + "”");

         cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }

         });

         reject_again_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               LelinkSourceSDK.getInstance().connect(SDKManager.getInstance().getDisConnectedServiceInfo());
               dismiss();
            }
         });

         this.setContentView(mMenuView);
      }


   }

   public class BlackListPopupWindow extends PopupWindow {

      /**
       * Full-screen notice that closes through its known button or an outside touch; it offers no
       * other action.
       */
      public BlackListPopupWindow(Context context) {
         super(context);
         setHeight(LayoutParams.MATCH_PARENT);
         setWidth(LayoutParams.MATCH_PARENT);
         setOutsideTouchable(true);
         setFocusable(true);
         setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_1A)));
         View mMenuView = LayoutInflater.from(context).inflate(R.layout.connect_blacklist_window, null, false);
         TextView known = mMenuView.findViewById(R.id.known_tv);
         known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
         });

         this.setContentView(mMenuView);
      }
   }




}
