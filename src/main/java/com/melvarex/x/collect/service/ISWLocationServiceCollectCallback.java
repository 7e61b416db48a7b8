package com.melvarex.x.collect.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melvarex.x.collect.entities.CollectResponseData;

/**
 * Binder interface of the location service (as AIDL would generate it). The service runs in the
 * app's own process, so {@link Stub#asInterface} hands back the local object.
 */
public interface ISWLocationServiceCollectCallback extends IInterface {
    void callbackCollectFail(int retCode, String msg) throws RemoteException;

    void callbackCollectSuccess(int retCode, String msg, CollectResponseData data) throws RemoteException;

    abstract class Stub extends Binder implements ISWLocationServiceCollectCallback {
        private static final String DESCRIPTOR = "com.melvarex.x.collect.service.ISWLocationServiceCollectCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISWLocationServiceCollectCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISWLocationServiceCollectCallback ? (ISWLocationServiceCollectCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
