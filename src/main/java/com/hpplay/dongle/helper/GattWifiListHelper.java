/*
 * Singleton GATT client that asks a device for its Wi-Fi list and sends Wi-Fi credentials to it.
 * Each outgoing frame is cut into chunks of at most 18 bytes in currentList: the request methods
 * write the first chunk, and each successful write callback sends the next by advancing
 * currentIndex. Incoming notifications are first checked for state values, which go to the
 * ConnectCallback list or the ConfigCallback. Other packets are collected in bytesTempData until
 * complete, then parsed from JSON into WifiInfo objects for the WifiInfoCallback. requestWifiList
 * arms a 30-second timeout that reports failure unless a full list or an error arrives first.
 */
package com.hpplay.dongle.helper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.Utils;
import com.hpplay.dongle.common.bean.WifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GattWifiListHelper extends BaseWifiListGatt {
    private static final String TAG = "GattDeviceListHelper";
    /**
     * Chunk size for outgoing frames, so a 40-byte frame is sent as 18, 18 and 4 bytes.
     */
    private static final int MAX_LENGTH = 18;
    private static GattWifiListHelper gattWifiListHelper;
    private WifiInfoCallback callback;
    private ConfigCallback configCallback;
    /**
     * currentList and currentIndex are shared by the request methods and writeCharacteristic(int);
     * a new request replaces the list and resets the index, abandoning any chunks not yet sent.
     */
    private List<byte[]> currentList = new ArrayList<>();
    /**
     * Listeners receive connect, close and disconnect events in the order they were registered.
     */
    private List<ConnectCallback> connectCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper, so timeOutTask runs on the main thread.
     */
    private Handler wifiHandler = new Handler(Looper.getMainLooper());
    private int currentIndex = 0;
    private static final int REQUEST_TIMEOUT = 30000;
    /**
     * Only reports failure; it does not stop the transfer or clear the buffer, and does nothing
     * once callback is null.
     */
    private Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                LePlayLog.i(TAG, "timeOutTask...");
                callback.onWifiInfoFailed();
            }
        }
    };

    private GattWifiListHelper() {

    }

    public static GattWifiListHelper getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (gattWifiListHelper == null) {
            synchronized (GattWifiListHelper.class) {
                if (gattWifiListHelper == null) {
                    gattWifiListHelper = new GattWifiListHelper();
                }
            }
        }
        return gattWifiListHelper;
    }


    @Override
    public void connect(BluetoothDevice device) {
        LePlayLog.i(TAG, "gatt connect device Name:" + device.getName() + "device address:" + device.getAddress());
        mDevice = device;
        // connectGatt is called with whatever mGattCallBack holds, with no null check.
        mBluetoothGatt = mDevice.connectGatt(Utils.getContext(), false, mGattCallBack);
    }

    @Override
    public void disConnect() {
        if (mBluetoothGatt != null) {
            LePlayLog.i(TAG, "disconnect and close GattDeviceListHelper...");
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        // Listeners are dropped on disconnect, so they must register again for the next
        // connection.
        connectCallbacks.clear();
    }

    @Override
    protected void characteristicChanged(byte[] bytesTempData) {
        try {
            if (isValideState(bytesTempData)) {
                // Index 5 holds the state, so a state frame needs at least 6 bytes; shorter ones
                // are ignored.
                if (bytesTempData.length <= 5) {
                    return;
                }
                byte state = bytesTempData[5];
                LePlayLog.i(TAG, "receiver state length = " + bytesTempData.length+ ", state = " + state);
                // 0x21 goes to every ConnectCallback as onStateClose; 0x42, 0x16 and 0x0B go to
                // configCallback. Any other state value falls through to the list handling below.
                if (state == 0x21) {
                    for (int i = 0; i < connectCallbacks.size(); i++) {
                        connectCallbacks.get(i).onStateClose();
                    }
                    return;
                } else if (state == 0x42 || state == 0x16 || state == 0x0B) {
                    if (this.configCallback != null) {
                        configCallback.onState(state);
                    }
                    return;
                }
            } else if (bytesTempData != null) {
                // A single-byte packet with one of the three config values is also passed to
                // configCallback; any other single byte is treated as list data.
                if (bytesTempData.length == 1){
                    LePlayLog.i(TAG, "length = 1 and state = " + new String(bytesTempData));
                    byte state = bytesTempData[0];
                    LePlayLog.i(TAG, "length = 1 and state = " + state);
                    if (state == 0x42 || state == 0x16 || state == 0x0B) {
                        if (this.configCallback != null) {
                            configCallback.onState(state);
                        }
                        return;
                    }
                }
            }

            // A packet starting 0xAA 0x05 0x06 restarts the buffer; anything else is appended to
            // what has been collected so far.
            if (isValideWifiList(bytesTempData)) {
                LePlayLog.i(TAG, "start receive wifi list:" + Arrays.toString(bytesTempData));
                this.bytesTempData = bytesTempData;
            } else {
                byte[] tempByteDate = new byte[this.bytesTempData.length + bytesTempData.length];
                System.arraycopy(this.bytesTempData, 0, tempByteDate, 0, this.bytesTempData.length);
                System.arraycopy(bytesTempData, 0, tempByteDate, this.bytesTempData.length, bytesTempData.length);
                this.bytesTempData = tempByteDate;
            }
            if (isReadDone(this.bytesTempData)) {
                LePlayLog.i(TAG, "whole data = " + Arrays.toString(this.bytesTempData));
                LePlayLog.i(TAG, "whole data = " + new String(this.bytesTempData));
                // A complete buffer without the list header returns without clearing the buffer or
                // cancelling the timeout.
                if (!isValideWifiList(this.bytesTempData)) {
                    return;
                }
                String info = parseWifiListData(this.bytesTempData);
                LePlayLog.i(TAG, "result wifi list info==" + info);
                List<WifiInfo> wifiInfos = (List<WifiInfo>) GsonUtil.fromJson(info, new TypeToken<List<WifiInfo>>() {
                }.getType());

                if (callback != null) {
                    callback.onWifiInfo(wifiInfos);
                }
                // The timeout is cancelled once a full list is parsed; a parse failure reports
                // through the catch, which cancels it too.
                wifiHandler.removeCallbacks(timeOutTask);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
            // Any failure, such as a short buffer or a JSON error, cancels the timeout and reports
            // failure once through the callback.
            wifiHandler.removeCallbacks(timeOutTask);
            if (callback != null) {
                callback.onWifiInfoFailed();
            }
        }
    }

    @Override
    protected void readCharacteristic(byte[] bytes) {
        LePlayLog.i(TAG, "onCharacteristicRead..." + Arrays.toString(bytes));
    }

    @Override
    protected void writeCharacteristic(int status) {
        LePlayLog.i(TAG, "onCharacteristicWrite success : " + (status == BluetoothGatt.GATT_SUCCESS));
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The guard stops after the last chunk, e.g. with 3 chunks the write callbacks send
            // indexes 1 and 2 and then nothing more.
            if (currentIndex < currentList.size())
                writeCharacteristic(currentList.get(currentIndex++));
        }
    }

    @Override
    protected void writeData() {
        LePlayLog.i(TAG, "writeData...");
        // Notifications are turned on first so replies can be received, and the list request is
        // prepared but not sent; sending waits for requestWifiList.
        mBluetoothGatt.setCharacteristicNotification(readCharacteristic, true);

        currentList = getWifiListRequest(getWifiListRequestArray());
        for (int i = 0; i < connectCallbacks.size(); i++) {
            connectCallbacks.get(i).onStateConnected();
        }
    }

    @Override
    protected void onStateDisconnect() {
        for (int i = 0; i < connectCallbacks.size(); i++) {
            connectCallbacks.get(i).onStateDisconnected();
        }
    }

    public void requestWifiList() {
        currentList = getWifiListRequest(getWifiListRequestArray());
        // The timeout is posted before the first write; removeCallbacks in characteristicChanged
        // cancels every pending posting, so repeated requests are all cleared together.
        wifiHandler.postDelayed(timeOutTask, REQUEST_TIMEOUT);
        currentIndex = 0;
        // The index is reset before the first chunk is sent, leaving currentIndex at 1 for the
        // write callback to continue from.
        writeCharacteristic(currentList.get(currentIndex++));
    }

    public void requestConnect(String ssid, String pass, String mac, int wifiType, int hotelMode, int wifiHidden) {
        LePlayLog.i(TAG, "requestConnect...");
        // The buffer is cleared so leftover partial list data cannot join the replies to this
        // request; no timeout is armed here.
        bytesTempData = new byte[0];
        currentList = getData(ssid, pass, mac, wifiType, hotelMode, wifiHidden);
        currentIndex = 0;
        writeCharacteristic(currentList.get(currentIndex++));
    }


    protected boolean isValideState(byte[] bytes) {
        // Frames shorter than the three header bytes are never state frames.
        if (bytes.length < 3) {
            return false;
        }
        if (bytes[0] == (byte) 0XAA && bytes[1] == (byte) 0X07 && bytes[2] == (byte) 0X08) {
            return true;
        }
        return false;
    }

    protected boolean isValideWifiList(byte[] bytes) {
        if (bytes.length < 3) {
            return false;
        }
        if (bytes[0] == (byte) 0XAA && bytes[1] == (byte) 0X05 && bytes[2] == (byte) 0X06) {
            return true;
        }
        return false;
    }

    private String parseWifiListData(byte[] bytes) {
        byte[] bytesLength = new byte[2];
        System.arraycopy(bytes, 3, bytesLength, 0, 2);
        // The two bytes at offsets 3 and 4 hold the frame length, and subtracting the 5 header
        // bytes gives the body size, e.g. 105 means 100 body bytes starting at offset 5.
        int messageLength = byteArrayShort(bytesLength) - 5;
        if (messageLength <= 0) {
            LePlayLog.i(TAG, "消息体长度为0");
            return "";
        }
        LePlayLog.i(TAG, "total BodyLength=" + messageLength + ", totalLength = " + bytes.length);
        byte[] bytesData = new byte[messageLength];
        // A body size larger than the buffer returns an empty string instead of copying.
        if (messageLength <= bytes.length) {
            System.arraycopy(bytes, 5, bytesData, 0, messageLength);
        } else {
            return "";
        }

        return new String(bytesData);
    }

    /**
     * Frame layout: the header 0xAA 0x01 0x02, a two-byte total length, then seven fields, each a
     * one-byte length followed by its bytes: name, password, MAC, "5G", type, hidden and hotel
     * mode.
     */
    private ArrayList<byte[]> getData(String wifiname, String wifipwd, String wifimac, int wifiType, int hotelmode, int wifiHidden) {
        byte[] bytesWifiName = wifiname.getBytes();
        byte[] bytesWifiPwd = wifipwd.getBytes();
        LePlayLog.i(TAG, "wifimac =" + wifimac);
        // An empty MAC is replaced with the phone's connected Wi-Fi MAC, and a hidden network then
        // replaces it with an empty string, sent with length 0.
        if (TextUtils.isEmpty(wifimac)) {
            wifimac = getMac();
        }

        if (wifiHidden == 1) {
            wifimac = "";
        }
        byte[] bytesWifiMac = wifimac.getBytes();

        byte[] bytesWifiGen = "5G".getBytes();
        byte[] byteForWifiType = new byte[1];
        byteForWifiType[0] = (byte) wifiType;
        byte[] byteForWifiHidden = new byte[1];
        byteForWifiHidden[0] = (byte) wifiHidden;


        byte[] byteForHotelMode = new byte[1];
        byteForHotelMode[0] = (byte) hotelmode;
        LePlayLog.i(TAG, "writeDate wifiname = " + wifiname + ",wifipwd =***" + ",wifimac=" + wifimac + ",gen =5G,wifiType =" + wifiType + ",wifihidden =" + wifiHidden + ",hotelmode =" + hotelmode);

        int lengthForWifiName = bytesWifiName.length;
        int lengthForWifiPwd = bytesWifiPwd.length;
        int lengthForWifiMac = bytesWifiMac.length;
        int lengthForWifiGen = bytesWifiGen.length;
        // The three +1 terms are the single-byte values for type, hidden and hotel mode.
        int lengthForBodyAll = lengthForWifiName + lengthForWifiPwd + lengthForWifiMac
                + lengthForWifiGen + 1 + 1 + 1;
        LePlayLog.i(TAG, "writeDate length:" + lengthForBodyAll);
        byte[] byteForWifiNameLen = new byte[1];
        byteForWifiNameLen[0] = (byte) lengthForWifiName;

        byte[] byteForPwdLen = new byte[1];
        byteForPwdLen[0] = (byte) lengthForWifiPwd;
        LePlayLog.i(TAG, "pw===========:***" + " byteForpwdLen:" + byteForPwdLen.length);

        byte[] byteForMacLen = new byte[1];
        byteForMacLen[0] = (byte) lengthForWifiMac;

        byte[] byteForGenLen = new byte[1];
        byteForGenLen[0] = (byte) lengthForWifiGen;

        byte[] byteForWifiTypeLen = new byte[1];
        byteForWifiTypeLen[0] = (byte) 0x01;
        byte[] byteForWifiHiddenLen = new byte[1];
        byteForWifiHiddenLen[0] = (byte) 0x01;

        byte[] byteForHotelModeLen = new byte[1];
        byteForHotelModeLen[0] = (byte) 0x01;

        byte[] bytesTitle = new byte[]{(byte) 0XAA, 0X01, 0X02};
        // 12 covers the 5 header bytes and the 7 length prefixes; e.g. a 3-byte name, 8-byte
        // password, 12-byte MAC and "5G" give a body of 28 and a 40-byte frame.
        byte[] byteForAllLen = unsignedShortToByte2(lengthForBodyAll + 12);

        byte[] bytesDefaultHead = byteMerger(bytesTitle, byteForAllLen);
        LePlayLog.i(TAG, "writeDate font length:" + bytesDefaultHead.length);
        byte[] byteWifiNameBody = byteMerger(byteForWifiNameLen, bytesWifiName);
        byte[] byteWifiPWdBody = byteMerger(byteForPwdLen, bytesWifiPwd);
        byte[] byteMacBody = byteMerger(byteForMacLen, bytesWifiMac);
        byte[] byteGenBody = byteMerger(byteForGenLen, bytesWifiGen);
        byte[] byteWifiType = byteMerger(byteForWifiTypeLen, byteForWifiType);
        byte[] byteWifiHidden = byteMerger(byteForWifiHiddenLen, byteForWifiHidden);
        byte[] byteHotelMode = byteMerger(byteForHotelModeLen, byteForHotelMode);
        byte[] byteTotle = byteMerger(bytesDefaultHead, byteMerger(
                byteMerger(byteMerger(byteMerger(byteMerger(byteMerger(byteWifiNameBody, byteWifiPWdBody), byteMacBody), byteGenBody), byteWifiType), byteWifiHidden), byteHotelMode));

        //按MTU分包(每包18字节)
        LePlayLog.i(TAG, "writeDate byteTotle length:" + byteTotle.length);
        int perNum = byteTotle.length / MAX_LENGTH;
        int listNum = byteTotle.length % MAX_LENGTH;
        ArrayList<byte[]> list = new ArrayList<>();
        for (int i = 0; i < perNum; i++) {
            byte[] b = subBytes(byteTotle, i * MAX_LENGTH, MAX_LENGTH);
            list.add(b);
            LePlayLog.i(TAG, "writeDate times:" + i);
        }
        // The tail chunk is always added, even when listNum is 0 because the frame is an exact
        // multiple of 18 bytes.
        byte[] byteLast = subBytes(byteTotle, perNum * MAX_LENGTH, listNum);
        list.add(byteLast);
        LePlayLog.i(TAG, "writeDate lists size:" + list.size());
        return list;
    }

    private String getMac() {
        // This default is kept when the lookup throws, including a null result failing in
        // replaceAll, or when it yields fewer than 12 characters once colons are removed.
        String connectedWifiMacAddress = "020000000000";

        try {
            connectedWifiMacAddress = Utils.getConnectedWifiMacAddress().replaceAll(":", "");
            LePlayLog.i(TAG, "wifimac length = " + connectedWifiMacAddress.length());
            if (connectedWifiMacAddress.length() < 12) {
                connectedWifiMacAddress = "020000000000";
            }
        } catch (Exception e) {

            LePlayLog.w(TAG, e);
        }
        return connectedWifiMacAddress;
    }

    private byte[] getWifiListRequestArray() {
        byte[] bodyData = new byte[]{(byte) 0XAA, 0X03, 0X04};
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(outSteam);
        try {
            dout.write(bodyData);
            // The request is only the three header bytes and this two-byte field, 5 bytes in all.
            dout.write(unsignedShortToByte2(12));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outSteam.toByteArray();
    }


    private List<byte[]> getWifiListRequest(byte[] byteTotle) {


        // The 5-byte request fits in one packet, so the list holds only the 5-byte tail.
        int NUM = MAX_LENGTH;
        //按MTU分包(每包18字节)
        int perNum = byteTotle.length / NUM;
        int listNum = byteTotle.length % NUM;
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < perNum; i++) {
            byte[] b = subBytes(byteTotle, i * NUM, NUM);
            list.add(b);
        }
        byte[] byteLast = subBytes(byteTotle, perNum * NUM, listNum);
        list.add(byteLast);
        return list;
    }

    public void setWifiInfoCallback(WifiInfoCallback callback) {
        this.callback = callback;
    }

    public void setConnectCallback(ConnectCallback callback) {
        // Removing before adding keeps each listener in the list only once and moves a
        // re-registered listener to the end.
        if (connectCallbacks.contains(callback)) {
            connectCallbacks.remove(callback);
        }
        connectCallbacks.add(callback);
    }

    public void setConfigCallback(ConfigCallback callback) {
        this.configCallback = callback;
    }

    /**
     * Receives either the parsed list or a failure from the timeout or an exception, never both
     * for one parse.
     */
    public interface WifiInfoCallback {
        void onWifiInfo(List<WifiInfo> wifiInfos);

        void onWifiInfoFailed();
    }

    public interface ConfigCallback {
        /**
         * Receives the raw state byte, one of 0x42, 0x16 or 0x0B.
         */
        void onState(int state);
    }

    /**
     * onStateConnected comes from writeData, onStateClose from state 0x21 and onStateDisconnected
     * from onStateDisconnect.
     */
    public interface ConnectCallback {
        void onStateConnected();

        void onStateClose();

        void onStateDisconnected();
    }

    public void release() {
        // The connection and any pending timeout stay in place; the timeout then finds callback
        // null and does nothing.
        callback = null;
        configCallback = null;
        connectCallbacks.clear();
    }
}
