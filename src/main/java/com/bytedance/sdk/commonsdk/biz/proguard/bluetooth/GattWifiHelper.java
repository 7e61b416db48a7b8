/*
 * Sends Wi-Fi credentials to a GATT peripheral and waits for its verdict. setWifiInfo stores the
 * network settings. Once the base class calls onReady, buildPackets serialises them into 18-byte
 * chunks, and onWriteComplete writes these one after another, each only after the previous write
 * succeeds. After the last chunk, a 90-second CountDownTimer polls the result once per second
 * through readFeature, and onRead acts on the first byte of each reply: success, failure, or a
 * rewrite of the whole message. retryCount limits rewrites; after maxRetry of them the helper
 * disconnects and reconnects, which resets the count.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.CountDownTimer;
import android.util.SparseArray;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wifi 设定协助类
 */
public class GattWifiHelper extends BaseGatt {
    private static final String logTag = "GattHelper";

    private String wifiName = "";
    private String wifiPassword = "";
    /**
     * Defaults used when setWifiInfo is never called; they fill the type, hidden and hotel-mode
     * fields of each message.
     */
    private int wifiType = 2;
    private int hotelMode = 0;
    private int hidden = 0;

    /**
     * Chunks of the current message; packetIndex is the chunk most recently written and advances
     * only on a successful write.
     */
    private ArrayList<byte[]> packets = new ArrayList<>();
    private int packetIndex = 0;
    /**
     * Number of rewrites since the last connect; connect sets it back to 0.
     */
    private int retryCount = 0;
    private final int maxRetry = 10;
    private ConnectCallback listener;
    /**
     * Polling timer started after the last chunk; cancelled on a success or failure reply, when
     * retries run out, and on disconnect, and replaced by each startConnectTimer call.
     */
    private CountDownTimer connectTimer;

    @Override
    protected void onRead(byte[] data) {
        LePlayLog.i(logTag, "onCharacteristicRead...");
        if (data != null && data.length > 0) {
            //读到数据时,获取数据的首字节判断写数据的结果：写成功为'B',失败为'0X16'，需重写为0
            byte result = data[0];// 接收端的回应 操作结果状
            LePlayLog.i(logTag, "onCharacteristicRead value:" + data);
            if (result == 0x42) {
                if (connectTimer != null) {
                    connectTimer.cancel();
                }
                LePlayLog.i(logTag, "onCharacteristicRead success...");
                //对连接状态设置通知
                if(gatt != null) {
                    // Enabled on success so later messages from the peripheral reach onNotify.
                    gatt.setCharacteristicNotification(readCharacteristic, true);
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            } else if (result == 0x16) {
                if (connectTimer != null) {
                    connectTimer.cancel();
                }
                if (listener != null) {
                    listener.onFailure();
                }
                // The listener is told first, then the connection is closed, which also cancels
                // and clears the timer.
                disconnect();
                LePlayLog.i(logTag, "onCharacteristicRead failed...");
            } else if (result == 0x00) {
                LePlayLog.i(logTag, "onCharacteristicRead: write data failed, rewrite data....");

                // With maxRetry 10, zero replies at counts 0 through 9 each call onReady and
                // increment, so ten rewrites are made; the next zero reply, with the count at 10,
                // reconnects instead.
                if (retryCount == maxRetry) {
                    if (connectTimer != null) {
                        connectTimer.cancel();
                    }
                    // Drops pending messages with what 0 on the base class handler before
                    // reconnecting.
                    handler.removeMessages(0);
                    disconnect();
                    // Reconnects to the same device; connect resets retryCount, so the rewrite
                    // budget starts again.
                    connect(device);
                } else {
                    // onReady rebuilds the message from the current settings and restarts at chunk
                    // 0; the count is raised after the new write has been started.
                    onReady();
                    retryCount++;
                }

            }
        } else {
            // An empty or null reply follows the same retry rule as a 0x00 reply.
            LePlayLog.i(logTag, "onCharacteristicRead failed try to rewrite data....");
            if (retryCount == maxRetry) {
                if (connectTimer != null) {
                    connectTimer.cancel();
                }
                handler.removeMessages(0);
                disconnect();
                connect(device);
            } else {
                onReady();
                retryCount++;
            }
        }
    }

    /**
     * 写数据完成后调用
     *
     * @param status 写入状态
     */
    @Override
    protected void onWriteComplete(int status) {
        LePlayLog.i(logTag, "onCharacteristicWrite status: " + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // packetIndex counts confirmed chunks; with three chunks, successes for chunks 0 and 1
            // write chunks 1 and 2, and the third success reaches 3 and starts the timer.
            packetIndex++;
            if (packetIndex < packets.size()) {
                LePlayLog.i(logTag, "onCharacteristicWrite  write index = " + packetIndex);
                writeValue(packets.get(packetIndex));
            } else {
                LePlayLog.i(logTag, "onCharacteristicWrite  write done...");
                // 启动90秒倒计时
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startConnectTimer();
                    }
                })
                ;
            }
        } else {
            LePlayLog.i(logTag, "onCharacteristicWrite fail, rewrite data ");
            // A failed write resends the same chunk without limit, leaving packetIndex unchanged.
            writeValue(packets.get(packetIndex));
        }
    }

    /**
     * 从第一个包开始写入 Wifi 配置数据
     */
    @Override
    protected void onReady() {
        // Resetting the index and rebuilding makes every call, including retries from onRead,
        // resend the whole message from the first chunk.
        packetIndex = 0;
        packets = buildPackets();
        if (packets != null && packets.size() > 0) {
            writeValue(packets.get(packetIndex));
        }
    }

    @Override
    protected void onNotify(byte[] data) {
        try {
            // A fragment with a valid header starts a new message in receiveBuffer; any other
            // fragment is appended to it.
            if (isHeaderValid(data)) {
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

            if (!isHeaderValid(receiveBuffer)) {
                // receiveBuffer is not cleared here or after onDeviceInfo, so the next message
                // replaces it only when its first fragment has a valid header.
                return;
            }

            SparseArray<List<String>> deviceInfo = parseData(receiveBuffer);
            //获取到设备信息
            List<String> info = deviceInfo.get(deviceInfo.keyAt(0));
            LePlayLog.i(logTag, "device info==" + info.toString());

            if (listener != null) {
                listener.onDeviceInfo(info);
            }
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
        }
    }

    private ArrayList<byte[]> buildPackets() {
        String wifiname = wifiName;
        String wifipwd = wifiPassword;
        String wifimac = getWifiMac();
        int wifitype = wifiType;
        int wifihidden = hidden;
        int hotelmode = hotelMode;

        // getBytes uses the platform default charset, so the prefixes count encoded bytes, not
        // characters.
        byte[] wifinameBytes = wifiname.getBytes();
        byte[] pwBytes = wifipwd.getBytes();
        String wifi_mac = wifimac;
        // With hidden set to 1 the MAC field is sent with length 0.
        if (hidden == 1) {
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

        // The message starts with the header AA 01 02, followed by the total length.
        byte[] byteA = new byte[]{(byte) 0xAA, 0x01, 0x02};

        // The extra 12 covers the seven 1-byte prefixes plus five bytes, matching a 3-byte header
        // and the 2-byte length field that parseWifiListJson in GattWifiListHelper reads.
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

        // Final order: header and length, then name, password, MAC, "5G", type, hidden and hotel
        // mode, each preceded by its length byte.
        byte[] byteTotle = concat(byteA, concat(byte1, concat(byte2, concat(byte3, concat(byte4, concat(byte5, concat(byte6, byte7)))))));
        LePlayLog.i(logTag, "writeDate byteTotle length:" + byteTotle.length);
        LePlayLog.i(logTag, "writeDate byteTotle :" + Arrays.toString(byteTotle));

        // A 41-byte message yields chunks of 18, 18 and 5; a trailing chunk of length total % 18
        // is always added, even when that is 0.
        int packetCount = (byteTotle.length / 18);
        int remaining = byteTotle.length % 18;
        ArrayList<byte[]> lists = new ArrayList<>();
        for (int i = 0; i < packetCount; i++) {
            byte[] temp = copyRange(byteTotle, i * 18, 18);
            lists.add(temp);
            LePlayLog.i(logTag, "writeDate times:" + i);
        }
        byte[] temp = copyRange(byteTotle, packetCount * 18, remaining);
        lists.add(temp);
        LePlayLog.i(logTag, "writeDate lists size:" + lists.size());

        return lists;
    }

    @Override
    public void connect(BluetoothDevice device) {
        LePlayLog.i(logTag, "gatt connect device Name:" + device.getName() + "device address:" + device.getAddress());
        this.device = device;
        // autoConnect false makes a direct connection attempt; connection events arrive through
        // gattCallback.
        gatt = device.connectGatt(Utils.getContext(), false, gattCallback);
        retryCount = 0;
    }

    @Override
    public void disconnect() {
        // The timer is cancelled first so no further readFeature polls or timeout run after the
        // client is closed.
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        if (gatt != null) {
            LePlayLog.i(logTag, "disconnect and close gattclient...");
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Only stores the values; they take effect at the next onReady, when buildPackets reads them.
     */
    public void setWifiInfo(String wifiname, String wifipwd, int wifitype, int hotelmode, int wifihidden) {
        wifiName = wifiname;
        wifiPassword = wifipwd;
        wifiType = wifitype;
        hotelMode = hotelmode;
        hidden = wifihidden;
    }

    private String getWifiMac() {
        try {
            // Colons are stripped; a result shorter than 12 characters, or any exception, falls
            // back to the fixed constant.
            String wifi_mac = Utils.getConnectedWifiMacAddress();
            wifi_mac = wifi_mac.replaceAll(":", "");
            LePlayLog.i(logTag, "wifimac length = " + wifi_mac.length());
            if (wifi_mac.length() < 12) {
                wifi_mac = "020000000000";
            }
            return wifi_mac;
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
        }
        return "020000000000";
    }

    private void startConnectTimer() {
        LePlayLog.i(logTag, "wifiSetttingConnect...");
        if (connectTimer != null) {
            connectTimer.cancel();
        }
        // 90 s with 1 s ticks gives about 90 polls; each tick calls readFeature, whose reply
        // arrives in onRead.
        connectTimer = new CountDownTimer(90000L, 1000L) {
            @Override
            public void onFinish() {
                LePlayLog.i(logTag, "wifiSetttingConnect  time out...");
                // On timeout the connection is closed without calling the listener.
                disconnect();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                LePlayLog.i(logTag, "onTick...");
                LePlayLog.i(logTag, "readCharacteristic...");
                readFeature();
            }

        };
        connectTimer.start();
    }

    public void setConnectCallback(ConnectCallback listener) {
        this.listener = listener;
    }

    public interface ConnectCallback {
        void onSuccess();

        void onFailure();

        void onDeviceInfo(List<String> deviceInfo);
    }
}
