package com.melvarex.x.collect.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melvarex.x.collect.entities.DeleteResponseData;

/**
 * Binder interface of the location service (as AIDL would generate it). The service runs in the
 * app's own process, so {@link Stub#asInterface} hands back the local object.
 */
public interface ISWLocationServiceDeleteCallback extends IInterface {
    void callbackDeleteFail(int retCode, String msg) throws RemoteException;

    void callbackDeleteSuccess(int retCode, String msg, DeleteResponseData data) throws RemoteException;

    abstract class Stub extends Binder implements ISWLocationServiceDeleteCallback {
        private static final String DESCRIPTOR = "com.melvarex.x.collect.service.ISWLocationServiceDeleteCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISWLocationServiceDeleteCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISWLocationServiceDeleteCallback ? (ISWLocationServiceDeleteCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
