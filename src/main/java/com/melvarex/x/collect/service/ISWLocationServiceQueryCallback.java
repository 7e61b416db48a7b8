package com.melvarex.x.collect.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melvarex.x.collect.entities.QueryResponseData;

/**
 * Binder interface of the location service (as AIDL would generate it). The service runs in the
 * app's own process, so {@link Stub#asInterface} hands back the local object.
 */
public interface ISWLocationServiceQueryCallback extends IInterface {
    void callbackQueryFail(int retCode, String msg) throws RemoteException;

    void callbackQuerySuccess(int retCode, String msg, QueryResponseData data) throws RemoteException;

    abstract class Stub extends Binder implements ISWLocationServiceQueryCallback {
        private static final String DESCRIPTOR = "com.melvarex.x.collect.service.ISWLocationServiceQueryCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISWLocationServiceQueryCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISWLocationServiceQueryCallback ? (ISWLocationServiceQueryCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
