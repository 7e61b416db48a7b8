/*
 * Broadcasts a content string over Bluetooth LE as manufacturer data in the scan response, either
 * as a single packet or as one numbered slice of a multi-part message. A public startAdvertise
 * overload stores the context, content and mode in shared singleton fields. initBle then checks
 * hardware support and creates the reused AdvertiseCallback, and the start path stops any running
 * advertisement before starting a new one. createManufacturerData reads those fields at that
 * moment and packs the content with packageUid into a header, length, payload and trailer.
 */
package com.hpplay.sdk.source.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hpplay.sdk.source.log.SourceLog;

import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙广播管理类，支持多分片广播的形式
 */
public class AdvertiseManager {
    private static final String TAG = "AdvertiseManager";
    private static final UUID UUID_SERVICE = UUID.fromString("BB447707-5286-4251-BF0A-9E87C04978F8");
    /**
     * Manufacturer ID under which the payload is placed in the scan response; BleDeviceScanner
     * looks up the same key.
     */
    private static final int DATA_TYPE = 0x4C42;
    /**
     * Hex form of the header that opens every payload; hexToByte turns these eight characters into
     * four bytes.
     */
    private static final String DATA_CHA = "affafaaf";
    private static AdvertiseManager sInstance = null;
    /**
     * Slice number and end marker written into the last two payload bytes. They are read only when
     * isMultiple is true, so the -1 defaults never reach a single-packet broadcast.
     */
    private int mOrder = -1;
    private byte mEndFlag = -1;
    private String mContent = null;
    /**
     * Selects the payload trailer in createManufacturerData; each startAdvertise overload sets it
     * before the payload is built.
     */
    private boolean isMultiple = false;
    private Context mContext = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private AdvertiseCallback mAdvertiseCallback = null;
    private AdvertiseResultCallback mAdvertiseResultCallback = null;

    /**
     * Lazy singleton: the unlocked check skips locking once the instance exists. createInstance
     * repeats the null check while holding the class lock, so a caller that waited there reuses
     * the object the first caller built.
     */
    public static AdvertiseManager getInstance() {
        if (sInstance == null) {
            createInstance();
        }
        return sInstance;
    }

    private static synchronized void createInstance() {
        if (sInstance == null) {
            sInstance = new AdvertiseManager();
        }
    }

    /**
     * 将uid编码为字节数组：
     * 连续两位数字(非0)合成一个字节；字符'0'单独占一个字节(值为0)；
     * 非数字字符前先写入标记字节0xF1，再写入(字符 - 0x30)。
     */
    private byte[] packageUid(String content) {
        // Worked example: "12034" gives 12 (a pair), 0 ('0' alone) and 34 (a pair), so [12, 0,
        // 34]. For "1a", the pending 1 is flushed, then -15 and 'a' - 0x30 = 49 are written,
        // giving [1, -15, 49].
        SourceLog.i(TAG, "package uid: " + content);
        byte[] resultBytes = new byte[]{};
        String tempStr = "";
        // Any exception is logged and the bytes built so far are returned, so the caller may
        // receive a partial encoding.
        try {
            for (int len = 0; len < content.length(); len++) {
                char a = content.charAt(len);
                if (Character.isDigit(a)) {
                    // '0' never starts or joins a pair, so a pending lone digit is flushed first.
                    // For example, "103" becomes [1, 0, 3] rather than pairing 1 with 0.
                    if (a == 0x30) {
                        if (tempStr.length() > 0 && tempStr.length() < 2) {//先写入未成对的单个数字
                            resultBytes = insertToArray(resultBytes, (byte) Integer.parseInt(String.valueOf(tempStr.charAt(0))));
                            tempStr = "";
                        }
                        resultBytes = insertToArray(resultBytes, (byte) (a - 0x30));
                    } else {
                        tempStr += String.valueOf(a);
                    }
                } else {
                    if (tempStr.length() > 0 && tempStr.length() < 2) {//先写入未成对的单个数字
                        resultBytes = insertToArray(resultBytes, (byte) Integer.parseInt(String.valueOf(tempStr.charAt(0))));
                        tempStr = "";
                    }
                    // -15 is 0xF1 as a signed byte; parseUid recognises it because -15 + 0x30
                    // equals 0x21.
                    resultBytes = insertToArray(resultBytes, (byte) -15); //表示后续一个字节是字符
                    resultBytes = insertToArray(resultBytes, (byte) (a - 0x30));
                }
                //满足两个条件后，组包，重置tempStr
                if (tempStr.length() == 2 || (tempStr.length() > 0 && len == content.length() - 1)) {
                    resultBytes = insertToArray(resultBytes, (byte) Integer.parseInt(tempStr));
                    tempStr = "";
                }
            }

            //逆向解析
            parseUid(resultBytes);
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }

        return resultBytes;
    }

    /**
     * 封包过程中逆向解析出uid并打印
     */
    private void parseUid(byte[] params) {
        String parseStr = "";
        // While polar is true, each byte is printed as an unsigned decimal number. The 0xF1 marker
        // flips it to false for exactly one byte, which is printed as a character.
        boolean polar = true;  //数字
        try {
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    byte a = params[i];
                    // Adding 0x30 undoes packageUid's subtraction for characters and maps the
                    // marker -15 to 0x21, which the check below tests.
                    char c = (char) (a + 0x30 & 0XFF);
                    if (c == 0x21) {
                        polar = false; //下一个是字符
                        continue;
                    }
                    if (polar) {
                        parseStr = parseStr + String.valueOf(a & 0XFF);
                    } else {
                        parseStr = parseStr + String.valueOf(c);
                        polar = true;
                    }
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        SourceLog.i(TAG, "parse uid: " + parseStr);
    }

    /**
     * Returns a new array one longer with data appended, copying the whole input each time. On an
     * exception, such as a null input, it logs and returns null.
     */
    private byte[] insertToArray(byte[] bytes, byte data) {
        try {
            int len = bytes.length;
            byte[] temp = new byte[len + 1];
            System.arraycopy(bytes, 0, temp, 0, bytes.length);
            temp[len] = data;
            return temp;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Notifies the result callback of failure; does nothing while no callback is assigned.
     */
    private void error() {
        if (mAdvertiseResultCallback != null) {
            mAdvertiseResultCallback.onError();
        }
    }

    private void success() {
        if (mAdvertiseCallback != null) {
            mAdvertiseResultCallback.onSuccess();
        }
    }

    /**
     * Needs both the LE system feature and multiple-advertisement support. It dereferences
     * mBluetoothAdapter, so it must run after that field is assigned.
     */
    @SuppressLint("NewApi")
    private boolean isSupportBle() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && mBluetoothAdapter.isMultipleAdvertisementSupported();
    }

    /**
     * 创建广播settings参数
     */
    @SuppressLint("NewApi")
    private AdvertiseSettings createAdvertiseSettings() {
        // With timeout 0, the advertisement keeps running until stopAdvertising or the next start
        // replaces it.
        SourceLog.i(TAG, "createAdvertiseSettings...");
        AdvertiseSettings.Builder mSettingsBuilder = new AdvertiseSettings.Builder();
        mSettingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);//设置广播模式，低延迟（高功耗）/低功耗
        mSettingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);//设置发射功率强度
        mSettingsBuilder.setConnectable(false);//设置是否可连接
        mSettingsBuilder.setTimeout(0);//设置广播时长 0为不限时长，最大值为180000ms
        return mSettingsBuilder.build();
    }

    /**
     * 创建广播数据
     */
    @SuppressLint("NewApi")
    private AdvertiseData createAdvertiseData() {
        // The main packet carries only the device name and TX power; the payload goes in the scan
        // response built separately.
        AdvertiseData.Builder mDataBuilder = new AdvertiseData.Builder();
        mDataBuilder.setIncludeDeviceName(true);//广播包中包含设备名称
        mDataBuilder.setIncludeTxPowerLevel(true);//广播包中包含发射功率等级
        return mDataBuilder.build();
    }

    /**
     * Layout: the header from DATA_CHA, one length byte, the packed content, then either the slice
     * number and end flag (multi mode) or packed "9999" (single mode). For example, "12034" packs
     * to 3 bytes and "9999" to [99, 99], so the single-mode payload is 4 + 1 + 3 + 2 = 10 bytes.
     */
    private byte[] createManufacturerData(String content) {
        byte[] heads = ManufacturerDataUtil.hexToByte(DATA_CHA);
        byte[] uids = packageUid(content);
        // Fixed trailer packed the same way as the content; only single mode copies it in, as the
        // last two bytes.
        byte[] wifiOnly = packageUid("9999");
        byte uidLength = (byte) uids.length;
        byte wifiLength = (byte) wifiOnly.length;

        byte[] datas;
        if (isMultiple) {//分片数据
            datas = new byte[heads.length + 1 + uidLength + 1 + 1];  //头 + uid长度 + uid + 序号 + 结束标志
        } else {
            datas = new byte[heads.length + 1 + uidLength + wifiLength];  //头 + uid长度 + uid + wifi标识
        }
        System.arraycopy(heads, 0, datas, 0, heads.length);
        datas[heads.length] = uidLength;
        System.arraycopy(uids, 0, datas, heads.length + 1, uids.length);

        if (isMultiple) {
            // Only the low eight bits of mOrder are kept.
            datas[datas.length - 2] = (byte) mOrder;
            datas[datas.length - 1] = mEndFlag;
        } else {
            System.arraycopy(wifiOnly, 0, datas, heads.length + 1 + uids.length, wifiOnly.length);
        }
        SourceLog.i(TAG, Arrays.toString(datas));
        return datas;
    }

    /**
     * 创建响应广播包数据
     */
    @SuppressLint("NewApi")
    private AdvertiseData createScanResponseData(byte[] manufacData) {
        AdvertiseData.Builder mResponseDataBuilder = new AdvertiseData.Builder();
        mResponseDataBuilder.setIncludeTxPowerLevel(true);
        mResponseDataBuilder.addManufacturerData(DATA_TYPE, manufacData);//响应包的厂商数据
        return mResponseDataBuilder.build();
    }

    @SuppressLint("NewApi")
    private void startAdvertising() {
        // getBluetoothLeAdvertiser returns null when the adapter cannot advertise, for example
        // while Bluetooth is off; this is reported through error().
        BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            SourceLog.e(TAG, "not support peripheral...");
            error();
            return;
        }
        // Stops any advertisement registered with the same callback first, since Android rejects a
        // start on a callback that is already advertising.
        stopAdvertising();
        // The payload is built here from mContent, isMultiple, mOrder and mEndFlag, so those
        // fields must be set before this call.
        advertiser.startAdvertising(createAdvertiseSettings(), createAdvertiseData(), createScanResponseData(createManufacturerData(mContent)), mAdvertiseCallback);//开启广播，mAdvertiseCallback用于监听广播开启成功与否
    }

    @SuppressLint("NewApi")
    private void stopAdvertising() {
        SourceLog.i(TAG, "stopAdvertising...");
        BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            SourceLog.e(TAG, "not support peripheral...");
            error();
            return;
        }
        // Android matches the advertisement to stop by callback instance, which is why initBle
        // creates mAdvertiseCallback once and keeps it.
        advertiser.stopAdvertising(mAdvertiseCallback);
    }

    @SuppressLint("NewApi")
    private void startMultipleAdvertising() {
        // Same steps as startAdvertising; the slice trailer appears only because isMultiple is
        // true when createManufacturerData runs.
        BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            SourceLog.e(TAG, "not support peripheral...");
            error();
            return;
        }
        stopAdvertising();
        advertiser.startAdvertising(createAdvertiseSettings(), createAdvertiseData(), createScanResponseData(createManufacturerData(mContent)), mAdvertiseCallback);//开启广播，mAdvertiseCallback用于监听广播开启成功与否
    }

    private boolean initBle() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!isSupportBle()) {
            SourceLog.e(TAG, "not has BLE feature...");
            error();
            return false;
        }
        if (mBluetoothAdapter == null) {
            SourceLog.e(TAG, "bluetooth adapter is null...");
            error();
            return false;
        }
        // Created once and reused for every start and stop. Its methods only log, so start success
        // or failure is not forwarded to mAdvertiseResultCallback.
        if (mAdvertiseCallback == null) {
            mAdvertiseCallback = new AdvertiseCallback() {
                @Override
                public void onStartSuccess(AdvertiseSettings settingsInEffect) {//广播开启成功后，自动回调的方法
                    super.onStartSuccess(settingsInEffect);
                    SourceLog.i(TAG, "BLE advertise start or stop success...");
                }

                @Override
                public void onStartFailure(int errorCode) {//广播开启失败后，自动回调的方法
                    super.onStartFailure(errorCode);
                    SourceLog.i(TAG, "BLE advertise start or stop error..." + errorCode);
                }
            };
        }

        return true;
    }

    /**
     * 单包广播
     */
    @SuppressLint("NewApi")
    public void startAdvertise(Context context, String content) {
        SourceLog.i(TAG, "advertise content: " + content);
        mContext = context;
        mContent = content;
        // Clearing isMultiple makes the payload end with the packed "9999" trailer instead of a
        // slice number and end flag.
        isMultiple = false;
        if (!initBle()) {
            error();
            return;
        }
        startAdvertising();
    }

    /**
     * 分片广播
     */
    @SuppressLint("NewApi")
    public void startAdvertise(Context context, String content, int order, byte endFlag) {
        SourceLog.i(TAG, "advertise content: " + content);
        mContext = context;
        mContent = content;
        // These values are sent as given in the last two payload bytes; nothing here checks their
        // sequence or range.
        mOrder = order;
        mEndFlag = endFlag;
        isMultiple = true;
        if (!initBle()) {
            error();
            return;
        }
        startMultipleAdvertising();
    }

    /**
     * Receives the advertising outcome; error() calls onError on each failed check.
     */
    interface AdvertiseResultCallback {
        void onSuccess();

        void onError();
    }
}
