/*
 * Drives a device-info exchange with a GATT peripheral for screen mirroring. When the base class
 * reports readiness, onReady writes a fixed command. A successful write triggers a read of
 * readCharacteristic, and onRead reports a MAC-type reply to the listener and turns on
 * notifications. Later notifications arrive in fragments that onNotify gathers in the shared
 * receiveBuffer until isComplete accepts them, then parses and forwards with their type key. gatt,
 * readCharacteristic and receiveBuffer come from BaseGatt and are shared by every callback here.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.SparseArray;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 投屏协助类
 */
public class GattMirrorHelper extends BaseGatt {
    private static final String logTag = "GattMirrorHelper";

    /**
     * Receives each parsed reply; when null, onRead and onNotify still parse but deliver nothing
     * and leave receiveBuffer unchanged.
     */
    private MirrorCallback listener;

    public static final int TYPE_MAC = 1;
    public static final int TYPE_SECONDARY = 2;

    /**
     * 写数据完成后调用
     *
     * @param status 写入状态
     */
    @Override
    protected void onWriteComplete(int status) {
        LePlayLog.i(logTag, "onCharacteristicWrite status: " + status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The read is issued only after the command write succeeds, so the reply is read after
            // the command; a failed write is only logged.
            if (gatt != null && readCharacteristic != null) {
                gatt.readCharacteristic(readCharacteristic);
            }
        }
    }

    @Override
    protected void onRead(byte[] data) {
        try {
            SparseArray<List<String>> deviceInfo = parseData(data);
            // Only the first key of the parsed array is checked, so a reply whose first key is not
            // TYPE_MAC is ignored; exceptions from parsing are logged by the catch below.
            if (deviceInfo.keyAt(0) == TYPE_MAC) {
                if (gatt != null) {
                    // Notifications are enabled only after the MAC reply, so onNotify handles only
                    // later messages.
                    gatt.setCharacteristicNotification(readCharacteristic, true);
                }

                if (listener != null) {
                    receiveBuffer = new byte[0];

                    List<String> mirrorInfo = deviceInfo.get(deviceInfo.keyAt(0));
                    LePlayLog.i(logTag, "mac=" + mirrorInfo.get(0));

                    listener.onInfo(TYPE_MAC, mirrorInfo);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
        }
    }

    /**
     * 写入投屏命令
     */
    @Override
    protected void onReady() {
        //创建命令  写入数据
        byte[] data = buildOrder();

        LePlayLog.i(logTag, "write data:" + Arrays.toString(data));

        writeValue(data);
    }

    @Override
    protected void onNotify(byte[] data) {
        try {
            LePlayLog.i(logTag, "onCharacteristicChanged data:" + Arrays.toString(data));
            // A fragment that starts with a valid header begins a new message and discards any
            // partial one; any other fragment is appended, e.g. 18 buffered bytes plus a 6-byte
            // fragment give a 24-byte buffer.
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
                // A complete buffer without a valid header is dropped so the next fragment starts
                // from empty.
                receiveBuffer = new byte[0];
                return;
            }

            SparseArray<List<String>> deviceInfo = parseData(receiveBuffer);

            if (listener != null) {
                // Cleared before the callback so the next notification starts a new message.
                receiveBuffer = new byte[0];

                List<String> mirrorInfo = deviceInfo.get(deviceInfo.keyAt(0));
                LePlayLog.i(logTag, "device info==" + mirrorInfo.toString());

                listener.onInfo(deviceInfo.keyAt(0), mirrorInfo);
            }
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
        }
    }

    @Override
    public void connect(BluetoothDevice device) {
        this.device = device;
        LePlayLog.i(logTag, "gatt connect device Name:" + device.getName() + "device address:" + device.getAddress());
        if (gattCallback != null) {
            // With no gattCallback no connection is attempted and gatt keeps its previous value.
            gatt = device.connectGatt(Utils.getContext(), false, gattCallback);
        }
    }

    @Override
    public void disconnect() {
        if (gatt != null) {
            LePlayLog.i(logTag, "disconnect and close gattclient...");
            gatt.disconnect();
            gatt.close();
            // Nulled after close so the null checks in the callbacks skip the closed client.
            gatt = null;
        }
    }

    /**
     * 创建对接收端发送的命令格式
     *
     * @return 命令数据
     */
    private byte[] buildOrder() {
        //BB #03 #04 length /01 01
        byte[] finalByte = {(byte) 0xBB, (byte) 0x03, (byte) 0x04};
        byte[] b2;
        try {
            // 将数据写入 ByteArrayOutputStream
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            // Written in order: the three header bytes, the length value 7 from intToBytes, then
            // two bytes of value 1.
            dos.write(finalByte);

            b2 = intToBytes(7);
            dos.write(b2);

            dos.writeByte(1);
            dos.writeByte(1);

            // 将数据定义为 byte[] 数组
            finalByte = baos.toByteArray();
            LePlayLog.i(logTag, "create order: " + Arrays.toString(finalByte));
        } catch (Exception e) {
            LePlayLog.w(logTag, e);
        }
        // If a write throws, the bare three-byte header is returned, because finalByte is
        // reassigned only after every write has succeeded.
        return finalByte;
    }

    public void setListener(MirrorCallback listener) {
        this.listener = listener;
    }

    public interface MirrorCallback {
        void onInfo(int type, List<String> data);
    }
}
