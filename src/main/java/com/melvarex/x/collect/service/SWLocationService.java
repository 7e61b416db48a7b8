/*
 * Exposes a location-collection engine to other processes through a binder stub. The service
 * builds one LocationCollector in onCreate, forwards start commands to it, and releases it in
 * onDestroy. Every binder method forwards to that same instance, so callback registration, data
 * submit, query and delete, pass-through settings and the Wi-Fi intercepter and interpolater hooks
 * all share its state. Android runs onCreate before onBind or onStartCommand, so collectCore is
 * set before any binder or start call arrives.
 */
package com.melvarex.x.collect.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.melvarex.x.collect.core.LocationCollector;
import com.melvarex.x.collect.entities.CollectData;
import com.melvarex.x.collect.entities.DeleteData;
import com.melvarex.x.collect.entities.QueryData;
import com.melvarex.x.collect.intercepters.wifi.WifiIntercepter;
import com.melvarex.x.collect.interpolaters.wifi.WifiInterpolater;
import com.melvarex.x.log.SWLog;

import java.io.UnsupportedEncodingException;

public class SWLocationService extends Service {

	/**
	 * Created in onCreate and released in onDestroy; the binder methods use it without a null
	 * check and rely on that lifecycle order.
	 */
	private LocationCollector collectCore;

	@Override
	public IBinder onBind(Intent intent) {
		// Each onBind call builds a new stub object, but every stub delegates to the one
		// collectCore, so state set through one binding is seen by all clients.
		return new ISWLocationService.Stub() {
			@Override
			public void unRegisterCycle() throws RemoteException {
				collectCore.unRegisterCycle();
			}

			@Override
			public void unRegisterPassive() throws RemoteException {
				collectCore.unRegisterPassive();

			}

			@Override
			public void unregisterQuery() throws RemoteException {
				collectCore.unregisterQuery();
			}

			@Override
			public void unregisterDelete() throws RemoteException {
				collectCore.unregisterDelete();
			}

			@Override
			public void unregisterCollect() throws RemoteException {
				collectCore.unregisterCollect();
			}

			@Override
			public void registerCycle(ISWLocationServiceCycleCallback callback)
					throws RemoteException {
				collectCore.registerCycle(callback);

			}

			@Override
			public void registerPassive(ISWLocationServicePassiveCallback callback)
					throws RemoteException {
				collectCore.registerPassive(callback);

			}

			@Override
			public void registerQuery(ISWLocationServiceQueryCallback callback)
					throws RemoteException {
				collectCore.registerQuery(callback);
			}

			@Override
			public void registerDelete(ISWLocationServiceDeleteCallback callback)
					throws RemoteException {
				collectCore.registerDelete(callback);

			}

			@Override
			public void registerCollect(ISWLocationServiceCollectCallback callback)
					throws RemoteException {
				collectCore.registerCollect(callback);
			}

			@Override
			public boolean submitCollectData(CollectData data)
					throws RemoteException {
				return collectCore.submitCollectData(data);
			}

			@Override
			public boolean queryCollectData(QueryData data)
					throws RemoteException {
				return collectCore.queryCollectData(data);
			}

			@Override
			public boolean deleteCollectData(DeleteData data)
					throws RemoteException {
				return collectCore.deleteCollectData(data);
			}

			@Override
			public boolean passiveCall(byte[] data) {
				// Null or zero-length input stays null, so the collector receives null rather than
				// an empty string.
				String buoyData = null;
				if(data!=null && data.length>0){
					try {
						buoyData = new String(data,"UTF-8");
					} catch (UnsupportedEncodingException e) {
						// UTF-8 is a charset every Java platform must support, so this path is not
						// expected to run; if it does, the failure is logged and null is passed
						// on.
						SWLog.tag("e").w(e,"passiveCall fail");
						buoyData = null;
					}

				}
				return collectCore.passiveCall(buoyData);
			}

			@Override
			public void setPassThroughPassive(String passThrough)
					throws RemoteException {
				collectCore.setPassThroughPassive(passThrough);
			}

			@Override
			public void setPassThroughCycle(String passThrough)
					throws RemoteException {
				collectCore.setPassThroughCycle(passThrough);
			}

			@Override
			public void setExtendParameterCycle(String Parameter)
					throws RemoteException {
				collectCore.setExtendParameterCycle(Parameter);
			}

			@Override
			public void setPoiGroupId(String poiGroupId)
					throws RemoteException {
				collectCore.setPoiGroupId(poiGroupId);
			}

			@Override
			public void clearIntercepters() throws RemoteException {
				collectCore.clearIntercepters();
			}

			@Override
			public void registerWifiIntercepter(WifiIntercepter intercepter)
					throws RemoteException {
				collectCore.registerWifiIntercepter(intercepter);
			}

			@Override
			public void unregisterWifiIntercepter() throws RemoteException {
				collectCore.unregisterWifiIntercepter();
			}

			@Override
			public void registerWifiInterpolater(WifiInterpolater interpolater)
					throws RemoteException {
				collectCore.registerWifiInterpolater(interpolater);
			}

			@Override
			public void unregisterWifiInterpolater() throws RemoteException {
				collectCore.unregisterWifiInterpolater();
			}

			@Override
			public boolean startCycleSceneRecognize() throws RemoteException {
				// Callers cannot choose this argument: this entry point always passes 0L to the
				// collector.
				return collectCore.startCycleSceneRecognize(0L);
			}

			@Override
			public boolean stopCycleSceneRecognize() throws RemoteException {
				return collectCore.stopCycleSceneRecognize();
			}

		};
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.collectCore = new LocationCollector(this);
		SWLog.v("Service is onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Hands the start intent, which can be null when the system restarts the service, to the
		// collector before returning the base class's default restart mode.
		collectCore.handleStartCommand(intent, flags, startId);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// The base implementation returns false, so onRebind is not called when clients bind again
		// later.
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		SWLog.v("Service is onDestroy");
		// The collector is released before the base class teardown runs.
		collectCore.release();
		super.onDestroy();
	}

}
