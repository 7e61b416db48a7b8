package com.melvarex.x.collect.interpolaters.wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melvarex.x.collect.entities.WifiItem2;

import java.util.List;

/**
 * Binder interface of the location service (as AIDL would generate it). The service runs in the
 * app's own process, so {@link Stub#asInterface} hands back the local object.
 */
public interface WifiInterpolater extends IInterface {
    List<WifiItem2> interpolate() throws RemoteException;

    abstract class Stub extends Binder implements WifiInterpolater {
        private static final String DESCRIPTOR = "com.melvarex.x.collect.interpolaters.wifi.WifiInterpolater";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static WifiInterpolater asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof WifiInterpolater ? (WifiInterpolater) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
