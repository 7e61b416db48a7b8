/*
 * Redirects local devices to a remote desktop session through a CpdDji engine: storage volumes,
 * cameras, generic USB devices and printers. start() stores the context, engine and desktop id,
 * then a worker thread runs asyncStart. That thread fetches the device policy and USB black and
 * white lists, registers broadcast receivers and walks the permission checks. Those checks lead to
 * initUDisk and initCameras, then initUsbDevices and startConnectDevices, which starts each item
 * whose stored auto-connect flag allows it. Attach, detach and permission broadcasts later add,
 * remove or rescan items. Item listeners forward each status change, with the whole list, to the
 * registered IExtDeviceListener. Most entry points synchronize on this singleton, and stop() tears
 * everything down and clears the context.
 */
package com.aliyun.wuying.aspsdk.cpd;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.view.InputDevice;

import androidx.annotation.RequiresApi;

import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.CommonDevicePolicy;
import com.aliyun.wuying.aspsdk.aspengine.CpdDji;
import com.aliyun.wuying.aspsdk.aspengine.PixelFormatDji;
import com.aliyun.wuying.aspsdk.aspengine.PolicyStatus;
import com.aliyun.wuying.aspsdk.common.permission.Permission;
import com.aliyun.wuying.aspsdk.common.permission.PermissionResultCallback;
import com.aliyun.wuying.aspsdk.common.permission.PermissionsManager;
import com.aliyun.wuying.aspsdk.utils.AspEngineUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton (see getInstance) whose lists and flags persist across start()/stop()
 * cycles, so every session reuses the same instance state.
 */
public class CpdHelper implements ICpdEngine {
    private static final String TAG = "CpdHelper";

    /**
     * Key prefix for per-device auto-connect flags stored through AspEngineUtils; despite the name
     * it is used for disks, cameras and USB devices alike, keyed as prefix plus item name.
     */
    private static final String SP_NAME_UDISK = "asp_udisk";
    /**
     * Key prefix inside the SP_NAME_CPD preferences file for cached legacy-camera parameters, one
     * JSON string per camera id, e.g. "camera0".
     */
    private static final String SP_NAME_CAMERA = "camera";
    private static final String SP_NAME_CPD = "asp_cpd";

    /**
     * Combined with the 1000 ms repost delay in onUDiskUpdate, polling for a storage change gives
     * up after 60 scans, roughly one minute after the last USB event.
     */
    private static final int MAX_TRY_COUNT = 60;

    //LIBUSB_CLASS_BILLBOARD
    private static final int LIBUSB_BILLBOARD_CLASS = 0x11;

    /**
     * Request codes only tag the runtime-permission request and the all-files-access request so
     * their results can be told apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static final int ALL_FILE_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Filled by the constructor; static, so every construction overwrites them. permissions
     * includes storage and is used on the normal path, while permissions2 omits storage for when
     * all-files access already covers disks.
     */
    private static String[] permissions;
    private static String[] permissions2;
    /**
     * Front cameras are inserted at index 0 and the rest appended; the list is cleared and rebuilt
     * by connectCameras.
     */
    private final List<CameraItem> mCameraList = new ArrayList<>();
    /**
     * Items are looked up by product/vendor id (permission results) or by display name (detach),
     * so the list is the single source for generic USB redirection.
     */
    private final List<UsbDeviceIem> mUsbDeviceList = new ArrayList<>();
    /**
     * Filled only by addPrinterDevice and emptied by disconnectPrinterDevices during stop, so
     * printers must be re-added before each start.
     */
    private final List<PrinterDevice> mPrinterDeviceList = new ArrayList<>();
    /**
     * Main-looper handler that carries the one-second storage polling retries; stop removes the
     * pending task from it.
     */
    private final Handler mHandle = new Handler(Looper.getMainLooper());
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile ICpdEngine instance;
    private Context mContext;
    private CpdDji mCpdDji;
    /**
     * Stays null until the first connectUDisks, which then holds every disk currently known; the
     * diff helpers treat null as "nothing known yet".
     */
    private List<UDiskItem> mCurrentUDiskList;
    private List<BaseDeviceItem> mAllDeviceList = null;
    private String mDesktopId;
    /**
     * Polling state for storage changes: the flag arms polling and the counter limits it to
     * MAX_TRY_COUNT scans; both are reset by each USB disk event and by stop.
     */
    private boolean isUDiskDeviceNeedCheck = false;
    private int mTryCheckUDiskCount = 0;
    /**
     * Global auto-connect switches; they are combined with the per-device flag read by
     * getAutoConnectByUDiskItem and do not apply to generic USB devices or printers.
     */
    private boolean isAutoConnectUDisk = true;
    private boolean isAutoConnectCamera = true;
    /**
     * Set by startConnectDevices; afterwards initUDisk and initCameras start the items themselves,
     * because permission callbacks can arrive after the start pass has already run.
     */
    private boolean mDevicesStarted = false;
    /**
     * Only fetched when Whitelist.match() holds and an engine exists; while null,
     * isRequiredClassType rejects every USB device and startConnectDevices skips every printer.
     */
    private CommonDevicePolicy mDevicePolicy = null;
    /**
     * Both lists are lowercased copies of the engine strings and are matched by substring against
     * a "vvvv:pppp" hex id; null means no device matches.
     */
    private String mUsbDeviceBlackList = null;
    private String mUsbDeviceWhiteList = null;
    /**
     * whether not granted return whether Permission request
     */
    private boolean mTakePermissionReq = true;
    /**
     * When set, getUDisk returns this provider's disks instead of scanning storage volumes.
     */
    private IAspDiskProvider mDiskProvider;
    private CameraItem.IOnCameraStream mOnCameraStream;
    /**
     * True from start() until disConnectDevices; the asynchronous start and init steps check it so
     * work queued before stop() does nothing.
     */
    private boolean isEnabled = false;
    /**
     * Rotation handed to each newly created camera item; onScreenRotationChange keeps it and the
     * existing items current.
     */
    private int mCurrentScreenRotation = 1;
    private IExtDeviceListener mExtDeviceListener;
    private UsbManager mUsbManager = null;
    private InputManager mInputManager = null;
    private static final String ACTION_USB_PERMISSION = "ACTION_USB_PERMISSION";
    private PendingIntent mPendingIntent;
    /**
     * Receives the result of UsbManager.requestPermission; registered in initUsbDevices and
     * unregistered in disConnectDevices.
     */
    private UsbDeviceBroadcastReceiver mUsbDeviceBroadcastReceiver = new UsbDeviceBroadcastReceiver();
    /**
     * Bridges disk items to the engine. A user-initiated connect (isAuto false) records
     * auto-connect true for that id so later sessions start it automatically; without an engine
     * the call returns -1.
     */
    private UDiskItem.IUDiskListener mUDiskListener = new UDiskItem.IUDiskListener() {
        @Override
        public int connect(String id, String path, boolean isAuto) {
            if (!isAuto) {
                saveAutoConnectByUDiskItem(id, true);
            }
            if (mCpdDji != null) {
                return mCpdDji.connectUdisk(mDesktopId, id, path);
            } else {
                LogUtil.i(TAG, "UDisks connect but cpddji is null");
            }

            return -1;
        }

        @Override
        public int disconnect(String id, String path, boolean isAuto) {
            // A manual disconnect stores false so connectUDisks and startConnectDevices will skip
            // this disk from then on.
            if (!isAuto) {
                saveAutoConnectByUDiskItem(id, false);
            }
            if (mCpdDji != null) {
                return mCpdDji.disconnectUdisk(mDesktopId, id);
            }
            return -1;
        }

        @Override
        public void onStatusChange(ConnectStatus status) {
            LogUtil.i(TAG, "UDisks onStatusChange " + status);
            // Any single item's change is reported as the full current disk list, so listeners
            // always receive a complete snapshot.
            if (mExtDeviceListener != null) {
                mExtDeviceListener.onUDisksUpdate(mCurrentUDiskList);
            }
        }
    };
    /**
     * Like the other item listeners, it reports the whole camera list on any camera's status
     * change.
     */
    private CameraItem.ICameraListener mCameraListener = new CameraItem.ICameraListener() {
        @Override
        public void onStatusChange(ConnectStatus status) {
            LogUtil.d(TAG, "Cameras onStatusChange " + status);
            if (mExtDeviceListener != null) {
                mExtDeviceListener.onCamerasUpdate(mCameraList);
            }
        }
    };

    private PrinterDevice.IPrinterListener mPrinterListener = new PrinterDevice.IPrinterListener() {
        @Override
        public void onStatusChange(ConnectStatus status) {
            LogUtil.d(TAG, "printer onStatusChange " + status);
            if (mExtDeviceListener != null) {
                LogUtil.d(TAG, "invoke onPrinterDeviceUpdate " + mPrinterDeviceList.size());
                mExtDeviceListener.onPrinterDeviceUpdate(mPrinterDeviceList);
            }
        }
    };

    /**
     * onOpenDevice is how an item asks to be opened: it goes through connectUsbDevice(item,
     * device), which checks or requests USB permission before handing the descriptor over.
     */
    private UsbDeviceIem.IUsbDeviceListener mUsbDeviceListener = new UsbDeviceIem.IUsbDeviceListener() {
        @Override
        public void onOpenDevice(UsbDeviceIem item) {
            LogUtil.d(TAG, "UsbDevices onOpenDevice: " + item.getName());
            connectUsbDevice(item, item.getUsbDevice());
        }

        @Override
        public void onStatusChange(ConnectStatus status) {
            LogUtil.d(TAG, "UsbDevices onStatusChange " + status);
            if (mExtDeviceListener != null) {
                mExtDeviceListener.onUsbDeviceUpdate(mUsbDeviceList);
            }
        }
    };

    /**
     * Attach and detach are handled alike for cameras and disks. A camera event rebuilds all
     * cameras, and a mass-storage event starts polling for the volume change. Any other device is
     * added or removed as a generic USB item.
     */
    private BroadcastReceiver mUsbDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "mUsbDeviceReceiver " + intent.getAction());
            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                if (checkUsbCamera(usbDevice)) {
                    LogUtil.d(TAG, "camera " + intent.getAction());
                    // connectCameras tears down and re-creates every camera, so any camera plug
                    // event restarts all of them, auto-starting only when isAutoConnectCamera is
                    // on.
                    connectCameras(isAutoConnectCamera);
                } else if (checkUsbDisk(usbDevice)) {
                    LogUtil.d(TAG, "udisk " + intent.getAction());
                    // The volume usually mounts or unmounts some time after the USB event, so
                    // polling starts here with a fresh budget of MAX_TRY_COUNT scans rather than a
                    // single scan.
                    isUDiskDeviceNeedCheck = true;
                    mTryCheckUDiskCount = 0;
                    onUDiskUpdate();
                } else {
                    disconnectUsbDevice(usbDevice);
                }
            } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                if (checkUsbCamera(usbDevice)) {
                    LogUtil.d(TAG, "camera " + intent.getAction());
                    connectCameras(isAutoConnectCamera);
                } else if (checkUsbDisk(usbDevice)) {
                    LogUtil.d(TAG, "udisk " + intent.getAction());
                    isUDiskDeviceNeedCheck = true;
                    mTryCheckUDiskCount = 0;
                    onUDiskUpdate();
                } else {
                    connectUsbDevice(usbDevice);
                }
            }
        }
    };
    private UsbDiskDeviceReceiver mUsbDiskReceiver = new UsbDiskDeviceReceiver();

    /**
     * Permission sets depend on Whitelist.match(): when it is false only RECORD_AUDIO is
     * requested, since cameras and disks are unavailable then anyway.
     */
    private CpdHelper() {
        if (Whitelist.match()) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
            permissions2 = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
            permissions2 = new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
        }
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls lock-free, and the second
     * check inside the lock stops two threads from both constructing.
     */
    public static ICpdEngine getInstance() {
        if (null == instance) {
            synchronized (CpdHelper.class) {
                if (null == instance) {
                    instance = new CpdHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Runs on the thread spawned by start(). Being synchronized, it excludes disConnectDevices, so
     * stop either waits for it or makes it return early through isEnabled.
     */
    private synchronized void asyncStart() {
        // skip if stop() ran before this task
        if (!isEnabled) {
            return;
        }
        if (Whitelist.match()) {
            if (mCpdDji != null) {
                // The policy and both lists are fetched before any receiver is registered, so
                // hot-plug events never see a missing policy in this branch.
                mDevicePolicy = mCpdDji.getDevicePolicyList(mDesktopId);
                LogUtil.i(TAG, "LocalDriverPolicy: " + mDevicePolicy.getLocalDriverPolicy() + " UsbRedirectPolicy: " + mDevicePolicy.getUsbRedirectPolicy() + " PrinterRedirectPolicy: " + mDevicePolicy.getPrinterRedirectPolicy() + " CameraRedirectPolicy: " + mDevicePolicy.getCameraRedirectPolicy());

                String blackList = mCpdDji.getUsbDeviceBlackList(mDesktopId);
                // A null list from the engine keeps whatever value the field already had from an
                // earlier session.
                if (blackList != null) {
                    mUsbDeviceBlackList = blackList.toLowerCase();
                }

                LogUtil.i(TAG, "UsbDeviceBlackList: " + mUsbDeviceBlackList);

                String whiteList = mCpdDji.getUsbDeviceWhiteList(mDesktopId);
                if (null != whiteList) {
                    mUsbDeviceWhiteList = whiteList.toLowerCase();
                }

                LogUtil.i(TAG, "UsbDeviceWhiteList: " + mUsbDeviceWhiteList);
            }

            registerReceiver();
        }

        // Permission handling runs last, and it also triggers the USB scan and the device start
        // pass.
        checkAllPermissions(mContext);
    }

    /**
     * Chooses a permission path by API level. On 30+ with all-files access, disks are set up
     * directly and only camera/audio permissions are checked; otherwise the all-files settings
     * screen is opened when requests are allowed. On 23 to 29 the runtime permissions are used,
     * and below 23 permissions are granted at install, so init happens directly. USB scanning and
     * the start pass always follow synchronously.
     */
    private void checkAllPermissions(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            LogUtil.i(TAG, "isExternalStorageManager " + Environment.isExternalStorageManager());
            if (Environment.isExternalStorageManager()) {
                initUDisk();
                checkPermissionsNoUdisk(context);
            } else {
                if (mTakePermissionReq) {
                    try {
                        Permission build = Permission.build();
                        // The activity is set only when the context is one; the settings request
                        // is attempted either way, and any exception is logged.
                        if (context instanceof Activity)
                            build.setActivity((Activity) context);
                        build.setRequestCode(ALL_FILE_PERMISSION_REQUEST_CODE)
                                .setPermissions(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE})
                                .setResultCallback(new PermissionResultCallback() {
                                    @Override
                                    public void onPermissionGranted(int requestCode) {
                                        initUDisk();
                                        checkPermissionsNoUdisk(context);
                                    }

                                    @Override
                                    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                                        checkPermissionsNormal(context);
                                    }
                                }).goToAllFilePermissionSetting();
                    } catch (Exception e) {
                        LogUtil.i(TAG, "checkAllPermissions but request permisson error " + e.toString());
                    }
                } else {
                    checkPermissionsNormal(context);
                }
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 23) {
             checkPermissionsNormal(context);
        } else {
            LogUtil.i(TAG, "Permissons is agreed");
            initUDisk();
            initCameras();
        }

        // Runs without waiting for any permission callback, so disks and cameras are included only
        // if their init already ran; later ones are started by initUDisk/initCameras through
        // mDevicesStarted.
        initUsbDevices();
        startConnectDevices();
    }

    /**
     * Used when all-files access already covers storage, so only camera and audio are requested.
     * Cameras are initialised only if CAMERA itself ends up granted, in both the granted and
     * denied callbacks.
     */
    private void checkPermissionsNoUdisk(Context context) {
        if (PermissionsManager.getInstance().hasPermission(permissions2)) {
            initCameras();
        } else {
            if (mTakePermissionReq) {
                try {
                    // This path requires an Activity context; a failed cast or request throws and
                    // is only logged by the catch below.
                    Permission.build().setRequestCode(PERMISSION_REQUEST_CODE).setActivity((Activity) context).setResultCallback(new PermissionResultCallback() {
                        @Override
                        public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                            LogUtil.i(TAG, "Permissons Denied");
                            if (PermissionsManager.getInstance().hasPermission(Manifest.permission.CAMERA)) {
                                initCameras();
                            }
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            LogUtil.i(TAG, "Permissons has granted");
                            if (PermissionsManager.getInstance().hasPermission(Manifest.permission.CAMERA)) {
                                initCameras();
                            }
                        }
                    }).requestPermission(permissions2);
                } catch (Exception e) {
                    LogUtil.i(TAG, "request permisson error " + e.toString());
                }
            } else {
                // When requests are not allowed, only already-granted permissions are used;
                // calling initUDisk again adds no duplicates because connectUDisks only adds disks
                // not already known by name and path.
                if (PermissionsManager.getInstance().hasPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )) {
                    initUDisk();
                } else {
                    LogUtil.i(TAG, "has no udisk permission");
                }

                if (PermissionsManager.getInstance().hasPermission(
                        Manifest.permission.CAMERA
                )) {
                    initCameras();
                } else {
                    LogUtil.i(TAG, "has no camera permission");
                }
            }
        }
    }

    /**
     * Requests the full set including storage. On denial each feature is still initialised if its
     * own permissions happen to be granted, e.g. CAMERA granted but storage denied still brings up
     * cameras.
     */
    private void checkPermissionsNormal(Context context) {
        if (PermissionsManager.getInstance().hasPermission(permissions)) {
            initUDisk();
            initCameras();
        } else {
            if (mTakePermissionReq) {
                try {
                    Permission.build().setRequestCode(PERMISSION_REQUEST_CODE).setActivity((Activity) context).setResultCallback(new PermissionResultCallback() {
                        @Override
                        public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                            LogUtil.i(TAG, "Permissons Denied");
                            if (PermissionsManager.getInstance().hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                initUDisk();
                            }
                            if (PermissionsManager.getInstance().hasPermission(Manifest.permission.CAMERA)) {
                                initCameras();
                            }
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            LogUtil.i(TAG, "Permissons has granted");
                            initUDisk();
                            initCameras();
                        }
                    }).requestPermission(permissions);
                } catch (Exception e) {
                    LogUtil.i(TAG, "request Permissons error " + e.toString());
                }
            } else {
                if (PermissionsManager.getInstance().hasPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )) {
                    initUDisk();
                } else {
                    LogUtil.i(TAG, "has no udisk permission");
                }

                if (PermissionsManager.getInstance().hasPermission(
                        Manifest.permission.CAMERA
                )) {
                    initCameras();
                } else {
                    LogUtil.i(TAG, "has no camera permission");
                }
            }
        }
    }

    /**
     * A device counts as a camera if any interface is of video class; a null device yields false.
     */
    private boolean checkUsbCamera(UsbDevice usbDevice) {
        boolean hasCamera = false;
        if (null != usbDevice) {
            int interfaceCount = usbDevice.getInterfaceCount();
            for (int i = 0; i < interfaceCount; i++) {
                UsbInterface usbInterface = usbDevice.getInterface(i);
                if (null != usbInterface && usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                    hasCamera = true;
                    break;
                }
            }
        }
        return hasCamera;
    }

    /**
     * Same scan as checkUsbCamera but for the mass-storage interface class.
     */
    private boolean checkUsbDisk(UsbDevice usbDevice) {
        boolean hasUdisk = false;
        if (null != usbDevice) {
            int interfaceCount = usbDevice.getInterfaceCount();
            for (int i = 0; i < interfaceCount; i++) {
                UsbInterface usbInterface = usbDevice.getInterface(i);
                if (null != usbInterface && usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                    hasUdisk = true;
                    break;
                }
            }
        }

        return hasUdisk;
    }

    /**
     * Enumerates cameras through the legacy API. Each camera's parameter list is cached as JSON in
     * preferences so the camera is opened only once, on the first run. A failed open leaves the
     * parameter string empty, and the item is then created with an empty parameter list.
     */
    @SuppressWarnings("deprecation")
    private void connectCameraByApi1(boolean isConnnect) {
        LogUtil.i(TAG, "connectCameraByApi1  ");
        int cameraNum = Camera.getNumberOfCameras();
        LogUtil.i(TAG, "connectCameras get Cameras num " + cameraNum);

        if (null == mContext || null == mContext.getApplicationContext()) {
            LogUtil.e(TAG, "connectCameraByApi1 error, context is null.");
            return;
        }

        SharedPreferences sharedPreferences = mContext.getApplicationContext().getSharedPreferences(SP_NAME_CPD, Context.MODE_PRIVATE);
        for (int cameraId = 0; cameraId < cameraNum; cameraId++) {
            String key = SP_NAME_CAMERA + cameraId;
            String cameraParam = "";
            if (null != sharedPreferences) {
                cameraParam = sharedPreferences.getString(key, "");
                LogUtil.i(TAG, "connectCameraByApi1 getCameraParam for sp: " + cameraParam);
            }

            // Only an empty cache forces the open-query-release cycle; a non-empty cached value is
            // trusted and parsed below.
            if (TextUtils.isEmpty(cameraParam)) {
                Camera camera = null;
                try {
                    camera = Camera.open(cameraId);
                } catch (Exception e) {
                    LogUtil.e(TAG, "connectCameraByApi1 " + e.toString());
                    LogUtil.e(TAG, "connectCameras ing but open camera error cameraId:  " + cameraId);
                }

                if (null != camera) {
                    Camera.Parameters parameters = camera.getParameters();
                    ArrayList<CameraParamDji> cameraParamDjis = getCameraParam(parameters);
                    cameraParam = converCameraParamsToString(cameraParamDjis);
                    LogUtil.i(TAG, "connectCameraByApi1 getCameraParam for camera: " + cameraParam);
                    // Released right after reading parameters so the camera is free for the item
                    // to open later.
                    camera.release();

                    if (null != sharedPreferences) {
                        try {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString(key, cameraParam);
                            editor.apply();
                        } catch (Exception e) {
                            LogUtil.e(TAG, "connectCameraByApi1 setCameraParam error ");
                        }
                    }
                }
            }

            CameraItem item = new CameraItem();
            item.setId(String.valueOf(cameraId));
            item.setDesktopId(mDesktopId);
            item.setCpdDji(mCpdDji);
            item.setContext(mContext.getApplicationContext());
            item.setStreamCallBack(mOnCameraStream);
            item.setCameraListener(mCameraListener);
            item.setScreenRotation(mCurrentScreenRotation);
            if (null != mDevicePolicy) {
                item.setPolicy(mDevicePolicy.getCameraRedirectPolicy());
            }
            ArrayList<CameraParamDji> parameters = getCameraParam(cameraParam);
            item.setParamsList(parameters);
            // Configuration must be complete before init(), since the item is placed in the list
            // according to isFaciing() right after.
            item.init();
            if (item.isFaciing()) {
                mCameraList.add(0, item);
            } else {
                mCameraList.add(item);
            }

            if (isConnnect) {
                item.start();
            }
            LogUtil.i(TAG, "connectCameras camera start  " + cameraId);
        }
    }

    /**
     * Serialises parameters as a JSON array of {width, height, pixelFormat, reserved} objects,
     * skipping null entries. A JSON error returns the array built so far, and an empty input gives
     * "[]".
     */
    private String converCameraParamsToString(ArrayList<CameraParamDji> cameraParamDjis) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (CameraParamDji cameraParamDji : cameraParamDjis) {
                if (null != cameraParamDji) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("width", cameraParamDji.getWidth());
                    jsonObject.put("height", cameraParamDji.getHeight());
                    jsonObject.put("pixelFormat", cameraParamDji.getPixelFormat());
                    jsonObject.put("reserved", cameraParamDji.getReserved());
                    jsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "converCameraParamsToString error");
        }

        return jsonArray.toString();
    }

    /**
     * Enumerates camera2 ids and keeps only the first front-facing and the first back-facing
     * camera; ids with any other facing are all kept. A CameraAccessException falls back to the
     * legacy API, while any other exception is only logged, leaving cameras created before it in
     * the list.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void connectCameraByApi2(boolean isConnnect) {
        LogUtil.i(TAG, "connectCameraByApi2  ");
        try {
            if (null == mContext || null == mContext.getApplicationContext()) {
                LogUtil.e(TAG, "connectCameraByApi2 error, context is null.");
                return;
            }

            CameraManager cameraManager = (CameraManager) mContext.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            String[] cameraList = cameraManager.getCameraIdList();
            LogUtil.i(TAG, "cameraList size  " + cameraList.length);

            boolean hasFrontCamera = false;
            boolean hasRearCamera = false;
            for (String cameraId: cameraList) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                LogUtil.i(TAG, "scan camera " + cameraId + ", lens facing: " + facing);

                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    // Later cameras of an already-seen facing are skipped, e.g. ids 0 (back), 1
                    // (front), 2 (back) yield items for 0 and 1 only.
                    if (hasFrontCamera) {
                        continue;
                    }

                    hasFrontCamera = true;
                } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
                    if (hasRearCamera) {
                        continue;
                    }

                    hasRearCamera = true;
                }

                CameraItem item = new CameraItem();
                item.setId(cameraId);
                item.setName(cameraId);
                item.setDesktopId(mDesktopId);
                item.setCpdDji(mCpdDji);
                item.setContext(mContext.getApplicationContext());
                // Unlike the legacy path, no parameter list is set here; the item is only marked
                // as using API 2.
                item.setApiVersion(2);
                item.setStreamCallBack(mOnCameraStream);
                item.setCameraListener(mCameraListener);
                item.setScreenRotation(mCurrentScreenRotation);
                if (null != mDevicePolicy) {
                    item.setPolicy(mDevicePolicy.getCameraRedirectPolicy());
                }

                item.init();
                if (item.isFaciing()) {
                    mCameraList.add(0, item);
                } else {
                    mCameraList.add(item);
                }
                if (isConnnect) {
                    item.start();
                }
                LogUtil.i(TAG, "connectCameras camera start  " + cameraId);
            }
        } catch (CameraAccessException e) {
            LogUtil.e(TAG, "connectCameraByApi2" + e.toString());
            connectCameraByApi1(isConnnect);
        } catch (Exception e) {
            LogUtil.e(TAG, "connectCameraByApi2 fail: " + e.toString());
        }
    }

    /**
     * Reads the per-device flag stored under SP_NAME_UDISK plus the item name, defaulting to
     * "true" so never-seen devices auto-connect. parseBoolean turns anything other than "true"
     * (any case) into false, and a null context yields false.
     */
    private boolean getAutoConnectByUDiskItem(BaseDeviceItem item) {
        if (null != mContext) {
            String value = AspEngineUtils.getDataFromLocal(mContext, SP_NAME_UDISK + item.getName(), "true");
            return Boolean.parseBoolean(value);
        }

        return false;
    }

    /**
     * Maps legacy preview formats to engine values: YV12 becomes YUV420P and JPEG becomes MJPEG,
     * while NV21 and every other format report the unknown value.
     */
    private int getPixedFormat(int androidFormat) {
        PixelFormatDji pixelFormatDji = PixelFormatDji.CAM_PIX_FMT_UNKNOW;
        switch (androidFormat) {
            case ImageFormat.YV12:
                pixelFormatDji = PixelFormatDji.CAM_PIX_FMT_YUV420P;
                break;
            case ImageFormat.JPEG:
                pixelFormatDji = PixelFormatDji.CAM_PIX_FMT_MJPEG;
                break;
            case ImageFormat.NV21:
            default:
                break;
        }
        return pixelFormatDji.getValue();
    }

    /**
     * Uses the user-visible description on API 24+ and the mount path otherwise; a null volume
     * gives the literal "unkown".
     */
    private String getStorageVolumeName(StorageVolume storageVolume, Context context) {
        if (null != storageVolume) {
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                return storageVolume.getDescription(context);
            } else {
                return getUPath(storageVolume);
            }
        }
        return "unkown";
    }

    /**
     * A registered disk provider replaces the scan entirely. Otherwise, on API 24+, it lists
     * mounted removable non-emulated volumes and the primary volume in any state, keeping only
     * readable paths. Below 24 it only logs environment paths and returns an empty list.
     */
    private List<AspDisk> getUDisk() {
        if (null != mDiskProvider) {
            return mDiskProvider.getDisks();
        }

        List<AspDisk> aspDeviceStorageList = new ArrayList<>();
        if (null != mContext) {
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                StorageManager storageManager = (StorageManager) mContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
                List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
                LogUtil.i(TAG, "getStorageVolumes size " + storageVolumes.size());
                for (StorageVolume volume : storageVolumes) {
                    LogUtil.i(TAG, "volume isPrimary: " + volume.isPrimary() + " isRemovable: " + volume.isRemovable() + " isEmulated: "
                            + volume.isEmulated() + " state: " + volume.getState());
                    // && binds tighter than ||, so the primary volume is accepted regardless of
                    // removability or mount state.
                    if (volume.isRemovable() && !volume.isEmulated() && volume.getState().equals(Environment.MEDIA_MOUNTED)
                            || volume.isPrimary()) {
                        // Internal means non-removable or emulated, so a typical emulated primary
                        // volume is internal while a mounted USB stick is not.
                        boolean isInternal = !volume.isRemovable() || volume.isEmulated();
                        String storageVolumeName = getStorageVolumeName(volume, mContext);
                        String aspDevicePath = getUPath(volume);
                        if (PermissionsManager.getInstance().isDirectoryReadable(aspDevicePath)) {
                            aspDeviceStorageList.add(new AspDisk(storageVolumeName, aspDevicePath, isInternal));
                        } else {
                            LogUtil.i(TAG, "path: " + aspDevicePath + " is not readable.");
                        }
                    }
                }
            } else if (mContext != null) {
                String oPath = System.getenv("EXTERNAL_STORAGE");
                String inPath = System.getenv("SECONDARY_STORAGE");
                LogUtil.i(TAG, "oPath " + oPath);
                LogUtil.i(TAG, "inPath " + inPath);
            }
        }
        return aspDeviceStorageList;
    }

    /**
     * Reads the mount path through reflection: getDirectory on API 30+, otherwise the public
     * getPath and then a declared one. Reflection exceptions are printed and leave the empty
     * string.
     */
    private String getUPath(StorageVolume storageVolume) {
        String path = "";
        try {
            Class<?> clazz = Class.forName(storageVolume.getClass().getName());
            Method[] methods = clazz.getMethods();
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                Method method = clazz.getMethod("getDirectory");
                method.setAccessible(true);
                File file = (File) method.invoke(storageVolume);
                path = file != null ? file.getAbsolutePath() : "";
            } else {
                Method method = null;
                try {
                    method = clazz.getMethod("getPath");
                } catch (NoSuchMethodException e) {
                }
                if (method == null) {
                    try {
                        method = clazz.getDeclaredMethod("getPath");
                    } catch (NoSuchMethodException e) {
                    }
                }
                method.setAccessible(true);
                path = (String) method.invoke(storageVolume);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Returns the first item with the same product and vendor ids, or null; two attached units of
     * the same model both resolve to the first item.
     */
    private UsbDeviceIem getUsbDeviceIteamByDevice(UsbDevice usbDevice) {
        if (null != mUsbDeviceList && mUsbDeviceList.size() != 0) {
            for (UsbDeviceIem item : mUsbDeviceList) {
                if (item.getPid() == usbDevice.getProductId() && item.getVid() == usbDevice.getVendorId()) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Checks whether the scanned disk list differs from the current disk list.
     */
    private boolean hasDiffUdisks(List<AspDisk> AspDeviceStorageList, List<UDiskItem> mCurrentUDiskList) {
        // Either list being null counts as different, so the first poll before any connectUDisks
        // always reports a change.
        boolean hasDiff = true;
        if (null != AspDeviceStorageList && null != mCurrentUDiskList) {
            // A size mismatch is decisive on its own, e.g. two scanned volumes against one known
            // disk means a change without building the diff lists.
            if (AspDeviceStorageList.size() != mCurrentUDiskList.size()) {
                hasDiff = true;
            } else {
                List<UDiskItem> needConnectUDiskList = getNeedConnectUdisks(AspDeviceStorageList);
                List<UDiskItem> needDisConnectUDiskList = getNeedDisConnectUdisks(AspDeviceStorageList);
                // With equal sizes a change still exists if some name/path pair moved, for example
                // a volume remounted at another path.
                hasDiff = !(needConnectUDiskList.size() == 0 && needDisConnectUDiskList.size() == 0);
            }
        }

        return hasDiff;
    }

    /**
     * Builds a lowercase four-digit "vid:pid" key, e.g. vendor 0x1234 and product 0xAB give
     * "1234:00ab", and checks it by substring against the blacklist; a null context skips the
     * check and reports false.
     */
    private boolean inUsbBlackList(UsbDevice usbDevice) {
        if (usbDevice == null) {
            return false;
        }
        if (mContext != null) {
            String deviceInfo = String.format("%04x",usbDevice.getVendorId())
                    + ":" + String.format("%04x",usbDevice.getProductId());
            if (mUsbDeviceBlackList != null && mUsbDeviceBlackList.contains(deviceInfo)) {
                LogUtil.i(TAG,"the device is in black list: " + deviceInfo + ", black list: " + mUsbDeviceBlackList);
                return true;
            }

            LogUtil.i(TAG,"the device is not in black list: " + deviceInfo + ", black list: " + mUsbDeviceBlackList);
        }
        return false;
    }

    /**
     * Builds camera items without starting them. If the start pass already ran, it also starts
     * those whose stored flag allows it, repeating startConnectDevices' camera rule for
     * permissions granted late.
     */
    private synchronized void initCameras() {
        if (!isEnabled) {
            return;
        }
        if (Whitelist.match()) {
            connectCameras(false);
            if (mDevicesStarted && isAutoConnectCamera) {
                for (CameraItem item : mCameraList) {
                    if (getAutoConnectByUDiskItem(item)) {
                        item.start();
                    }
                }
            }
        } else {
            LogUtil.i(TAG, "Device not in WhiteList, So Camera unavailable");
        }
    }

    /**
     * Passes mDevicesStarted as the connect flag: before the start pass disks are only listed
     * (startConnectDevices starts them); after it they are started here.
     */
    private synchronized void initUDisk() {
        if (!isEnabled) {
            return;
        }
        if (Whitelist.match()) {
            connectUDisks(mDevicesStarted);
        } else {
            LogUtil.i(TAG, "Device not in WhiteList, So UDisk unavailable");
        }
    }

    /**
     * Rebuilds the USB list from the currently attached devices that pass isRequiredClassType,
     * fetching the system services lazily. It then registers the permission-result receiver, so it
     * expects a non-null context.
     */
    private void initUsbDevices() {
        mUsbDeviceList.clear();
        if (mUsbManager == null && mContext != null) {
            mUsbManager = (UsbManager) mContext.getApplicationContext().getSystemService(Context.USB_SERVICE);
        }
        if (mInputManager == null && mContext != null) {
            mInputManager = (InputManager) mContext.getApplicationContext().getSystemService(Context.INPUT_SERVICE);
        }

        if (mUsbManager != null) {
            for (UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
                if (usbDevice != null && isRequiredClassType(usbDevice)) {
                    UsbDeviceIem iem = createUsbDeviceItem(usbDevice);
                    mUsbDeviceList.add(iem);
                }
            }

        }

        IntentFilter intent = new IntentFilter(ACTION_USB_PERMISSION);
        mContext.getApplicationContext().registerReceiver(mUsbDeviceBroadcastReceiver, intent);
    }

    /**
     * Matches by vendor and product id against every input device; without an InputManager nothing
     * counts as an input device.
     */
    private boolean isInputDevice(UsbDevice usbDevice) {
        if (mInputManager == null) {
            LogUtil.i(TAG, "input manager is null, so can not check the device is input device");
            return false;
        }

        for (int deviceId : mInputManager.getInputDeviceIds()) {
            InputDevice inputDevice = mInputManager.getInputDevice(deviceId);
            if (usbDevice != null && inputDevice != null && inputDevice.getProductId() == usbDevice.getProductId()
                    && inputDevice.getVendorId() == usbDevice.getVendorId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether a device qualifies for generic USB redirection. Without a policy none do.
     * With redirection disabled only whitelisted devices pass, and without any class checks.
     * Otherwise blacklisted devices, input devices and any device with at least one listed
     * interface class are rejected. Example: interfaces [vendor-specific, HID] fail because of
     * HID, while a device with only the vendor-specific interface passes.
     */
    private boolean isRequiredClassType(UsbDevice usbDevice) {
        if (null == usbDevice) {
            LogUtil.i(TAG, "the usb device is null.");
            return false;
        }

        if (null == mDevicePolicy) {
            LogUtil.i(TAG, "the usb device policy is null.");
            return false;
        }

        if (mDevicePolicy.usbRedirectPolicy == PolicyStatus.DISABLE) {
            return isUsbWhiteList(usbDevice);
        } else {
            if (inUsbBlackList(usbDevice)) {
                LogUtil.i(TAG, "the usb device in black list.");
                return false;
            }
            if (isInputDevice(usbDevice)) {
                LogUtil.i(TAG, "the usb device is input device");
                return false;
            }
            int interfaceCount = usbDevice.getInterfaceCount();
            for (int inf = 0; inf < interfaceCount; inf++) {
                UsbInterface usbInterface = usbDevice.getInterface(inf);
                LogUtil.i(TAG, "isRequiredClassType getDeviceName()\uff1a" + usbDevice.getProductName() +
                        " getDeviceSubclass: " + usbDevice.getDeviceSubclass() +
                        " getDeviceClass: " + usbDevice.getDeviceClass() +
                        " getDeviceProtocol: " + usbDevice.getDeviceProtocol() +
                        " getInterfaceClass: " + usbInterface.getInterfaceClass() +
                        "  i :" + inf);
                // These classes are excluded from generic redirection; video and mass storage are
                // handled by the camera and disk paths instead.
                switch (usbInterface.getInterfaceClass()) {
                    case UsbConstants.USB_CLASS_VIDEO:
                    case UsbConstants.USB_CLASS_HUB:
                    case UsbConstants.USB_CLASS_CDC_DATA:
                    case UsbConstants.USB_CLASS_MASS_STORAGE:
                    case UsbConstants.USB_CLASS_STILL_IMAGE:
                    case UsbConstants.USB_CLASS_AUDIO:
                    case UsbConstants.USB_CLASS_HID:
                    case LIBUSB_BILLBOARD_CLASS:
                        return false;
                    default:
                        break;
                }
            }
        }
        return true;
    }


    /**
     * Same "vid:pid" key and substring test as inUsbBlackList, against the lowercased whitelist; a
     * null list rejects every device.
     */
    private boolean isUsbWhiteList(UsbDevice usbDevice) {
        if (usbDevice == null) {
            LogUtil.i(TAG,"isUsbWhiteList but usbDevice is null ");
            return false;
        }

        String deviceInfo = String.format("%04x",usbDevice.getVendorId())
                + ":" + String.format("%04x",usbDevice.getProductId());
        LogUtil.i(TAG,"check the device vid:pid " + deviceInfo );
        if (mUsbDeviceWhiteList != null && mUsbDeviceWhiteList.contains(deviceInfo)) {
            LogUtil.i(TAG,"the device is in white list: " + deviceInfo + ", white list: " + mUsbDeviceWhiteList);
            return true;
        }

        LogUtil.i(TAG,"the device is not in white list: " + deviceInfo + ", white list: " + mUsbDeviceWhiteList);
        return false;
    }

    /**
     * Polls for U-disk changes, retrying every second up to MAX_TRY_COUNT times.
     */
    private synchronized void onUDiskUpdate() {
        // Each run scans once. If nothing changed yet it reposts itself one second later; on a
        // change it stops polling and reconciles with connectUDisks(true). Once the counter
        // reaches MAX_TRY_COUNT nothing more happens until the next USB disk event resets it.
        if (isUDiskDeviceNeedCheck && mTryCheckUDiskCount < MAX_TRY_COUNT) {
            mTryCheckUDiskCount++;
            List<AspDisk> AspDeviceStorageList = getUDisk();
            LogUtil.d(TAG, "onUDiskUpdate try check UDisk count\uff1a"+mTryCheckUDiskCount);
            if (!hasDiffUdisks(AspDeviceStorageList, mCurrentUDiskList)) {
                mHandle.postDelayed(mUDiskUpdateTask, 1000);
            } else {
                isUDiskDeviceNeedCheck = false;
                connectUDisks(true);
            }
        }
    }

    /**
     * A single Runnable instance is kept so disConnectDevices can cancel a pending retry with
     * removeCallbacks.
     */
    private Runnable mUDiskUpdateTask = new Runnable() {
        @Override
        public void run() {
            onUDiskUpdate();
        }
    };

    /**
     * Registers the USB attach/detach receiver and a media-state receiver. The "file" data scheme
     * is required because media mount intents carry file URIs and would not match a filter without
     * it.
     */
    private void registerReceiver() {
        if (null != mContext) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            mContext.getApplicationContext().registerReceiver(mUsbDeviceReceiver, intentFilter);

            IntentFilter intentFilterUsb = new IntentFilter();
            intentFilterUsb.setPriority(1000);
            intentFilterUsb.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilterUsb.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilterUsb.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilterUsb.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            intentFilterUsb.addDataScheme("file");
            mContext.getApplicationContext().registerReceiver(mUsbDiskReceiver, intentFilterUsb);
        }
    }

    /**
     * Writes the flag read back by getAutoConnectByUDiskItem, stored as the string "true" or
     * "false" under the same prefixed key.
     */
    private void saveAutoConnectByUDiskItem(String uDiskItem, boolean isAutoConnect) {
        if (null != mContext) {
            AspEngineUtils.saveDataToLocal(mContext, SP_NAME_UDISK + uDiskItem, String.valueOf(isAutoConnect));
        }
    }

    /**
     * Marks devices as started and rebuilds mAllDeviceList from disks, cameras and USB items,
     * starting each one whose stored flag allows it. Only cameras also need a global switch here.
     * Printers are then configured and started when a policy exists.
     */
    private void startConnectDevices() {
        if (!isEnabled) {
            return;
        }
        mDevicesStarted = true;
        if (mAllDeviceList == null) {
            mAllDeviceList = new ArrayList<>();
        }

        mAllDeviceList.clear();
        if (mCurrentUDiskList != null) {
            mAllDeviceList.addAll(mCurrentUDiskList);
        }

        mAllDeviceList.addAll(mCameraList);
        mAllDeviceList.addAll(mUsbDeviceList);

        LogUtil.i(TAG, "total size of connect devices: " + mAllDeviceList.size());

        for (BaseDeviceItem item : mAllDeviceList) {
            LogUtil.i(TAG, " **** need connect device: " + item.getName());
            boolean isAutoConnect = getAutoConnectByUDiskItem(item) && (isAutoConnectCamera || !(item instanceof CameraItem));
            if (isAutoConnect && isEnabled) {
                LogUtil.i(TAG, "auto connect device name: " + item.getName());
                item.start();
            } else {
                LogUtil.i(TAG, "skip auto connect device name: " + item.getName());
            }
        }

        LogUtil.i(TAG, "total size of connect printer devices: " + mPrinterDeviceList.size());
        // Listener, engine, desktop id and policy are given to printers only here, so a printer
        // added after this pass is not started until the next start.
        for (PrinterDevice item: mPrinterDeviceList) {
            if (null == mDevicePolicy) {
                LogUtil.i(TAG, "skip printer without policy: " + item.getName());
                continue;
            }
            LogUtil.i(TAG, " **** start printer: " + item.getName() + ", policy: " + mDevicePolicy.getPrinterRedirectPolicy());
            item.setPolicy(mDevicePolicy.getPrinterRedirectPolicy());
            item.setPrinterListener(mPrinterListener);
            item.setCpdDji(mCpdDji);
            item.setDesktopId(mDesktopId);
            item.start();
        }
    }

    @Override
    public void addPrinterDevice(String name, String url, boolean isSupportPdf) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "remove printer device name or url is null.");
            return;
        }

        PrinterDevice printerDevice = new PrinterDevice(name, url, isSupportPdf);
        mPrinterDeviceList.add(printerDevice);
    }

    /**
     * Closes local camera use on each item without a remote disconnect; items stay in the list,
     * and any exception is only logged.
     */
    @Override
    public void closeCamera() {
        try {
            if (null != mCameraList && mCameraList.size() > 0) {
                for (CameraItem item : mCameraList) {
                    item.closeCamera();
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "CpdHelper closeCamera " + e.toString());
        }
    }

    @Override
    public synchronized void connectCameras(boolean isConnect) {
        disConnectCameras();
        mCameraList.clear();
        if (AspEngineUtils.isHarmony()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectCameraByApi2(isConnect);
            } else {
                connectCameraByApi1(isConnect);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                connectCameraByApi2(isConnect);
            } else {
                connectCameraByApi1(isConnect);
            }
        }
    }

    @Override
    public void connectPrinterDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.e(TAG, "connect printer device name is null.");
            return;
        }

        for (PrinterDevice iem : mPrinterDeviceList) {
            if (iem.getName().equals(name)) {
                iem.connect();
            }
        }
    }

    @Override
    public synchronized void connectUDisks(boolean isConnect) {
        if (!Whitelist.matchUsingExternalStorage()) {
            LogUtil.i(TAG, "connectUDisks but device is not in whitelist ");
            return;
        }

        List<AspDisk> AspDeviceStorageList = getUDisk();
        LogUtil.i(TAG, "connectUDisk get udisk list size " + AspDeviceStorageList.size());
        List<UDiskItem> needDisConnectUdiskList = null;
        List<UDiskItem> needConnectUdiskList = null;
        // On the first call there is nothing to disconnect, so an empty list is created and every
        // scanned disk counts as new.
        if (null != mCurrentUDiskList) {
            needDisConnectUdiskList = getNeedDisConnectUdisks(AspDeviceStorageList);
            needConnectUdiskList = getNeedConnectUdisks(AspDeviceStorageList);
        } else {
            mCurrentUDiskList = new ArrayList<>();
            needConnectUdiskList = getNeedConnectUdisks(AspDeviceStorageList);
        }

        if (null != needDisConnectUdiskList) {
            LogUtil.i(TAG, "connectUDisk need disconnectUdisk size " + needDisConnectUdiskList.size());
            for (UDiskItem item : needDisConnectUdiskList) {
                if (item.getStatus() == ConnectStatus.CONNECTED) {
                    item.stop();
                }
            }
            mCurrentUDiskList.removeAll(needDisConnectUdiskList);
        }

        LogUtil.i(TAG, "connectUDisk need connectUdisk size " + needConnectUdiskList.size());
        for (UDiskItem item : needConnectUdiskList) {
            if (null != item) {
                LogUtil.i(TAG, "connectUDisk  name " + item.getName() + " path " + item.getPath());
                if (isConnect) {
                    boolean autoConect = getAutoConnectByUDiskItem(item);
                    LogUtil.i(TAG, "getAutoConnectByUDiskItem name: " + item.getName() + " autoConect: " + autoConect);
                    if (isAutoConnectUDisk && autoConect) {
                        item.start();
                    }
                }
            }
        }

        mCurrentUDiskList.addAll(needConnectUdiskList);
        if (null != mExtDeviceListener) {
            mExtDeviceListener.onUDisksUpdate(mCurrentUDiskList);
        }
    }

    /**
     * Creates an item for each scanned disk whose name and path do not both match a known item;
     * entries with an empty name or path are ignored. New items get the local-drive policy when
     * one exists and the shared disk listener.
     */
    private List<UDiskItem> getNeedConnectUdisks(List<AspDisk> AspDeviceStorageList) {
        List<UDiskItem> needConnectUdiskList = new ArrayList<>();
        if (null == AspDeviceStorageList || AspDeviceStorageList.size() == 0) {
            return needConnectUdiskList;
        }

        for (AspDisk AspDeviceStorage : AspDeviceStorageList) {
            String id = AspDeviceStorage.getName();
            String path = AspDeviceStorage.getPath();

            boolean current = false;
            if (null != mCurrentUDiskList && mCurrentUDiskList.size() > 0) {
                for (UDiskItem item : mCurrentUDiskList) {
                    if (!TextUtils.isEmpty(id) && id.equals(item.getName())
                            && !TextUtils.isEmpty(path) && path.equals(item.getPath())) {
                        current = true;
                        break;
                    }
                }
            }

            if (!current && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(path)) {
                LogUtil.i(TAG, "new disk name: " + id + " path: " + path + ", is internal: " + AspDeviceStorage.isInternal());
                UDiskItem diskItem = new UDiskItem(id, path, AspDeviceStorage.isInternal());
                if (null != mDevicePolicy) {
                    diskItem.setPolicy(mDevicePolicy.getLocalDriverPolicy());
                }

                diskItem.setUDiskListener(mUDiskListener);
                needConnectUdiskList.add(diskItem);
            }
        }

        return needConnectUdiskList;
    }

    /**
     * Returns known items that have no scanned entry with the same name and path; a null or empty
     * scan marks every known disk for disconnection.
     */
    private List<UDiskItem> getNeedDisConnectUdisks(List<AspDisk> aspDeviceStorageList) {
        List<UDiskItem> needDisConnectUdiskList = new ArrayList<>();
        if (null == mCurrentUDiskList || mCurrentUDiskList.size() == 0) {
            return needDisConnectUdiskList;
        }

        for (UDiskItem item : mCurrentUDiskList) {
            boolean connect = false;
            if (null != aspDeviceStorageList && aspDeviceStorageList.size() > 0) {
                for (AspDisk AspDeviceStorage : aspDeviceStorageList) {
                    String id = AspDeviceStorage.getName();
                    String path = AspDeviceStorage.getPath();
                    if (!TextUtils.isEmpty(id) && id.equals(item.getName())
                            && !TextUtils.isEmpty(path) && path.equals(item.getPath())) {
                        connect = true;
                        break;
                    }
                }
            }

            if (!connect) {
                needDisConnectUdiskList.add(item);
            }
        }

        return needDisConnectUdiskList;
    }

    @Override
    public void disconnectPrinterDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.e(TAG, "disconnect printer device name is null.");
            return;
        }

        for (PrinterDevice iem : mPrinterDeviceList) {
            if (iem.getName().equals(name)) {
                iem.disConnect();
            }
        }
    }

    @Override
    public synchronized void onScreenRotationChange(int rotation) {
        mCurrentScreenRotation = rotation;
        for (CameraItem item : mCameraList) {
            item.setScreenRotation(rotation);
        }
    }

    @Override
    public void registerExtDeviceListener(IExtDeviceListener listener) {
        mExtDeviceListener = listener;
    }

    @Override
    public void removeDiskProvider(IAspDiskProvider provider) {
        if (provider == mDiskProvider) {
            mDiskProvider = null;
        }
    }

    @Override
    public void removePrinterDevice(String name) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.e(TAG, "remove printer device name is null.");
            return;
        }

        Iterator<PrinterDevice> printerIterator = mPrinterDeviceList.iterator();
        while (printerIterator.hasNext()) {
            PrinterDevice printerDevice = printerIterator.next();
            if (printerDevice.getName().equals(name)) {
                if (printerDevice.getStatus() == ConnectStatus.CONNECTED) {
                    printerDevice.disConnect();
                }

                printerIterator.remove();
            }
        }
    }

    @Override
    public void setAllExternalStorageEnabled(boolean enable) {
        Whitelist.setAllExternalStorageEnabled(enable);
    }

    @Override
    public void setAutoConnectAllCpd(boolean isAutoConect) {
        isAutoConnectUDisk = isAutoConect;
        isAutoConnectCamera = isAutoConect;
    }

    @Override
    public void setAutoConnectCamera(boolean isAutoConect) {
        isAutoConnectCamera = isAutoConect;
    }

    @Override
    public void setAutoConnectUDisk(boolean isAutoConect) {
        isAutoConnectUDisk = isAutoConect;
    }

    @Override
    public void setDiskProvider(IAspDiskProvider provider) {
        mDiskProvider = provider;
    }

    @Override
    public void setOnCameraStream(CameraItem.IOnCameraStream callback) {
        mOnCameraStream = callback;
    }

    @Override
    public void setTakePermissionReq(boolean isTakePermissionReq) {
        LogUtil.i(TAG, "CpdHelper setTakePermissionReq: " + isTakePermissionReq);
        mTakePermissionReq = isTakePermissionReq;
    }

    @Override
    public void start(Context context, CpdDji cpdDji, String desktopId) {
        LogUtil.i(TAG, "CpdHelper start");
        isEnabled = true;
        this.mCpdDji = cpdDji;
        this.mContext = context;
        this.mDesktopId = desktopId;
        new Thread(()-> asyncStart()).start();
    }

    @Override
    public void stop() {
        LogUtil.d(TAG, "CpdHelper stop");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    disConnectDevices();
                    mContext = null;
                    if (null != mCpdDji) {
                        mCpdDji.setEnginePointer(0);
                    }
                }
            }).start();
        } else {
            disConnectDevices();
            mContext = null;
            if (null != mCpdDji) {
                mCpdDji.setEnginePointer(0);
            }
        }
    }

    /**
     * Clearing isEnabled and mDevicesStarted first makes pending init or start work return early.
     * Disks and cameras are only marked DISCONNECTED locally, while USB items and printers get a
     * real disconnect. The permission receiver is unregistered even when Whitelist.match() is
     * false, and the error it raises when never registered is caught.
     */
    private synchronized void disConnectDevices() {
        isEnabled = false;
        mDevicesStarted = false;

        mTryCheckUDiskCount = 0;
        isUDiskDeviceNeedCheck = false;
        if (Whitelist.match()) {
            if (null != mHandle) {
                mHandle.removeCallbacks(mUDiskUpdateTask);
            }

            disconnectUDisks(false);
            disConnectCameras(false);
            disconnectUsbDevices();
            disconnectPrinterDevices();
            unRegisterReceiver();
            if (mAllDeviceList != null) {
                mAllDeviceList.clear();
            }
        }
        if (mContext != null) {
            LogUtil.i(TAG,"unregisterReceiver mUsbDeviceBroadcastReceiver.");
            try {
                mContext.getApplicationContext().unregisterReceiver(mUsbDeviceBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                LogUtil.e(TAG, "unregisterReceiver mUsbDeviceBroadcastReceiver error: " + e.toString());
            }
        }
    }

    /**
     * Disconnects and forgets every printer, so callers must add them again before the next start.
     */
    private void disconnectPrinterDevices() {
        LogUtil.i(TAG,"disconnectPrinterDevices start ");
        for (PrinterDevice item: mPrinterDeviceList) {
            item.disConnect();
        }

        mPrinterDeviceList.clear();
    }

    /**
     * One try block covers all three steps, so a failure unregistering the first receiver skips
     * the second one and the listener removal.
     */
    private void unRegisterReceiver() {
        if (null != mContext) {
            try {
                mContext.getApplicationContext().unregisterReceiver(mUsbDeviceReceiver);
                mContext.getApplicationContext().unregisterReceiver(mUsbDiskReceiver);
                unregisterExtDeviceListener(mExtDeviceListener);
            } catch (Exception e) {
                LogUtil.e(TAG, "unRegisterReceiver error \uff1a" + e.toString());
            }
        }
    }

    @Override
    public void unregisterExtDeviceListener(IExtDeviceListener listener) {
        mExtDeviceListener = null;
    }

    /**
     * Remote variant used by connectCameras: each camera is told to disconnect rather than only
     * marked disconnected.
     */
    private void disConnectCameras() {
        disConnectCameras(true);
    }

    /**
     * Every camera is closed locally; isRemoteStop picks a real disconnect or just a status
     * update, and the list is always emptied afterwards.
     */
    private synchronized void disConnectCameras(boolean isRemoteStop) {
        for (CameraItem item : mCameraList) {
            item.closeCamera();
            if (isRemoteStop) {
                item.disConnect();
            } else {
                item.setStatus(ConnectStatus.DISCONNECTED);
            }
        }

        mCameraList.clear();
    }

    /**
     * Remote variant: each disk is stopped instead of only marked disconnected.
     */
    private void disconnectUDisks() {
        disconnectUDisks(true);
    }

    /**
     * isRemoteStop false, as used during stop, only sets each disk's status and then forgets all
     * of them.
     */
    private void disconnectUDisks(boolean isRemoteStop) {
        if (null != mCurrentUDiskList && mCurrentUDiskList.size() > 0) {
            for (UDiskItem item : mCurrentUDiskList) {
                if (isRemoteStop) {
                    item.stop();
                } else {
                    item.setStatus(ConnectStatus.DISCONNECTED);
                }
            }

            mCurrentUDiskList.clear();
        }
    }

    /**
     * Matches the detached device to an item by display name and removes only the first match;
     * breaking right after the remove also avoids iterating a list just modified.
     */
    private synchronized void disconnectUsbDevice(UsbDevice usbDevice) {
        LogUtil.i(TAG, "disconnectUsbDevice start: " + usbDevice);
        if (mUsbDeviceList != null && mUsbDeviceList.size() > 0) {
            for (UsbDeviceIem item : mUsbDeviceList) {
                // The item is matched by product name, with the same "USB-PID-VID" fallback as
                // createUsbDeviceItem standing in for a missing one.
                String deviceName = TextUtils.isEmpty(usbDevice.getProductName()) ? "USB-" +
                        String.format("%04X", usbDevice.getProductId()) + "-" + String.format("%04X", usbDevice.getVendorId())
                        : usbDevice.getProductName();
                if (item.getName().equals(deviceName)) {
                    item.disConnect();
                    mUsbDeviceList.remove(item);
                    break;
                }
            }
        }
        LogUtil.i(TAG, "disconnectUsbDevice end: " + usbDevice);
    }

    /**
     * Disconnects every USB item, then empties the list so the next start rescans from scratch.
     */
    private void disconnectUsbDevices() {
        LogUtil.i(TAG,"disconnectUsbDevices start ");
        if (mUsbDeviceList !=null && mUsbDeviceList.size() > 0) {
            for (UsbDeviceIem item : mUsbDeviceList) {
                item.disConnect();
            }

            mUsbDeviceList.clear();
        }
        LogUtil.i(TAG,"disconnectUsbDevices end ");
    }

    /**
     * Handles the result broadcast of requestPermission; on grant it finds the item by
     * product/vendor id and opens it through connectUsbDevice. The synchronized block locks this
     * receiver object, not the helper.
     */
    private class UsbDeviceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "onReceive " + intent.getAction());
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (this) {
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        LogUtil.i(TAG, "onReceive getBooleanExtra " + intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            UsbDeviceIem iem = getUsbDeviceIteamByDevice(device);
                            connectUsbDevice(iem, device);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts preview sizes by ascending height and emits one entry per size and format pair; on
     * Harmony three sizes with height 720 are skipped. Example: sizes 640x480 and 1280x720 with
     * formats NV21 and YV12 give four entries, the NV21 ones carrying the unknown format value.
     */
    private ArrayList<CameraParamDji> getCameraParam(Camera.Parameters parameters) {
        ArrayList<CameraParamDji> list = new ArrayList<>();

        List<Integer> previewFormats = parameters.getSupportedPreviewFormats();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (null != previewSizes && previewSizes.size() > 0) {
            Collections.sort(previewSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size o1, Camera.Size o2) {
                    return o1.height - o2.height;
                }
            });
            for (Camera.Size size : previewSizes) {
                if (AspEngineUtils.isHarmony()) {
                    if (size.width == 720 && size.height == 720 ||
                            size.width == 960 && size.height == 720 ||
                            size.width == 1600 && size.height == 720) {
                        continue;
                    }
                }

                for (int previewFormat : previewFormats) {
                    CameraParamDji paramDji = new CameraParamDji();
                    paramDji.width = size.width;
                    paramDji.height = size.height;
                    paramDji.pixelFormat = getPixedFormat(previewFormat);
                    paramDji.reserved = 0;
                    list.add(paramDji);
                }
            }
        }

        LogUtil.d(TAG, "getCameraParam List size " + list.size());
        return list;
    }

    /**
     * Parses the cached JSON back into parameters; reserved is not read back. On a JSON error the
     * entries parsed so far are returned, and an empty string gives an empty list.
     */
    private ArrayList<CameraParamDji> getCameraParam(String cameraParams) {
        if (!TextUtils.isEmpty(cameraParams)) {
            ArrayList<CameraParamDji> cameraParamDjis = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(cameraParams);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (null != jsonObject) {
                        CameraParamDji paramDji = new CameraParamDji();
                        paramDji.width = jsonObject.getInt("width");
                        paramDji.height = jsonObject.getInt("height");
                        paramDji.pixelFormat = jsonObject.getInt("pixelFormat");
                        cameraParamDjis.add(paramDji);
                    }
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "getCameraParam parse JSON error");
            }

            return cameraParamDjis;
        }

        return new ArrayList<>();
    }

    /**
     * Builds a USB item wired to the engine and listener. A missing product name becomes "USB-"
     * plus uppercase product id then vendor id, e.g. product 0x00AB and vendor 0x1234 give
     * "USB-00AB-1234". When a policy exists the item's policy is always ENABLE, whitelist path
     * included.
     */
    private UsbDeviceIem createUsbDeviceItem(UsbDevice usbDevice) {
        UsbDeviceIem usbDeviceIem = new UsbDeviceIem();
        usbDeviceIem.setDesktopId(mDesktopId);
        usbDeviceIem.setCpdDji(mCpdDji);
        usbDeviceIem.setContext(mContext.getApplicationContext());
        String deviceName = TextUtils.isEmpty(usbDevice.getProductName()) ? "USB-" +
                String.format("%04X", usbDevice.getProductId()) + "-" + String.format("%04X",usbDevice.getVendorId())
                : usbDevice.getProductName();
        usbDeviceIem.setName(deviceName);
        usbDeviceIem.setPid(usbDevice.getProductId());
        usbDeviceIem.setVid(usbDevice.getVendorId());
        usbDeviceIem.setUsbDevice(usbDevice);
        usbDeviceIem.setDeviceListener(mUsbDeviceListener);

        LogUtil.i(TAG, " checkUsbDevice getDeviceName " + usbDevice.getProductName() +
                " getProductId " + usbDevice.getProductId() +
                " getVendorId " + usbDevice.getVendorId() +
                " getUsbRedirectPolicy "+mDevicePolicy.getUsbRedirectPolicy());

        if (null != mDevicePolicy) {
            usbDeviceIem.setPolicy(PolicyStatus.ENABLE);
        }

        return usbDeviceIem;
    }

    /**
     * Hot-plug path for generic devices: qualifying devices are added and started if their stored
     * flag allows it and the helper is still enabled.
     */
    private synchronized void connectUsbDevice(UsbDevice usbDevice) {
        LogUtil.i(TAG, "connectUsbDevice start: " + usbDevice);
        if (usbDevice != null && isRequiredClassType(usbDevice)) {
            UsbDeviceIem usbDeviceIem = createUsbDeviceItem(usbDevice);

            mUsbDeviceList.add(usbDeviceIem);
            boolean isAutoConnect = getAutoConnectByUDiskItem(usbDeviceIem);
            if (isAutoConnect && isEnabled) {
                LogUtil.i(TAG, "auto connect device name: " + usbDeviceIem.getName());
                usbDeviceIem.start();
            } else {
                LogUtil.i(TAG, "skip auto connect device name: " + usbDeviceIem.getName());
            }
        }

        LogUtil.i(TAG, "connectUsbDevice end: " + usbDevice);
    }

    /**
     * Opens the device and hands its file descriptor to the item when USB permission is held.
     * Otherwise it requests permission, and the result returns through UsbDeviceBroadcastReceiver,
     * which calls back here with the same item.
     */
    private void connectUsbDevice(UsbDeviceIem item, UsbDevice device) {
        if (item == null || device == null) {
            LogUtil.i(TAG, "connectUsbDevice but the device is invaild ");
            return;
        }

        if (mUsbManager.hasPermission(device)) {
            UsbDeviceConnection usbDeviceConnection = mUsbManager.openDevice(device);
            if (null != usbDeviceConnection) {
                int fd = usbDeviceConnection.getFileDescriptor();
                LogUtil.i(TAG, "openDevice fd: " + fd);
                item.setDevFd(fd);
                item.openAndConnect();
            } else {
                LogUtil.e(TAG, "connectUsbDevice: " + item.getName() + " fail, can not open device.");
            }
        } else {
            LogUtil.i(TAG, "connectUsbDevice but no permission, will  requestPermission");
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must declare mutability; it must be mutable so the
            // system can add the device and granted extras, and setPackage limits the broadcast to
            // this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getApplicationContext().getPackageName()), PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(mContext.getApplicationContext(), 0, new Intent(ACTION_USB_PERMISSION), 0);
            }
            mUsbManager.requestPermission(device, pendingIntent);
        }
    }
}
