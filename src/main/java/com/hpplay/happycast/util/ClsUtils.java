package com.hpplay.happycast.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bluetooth pairing calls that the public API hides, reached by reflection on the device's class.
 */
public class ClsUtils {

    public static boolean setPairingConfirmation(Class<?> btClass, BluetoothDevice device, boolean confirm) throws Exception {
        Method method = btClass.getDeclaredMethod("setPairingConfirmation", boolean.class);
        return (Boolean) method.invoke(device, confirm);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method method = btClass.getDeclaredMethod("setPin", byte[].class);
        return (Boolean) method.invoke(device, new Object[]{pin.getBytes()});
    }
}
