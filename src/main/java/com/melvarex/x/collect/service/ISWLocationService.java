/*
 * Binder interface through which the client drives the location service. It registers and
 * unregisters a callback for each result kind (cycle, passive, query, delete, collect) and
 * submits, queries or deletes collected data. It also passes raw data, sets passThrough and extra
 * parameters, manages the Wi-Fi intercepter and interpolater, and starts or stops cycle scene
 * recognition. Stub is the base that the service implements.
 */
package com.melvarex.x.collect.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.melvarex.x.collect.entities.CollectData;
import com.melvarex.x.collect.entities.DeleteData;
import com.melvarex.x.collect.entities.QueryData;
import com.melvarex.x.collect.intercepters.wifi.WifiIntercepter;
import com.melvarex.x.collect.interpolaters.wifi.WifiInterpolater;

/**
 * Binder interface of the location service (as AIDL would generate it). The service runs in the
 * app's own process, so {@link Stub#asInterface} hands back the local object.
 */
public interface ISWLocationService extends IInterface {
    void unRegisterCycle() throws RemoteException;

    void unRegisterPassive() throws RemoteException;

    void unregisterQuery() throws RemoteException;

    void unregisterDelete() throws RemoteException;

    void unregisterCollect() throws RemoteException;

    void registerCycle(ISWLocationServiceCycleCallback callback) throws RemoteException;

    void registerPassive(ISWLocationServicePassiveCallback callback) throws RemoteException;

    void registerQuery(ISWLocationServiceQueryCallback callback) throws RemoteException;

    void registerDelete(ISWLocationServiceDeleteCallback callback) throws RemoteException;

    void registerCollect(ISWLocationServiceCollectCallback callback) throws RemoteException;

    boolean submitCollectData(CollectData data) throws RemoteException;

    boolean queryCollectData(QueryData data) throws RemoteException;

    boolean deleteCollectData(DeleteData data) throws RemoteException;

    boolean passiveCall(byte[] data) throws RemoteException;

    void setPassThroughPassive(String passThrough) throws RemoteException;

    void setPassThroughCycle(String passThrough) throws RemoteException;

    void setExtendParameterCycle(String parameter) throws RemoteException;

    void setPoiGroupId(String poiGroupId) throws RemoteException;

    void clearIntercepters() throws RemoteException;

    void registerWifiIntercepter(WifiIntercepter intercepter) throws RemoteException;

    void unregisterWifiIntercepter() throws RemoteException;

    void registerWifiInterpolater(WifiInterpolater interpolater) throws RemoteException;

    void unregisterWifiInterpolater() throws RemoteException;

    boolean startCycleSceneRecognize() throws RemoteException;

    boolean stopCycleSceneRecognize() throws RemoteException;

    abstract class Stub extends Binder implements ISWLocationService {
        /**
         * The key that attachInterface stores and asInterface looks up; both sides must use this
         * exact string.
         */
        private static final String DESCRIPTOR = "com.melvarex.x.collect.service.ISWLocationService";

        public Stub() {
            // Makes queryLocalInterface with DESCRIPTOR on this binder return this object.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself only when the binder holds a local implementation under
         * DESCRIPTOR; any other binder yields null, as there is no proxy path.
         */
        public static ISWLocationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISWLocationService ? (ISWLocationService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder.
            return this;
        }
    }
}
