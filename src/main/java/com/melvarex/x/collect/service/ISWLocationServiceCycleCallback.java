package com.melvarex.x.collect.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melvarex.x.collect.entities.LocationData;

/**
 * Binder interface of the location service (as AIDL would generate it). The service runs in the
 * app's own process, so {@link Stub#asInterface} hands back the local object.
 */
public interface ISWLocationServiceCycleCallback extends IInterface {
    void callbackCycleFail(int failType, String failMsg) throws RemoteException;

    void callbackCycleSuccess(int retCode, String msg, LocationData locationData) throws RemoteException;

    abstract class Stub extends Binder implements ISWLocationServiceCycleCallback {
        private static final String DESCRIPTOR = "com.melvarex.x.collect.service.ISWLocationServiceCycleCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISWLocationServiceCycleCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISWLocationServiceCycleCallback ? (ISWLocationServiceCycleCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
