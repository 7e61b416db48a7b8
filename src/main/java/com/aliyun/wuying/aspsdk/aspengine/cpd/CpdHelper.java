/*
 * Redirects local cameras and removable storage volumes into a remote desktop session through a
 * CpdDji bridge, as a process-wide singleton. start stores the context, engine, bridge, desktop id
 * and root view, fetches the device policy and registers USB and media-mount receivers. It then
 * runs a permission chain that ends in initUDisk and initCameras. Camera setup briefly opens each
 * camera to read its preview sizes and formats, then builds CameraItem entries; U-disk sync
 * compares current volumes with mCurrentUDiskList by name and path, dropping vanished disks and
 * adding new ones. Listeners get the whole list after each change, and stop cancels polling, marks
 * items disconnected and unregisters receivers.
 */
package com.aliyun.wuying.aspsdk.aspengine.cpd;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.aliyun.wuying.aspsdk.aspengine.CameraParamDji;
import com.aliyun.wuying.aspsdk.aspengine.CommonDevicePolicy;
import com.aliyun.wuying.aspsdk.aspengine.CpdDji;
import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.PixelFormatDji;
import com.aliyun.wuying.aspsdk.aspengine.permission.Permission;
import com.aliyun.wuying.aspsdk.aspengine.permission.PermissionResultCallback;
import com.aliyun.wuying.aspsdk.aspengine.permission.PermissionsManager;
import com.aliyun.wuying.aspsdk.aspengine.utils.AspEngineUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Cpd外部设备接管
 */
public class CpdHelper {
    private static final String TAG = "CpdHelper";
    /**
     * Request codes that tell the ordinary runtime permission request apart from the
     * all-files-access request made on Android 11 and later.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private static final int ALL_FILE_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Caps U-disk polling after a USB event: with one check every 1000 ms, the volume list is
     * watched for at most about 60 seconds.
     */
    private static final int MAX_TRY_COUNT = 60;
    /**
     * Full permission set for the ordinary runtime path. It is static but reassigned by the
     * constructor according to FeatureGate.
     */
    private static String permissions[];

    /**
     * Camera and audio only, requested when storage access is already covered by all-files access.
     */
    private static String permissions2[];

    /**
     * volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance.
     */
    private static volatile CpdHelper instance = null;
    private Context mContext;

    private IASPEngine mAspEngine;

    private CpdDji mCpdDji;

    /**
     * Cameras built by the last connectCameras call; each call clears and rebuilds it from
     * scratch.
     */
    private List<CameraItem> mCameraList = new ArrayList<>();
    /**
     * Null until the first connectUDisks call creates it; afterwards it holds every tracked disk,
     * whether started or not, keyed in practice by name plus path.
     */
    private List<UDiskItem> mCurrentUDiskList;
    private CameraItem.CameraStreamListener mOnCameraStream;
    private String mDesktopId;
    private ViewGroup mRootView;
    private IExtDeviceListener mExtDeviceListener;
    /**
     * Polling state for U-disk changes: the flag enables onUDiskUpdate, and the counter is reset
     * to 0 on each USB disk event.
     */
    private boolean isUDiskDeviceNeedCheck = false;
    private int mTryCheckUDiskCount = 0;
    /**
     * Auto-connect flags, read only when new items are built, so changing them does not affect
     * items that already exist.
     */
    private boolean isAutoConnectUDisk = true;

    private boolean isAutoConnectCamera = true;
    /**
     * Fetched once in start; while null, new items get no policy set.
     */
    private CommonDevicePolicy mDevicePolicy = null;


    /**
     * Main-looper handler that schedules the delayed U-disk re-checks, so each poll runs on the
     * main thread.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper());

    /**
     * Routes UDiskItem requests into the bridge with the current desktop id; both calls return -1
     * when no bridge has been set by start.
     */
    private UDiskItem.IUDiskListener mUDiskListener = new UDiskItem.IUDiskListener() {

        @Override
        public int connect(String helperStr, String jsonStr) {
            return mCpdDji != null ? mCpdDji.connectUdisk(mDesktopId, helperStr, jsonStr)
                : -1;
        }

        @Override
        public int disconnect(String helperStr, String jsonStr) {
            // Only helperStr is forwarded on disconnect; jsonStr is not passed to the bridge.
            return mCpdDji != null ? mCpdDji.disconnectUdisk(mDesktopId, helperStr) : -1;
        }

        // Any single disk's status change reports the entire current list, not just the item that
        // changed.
        @Override
        public void onStatusChange(ConnectStatus connectStatus) {
            Log.d(TAG, "UDisks onStatusChange " + connectStatus);
            if (null != mExtDeviceListener) {
                mExtDeviceListener.onUDisksUpdate(mCurrentUDiskList);
            }
        }
    };

    /**
     * Same pattern for cameras: any camera's status change reports the whole mCameraList.
     */
    private CameraItem.ICameraListener mCameraListener = new CameraItem.ICameraListener() {

        @Override
        public void onStatusChange(ConnectStatus connectStatus) {
            Log.d(TAG, "Cameras onStatusChange " + connectStatus);
            if (null != mExtDeviceListener) {
                mExtDeviceListener.onCamerasUpdate(mCameraList);
            }
        }
    };

    /**
     * When CPD is unsupported, both permission sets shrink to record-audio only, so the chain
     * never asks for camera or storage.
     */
    public CpdHelper() {
        if (FeatureGate.isCpdSupported()) {
            permissions = new String[] {
                // camera
                Manifest.permission.CAMERA,
                // disk 设备
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            };
            permissions2 = new String[] {
                // camera
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            };
        } else {
            permissions = new String[] {
                Manifest.permission.RECORD_AUDIO
            };

            permissions2 = new String[] {
                Manifest.permission.RECORD_AUDIO
            };
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static CpdHelper getInstance() {
        if (instance == null) {
            synchronized (CpdHelper.class) {
                if (instance == null) {
                    instance = new CpdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns tracked disks that have no volume in newList with an equal non-empty name and an
     * equal non-empty path. Example: tracked {name A, /mnt/a} and new volume A at /mnt/b returns
     * the A item, because the paths differ. An empty or null newList returns every tracked item.
     */
    private List<UDiskItem> getNeedDisConnectUdisks(List<StorageVolume> newList) {
        List<UDiskItem> diskItems = new ArrayList<>();
        if (null != mCurrentUDiskList && mCurrentUDiskList.size() != 0) {
            for (UDiskItem item : mCurrentUDiskList) {
                boolean isFind = false;
                if (null != newList && newList.size() > 0) {
                    for (StorageVolume storageVolume : newList) {
                        String newName = getStorageVolumeName(storageVolume, mContext);
                        String newPath = getUPath(storageVolume);

                        //用name和path区分
                        if (!TextUtils.isEmpty(newName) && newName.equals(item.getName())
                            && !TextUtils.isEmpty(newPath) && newPath.equals(item.getPath())) {
                            isFind = true;
                            break;
                        }
                    }
                }

                if (!isFind) {
                    diskItems.add(item);
                }
            }
        }

        return diskItems;
    }

    /**
     * Builds fresh, unstarted UDiskItems for volumes that have no tracked match. Each one gets the
     * local driver policy and the shared disk listener; starting them is left to connectUDisks.
     */
    private List<UDiskItem> getNeedConnectUdisks(List<StorageVolume> newList) {
        List<UDiskItem> diskItems = new ArrayList<>();
        if (null == newList || newList.size() == 0) {
            return diskItems;
        }

        for (StorageVolume newDisk : newList) {
            String name = getStorageVolumeName(newDisk, mContext);
            String path = getUPath(newDisk);
            boolean isFind = false;
            if (null != mCurrentUDiskList && mCurrentUDiskList.size() > 0) {
                for (UDiskItem item : mCurrentUDiskList) {
                    //用name和path区分
                    if (!TextUtils.isEmpty(name) && name.equals(item.getName())
                        && !TextUtils.isEmpty(path) && path.equals(item.getPath())) {
                        isFind = true;
                        break;
                    }
                }
            }
            if (!isFind) {
                UDiskItem item = new UDiskItem(name, path, newDisk);
                if (null != mDevicePolicy) {
                    item.setPolicy(mDevicePolicy.getLocalDriverPolicy());
                }
                item.setUDiskListener(mUDiskListener);
                diskItems.add(item);
            }
        }

        return diskItems;
    }

    /**
     * Reports a change when either list is null, when the counts differ, or when any volume is
     * unmatched on either side. Example: one tracked disk and one volume at a different path gives
     * one item to connect and one to disconnect, so the result is true.
     */
    private boolean hasDiffUdisks(List<StorageVolume> newList, List<UDiskItem> items) {
        if (null == newList || null == items) {
            return true;
        }

        if (newList.size() != items.size()) {
            return true;
        }
        List<UDiskItem> needConnectUdisks = getNeedConnectUdisks(newList);
        List<UDiskItem> needDisConnectUdisks = getNeedDisConnectUdisks(newList);
        return !(needConnectUdisks.size() == 0 && needDisConnectUdisks.size() == 0);
    }

    /**
     * Rebuilds the camera set: every existing item is first closed and disconnected, then each
     * camera index is probed again.
     */
    private void connectCameras() {
        disConnectCameras();

        int cameraNum = Camera.getNumberOfCameras();
        Log.d(TAG, "connectCameras get Cameras num " + cameraNum);
        mCameraList.clear();
        for (int i = 0; i < cameraNum; i++) {
            Camera cameraInfo = null;
            // Camera.open throws when the camera is busy or not permitted; that index is logged
            // and skipped, so the list can have gaps in ids.
            try {
                cameraInfo = Camera.open(i);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "connectCameras ing but open camera error cameraId:  " + i);
            }

            if (cameraInfo != null) {
                CameraItem cameraItem = new CameraItem();
                cameraItem.setId(i);
                // The display name is just the camera index as text.
                cameraItem.setName(String.valueOf(i));
                cameraItem.setDesktopId(mDesktopId);
                cameraItem.setCpdDji(mCpdDji);
                cameraItem.setContext(mContext);
                cameraItem.setStreamCallBack(mOnCameraStream);
                cameraItem.setCameraListener(mCameraListener);

                if (null != mDevicePolicy) {
                    cameraItem.setPolicy(mDevicePolicy.getCameraRedirectPolicy());
                }

                // Parameters must be read while the camera is open; the handle is released right
                // after, so it is held only during enumeration.
                ArrayList<CameraParamDji> cameraParamDjiArrayList = getCameraParam(
                    cameraInfo.getParameters());
                cameraItem.setParamsList(cameraParamDjiArrayList);
                mCameraList.add(cameraItem);
                cameraInfo.release();
                // With auto-connect off, the item stays in the list without being started.
                if (isAutoConnectCamera) {
                    cameraItem.start();
                    Log.d(TAG, "connectCameras camera start  " + i);
                }
            }
        }
    }

    private void disConnectCameras() {
        disConnectCameras(true);
    }

    /**
     * With isDisConnect true (the reconnect path), each item runs its disconnect; with false (the
     * stop path), it is only marked DISCONNECTED. Either way its camera is closed and the list
     * emptied.
     */
    private void disConnectCameras(boolean isDisConnect) {
        for (CameraItem item : mCameraList) {
            item.closeCamera();
            if (isDisConnect) {
                item.disConnect();
            } else {
                item.setStatus(ConnectStatus.DISCONNECTED);
            }
        }
        mCameraList.clear();
    }

    private void disconnectUDisks() {
        disconnectUDisks(true);
    }

    /**
     * Same split as for cameras; nothing is done when the list is null or already empty.
     */
    private void disconnectUDisks(boolean isDisConnect) {
        if (null != mCurrentUDiskList && mCurrentUDiskList.size() > 0) {
            for (UDiskItem item : mCurrentUDiskList) {
                if (isDisConnect) {
                    item.disConnect();
                } else {
                    item.setStatus(ConnectStatus.DISCONNECTED);
                }
            }
            mCurrentUDiskList.clear();
        }
    }

    /**
     * Builds the cross product of preview sizes and preview formats, with sizes sorted by
     * ascending height. Example: sizes 1280x720 and 640x480 with formats JPEG and YV12 give 4
     * entries: 640x480 MJPEG, 640x480 YUV420P, 1280x720 MJPEG, 1280x720 YUV420P. Formats with no
     * mapping still produce entries, marked unknown.
     */
    private ArrayList<CameraParamDji> getCameraParam(Camera.Parameters param) {
        ArrayList<CameraParamDji> list = new ArrayList<CameraParamDji>();
        List<Integer> formatList = param.getSupportedPreviewFormats();
        List<Camera.Size> sizeList = param.getSupportedPreviewSizes();
        if (sizeList != null) {
            Collections.sort(sizeList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Camera.Size s1 = (Camera.Size)o1;
                    Camera.Size s2 = (Camera.Size)o2;
                    // Sorts by height only; Collections.sort is stable, so sizes of equal height
                    // keep the driver's order.
                    return s1.height - s2.height;
                }
            });
            for (Camera.Size size : sizeList) {
                // On Harmony, 720x720 is left out for every format.
                if (AspEngineUtils.isHarmony()) {
                    if (size.width == 720 && size.height == 720) {
                        // 鸿蒙上跳过 720 * 720
                        continue;
                    }
                }
                for (Integer format : formatList) {
                    CameraParamDji item = new CameraParamDji();
                    item.width = size.width;
                    item.height = size.height;
                    item.pixelFormat = getPixedFormat(format);
                    item.reserved = 0;
                    list.add(item);
                }
            }
        }
        Log.d(TAG, "getCameraParam List size " + list.size());
        return list;
    }

    /**
     * Maps Android preview formats to bridge codes: JPEG to MJPEG, YV12 to YUV420P, and all others
     * (NV21 included) to the unknown code.
     */
    private int getPixedFormat(int format) {
        switch (format) {
            case ImageFormat.JPEG:
                return PixelFormatDji.CAM_PIX_FMT_MJPEG.getValue();
            case ImageFormat.YV12:
                return PixelFormatDji.CAM_PIX_FMT_YUV420P.getValue();
            default:
                return PixelFormatDji.CAM_PIX_FMT_UNKNOW.getValue();
        }
    }

    /**
     * Keeps only volumes that are removable and not emulated. It returns an empty list before
     * Android N, where StorageManager.getStorageVolumes does not exist, or when no context has
     * been set by start.
     */
    private List<StorageVolume> getUDisk() {
        List<StorageVolume> uDiskList = new ArrayList<>();
        if (null == mContext) {
            return uDiskList;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return uDiskList;
        }

        StorageManager storageManager = mContext.getSystemService(StorageManager.class);
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();

        for (StorageVolume storageVolume : storageVolumes) {
            if (storageVolume.isRemovable() && !storageVolume.isEmulated()) {
                uDiskList.add(storageVolume);
            }
        }
        return uDiskList;

    }

    /**
     * Gets the mount path by reflection. Before Android R it uses the hidden getPath, trying the
     * public lookup first and then the declared one; on R and later it uses getDirectory.
     * Reflection failures give "", and so does a null directory, such as an unmounted volume.
     */
    private String getUPath(StorageVolume storageVolume) {
        try {
            // Resolves the volume's runtime class; the getMethods result is discarded.
            Class<?> volumeClass = Class.forName(storageVolume.getClass().getName());
            volumeClass.getMethods();
            String ret = "";
            Method method;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                try {
                    method = volumeClass.getMethod("getPath");
                } catch (NoSuchMethodException e) {
                    method = null;
                }
                if (method == null) {
                    try {
                        method = volumeClass.getDeclaredMethod("getPath");
                    } catch (NoSuchMethodException e) {
                        method = null;
                    }
                }

                method.setAccessible(true);
                ret = (String)method.invoke(storageVolume);
                return ret;
            } else {
                method = volumeClass.getMethod("getDirectory");
                method.setAccessible(true);
                File file = (File)method.invoke(storageVolume);
                if (null != file) {
                    ret = file.getAbsolutePath();
                }
                return ret;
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
        return "";
    }

    /**
     * On Android N and later the user-visible description is used as the name; below N the mount
     * path stands in. A null volume yields the literal "unkown".
     */
    private String getStorageVolumeName(StorageVolume storageVolume, Context appCtx) {
        String name = "unkown";
        if (null != storageVolume) {
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.N) {
                name = storageVolume.getDescription(appCtx);
            } else {
                name = getUPath(storageVolume);
            }
        }
        return name;
    }

    /**
     * Both init methods are gated on FeatureGate, so permission callbacks do nothing when CPD is
     * unsupported.
     */
    private void initUDisk() {
        if (FeatureGate.isCpdSupported()) {
            connectUDisks();
        }
    }

    private void initCameras() {
        if (FeatureGate.isCpdSupported()) {
            connectCameras();
        }
    }

    /**
     * Camera-only chain, used once storage is handled by all-files access. On grant or denial,
     * cameras start only if CAMERA itself was granted, so a refused record-audio permission does
     * not block cameras.
     */
    private void checkPermissionsNoUdisk(Context context) {
        PermissionsManager permissionsManager = PermissionsManager.getInstance();
        if (permissionsManager.hasPermission(permissions2)) {
            initCameras();
        } else {
            Permission.build().setRequestCode(PERMISSION_REQUEST_CODE).setActivity((Activity)context)
                .setResultCallback(new PermissionResultCallback() {
                    @Override
                    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                        Log.e(TAG, "Permissons Denied");
                        PermissionsManager permissionsManager = PermissionsManager.getInstance();
                        if (permissionsManager.hasPermission(Manifest.permission.CAMERA)) {
                            initCameras();
                        }
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        Log.e(TAG, "Permissons has granted");
                        PermissionsManager permissionsManager = PermissionsManager.getInstance();
                        if (permissionsManager.hasPermission(Manifest.permission.CAMERA)) {
                            initCameras();
                        }
                    }
                }).requestPermission(permissions2);
        }
    }

    /**
     * Ordinary chain for storage and cameras. If some permissions are refused, each device type is
     * judged on its own permissions, so a refusal for one type does not block the other.
     */
    private void checkPermissionsNormal(Context context) {
        PermissionsManager permissionsManager = PermissionsManager.getInstance();
        if (permissionsManager.hasPermission(permissions)) {
            initUDisk();
            initCameras();
        } else {
            Permission.build().setRequestCode(PERMISSION_REQUEST_CODE).setActivity((Activity)context)
                .setResultCallback(new PermissionResultCallback() {
                    @Override
                    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                        Log.e(TAG, "Permissons Denied");
                        PermissionsManager permissionsManager = PermissionsManager.getInstance();
                        // Disks need both read and write storage permissions; either one alone is
                        // not enough.
                        if (permissionsManager.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            initUDisk();
                        }

                        if (permissionsManager.hasPermission(Manifest.permission.CAMERA)) {
                            initCameras();
                        }
                    }

                    @Override
                    public void onPermissionGranted(int requestCode) {
                        Log.e(TAG, "Permissons has granted");
                        initUDisk();
                        initCameras();
                    }
                }).requestPermission(permissions);
        }
    }

    /**
     * Chooses the permission path by API level. On R and later it uses all-files access: if
     * already granted, disks start and then the camera chain runs; otherwise the all-files flow is
     * requested and a denial falls back to the ordinary runtime chain. From M to Q only the
     * runtime chain runs. Below M there are no runtime permissions, so devices start directly.
     */
    private void checkAllPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.d(TAG, "isExternalStorageManager " + Environment.isExternalStorageManager());
            if (Environment.isExternalStorageManager()) {
                initUDisk();
                checkPermissionsNoUdisk(context);
            } else {
                Permission.build().setRequestCode(ALL_FILE_PERMISSION_REQUEST_CODE)
                    .setActivity((Activity)context)
                    .setPermissions(new String[] { Manifest.permission.MANAGE_EXTERNAL_STORAGE })
                    .setResultCallback(new PermissionResultCallback() {
                        @Override
                        public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {
                            // Fallback without all-files access: storage is asked for through the
                            // ordinary runtime permissions instead.
                            checkPermissionsNormal(context);
                        }

                        @Override
                        public void onPermissionGranted(int requestCode) {
                            initUDisk();
                            checkPermissionsNoUdisk(context);
                        }
                    }).goToAllFilePermissionSetting();
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionsNormal(context);
        } else {
            initUDisk();
            initCameras();
        }
    }

    /**
     * One polling step. Each call counts a try; as soon as the volume list differs from the
     * tracked list, polling stops and a full sync runs; otherwise it re-posts itself after 1000
     * ms. Example: a detach event resets the count to 0; if the volume disappears by the third
     * check, the count stops at 3 and connectUDisks runs. After 60 unchanged checks polling ends
     * with no sync. Being synchronized keeps it from interleaving with stop.
     */
    private synchronized void onUDiskUpdate() {
        if (isUDiskDeviceNeedCheck && mTryCheckUDiskCount < MAX_TRY_COUNT) {
            mTryCheckUDiskCount++;
            List<StorageVolume> newUdiskList = getUDisk();
            Log.d(TAG, "onUDiskUpdate try check UDisk count：" + mTryCheckUDiskCount);
            if (hasDiffUdisks(newUdiskList, mCurrentUDiskList)) {
                isUDiskDeviceNeedCheck = false;
                connectUDisks();
            } else {
                mHandle.postDelayed(mUDiskUpdateTask, 1000);
            }
        }
    }

    /**
     * Re-enters onUDiskUpdate from the main-looper handler.
     */
    private Runnable mUDiskUpdateTask = new Runnable() {
        @Override
        public void run() {
            onUDiskUpdate();
        }
    };

    /**
     * Registers two receivers on the application context: one for USB device attach and detach,
     * and one for media mount state at system-high priority. Media broadcasts carry a file: URI,
     * so the filter needs the "file" data scheme or it would match nothing.
     */
    private void registerReceiver() {
        if (null == mContext || (null == mContext.getApplicationContext())) {
            return;
        }
        IntentFilter usbDeviceStateFilter = new IntentFilter();
        usbDeviceStateFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        usbDeviceStateFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        mContext.getApplicationContext().registerReceiver(mUsbDeviceReceiver, usbDeviceStateFilter);

        IntentFilter newFilter = new IntentFilter();
        newFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        newFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        newFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        newFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        newFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        newFilter.addDataScheme("file");

        mContext.getApplicationContext().registerReceiver(mUsbDiskReceiver, newFilter);
    }

    /**
     * Unregisters both receivers and clears the device listener; exceptions, such as a receiver
     * that was never registered, are only logged.
     */
    private void unRegisterReceiver() {
        if (null == mContext || (null == mContext.getApplicationContext())) {
            return;
        }
        try {
            mContext.getApplicationContext().unregisterReceiver(mUsbDeviceReceiver);
            mContext.getApplicationContext().unregisterReceiver(mUsbDiskReceiver);
            unregisterExtDeviceListener(mExtDeviceListener);
        } catch (Exception e) {
            Log.e(TAG, "unRegisterReceiver error");
        }

    }

    /**
     * True if any interface of the device reports the mass-storage class, so a composite device
     * with a storage interface counts as a disk.
     */
    private boolean checkUsbDisk(UsbDevice device) {
        if (null == device) {
            return false;
        }
        int count = device.getInterfaceCount();
        for (int i = 0; i < count; ++i) {
            UsbInterface usbInterface = device.getInterface(i);
            if (null != usbInterface) {
                int classId = usbInterface.getInterfaceClass();
                if (classId == UsbConstants.USB_CLASS_MASS_STORAGE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True if any interface reports the USB video class.
     */
    private boolean checkUsbCamera(UsbDevice device) {
        if (null == device) {
            return false;
        }
        int count = device.getInterfaceCount();
        for (int i = 0; i < count; ++i) {
            UsbInterface usbInterface = device.getInterface(i);
            if (null != usbInterface) {
                int classId = usbInterface.getInterfaceClass();
                if (classId == UsbConstants.USB_CLASS_VIDEO) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * On attach or detach of a video-class device, the whole camera set is rebuilt. For storage
     * devices below Android 11, polling starts instead of an immediate sync, because the volume
     * list may not have changed yet when the USB event arrives. On Android 11 and later, disk
     * changes are not picked up here.
     */
    private BroadcastReceiver mUsbDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d(TAG, "mUsbDeviceReceiver " + intent.getAction());
            UsbDevice device = null;
            device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                if (checkUsbCamera(device)) {
                    Log.d(TAG, "camera " + intent.getAction());
                    connectCameras();
                }
                //Android 11 系统, 拔插U盘设备不检测
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return;
                }

                if (checkUsbDisk(device)) {
                    Log.d(TAG, "udisk " + intent.getAction());
                    // Each new disk event re-arms polling with a fresh budget of MAX_TRY_COUNT
                    // checks.
                    isUDiskDeviceNeedCheck = true;
                    mTryCheckUDiskCount = 0;
                    onUDiskUpdate();
                }
            } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                if (checkUsbCamera(device)) {
                    Log.d(TAG, "camera " + intent.getAction());
                    connectCameras();
                }

                //Android 11 系统, 拔插U盘设备不检测
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return;
                }

                if (checkUsbDisk(device)) {
                    Log.d(TAG, "udisk " + intent.getAction());
                    isUDiskDeviceNeedCheck = true;
                    mTryCheckUDiskCount = 0;
                    onUDiskUpdate();
                }

            }
        }
    };

    /**
     * Receiver for the media mount, unmount, removed and bad-removal broadcasts registered in
     * registerReceiver.
     */
    private MediaMountReceiver mUsbDiskReceiver = new MediaMountReceiver();

    /**
     * Syncs tracked disks with the current volumes. On the first call it creates the list, so
     * there is nothing to disconnect. Vanished disks are disconnected only if CONNECTED but are
     * removed from the list either way; new disks are started only when auto-connect is on but are
     * always added. The listener is told about the full list on every call, even when nothing
     * changed.
     */
    public void connectUDisks() {
        if (!FeatureGate.isUDiskSupported()) {
            return;
        }
        List<StorageVolume> udisks = getUDisk();
        Log.d(TAG, "connectUDisk get udisk list size " + udisks.size());

        List<UDiskItem> disconnectList = null;
        if (null != mCurrentUDiskList) {
            disconnectList = getNeedDisConnectUdisks(udisks);
        } else {
            mCurrentUDiskList = new ArrayList<>();
        }

        List<UDiskItem> connectList = getNeedConnectUdisks(udisks);

        if (null != disconnectList) {
            Log.d(TAG, "connectUDisk need disconnectUdisk size " + disconnectList.size());
            for (UDiskItem item : disconnectList) {
                if (item.getStatus() == ConnectStatus.CONNECTED) {
                    item.disConnect();
                }
            }
            mCurrentUDiskList.removeAll(disconnectList);
        }

        if (null != connectList) {
            Log.d(TAG, "connectUDisk need connectUdisk size " + connectList.size());
            for (UDiskItem item : connectList) {
                if (item != null) {
                    Log.d(TAG, "connectUDisk  name " + item.getName() + " path " + item.getPath());
                    if (isAutoConnectUDisk) {
                        item.start();
                    }
                }
            }
            mCurrentUDiskList.addAll(connectList);
        }

        if (null != mExtDeviceListener) {
            mExtDeviceListener.onUDisksUpdate(mCurrentUDiskList);
        }
    }

    /**
     * Only one listener is held; registering replaces the previous one.
     */
    public void registerExtDeviceListener(IExtDeviceListener listener) {
        mExtDeviceListener = listener;
    }

    public void unregisterExtDeviceListener(IExtDeviceListener listener) {
        mExtDeviceListener = null;
    }

    /**
     * Bridge, context and desktop id are stored only when CPD is supported, but the permission
     * chain runs in either case, and its init steps are gated again. If permissions still have to
     * be requested, the context is cast to Activity, so it must be one.
     */
    public void start(Context context, IASPEngine aspEngine, CpdDji cpdDji, String desktopId,
                      ViewGroup rootView) {
        Log.d(TAG, "CpdHelper start");

        if (FeatureGate.isCpdSupported()) {
            mAspEngine = aspEngine;
            mCpdDji = cpdDji;
            mContext = context;
            mDesktopId = desktopId;
            mRootView = rootView;
            getDevicePolicyList();
            registerReceiver();
        }
        checkAllPermissions(context);

    }

    /**
     * Called from start after mCpdDji and mDesktopId are set; items created afterwards get the
     * camera or local-driver policy from this result.
     */
    private void getDevicePolicyList() {
        if (mCpdDji != null) {
            mDevicePolicy = mCpdDji.getDevicePolicyList(mDesktopId);
            Log.d(TAG, "getDeviceSourceList: getLocalDriverPolicy " + mDevicePolicy.getLocalDriverPolicy());
            Log.d(TAG, "getDeviceSourceList: getUsbRedirectPolicy " + mDevicePolicy.getUsbRedirectPolicy());
            Log.d(TAG, "getDeviceSourceList: getPrinterRedirectPolicy " + mDevicePolicy.getPrinterRedirectPolicy());
            Log.d(TAG, "getDeviceSourceList: getCameraRedirectPolicy " + mDevicePolicy.getCameraRedirectPolicy());

        }
    }

    /**
     * Both flags are read: U-disks and cameras found with auto-connect off are listed but not
     * started.
     */
    public void setAutoConnectAllCpd(boolean autoConnectAllCpd) {
        isAutoConnectUDisk = autoConnectAllCpd;
        isAutoConnectCamera = autoConnectAllCpd;
    }

    /**
     * Affects only disks found by later syncs; disks already started or listed keep their current
     * state.
     */
    public void setAutoConnectUDisk(boolean autoConnectUDisk) {
        isAutoConnectUDisk = autoConnectUDisk;
    }

    /**
     * Read only inside connectCameras, so it takes effect on the next camera rebuild.
     */
    public void setAutoConnectCamera(boolean autoConnectCamera) {
        isAutoConnectCamera = autoConnectCamera;
    }

    /**
     * Cancels any pending poll, marks disks and cameras DISCONNECTED without running their
     * disconnect, and unregisters receivers. Bridge, context and desktop id are kept, so start can
     * be called again.
     */
    public synchronized void stop() {
        Log.d(TAG, "CpdHelper stop");
        if (FeatureGate.isCpdSupported()) {
            if (null != mHandle) {
                mHandle.removeCallbacks(mUDiskUpdateTask);
            }
            disconnectUDisks(false);
            disConnectCameras(false);
            unRegisterReceiver();
        }

    }

    /**
     * Each CameraItem captures this listener when connectCameras builds it, so it must be set
     * before cameras are enumerated to reach them.
     */
    public void setOnCameraStream(CameraItem.CameraStreamListener listener) {
        mOnCameraStream = listener;
    }

}
