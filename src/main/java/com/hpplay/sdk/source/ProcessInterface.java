/*
 * Carries two calls between processes over a binder. On the service side Stub maps each
 * transaction code to setCallback or callSubProcess, and on the client side Proxy writes the same
 * arguments in the same order and waits for the reply. asInterface chooses between the local
 * object and a Proxy. Default answers every call with nothing.
 */
package com.hpplay.sdk.source;

/**
 * Binder interface of the SDK service process. The client registers its ProcessCallbackListener
 * with setCallback, then sends requests with callSubProcess: a request type and a byte payload,
 * answered with a string.
 */
public interface ProcessInterface extends android.os.IInterface {
    /**
     * Written as the interface token by each Proxy call and checked by enforceInterface, so both
     * processes must use the same string.
     */
    java.lang.String DESCRIPTOR = "com.hpplay.sdk.source.ProcessInterface";

    /**
     * Default implementation for ProcessInterface.
     */
    public static class Default implements com.hpplay.sdk.source.ProcessInterface {
        @Override
        public void setCallback(com.hpplay.sdk.source.ProcessCallbackListener callback) throws android.os.RemoteException {
        }

        @Override
        public java.lang.String callSubProcess(int type, byte[] data) throws android.os.RemoteException {
            // A null answer here is the same as a remote null, which Proxy reads back as null.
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
    public static abstract class Stub extends android.os.Binder implements com.hpplay.sdk.source.ProcessInterface {

        public Stub() {
            // Registering the descriptor makes queryLocalInterface return this object when the
            // caller shares its process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder of this process gives the local object itself; a remote one is wrapped in a
         * Proxy that marshals each call.
         */
        public static com.hpplay.sdk.source.ProcessInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hpplay.sdk.source.ProcessInterface))) {
                return ((com.hpplay.sdk.source.ProcessInterface) iin);
            }
            return new com.hpplay.sdk.source.ProcessInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Only user call codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION are dispatched without the check.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query with the interface name.
                case android.os.IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setCallback: {
                    com.hpplay.sdk.source.ProcessCallbackListener _arg0;
                    // The callback arrives as a binder and is wrapped through
                    // ProcessCallbackListener.Stub.asInterface before it is handed to setCallback.
                    _arg0 = com.hpplay.sdk.source.ProcessCallbackListener.Stub.asInterface(data.readStrongBinder());
                    this.setCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callSubProcess: {
                    // Reads follow the Proxy's write order: the type, then the payload.
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    java.lang.String _result = this.callSubProcess(_arg0, _arg1);
                    // The no-exception marker goes before the result because Proxy calls
                    // readException first and then readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.hpplay.sdk.source.ProcessInterface {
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
            public void setCallback(com.hpplay.sdk.source.ProcessCallbackListener callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 makes this a two-way call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in the finally block, even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String callSubProcess(int type, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // A null array is written as length -1 and createByteArray turns it back into
                    // null, so a null payload survives the trip.
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_callSubProcess, _data, _reply, 0);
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
         * These codes are the wire contract; renumbering one side only makes calls land on the
         * wrong method.
         */
        static final int TRANSACTION_setCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_callSubProcess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void setCallback(com.hpplay.sdk.source.ProcessCallbackListener callback) throws android.os.RemoteException;

    public java.lang.String callSubProcess(int type, byte[] data) throws android.os.RemoteException;
}
