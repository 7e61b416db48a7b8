/*
 * Runs one Bluetooth LE exchange with a device: it connects a GATT client, writes a fixed request,
 * and reads the reply, which is then parsed. It can also collect notification chunks until a full
 * reply is parsed. BaseGatt triggers the protected hooks in turn. writeData sends the order,
 * writeCharacteristic(int) starts a read on success, and readCharacteristic(byte[]) enables
 * notifications when the reply carries GET_MAC_DATA. characteristicChanged appends notification
 * chunks in the shared bytesTempData buffer until the reply is complete. Parsed results reach the
 * registered GattMirrorCallBack as a type key plus a list of strings.
 */
package com.hpplay.happycast.helper;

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
    private GattMirrorCallBack gattMirrorCallBack;
    /**
     * Keys of the parsed SparseArray; the first key decides which path a reply takes and is passed
     * on as connectType.
     */
    public static final int GET_MAC_DATA = 1;
    public static final int GET_TV_DATA = 2;

    @Override
    public void connect(BluetoothDevice device) {
        this.mDevice = device;
        LePlayLog.i(TAG, "gatt connect device Name:" + device.getName() + "device address:" + device.getAddress());
        if (mGattCallBack != null) {
            mBluetoothGatt = device.connectGatt(Utils.getContext(), false, mGattCallBack);
        }
    }

    @Override
    public void disConnect() {
        // close follows disconnect to release the client, and the field is nulled so a second call
        // does nothing.
        if (mBluetoothGatt != null) {
            LePlayLog.i(TAG, "disconnect and close gattclient...");
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    @Override
    protected void writeData() {
        byte[] data = createOrder();
        LePlayLog.i(TAG, "write data:" + Arrays.toString(data));

        writeCharacteristic(data);
    }

    /**
     * Builds the request as the three header bytes, the encoding of 0x07 from
     * unsignedShortToByte2, then 0x01 and 0x01. data is replaced only after every write succeeds,
     * so on an exception the three-byte header alone is returned.
     */
    private byte[] createOrder() {
        byte[] data = new byte[]{(byte) 0xBB, 0x03, 0x04};
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(out);
            dataOut.write(data);
            dataOut.write(unsignedShortToByte2(0x07));
            dataOut.writeByte(0x01);
            dataOut.writeByte(0x01);
            data = out.toByteArray();
            LePlayLog.i(TAG, "create order: " + Arrays.toString(data));
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        return data;
    }

    @Override
    protected void characteristicChanged(byte[] value) {
        try {
            LePlayLog.i(TAG, "onCharacteristicChanged data:" + Arrays.toString(value));

            // A chunk that passes isValidValue starts a new buffer; any other chunk is appended,
            // e.g. a 20-byte buffer plus an 8-byte chunk gives a 28-byte buffer.
            if (isValidValue(value)) {
                bytesTempData = value;
            } else {
                byte[] tempData = new byte[bytesTempData.length + value.length];

                System.arraycopy(bytesTempData, 0, tempData, 0, bytesTempData.length);
                System.arraycopy(value, 0, tempData, bytesTempData.length, value.length);

                bytesTempData = tempData;
            }

            // The buffer is checked only once isReadDone reports it complete; a complete but
            // invalid buffer is dropped so the next reply starts empty.
            boolean isReadDone = isReadDone(bytesTempData);
            if (isReadDone) {
                boolean validValue = isValidValue(bytesTempData);
                if (validValue) {
                    SparseArray<List<String>> _dataList = parseData(bytesTempData);

                    if (gattMirrorCallBack != null) {
                        // The buffer is cleared here only when a callback is registered; only the
                        // first key of the parsed result is reported.
                        bytesTempData = new byte[]{};
                        List<String> _data = _dataList.get(_dataList.keyAt(0));
                        LePlayLog.i(TAG, "device info==" + _data.toString());
                        gattMirrorCallBack.onCallBack(_dataList.keyAt(0), _data);
                    }
                } else {
                    bytesTempData = new byte[]{};
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void readCharacteristic(byte[] data) {
        try {
            SparseArray<List<String>> _dataList = parseData(data);
            // Only a reply whose first key is GET_MAC_DATA is acted on; any other key is ignored.
            boolean isMac = (_dataList.keyAt(0) == GET_MAC_DATA);
            if (isMac) {
                if (mBluetoothGatt != null) {
                    // Enables local notifications for the read characteristic so its later changes
                    // can arrive as notifications after the MAC is known.
                    mBluetoothGatt.setCharacteristicNotification(readCharacteristic, true);
                }

                if (gattMirrorCallBack != null) {
                    bytesTempData = new byte[]{};
                    List<String> _data = _dataList.get(_dataList.keyAt(0));
                    LePlayLog.i(TAG, "mac=" + _data.get(0));
                    gattMirrorCallBack.onCallBack(GET_MAC_DATA, _data);
                }
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    @Override
    protected void writeCharacteristic(int status) {
        LePlayLog.i(TAG, "onCharacteristicWrite status: " + status);
        // A failed write ends the exchange here; no read is started.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (mBluetoothGatt != null && readCharacteristic != null) {
                mBluetoothGatt.readCharacteristic(readCharacteristic);
            }
        }
    }

    /**
     * connectType is the first key of the parsed reply, GET_MAC_DATA or GET_TV_DATA.
     */
    public interface GattMirrorCallBack {
        void onCallBack(int connectType, List<String> data);
    }

    public void setGattMirrorCallBack(GattMirrorCallBack gattMirrorCallBack) {
        this.gattMirrorCallBack = gattMirrorCallBack;
    }
}
