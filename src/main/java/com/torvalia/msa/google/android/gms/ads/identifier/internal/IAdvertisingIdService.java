/*
 * Declares the binder calls for reading the advertising id and the limit-ad-tracking flag, with
 * both ends of the AIDL pattern. Stub.asInterface turns a bound IBinder into a caller: the object
 * itself when the service lives in this process, otherwise a Proxy that writes each call into a
 * Parcel, sends it with transact and reads the reply. Stub.onTransact is the receiving side; it
 * decodes the same Parcel layout and calls the subclass's methods.
 */
package com.torvalia.msa.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of Google Play services' advertising id service (the service that the
 * intent "com.google.android.gms.ads.identifier.service.START" binds), as an AIDL client.
 */
public interface IAdvertisingIdService extends IInterface {
    /**
     * Interface token written first in every request and checked by enforceInterface, so both ends
     * must use this exact string or the call is rejected.
     */
    String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException;

    abstract class Stub extends Binder implements IAdvertisingIdService {
        /**
         * Transaction codes follow declaration order, getId first; they must match the codes the
         * remote service expects, or a call reaches the wrong method.
         */
        static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_IS_LIMIT_AD_TRACKING_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvertisingIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // An in-process binder hands back the local object, so calls skip parceling entirely.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAdvertisingIdService) {
                return (IAdvertisingIdService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_ID:
                    // Rejects a Parcel whose leading token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String id = getId();
                    // The no-exception marker goes before the result, matching the proxy's order
                    // of readException then reading the value.
                    reply.writeNoException();
                    reply.writeString(id);
                    return true;
                case TRANSACTION_IS_LIMIT_AD_TRACKING_ENABLED:
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int; any nonzero value counts as true.
                    boolean limited = isLimitAdTrackingEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(limited ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAdvertisingIdService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a two-way call that blocks until the reply is filled.
                    remote.transact(TRANSACTION_GET_ID, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both Parcels come from a pool and are given back here even when transact or
                    // reading throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(paramBoolean ? 1 : 0);
                    remote.transact(TRANSACTION_IS_LIMIT_AD_TRACKING_ENABLED, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
