/*
 * A singleton that, over one GATT connection, requests a Wi-Fi network list from a peripheral and
 * sends it network credentials. requestMirror writes a short request and arms a 30-second timeout
 * on the main thread; requestConnect writes a credential message. In both cases the first chunk is
 * written immediately and onWriteComplete writes the rest, in order, from the shared packets list
 * and packetIndex. onNotify sends status replies to StateCallback or the registered
 * WifiHelperCallbacks. It gathers list data in receiveBuffer, decodes the JSON into DeviceEndpoint
 * objects and hands them to WifiListCallback. reset drops all callbacks; disconnect drops only the
 * helper list.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.commonsdk.biz.proguard.endpoint.DeviceEndpoint;
import com.google.gson.reflect.TypeToken;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.GsonUtil;
import com.hpplay.common.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * wifi 列表获取 助手类
 */
public class GattWifiListHelper extends BaseWifiListGatt {
    private static final String logTag = "GattDeviceListHelper";

    /**
     * Maximum bytes per written chunk.
     */
    private static final int PACKET_SIZE = 18;
    /**
     * Delay after requestMirror before timeoutTask reports failure.
     */
    private static final int TIMEOUT_MS = 30000;
    private static GattWifiListHelper instance;
    private List<byte[]> packets = new ArrayList<>();
    private WifiListCallback mirrorHelper;
    private StateCallback stateCallback;
    /**
     * Observers told of status 0x21, of disconnection and of onReady; addWifiHelper keeps each one
     * once.
     */
    private List<WifiHelperCallback> wifiHelpers = new ArrayList<>();
    /**
     * Bound to the main looper, so timeoutTask runs on the main thread.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper());
    /**
     * Index of the next chunk to write; requestConnect and requestMirror leave it at 1 after
     * writing chunk 0.
     */
    private int packetIndex = 0;

    private GattWifiListHelper() {
        super();
    }

    /**
     * Double-checked creation, so the lock is taken only while no instance exists.
     */
    public static GattWifiListHelper getInstance() {
        if (instance == null) {
            synchronized (GattWifiListHelper.class) {
                if (instance == null) {
                    instance = new GattWifiListHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Drops every callback but keeps the connection; a pending timeout then finds no
     * WifiListCallback and does nothing.
     */
    public void reset() {
        mirrorHelper = null;
        stateCallback = null;
        wifiHelpers.clear();
    }


    protected boolean isWifiStatusPacket(byte[] data) {
        // -86 is 0xAA as a signed byte, so this matches a message starting AA 07 08 of at least 3
        // bytes.
        return data.length >= 3 && data[0] == -86 && data[1] == 7 && data[2] == 8;
    }

    protected boolean isWifiListPacket(byte[] data) {
        // Matches AA 05 06, the header of a Wi-Fi list message.
        return data.length >= 3 && data[0] == -86 && data[1] == 5 && data[2] == 6;
    }

    /**
     * 写数据完成后调用，继续写下一个包
     *
     * @param status 写入状态
     */
    @Override
    protected void onWriteComplete(int status) {
        LePlayLog.i(logTag, "onCharacteristicWrite success : " + (status == BluetoothGatt.GATT_SUCCESS));
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A 5-byte request is one chunk; after requestMirror writes it, packetIndex is 1, so
            // its completion writes nothing more. A failed write is not retried.
            if (packetIndex < packets.size()) {
                writeValue(packets.get(packetIndex++));
            }
        }
    }

    @Override
    protected void onDisconnected() {
        for (int i = 0; i < wifiHelpers.size(); i++) {
            // Disconnection is reported to each registered helper through its onReady method.
            wifiHelpers.get(i).onReady();
        }
    }

    @Override
    protected void onRead(byte[] data) {
        LePlayLog.i(logTag, "onCharacteristicRead..." + Arrays.toString(data));
    }

    private byte[] buildRequestPacket() {
        // AA #03 #04 #0C
        byte[] finalByte = {(byte) 0xAA, (byte) 0x03, (byte) 0x04};
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream dataOutputStream = new DataOutputStream(baos);
        try {
            dataOutputStream.write(finalByte);
            // The request is the three header bytes followed by the length value 12 from
            // intToBytes, with no body.
            byte[] length = intToBytes(12);
            dataOutputStream.write(length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns whatever was written even if a write threw.
        return baos.toByteArray();
    }

    /**
     * 准备配网数据
     *
     * @param wifiname    wifi名称
     * @param wifipwd     wifi密码
     * @param wifimac     wifi mac 地址
     * @param wifitype    wifi协议
     * @param hotelmode   酒店模式
     * @param wifihidden  wifi 隐藏模式
     * @return 分割好的包
     */
    private ArrayList<byte[]> buildWifiPackets(String wifiname, String wifipwd, String wifimac, int wifitype, int hotelmode, int wifihidden) {
        // getBytes uses the platform default charset, so lengths count encoded bytes.
        byte[] wifinameBytes = wifiname.getBytes();
        byte[] pwBytes = wifipwd.getBytes();
        LePlayLog.i(logTag, "wifimac =" + wifimac);
        String wifi_mac = wifimac;
        // An empty wifimac falls back to the phone's connected network MAC; hidden 1 then replaces
        // any MAC with an empty field.
        if (TextUtils.isEmpty(wifi_mac)) {
            wifi_mac = getWifiMac();
        }
        if (wifihidden == 1) {
            wifi_mac = "";
        }

        byte[] wifimacBytes = wifi_mac.getBytes();
        byte[] wifigenBytes = "5G".getBytes();
        byte[] wifitypeBytes = new byte[]{(byte) wifitype};
        byte[] wifihiddenBytes = new byte[]{(byte) wifihidden};
        byte[] wifihotelModeBytes = new byte[]{(byte) hotelmode};

        LePlayLog.i(logTag, "writeDate wifiname = " + wifiname + ",wifipwd =***" + ",wifimac=" + wifi_mac + ",gen =" + "5G" + ",wifiType =" + wifitype + ",wifihidden =" + wifihidden + ",hotelmode =" + hotelmode);

        //wifiname长度+wifipwd 长度+wifimac长度+wifigen 长度 + wifitype 长度+ wifihidden长度+ hotelmode 长度
        int length = wifinameBytes.length + pwBytes.length + wifimacBytes.length + wifigenBytes.length + 1 + 1 + 1;
        LePlayLog.i(logTag, "writeDate length:" + length);


        // Each prefix is one byte holding the low 8 bits of its field's byte length.
        byte[] bytesForNameLen = new byte[]{(byte) wifinameBytes.length};
        byte[] byteForpwdLen = new byte[]{(byte) pwBytes.length};
        LePlayLog.i(logTag, "pw===========:***" + " byteForpwdLen:" + byteForpwdLen.length);
        byte[] byteForBssidLen = new byte[]{(byte) wifimacBytes.length};
        byte[] byteForwifigenLen = new byte[]{(byte) wifigenBytes.length};
        byte[] byteForwifitypeLen = new byte[]{(byte) 1};

        byte[] byteForwifihiddenLen = new byte[]{(byte) 1};
        byte[] byteForwifihotelModeLen = new byte[]{(byte) 1};

        byte[] byteA = new byte[]{(byte) 0xAA, 0x01, 0x02};

        // The extra 12 covers the seven 1-byte prefixes plus five bytes, matching the 3-byte
        // header and the 2-byte length field that parseWifiListJson reads at offset 3.
        byte[] byteB = intToBytes(length + 12);
        byteA = concat(byteA, byteB);
        LePlayLog.i(logTag, "writeDate font length:" + byteA.length);

        byte[] byte1 = concat(bytesForNameLen, wifinameBytes);
        byte[] byte2 = concat(byteForpwdLen, pwBytes);
        byte[] byte3 = concat(byteForBssidLen, wifimacBytes);
        byte[] byte4 = concat(byteForwifigenLen, wifigenBytes);
        byte[] byte5 = concat(byteForwifitypeLen, wifitypeBytes);
        byte[] byte6 = concat(byteForwifihiddenLen, wifihiddenBytes);
        byte[] byte7 = concat(byteForwifihotelModeLen, wifihotelModeBytes);

        // Order: header and length, then name, password, MAC, "5G", type, hidden and hotel mode,
        // each preceded by its length byte.
        byte[] byteTotle = concat(byteA, concat(byte1, concat(byte2, concat(byte3, concat(byte4, concat(byte5, concat(byte6, byte7)))))));
        LePlayLog.i(logTag, "writeDate byteTotle length:" + byteTotle.length);
        LePlayLog.i(logTag, "writeDate byteTotle :" + Arrays.toString(byteTotle));

        // A 41-byte message yields chunks of 18, 18 and 5; the remainder chunk is always added.
        int packetCount = (byteTotle.length / PACKET_SIZE);
        int remaining = byteTotle.length % PACKET_SIZE;
        ArrayList<byte[]> lists = new ArrayList<>();
        for (int i = 0; i < packetCount; i++) {
            byte[] temp = copyRange(byteTotle, i * PACKET_SIZE, PACKET_SIZE);
            lists.add(temp);
            LePlayLog.i(logTag, "writeDate times:" + i);
        }
        byte[] temp = copyRange(byteTotle, packetCount * PACKET_SIZE, remaining);
        lists.add(temp);
        LePlayLog.i(logTag, "writeDate lists size:" + lists.size());

        return lists;
    }

    @Override
    protected void onReady() {
        LePlayLog.i(logTag, "writeData...");
        // Notifications are enabled before any request so replies reach onNotify; gatt must
        // already be set here.
        gatt.setCharacteristicNotification(readCharacteristic, true);
        //创建AA03 命令
        byte[] data = buildRequestPacket();
        // Prepares the request chunks but writes nothing; requestMirror rebuilds and writes them.
        packets = splitPackets(data);
        for (int i = 0; i < wifiHelpers.size(); i++) {
            // Helpers are told that writing may now start.
            wifiHelpers.get(i).onWriteStart();
        }
    }

    /**
     * 分割包
     *
     * @param writeData 写入的命令
     * @return 分割好的包
     */
    private List<byte[]> splitPackets(byte[] writeData) {
        ArrayList<byte[]> packets = new ArrayList<>();
        // Same split as buildWifiPackets: full 18-byte chunks plus one remainder chunk, added even
        // when empty.
        int packetCount = (writeData.length / PACKET_SIZE);
        int remaining = writeData.length % PACKET_SIZE;
        for (int i = 0; i < packetCount; i++) {
            byte[] temp = copyRange(writeData, i * PACKET_SIZE, PACKET_SIZE);
            packets.add(temp);
        }
        byte[] temp = copyRange(writeData, packetCount * PACKET_SIZE, remaining);
        packets.add(temp);
        return packets;
    }

    @Override
    protected void onNotify(byte[] data) {
        try {
            //先用头部区分状态信息和 Wifi 列表信息
            if (isWifiStatusPacket(data)) {
                // The state byte sits at offset 5, so status messages of 5 bytes or fewer are
                // ignored.
                if (data.length <= 5) {
                    return;
                }
                byte state = data[5];
                LePlayLog.i(logTag, "receiver state length = " + data.length + ", state = " + state);
                // 0x21 goes to the helpers; 0x42, 0x16 and 0x0b go to stateCallback; any other
                // state falls through to the list buffering below.
                if (state == 0x21) {
                    for (int i = 0; i < wifiHelpers.size(); i++) {
                        wifiHelpers.get(i).onStateChange();
                    }
                    return;
                } else if (state == 0x42 || state == 0x16 || state == 0x0b) {
                    if (stateCallback != null) {
                        stateCallback.onState(state);
                    }
                    return;
                }
            } else if (data != null && data.length == 1) {
                // A one-byte notification is a bare state: the same three codes go to
                // stateCallback, and other values fall through.
                LePlayLog.i(logTag, "length = 1 and state = " + new String(data));
                byte state = data[0];
                LePlayLog.i(logTag, "length = 1 and state = " + state);
                if (state == 0x42 || state == 0x16 || state == 0x0b) {
                    if (stateCallback != null) {
                        stateCallback.onState(state);
                    }
                    return;
                }
            }

            if (isWifiListPacket(data)) {
                LePlayLog.i(logTag, "start receive wifi list:" + Arrays.toString(data));
                // A list header starts a new buffer; any other fragment is appended, e.g. 18
                // buffered bytes plus 18 new ones give 36.
                receiveBuffer = data;
            } else {
                byte[] result = new byte[receiveBuffer.length + data.length];
                System.arraycopy(receiveBuffer, 0, result, 0, receiveBuffer.length);
                System.arraycopy(data, 0, result, receiveBuffer.length, data.length);
                receiveBuffer = result;
            }

            if (!isComplete(receiveBuffer)) {
                return;
            }

            LePlayLog.i(logTag, "whole data = " + Arrays.toString(receiveBuffer));
            LePlayLog.i(logTag, "whole data = " + new String(receiveBuffer));
            // A complete buffer that does not start with the list header is kept but not parsed.
            if (!isWifiListPacket(receiveBuffer)) {
                return;
            }

            String wifiListString = parseWifiListJson(receiveBuffer);
            LePlayLog.i(logTag, "result wifi list info==" + wifiListString);

            // The TypeToken keeps the generic element type so Gson builds DeviceEndpoint elements.
            Type listType = new TypeToken<List<DeviceEndpoint>>() {
            }.getType();
            List<DeviceEndpoint> wifiList = (List<DeviceEndpoint>) GsonUtil.fromJson(wifiListString, listType);

            if (mirrorHelper != null) {
                mirrorHelper.onWifiList(wifiList);
            }
            // The timeout is cleared after a list has been delivered or a failure reported.
            handler2.removeCallbacks(timeoutTask);
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
            // Any exception in parsing or delivery cancels the timeout and reports failure right
            // away, so the caller does not wait out the 30 s.
            handler2.removeCallbacks(timeoutTask);

            if (mirrorHelper != null) {
                mirrorHelper.onFailure();
            }
        }
    }

    //解析wifi列表
    private String parseWifiListJson(byte[] data) {
        //消息体长度 == 数据长度 - 消息头(3)  - 消息体长度(2)
        byte[] byteLength = new byte[2];
        // Bytes 3 and 4 hold the total message length, decoded by parseLength.
        System.arraycopy(data, 3, byteLength, 0, 2);
        int totalLength = parseLength(byteLength);
        // A total length of 105 gives a 100-byte body read from offset 5.
        int totalBodyLength = totalLength - 3 - 2;
        if (totalBodyLength <= 0) {
            LePlayLog.i(logTag, "消息体长度为0");
            return "";
        }
        LePlayLog.i(logTag, "total BodyLength=" + totalBodyLength + ", totalLength = " + data.length);

        byte[] byteBody = new byte[totalBodyLength];
        // The body is copied only when its length does not exceed the buffer length; otherwise an
        // empty string is returned.
        if (totalBodyLength <= data.length) {
            System.arraycopy(data, 5, byteBody, 0, totalBodyLength);
            // Decoded with the platform default charset.
            return new String(byteBody);
        }
        return "";
    }

    @Override
    public void connect(BluetoothDevice device) {
        LePlayLog.i(logTag, "gatt connect device Name:" + device.getName() + "device address:" + device.getAddress());
        this.device = device;
        // autoConnect false makes a direct connection attempt.
        gatt = device.connectGatt(Utils.getContext(), false, gattCallback);
    }

    @Override
    public void disconnect() {
        if (gatt != null) {
            LePlayLog.i(logTag, "disconnect and close GattDeviceListHelper...");
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        // Helpers are dropped on every disconnect, so callers must add them again after
        // reconnecting.
        wifiHelpers.clear();
    }

    private String getWifiMac() {
        try {
            String wifi_mac = Utils.getConnectedWifiMacAddress();
            wifi_mac = wifi_mac.replaceAll(":", "");
            LePlayLog.i(logTag, "wifimac length = " + wifi_mac.length());
            // A MAC shorter than 12 characters after removing colons, or any exception, falls back
            // to the fixed constant.
            if (wifi_mac.length() < 12) {
                wifi_mac = "020000000000";
            }
            return wifi_mac;
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
        }
        return "020000000000";
    }

    //请求配网
    public void requestConnect(String wifiname, String wifipwd, String wifimac, int wifitype, int hotelmode, int wifihidden) {
        LePlayLog.i(logTag, "requestConnect...");
        // Clears partial list data so the next reply starts from an empty buffer.
        receiveBuffer = new byte[0];
        packets = buildWifiPackets(wifiname, wifipwd, wifimac, wifitype, hotelmode, wifihidden);

        //发送第一个包，其余的包在写入成功后发送
        packetIndex = 0;
        // Only the first chunk is written now; onWriteComplete sends the rest.
        writeValue(packets.get(packetIndex++));
    }

    // 请求wifi列表
    public void requestMirror() {
        //    AA03   #04 #0C
        byte[] data = buildRequestPacket();
        packets = splitPackets(data);
        // Armed before the write and removed only when onNotify delivers a list or hits an
        // exception; removeCallbacks removes every pending post, so repeated requests are all
        // cancelled together.
        handler2.postDelayed(timeoutTask, TIMEOUT_MS);

        packetIndex = 0;
        writeValue(packets.get(packetIndex++));
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public void addWifiHelper(WifiHelperCallback wifiHelper) {
        // Removing and re-adding keeps each helper once (by equals) and moves it to the end of the
        // notification order.
        if (wifiHelpers.contains(wifiHelper)) {
            wifiHelpers.remove(wifiHelper);
        }
        wifiHelpers.add(wifiHelper);
    }

    public void setMirrorHelper(WifiListCallback mirrorHelper) {
        this.mirrorHelper = mirrorHelper;
    }

    public interface WifiListCallback {
        void onWifiList(List<DeviceEndpoint> data);

        void onFailure();
    }

    public interface StateCallback {
        //对数据的状态进行回调
        void onState(int state);
    }

    public interface WifiHelperCallback {
        void onStateChange();

        void onReady();

        void onWriteStart();
    }

    /**
     * Runs 30 s after requestMirror unless removed; reports failure only when a WifiListCallback
     * is set.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (mirrorHelper != null) {
                LePlayLog.i(logTag, "timeOutTask...");
                mirrorHelper.onFailure();
            }
        }
    };

}
