/*
 * Defines a Binder interface with one call that takes three strings and returns a string.
 * Stub.asInterface turns an IBinder into an IOpenID: a same-process binder is returned as is, and
 * a remote one is wrapped in Proxy2. Proxy2 writes the descriptor and the three arguments into a
 * Parcel, sends transaction code 1, then reads back either an exception or the string result.
 * Stub.onTransact, on the serving side, reads the arguments in the same order and calls the
 * concrete getOpenId. A fallback implementation can be set once, and Proxy2 uses it when the
 * remote side does not handle the transaction.
 */
package com.lantedex.utils.oaid.service.openid;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    String getOpenId(String paramString1, String paramString2, String paramString3)
            throws RemoteException;

    class DefaultImpl implements IOpenID {

        @Override
        public String getOpenId(String paramString1, String paramString2, String paramString3) throws RemoteException {
            // Returns null for every call, so using it as the fallback gives callers a null
            // result, the same as an empty reply.
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends android.os.Binder implements IOpenID {

        /**
         * Both sides must use the same token: Proxy2 writes it with writeInterfaceToken, and
         * onTransact checks it with enforceInterface, which throws SecurityException on a
         * mismatch.
         */
        private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

        public static final int TRANSACTION_getOpenId = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenID asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the Stub itself when the binder was created in this
            // process, so calls skip Parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IOpenID) {
                return (IOpenID) iin;
            }
            return new Proxy2(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, so a client can learn which interface this
            // binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case TRANSACTION_getOpenId:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates the three readString calls left to right, which matches the
                    // order Proxy2 writes the arguments.
                    String result = this.getOpenId(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy2 implements IOpenID {

            private android.os.IBinder mRemote;

            public static IOpenID sDefaultImpl;

            public Proxy2(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public String getOpenId(String paramString1, String paramString2, String paramString3)
                    throws RemoteException {
                String result = null;
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(paramString1);
                    _data.writeString(paramString2);
                    _data.writeString(paramString3);
                    // Flags 0 makes the call synchronous, so _reply is filled when transact
                    // returns. transact returns false when the remote onTransact does not handle
                    // the code.
                    boolean status = mRemote.transact(Stub.TRANSACTION_getOpenId, _data, _reply, 0);
                    // Fall back to the registered default implementation when the remote call is not handled
                    if (!status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOpenId(paramString1, paramString2, paramString3);
                    }
                    // Rethrows an exception written by the remote side. On success it consumes the
                    // header written by writeNoException, so the next read gets the result string.
                    _reply.readException();
                    result = _reply.readString();
                } finally {
                    // Runs on the fallback return and on exceptions too, so both pooled Parcels
                    // always go back.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

        public static boolean setDefaultImpl(IOpenID impl) {
            // Only the first non-null implementation is kept. Later calls return false and leave
            // it unchanged.
            if (Proxy2.sDefaultImpl == null && impl != null) {
                Proxy2.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IOpenID getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

    }
}
