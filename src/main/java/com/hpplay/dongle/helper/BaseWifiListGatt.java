/*
 * Drives one GATT session with a device. When the link comes up, the connection callback clears
 * the cached services and waits briefly. It then runs service discovery under a 10-second timeout
 * and picks out the read and write characteristics by UUID. After that it hands control to the
 * subclass through writeData. Later writes, reads and notifications from the stack go to the
 * abstract writeCharacteristic(int), readCharacteristic(byte[]) and characteristicChanged hooks,
 * while the package-private helpers frame outgoing bytes and parse incoming ones. mBluetoothGatt
 * and mDevice are left for the subclass to set, and all delayed work runs on a main-looper Handler
 * that a disconnect empties.
 */
package com.hpplay.dongle.helper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.hpplay.common.logcollector.LePlayLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public abstract class BaseWifiListGatt {
    private static final String TAG = "BaseWifiListGatt";
    BluetoothGatt mBluetoothGatt;
    BluetoothDevice mDevice;
    public final String UUID_SERVER = "0000626c-0000-1000-8000-00805f9b34fb";
    public final String UUID_WRITE = "0000ffe9-0000-1000-8000-00805f9b34fb";
    public final String UUID_READ = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /**
     * Filled in by onServicesDiscovered; stays null until a characteristic with UUID_READ is
     * found, and while null readCharacteristic() does nothing.
     */
    BluetoothGattCharacteristic readCharacteristic = null;
    private BluetoothGattCharacteristic writeCharacteristic = null;

    /**
     * Reset to false on every new connection and set true once the write characteristic is found.
     */
    Boolean hasDiscoveredService = false;
    /**
     * Buffer for joining notification chunks into one message; starts empty.
     */
    byte[] bytesTempData = new byte[0];
    private static final int DISCOVER_SERVICE_TIMEOUT = 10000;
    /**
     * Runs the delayed discovery, the timeout task and the posted writeData on the main thread;
     * removeCallbacksAndMessages(null) on disconnect clears all of them.
     */
    private Handler baseWifiHandler = new Handler(Looper.getMainLooper());
    public abstract void connect(BluetoothDevice bluetoothDevice);
    public abstract void disConnect();
    protected abstract void onStateDisconnect();
    protected abstract void writeData();
    protected abstract void writeCharacteristic(int status);
    protected abstract void readCharacteristic(byte[] value);
    protected abstract void characteristicChanged(byte[] value);
    /**
     * Handed to connectGatt; each method either drives the connect and discover sequence or
     * forwards a result to one of the abstract hooks.
     */
    BluetoothGattCallback mGattCallBack = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LePlayLog.i(TAG, "onConnectionStateChange status: " + status + " -- newState: " + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Cleared so a reconnect does not carry over the flag from an earlier session.
                hasDiscoveredService = false;
                // Refreshes through the mBluetoothGatt field rather than the gatt argument, so the
                // result is false if the field is still null at this point.
                boolean success = refreshDeviceCache(mBluetoothGatt);
                LePlayLog.i(TAG, "clear bluetooth cache:" + success);
                // Discovery starts 600 ms after the connected event, and the 10-second timeout is
                // armed only when discovery is requested, so the whole budget is about 10.6 s from
                // connecting.
                baseWifiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baseWifiHandler.postDelayed(discoverServiceTimeoutTask, DISCOVER_SERVICE_TIMEOUT);
                        LePlayLog.i(TAG, "discoverServices...");
                        gatt.discoverServices();
                    }
                }, 600);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LePlayLog.i(TAG, "STATE_DISCONNECTED...");
                // Drops the pending discovery, timeout and any posted writeData so none of them
                // runs after the link is gone.
                baseWifiHandler.removeCallbacksAndMessages(null);
                onStateDisconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LePlayLog.i(TAG, "onServicesDiscovered received status:" + status);
            // A failed discovery does nothing here; the timeout task then reports a disconnect
            // after 10 s.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                super.onServicesDiscovered(gatt, status);
                // 遍历获取了蓝牙设备所有的服务、特征和描述符
                List<BluetoothGattService> services = gatt.getServices();
                // Every characteristic of every service is checked, so if several carry the same
                // UUID the last one seen wins.
                for (BluetoothGattService bluetoothGattService : services) {
                    List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        // 筛选出读写的特征
                        if (UUID.fromString(UUID_READ).equals(characteristic.getUuid())) {
                            readCharacteristic = characteristic;
                            LePlayLog.i(TAG, "onServicesDiscovered get readCharacteristics uuid=" + characteristic.getUuid());
                        }
                        if (UUID.fromString(UUID_WRITE).equals(characteristic.getUuid())) {
                            writeCharacteristic = characteristic;
                            LePlayLog.i(TAG, "onServicesDiscovered get writeCharacteristics uuid=" + characteristic.getUuid());
                            // Finding the write characteristic alone ends discovery: the timeout
                            // is cancelled and writeData is posted even if no read characteristic
                            // has been found, once per matching write characteristic.
                            hasDiscoveredService = true;

                            baseWifiHandler.removeCallbacks(discoverServiceTimeoutTask);
                            baseWifiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    writeData();
                                }
                            });
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // 读callback

            byte[] value = characteristic.getValue();
            // The hook is called whatever the status, so the value may be null or empty after a
            // failed read.
            readCharacteristic(value);

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // 特征值变化callback
            byte[] value = characteristic.getValue();
            // Each notification carries one chunk; joining chunks into a message is left to the
            // hook.
            characteristicChanged(value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Only the status is passed on; the hook decides whether to send the next chunk or
            // retry.
            writeCharacteristic(status);
        }
    };

    /**
     * Starts an asynchronous write of one chunk, or does nothing if there is no connection or
     * write characteristic yet; the outcome arrives later through onCharacteristicWrite.
     */
    void writeCharacteristic(byte[] value) {
        LePlayLog.i(TAG, "writeCharacteristic length: " + (value != null ? value.length : 0));
        if (mBluetoothGatt != null) {
            if (writeCharacteristic != null) {
                writeCharacteristic.setValue(value);
                mBluetoothGatt.writeCharacteristic(writeCharacteristic);
            }
        }
    }

    /**
     * Requests a read; the value comes back later in onCharacteristicRead, not from this call.
     */
    void readCharacteristic() {
        if (mBluetoothGatt != null) {
            if (readCharacteristic != null) {
                mBluetoothGatt.readCharacteristic(readCharacteristic);
            }
        }
    }
    /**
     * Calls the non-public refresh method of BluetoothGatt by reflection to drop cached services.
     * Returns its result, or false when the method is absent or any exception occurs (including a
     * null gatt); the exception is logged.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt){
          try {
              BluetoothGatt localBluetoothGatt = gatt;
               Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
               if (localMethod != null) {
                 boolean result = ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
                 return result;
               }
          } catch (Exception localException) {
              LePlayLog.w(TAG,localException);
          }
          return false;
    }

    /**
     * 除头和尾的剩余部分的数据，根据type和length去类型和长度 value为内容
     */
    SparseArray<List<String>> parseData(byte[] data) {
        // Expects 3 header bytes, a 2-byte little-endian total length at offsets 3–4, a
        // message-type byte at offset 5, then fields of a length byte followed by that many bytes.
        // Returns a map with the single key msgType. Any exception, such as a field running past
        // the array or a negative length byte, is logged and null is returned.
        try {
            SparseArray<List<String>> returnList = new SparseArray<>();
            // 获取数据段的长度
            byte[] lenbytes = new byte[2];
            System.arraycopy(data, 3, lenbytes, 0, 2);
            short len = byteArrayShort(lenbytes);

            // msgType表示消息类型
            byte msgType = data[5];

            LePlayLog.i(TAG, "msgType=" + msgType + " totalLength=" + len);

            List<String> keyValues = new ArrayList<>();

            // Trace: cc 05 06 0D 00 01 03 61 62 63 01 05 00 gives len 13 and type 1; i=6 reads 3
            // bytes "abc" and moves to 10, i=10 reads one byte as "5" and moves to 12, then the
            // loop stops with {1: ["abc", "5"]}.
            int i = 6;
            // Stops at whichever comes first, len-1 or the array's last index, so the final byte
            // is never taken as the start of a field.
            while (i < len - 1 && i < data.length - 1) {
                //上一个字节表示该字段长度
                String value;
                byte valueLenByte = data[i];

                i++;
                // A one-byte field becomes its signed decimal text, e.g. 0x05 gives "5" and 0xFF
                // gives "-1".
                if (valueLenByte == 1 && i != 6) {
                    // 如果长度等于1那么就转化为数字
                    byte[] valueBytes = new byte[valueLenByte];
                    valueBytes[0] = data[i];
                    value = String.valueOf(valueBytes[0]);
                } else {
                    // 如果长度不等于1，表示是字符串

                    //跟据长度获取value
                    byte[] valueBytes = new byte[valueLenByte];
                    System.arraycopy(data, i, valueBytes, 0, valueLenByte);

                    // Decoded with the platform default charset.
                    value = new String(valueBytes);
                }

                LePlayLog.i(TAG, "parseData value: " + value);
                keyValues.add(value);

                i = i + valueLenByte;
            }

            returnList.put(msgType, keyValues);
            return returnList;
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }

        return null;
    }

    /**
     * Only the first three bytes are checked; the length and body are not.
     */
    boolean isValidValue(byte[] data) {
        return data.length >= 3 && data[0] == (byte) 0xcc && data[1] == 0x05 && data[2] == 0x6;
    }

    /**
     * 判断数据是否读取完成
     */
    boolean isReadDone(byte[] data) {
        // The message is complete once the buffer holds at least the length declared at offsets
        // 3–4. With a declared 40 and 20 bytes so far this is false, and it turns true after
        // another 20-byte chunk. Throws if fewer than 5 bytes are present.
        byte[] lenbytes = new byte[2];
        System.arraycopy(data, 3, lenbytes, 0, 2);
        short len = byteArrayShort(lenbytes);

        LePlayLog.i(TAG, "current total======" + data.length + " , total body====" + len);

        return data.length >= len;
    }

    short byteArrayShort(byte[] b) {
        // Little-endian: b[0] is the low byte, so {0x1A, 0x00} gives 26 and {0x2C, 0x01} gives
        // 300; values above 32767 come out negative in the short.
        return (short) (((b[1] << 8) | b[0] & 0xff));
    }

    /**
     * Copies count bytes starting at begin; throws if the range passes the end of src.
     */
    byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * Returns bt1 followed by bt2 in a new array; neither input is changed.
     */
    byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * unsigned short to byte two bytes
     */
    byte[] unsignedShortToByte2(int s) {
        // Inverse of byteArrayShort: 300 becomes {0x2C, 0x01}, and bits above the low 16 are
        // dropped.
        byte[] targets = new byte[2];
        targets[1] = (byte) (s >> 8 & 0xFF);
        targets[0] = (byte) (s & 0xFF);
        return targets;
    }

    /**
     * Armed when discovery is requested and cancelled once the write characteristic is found or
     * the link drops. If it fires, the subclass is told of a disconnect, though the GATT link
     * itself is not closed here.
     */
    private Runnable discoverServiceTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LePlayLog.i(TAG, "discoverServiceTimeoutTask...");
            onStateDisconnect();
        }
    };
}
