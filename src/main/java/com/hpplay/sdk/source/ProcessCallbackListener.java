/*
 * Defines a Binder IPC contract with one call, onResult(int, byte[]) returning a String. The
 * receiving side extends Stub. asInterface returns the local object when caller and stub share a
 * process, and otherwise wraps the IBinder in a Proxy. Proxy writes the interface token, the int
 * and the byte array, then transacts and reads back the string, and Stub.onTransact reads the
 * arguments in that same order. Default returns null from both methods.
 */
package com.hpplay.sdk.source;

public interface ProcessCallbackListener extends android.os.IInterface {
    java.lang.String DESCRIPTOR = "com.hpplay.sdk.source.ProcessCallbackListener";

    /**
     * Default implementation for ProcessCallbackListener.
     */
    public static class Default implements com.hpplay.sdk.source.ProcessCallbackListener {
        @Override
        public java.lang.String onResult(int method, byte[] parameter) throws android.os.RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.hpplay.sdk.source.ProcessCallbackListener {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hpplay.sdk.source.ProcessCallbackListener interface,
         * generating a proxy if needed.
         */
        public static com.hpplay.sdk.source.ProcessCallbackListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls skip
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hpplay.sdk.source.ProcessCallbackListener))) {
                return ((com.hpplay.sdk.source.ProcessCallbackListener) iin);
            }
            return new com.hpplay.sdk.source.ProcessCallbackListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // enforceInterface checks the token written by the proxy's writeInterfaceToken and
            // throws SecurityException on a mismatch; it applies only to user call codes, not
            // INTERFACE_TRANSACTION.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onResult: {
                    int _arg0;
                    // Read order must mirror the proxy's write order: the int first, then the byte
                    // array, which comes back null if null was written.
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    java.lang.String _result = this.onResult(_arg0, _arg1);
                    // The no-exception header goes before the result because the proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.hpplay.sdk.source.ProcessCallbackListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String onResult(int method, byte[] parameter) throws android.os.RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(method);
                    _data.writeByteArray(parameter);
                    // Flags of 0 make the call synchronous, blocking until the remote side
                    // replies.
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Both Proxy and onTransact use this code, so both sides must agree on it.
         */
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public java.lang.String onResult(int method, byte[] parameter) throws android.os.RemoteException;
}
