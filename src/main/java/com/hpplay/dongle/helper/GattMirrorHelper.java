/*
 * Connects to a Bluetooth LE device over GATT, writes one fixed command frame and turns the
 * replies into callback events. A successful write triggers a read of readCharacteristic. If the
 * parsed read reply has the GET_MAC_DATA key, notifications are switched on and the info goes to
 * the callback. Notification packets then collect in bytesTempData until isReadDone reports a
 * whole message, which is parsed and passed on with its first key.
 */
package com.hpplay.dongle.helper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.SparseArray;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

public class GattMirrorHelper extends BaseGatt {
    private static final String TAG = "GattMirrorHelper";
    public static final int GET_MAC_DATA = 0x01;
    public static final int GET_TV_DATA = 0x02;
    private GattMirrorCallBack gattMirrorCallBack;


    @Override
    public void connect(BluetoothDevice device) {
        // mDevice is stored even when mGattCallBack is null; in that case no connection is started
        // and mBluetoothGatt keeps its old value.
        mDevice = device;
        LePlayLog.i(TAG, "gatt connect device Name:" + device.getName() + "device address:" + device.getAddress());
        if (mGattCallBack != null) {
            mBluetoothGatt = mDevice.connectGatt(Utils.getContext(), false, mGattCallBack);
        }
    }

    @Override
    public void disConnect() {
        if (mBluetoothGatt != null) {
            LePlayLog.i(TAG, "disconnect and close gattclient...");
            mBluetoothGatt.disconnect();
            // Closing after disconnecting releases the client, and nulling the field makes the
            // later null checks skip work on a dead connection.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }


    @Override
    protected void writeData() {
        byte[] tvData = createOrder();
        LePlayLog.i(TAG, "write data:" + Arrays.toString(tvData));
        writeCharacteristic(tvData);
    }

    private byte[] createOrder() {
        byte[] data = null;
        // The frame is the three header bytes, a two-byte field, then two single bytes; 7 equals
        // the whole size: 3 + 2 + 1 + 1.
        data = new byte[]{(byte) 0xbb, 0x03, 0x04};
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(outSteam);
            dout.write(data);
            dout.write(unsignedShortToByte2(7));
            dout.writeByte(1);//开关
            dout.writeByte(1);//校验和,暂时发送1
            // data is only replaced here, so an exception in any write returns the bare 3-byte
            // header.
            data = outSteam.toByteArray();
            LePlayLog.i(TAG, "create order: " + Arrays.toString(data));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return data;
    }

    @Override
    protected void characteristicChanged(byte[] bytesTempData) {
        try {
            LePlayLog.i(TAG, "onCharacteristicChanged data:" + Arrays.toString(bytesTempData));
            // A packet that passes isValidValue starts a new message; any other packet is a
            // continuation, e.g. a 20-byte buffer plus an 8-byte packet becomes 28 bytes.
            if (isValidValue(bytesTempData)) {
                this.bytesTempData = bytesTempData;
            } else {
                //拼接到上一包
                byte[] tempByteDate = new byte[this.bytesTempData.length + bytesTempData.length];
                System.arraycopy(this.bytesTempData, 0, tempByteDate, 0, this.bytesTempData.length);
                System.arraycopy(bytesTempData, 0, tempByteDate, this.bytesTempData.length, bytesTempData.length);
                this.bytesTempData = tempByteDate;
            }
            if (isReadDone(this.bytesTempData)) {
                // A completed buffer without a valid start is dropped so the next packet starts
                // clean.
                if (!isValidValue(this.bytesTempData)) {
                    this.bytesTempData = new byte[0];
                    return;
                }
                SparseArray<List<String>> devices = parseData(this.bytesTempData);
                if (gattMirrorCallBack != null) {
                    // The buffer is cleared before the callback so the next message does not join
                    // this one; only the first key of the parsed array is reported.
                    this.bytesTempData = new byte[0];
                    List<String> info = devices.get(devices.keyAt(0));
                    LePlayLog.i(TAG, "device info==" + info.toString());
                    gattMirrorCallBack.onCallBack(devices.keyAt(0), info);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void readCharacteristic(byte[] bytes) {
        try {
            SparseArray<List<String>> devices = parseData(bytes);
            // Replies with any other key are ignored here; notifications are only enabled after
            // the MAC reply, so characteristicChanged receives packets only after this step.
            if (devices.keyAt(0) == GET_MAC_DATA) {
                //收到mac信息后开启通知
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.setCharacteristicNotification(readCharacteristic, true);
                }
                if (gattMirrorCallBack != null) {
                    bytesTempData = new byte[0];
                    List<String> info = devices.get(devices.keyAt(0));
                    LePlayLog.i(TAG, "mac=" + info.get(0));
                    gattMirrorCallBack.onCallBack(GET_MAC_DATA, info);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void writeCharacteristic(int status) {
        LePlayLog.i(TAG, "onCharacteristicWrite status: " + status);
        // Only a successful write leads to the read, whose result arrives in
        // readCharacteristic(byte[]); a failed write ends the exchange.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (mBluetoothGatt != null && readCharacteristic != null) {
                mBluetoothGatt.readCharacteristic(readCharacteristic);
            }
        }
    }

    public void setGattMirrorCallBack(GattMirrorCallBack gattMirrorCallBack) {
        this.gattMirrorCallBack = gattMirrorCallBack;
    }

    public interface GattMirrorCallBack {
        void onCallBack(int flag, List<String> info);
    }
}
