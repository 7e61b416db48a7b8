/*
 * Sends Wi-Fi settings to a device over GATT and waits for the device to report the outcome. init
 * stores the settings and connect opens the link. Once the inherited callback finds the write
 * characteristic it calls writeData, which builds one packet with getData and writes it in chunks
 * of at most 18 bytes, sending each next chunk from writeCharacteristic(int) after the previous
 * write succeeds. After the last chunk a 90-second timer reads the device once a second, and
 * readCharacteristic(byte[]) turns the first byte of each reply into success, failure or a resend.
 * index, mLists, rewriteCount and wifiSetttingTimer are shared between these steps, and only
 * connect resets rewriteCount.
 */
package com.hpplay.dongle.helper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.CountDownTimer;
import android.util.SparseArray;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GattHelper extends BaseGatt {

    private static final String TAG = "GattHelper";
    /**
     * Chunks of the current packet, rebuilt by writeData; index points at the chunk whose write is
     * in progress.
     */
    private ArrayList<byte[]> mLists = new ArrayList<>();
    private int index = 0;
    /**
     * One counter for both write failures and read-back retries, across all chunks.
     */
    private int rewriteCount = 0;
    private final int MAX_REWRITE_COUNT = 10;
    private String wifiName ="";
    private String wifiPw ="";
    /**
     * Written into the packet as a single byte; init overrides this default.
     */
    private int wifitype = 2;
    private int hotelMode = 0;
    /**
     * When 1, the MAC field is sent empty.
     */
    private int hiddenWifi = 0;//wifi隐藏标志位
    private CountDownTimer wifiSetttingTimer;
    private GattHelperCallBack mGattHelperCallBack;
    /**
     * Must be called before connect, since getData reads these fields as soon as the write
     * characteristic is found.
     */
    public void init(String name,String pw,int type,int hm,int hidden){
        wifiName = name;
        wifiPw = pw;
        wifitype = type;
        hotelMode = hm;
        hiddenWifi = hidden;
    }

    /**
     * 蓝牙连接
     */
    @Override
    public void connect(BluetoothDevice bluetoothDevice) {
        LePlayLog.i(TAG, "gatt connect device Name:" + bluetoothDevice.getName() + "device address:" + bluetoothDevice.getAddress());
        // Cancels any polling timer and closes an earlier link first, so only one GATT client is
        // open at a time.
        disConnect();
        mDevice = bluetoothDevice;
        // autoConnect is false, so the stack makes a direct attempt; results arrive through the
        // inherited callback.
        mBluetoothGatt = mDevice.connectGatt(Utils.getContext(), false, mGattCallBack);
        rewriteCount = 0;
    }

    @Override
    public void disConnect(){
        // Cancelled first so a tick cannot issue a read on a closed link.
        if (wifiSetttingTimer != null) {
            wifiSetttingTimer.cancel();
            wifiSetttingTimer = null;
        }
        if (mBluetoothGatt != null) {
            LePlayLog.i(TAG, "disconnect and close gattclient...");
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }
    @Override
    protected void characteristicChanged(byte[] value) {
        try {
            // A chunk that starts with the header begins a new message and replaces the buffer;
            // any other chunk is appended to it.
            if (isValidValue(value)) {
                bytesTempData = value;

            } else {
                bytesTempData = byteMerger(bytesTempData,value);
            }

            if (isReadDone(bytesTempData)) {

                // A buffer that has reached its length but lacks a valid header stays as it is
                // until a new headed chunk replaces it.
                if (!isValidValue(bytesTempData)) {
                    return;
                }

                // 删除头尾,去除剩余的部分的数据，根据type和length去类型和长度 value为内容
                SparseArray<List<String>> datas = parseData(bytesTempData);
                // Only the list under the first key is reported; if parsing yields null, the
                // resulting exception is caught and logged below and nothing is reported.
                List<String> getList =datas.get(datas.keyAt(0));
                LePlayLog.i(TAG, "device info==" + getList.toString());
                if (mGattHelperCallBack!= null){
                    mGattHelperCallBack.onGetDevice(getList);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void readCharacteristic(byte[] value) {
        LePlayLog.i(TAG, "onCharacteristicRead...");

        // A null or empty read counts as a failure: the whole packet is resent, and after
        // MAX_REWRITE_COUNT retries the link is rebuilt instead.
        if (value == null || value.length  == 0){
            LePlayLog.i(TAG, "onCharacteristicRead failed try to rewrite data....");
            if (rewriteCount == MAX_REWRITE_COUNT) {
                if (wifiSetttingTimer != null) {
                    wifiSetttingTimer.cancel();
                }
                // Drops what-0 messages queued on mHandler before reconnecting.
                mHandler.removeMessages(0);
                // 多次写数据失败后重新连接
                connect(mDevice);
                return;
            }
            writeData();
            rewriteCount++;
            return;
        }
        byte charValue = value[0];
        LePlayLog.i(TAG, "onCharacteristicRead value:" + value);
        // 0x42 means success: polling stops and notifications on the read characteristic are
        // turned on, so later device info reaches characteristicChanged.
        if (charValue == 0x42) {
            // 接收到设置wifi成功值后取消定时器
            if (wifiSetttingTimer != null) {
                wifiSetttingTimer.cancel();
            }
            LePlayLog.i(TAG, "onCharacteristicRead success...");
            if (mBluetoothGatt != null) {
                // 开启读特征的notify
                mBluetoothGatt.setCharacteristicNotification(readCharacteristic, true);
            }

            if (mGattHelperCallBack != null){
                mGattHelperCallBack.onSuccess();
            }
        } else if (charValue == 0x16) {
            // 0x16 means failure: polling stops, the caller is told and the link is closed.
            if (wifiSetttingTimer != null) {
                wifiSetttingTimer.cancel();
            }

            if (mGattHelperCallBack != null){
                mGattHelperCallBack.onFailure();
            }
            disConnect();
            LePlayLog.i(TAG, "onCharacteristicRead failed...");
        } else if (charValue == 0x00) {
            // 0x00 is handled like an empty read; any other first byte is ignored and the timer
            // keeps polling.
            LePlayLog.i(TAG, "onCharacteristicRead: write data failed, rewrite data....");
            if (rewriteCount == MAX_REWRITE_COUNT) {
                if (wifiSetttingTimer != null) {
                    wifiSetttingTimer.cancel();
                }
                mHandler.removeMessages(0);
                // 多次写数据失败后重新连接
                connect(mDevice);
                return;
            }
            // writeData restarts from chunk 0, so the whole packet is sent again, not only the
            // last chunk.
            writeData();
            rewriteCount++;
        }
    }

    @Override
    protected void writeCharacteristic(int status) {
        LePlayLog.i(TAG, "onCharacteristicWrite status: " + status);
        // Success moves to the next chunk. With 3 chunks, the successes at index 0 and 1 send
        // chunks 1 and 2, and the success at index 2 starts polling.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            index++;
            if (index < mLists.size()) {
                LePlayLog.i(TAG, "onCharacteristicWrite  write index = " + index);
                writeCharacteristic(mLists.get(index));
            } else {
                LePlayLog.i(TAG, "onCharacteristicWrite  write done...");
                // wifi设置连接需要的时间1分钟30秒
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        wifiSetttingConnect();

                    }
                });
            }
        } else {
            LePlayLog.i(TAG, "onCharacteristicWrite fail, rewrite data ");

            // write failed? rewrite
            if (rewriteCount >= MAX_REWRITE_COUNT) {
                if (mGattHelperCallBack != null) {
                    mGattHelperCallBack.onFailure();
                }
                disConnect();
                return;
            }
            rewriteCount++;
            writeCharacteristic(mLists.get(index));
        }
    }

    @Override
    protected void writeData() {
        // Rebuilds the packet from the current settings each time, so a resend picks up any change
        // made through init.
        index = 0;
        mLists = getData();
        if (mLists != null && mLists.size() > 0) {
            writeCharacteristic(mLists.get(index));
        }
    }

    /**
     * wifi连接的时候，最长需要1分钟30秒，每隔1S向设备读取数据，判断设备wifi是否连接成功，最多读取90次
     */
    private void wifiSetttingConnect() {
        LePlayLog.i(TAG, "wifiSetttingConnect...");
        if (wifiSetttingTimer != null) {
            wifiSetttingTimer.cancel();
        }
        // 90 000 ms in 1 000 ms steps gives about 90 reads; onFinish reports failure only if no
        // 0x42 or 0x16 reply cancelled the timer first.
        wifiSetttingTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LePlayLog.i(TAG, "onTick...");
                LePlayLog.i(TAG, "readCharacteristic...");
                readCharacteristic();
            }

            @Override
            public void onFinish() {
                LePlayLog.i(TAG, "wifiSetttingConnect  time out...");
                if (mGattHelperCallBack != null) {
                    mGattHelperCallBack.onFailure();
                }
                disConnect();
            }
        };
        wifiSetttingTimer.start();
    }

    private String getMac() {
        // Used when the connected Wi-Fi MAC is unavailable, throws, or has fewer than 12
        // characters once colons are removed; a 17-character colon form becomes 12 characters.
        String mac = "020000000000";
        try {
            String wifimac = Utils.getConnectedWifiMacAddress();
            wifimac = wifimac.replaceAll(":", "");
            LePlayLog.i(TAG, "wifimac length = " + wifimac.length());
            if (wifimac.length() < 12) {
                mac = "020000000000";
            } else {
                mac = wifimac;
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return mac;
    }

    /**
     * 获取packet数据
     */
    private ArrayList<byte[]> getData() {
        String wifiName = this.wifiName;
        String wifiPw = this.wifiPw;
        String mac = getMac();
        String gen = "5G";
        int wifiType = wifitype;
        int wifiHide =hiddenWifi;//wifi隐藏标志位
        int wifihotelmode = hotelMode;
        // getBytes uses the platform default charset, so the lengths below count bytes, not
        // characters.
        byte[] byteForwifiName = wifiName.getBytes();
        byte[] byteForwifipwd = wifiPw.getBytes();
        // A hidden network sends an empty MAC field with length byte 0.
        if (wifiHide == 1){
            mac = "";
        }
        byte[] byteForwifimac = mac.getBytes();

        byte[] byteForGen = gen.getBytes();
        byte[] byteForwifiType = {(byte) wifiType};
        byte[] byteForwifiHide = {(byte) wifiHide};
        byte[] byteForwifihotelmode = {(byte) wifihotelmode};
        LePlayLog.i(TAG, "writeDate wifiname = " + wifiName + ",wifipwd =******" + ",wifimac=" + mac + ",gen =" + gen + ",wifiType =" + wifiType + ",wifihidden =" + wifiHide + ",hotelmode =" +wifihotelmode);
        int byteForwifiNameLen = byteForwifiName.length;
        int byteForwifiPwdLen = byteForwifipwd.length;
        int byteForwifiMacLen = byteForwifimac.length;
        int byteForGenLen = byteForGen.length;
        // Body length: the four string fields plus one value byte each for type, hidden flag and
        // hotel mode.
        int lenValue = byteForwifiNameLen + byteForwifiPwdLen + byteForwifiMacLen + byteForGenLen + 1 + 1 + 1;

        LePlayLog.i(TAG, "writeDate length:" + lenValue);

        byte[] byteForwifiNameLength = new byte[1];
        byte[] byteForwifipwdLength = new byte[1];
        byte[] byteForwifiMacLength = new byte[1];
        byte[] byteForGenLength = new byte[1];
        byte[] byteForwifiTypeValue = new byte[1];
        // Each single-byte field gets a length byte of 1, the same length-prefix layout as the
        // string fields.
        byteForwifiTypeValue[0] = 0x01;
        byte[] byteForwifiHideValue = new byte[1];
        byteForwifiHideValue[0] = 0x01;
        byte[] byteForwifihotelmodeValue = new byte[1];
        byteForwifihotelmodeValue[0] = 0x01;
        // The cast keeps only the low 8 bits, so each string must be at most 255 bytes for its
        // length byte to be right.
        byteForwifiNameLength[0] = (byte) byteForwifiNameLen;
        byteForwifipwdLength[0] = (byte) byteForwifiPwdLen;
        LePlayLog.i(TAG, "pw===========:******" + " byteForpwdLen:" + byteForwifipwdLength.length);
        byteForwifiMacLength[0] = (byte) byteForwifiMacLen;
        byteForGenLength[0] = (byte) byteForGenLen;
        byte[] fontByteTemp = {(byte) 0xaa, (byte) 0x01, (byte) 0x02};// 包头
        // 5 header bytes, 4 string length bytes and the 3 length bytes of the numeric fields add
        // 12 to lenValue. For example, name 4, password 8, MAC 12 and "5G" 2 bytes give lenValue
        // 29 and a 41-byte packet.
        byte[] fontByteTotalTemp = unsignedShortToByte2(lenValue + 12);// 总字节数，两字节

        byte[] fontByte = byteMerger(fontByteTemp, fontByteTotalTemp);
        LePlayLog.i(TAG, "writeDate font length:" + fontByte.length);
        byte[] byteTempForName = byteMerger(byteForwifiNameLength, byteForwifiName);
        byte[] byteTempForPwd = byteMerger(byteForwifipwdLength, byteForwifipwd);
        byte[] byteTempForMac = byteMerger(byteForwifiMacLength, byteForwifimac);
        byte[] byteTempForGen = byteMerger(byteForGenLength, byteForGen);
        byte[] byteTempForType = byteMerger(byteForwifiTypeValue, byteForwifiType);
        byte[] byteTempForHide = byteMerger(byteForwifiHideValue, byteForwifiHide);
        byte[] byteTempForCn = byteMerger(byteForwifihotelmodeValue, byteForwifihotelmode);


        // Order in the packet: header, name, password, MAC, band, type, hidden flag, hotel mode.
        byte[] result = byteMerger(fontByte, byteTempForName);
        result = byteMerger(result, byteTempForPwd);
        result = byteMerger(result, byteTempForMac);
        result = byteMerger(result, byteTempForGen);
        result = byteMerger(result, byteTempForType);
        result = byteMerger(result, byteTempForHide);
        result = byteMerger(result, byteTempForCn);
        LePlayLog.i(TAG, "writeDate byteTotle length:" + result.length);
        // The 41-byte example splits into chunks of 18, 18 and 5 bytes.
        int times = result.length / 18;
        int remain = result.length % 18;
        ArrayList<byte[]> lists = new ArrayList<byte[]>();
        for (int writeTimes = 0; writeTimes < times; writeTimes++) {
            lists.add(subBytes(result, writeTimes * 18, 18));
            LePlayLog.i(TAG, "writeDate times:" + writeTimes);
        }
        // The remainder chunk is always added, so a packet whose length is a multiple of 18 ends
        // with a zero-length chunk.
        lists.add(subBytes(result, times * 18, remain));

        LePlayLog.i(TAG, "writeDate lists size:" + lists.size());
        return lists;
    }

    /**
     * onSuccess follows a 0x42 reply, onFailure follows a 0x16 reply, exhausted write retries or
     * the 90-second timeout, and onGetDevice follows each complete notification message.
     */
    public interface GattHelperCallBack {
        void onSuccess();
        void onFailure();
        void onGetDevice(List<String> keyValues);
    }

    /**
     * May be null; every call site checks it before use.
     */
    public void setGattHelperCallBack(GattHelperCallBack gattHelperCallBack) {
        mGattHelperCallBack = gattHelperCallBack;
    }
}
