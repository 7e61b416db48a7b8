package com.hpplay.happycast.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app alive while the TV remote of a connected device is in use. Disconnecting all devices stops it
 * (SDKManager.disConnectAllDevices); it holds no connection of its own.
 */
public class TeleControllerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
