package com.melvarex.x.collect.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melvarex.collect.core.LocationConstants;
import com.melvarex.x.collect.entities.CollectData;
import com.melvarex.x.collect.entities.CollectQueryData;
import com.melvarex.x.collect.entities.CollectResponseData;
import com.melvarex.x.collect.entities.DeleteData;
import com.melvarex.x.collect.entities.DeleteResponseData;
import com.melvarex.x.collect.entities.LocationData;
import com.melvarex.x.collect.entities.QueryData;
import com.melvarex.x.collect.entities.QueryResponseData;
import com.melvarex.x.collect.intercepters.wifi.WifiIntercepter;
import com.melvarex.x.collect.interpolaters.wifi.WifiInterpolater;
import com.melvarex.x.collect.service.ISWLocationServiceCollectCallback;
import com.melvarex.x.collect.service.ISWLocationServiceCycleCallback;
import com.melvarex.x.collect.service.ISWLocationServiceDeleteCallback;
import com.melvarex.x.collect.service.ISWLocationServicePassiveCallback;
import com.melvarex.x.collect.service.ISWLocationServiceQueryCallback;
import com.melvarex.x.log.SWLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the location SDK's engine and its POI server (scene recognition from Wi-Fi scans,
 * and the collect/query/delete API of ServerConfig's hosts), which cannot be had. The POIs this
 * app collects are kept in this process; a scene recognition answers the current place with those
 * POIs as its nearby ones; queries page through them and deletes remove them. Results go to the
 * registered callbacks on the collector's own thread, as the binder threads would deliver them.
 */
public class LocationCollector {
    public static final int RET_OK = 0;
    private static final long DEFAULT_CYCLE_MILLIS = 60 * 1000L;
    /** The collected POIs by id, in the order they were collected; shared by every service instance. */
    private static final Map<String, CollectData> POIS = new LinkedHashMap<>();

    private final HandlerThread thread;
    private final Handler handler;

    private volatile ISWLocationServicePassiveCallback passiveCallback;
    private volatile ISWLocationServiceCycleCallback cycleCallback;
    private volatile ISWLocationServiceCollectCallback collectCallback;
    private volatile ISWLocationServiceQueryCallback queryCallback;
    private volatile ISWLocationServiceDeleteCallback deleteCallback;
    private volatile WifiIntercepter wifiIntercepter;
    private volatile WifiInterpolater wifiInterpolater;

    private String passThroughPassive;
    private String passThroughCycle;
    private String extendParameterCycle;
    private String poiGroupId;
    private boolean cycleRunning;
    private long cycleMillis = DEFAULT_CYCLE_MILLIS;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            ISWLocationServiceCycleCallback callback = cycleCallback;
            if (callback != null) {
                try {
                    callback.callbackCycleSuccess(RET_OK, "success", recognize(passThroughCycle));
                } catch (RemoteException e) {
                    SWLog.tag("e").w(e, "cycle callback fail");
                }
            }
            handler.postDelayed(this, cycleMillis);
        }
    };

    public LocationCollector(Context context) {
        thread = new HandlerThread("SWLocationCollector");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void handleStartCommand(Intent intent, int flags, int startId) {
        SWLog.v("Collector start command " + startId);
    }

    public void release() {
        stopCycleSceneRecognize();
        thread.quitSafely();
    }

    public void registerPassive(ISWLocationServicePassiveCallback callback) {
        passiveCallback = callback;
    }

    public void unRegisterPassive() {
        passiveCallback = null;
    }

    public void registerCycle(ISWLocationServiceCycleCallback callback) {
        cycleCallback = callback;
    }

    public void unRegisterCycle() {
        cycleCallback = null;
    }

    public void registerCollect(ISWLocationServiceCollectCallback callback) {
        collectCallback = callback;
    }

    public void unregisterCollect() {
        collectCallback = null;
    }

    public void registerQuery(ISWLocationServiceQueryCallback callback) {
        queryCallback = callback;
    }

    public void unregisterQuery() {
        queryCallback = null;
    }

    public void registerDelete(ISWLocationServiceDeleteCallback callback) {
        deleteCallback = callback;
    }

    public void unregisterDelete() {
        deleteCallback = null;
    }

    public void registerWifiIntercepter(WifiIntercepter intercepter) {
        wifiIntercepter = intercepter;
    }

    public void unregisterWifiIntercepter() {
        wifiIntercepter = null;
    }

    public void clearIntercepters() {
        wifiIntercepter = null;
    }

    public void registerWifiInterpolater(WifiInterpolater interpolater) {
        wifiInterpolater = interpolater;
    }

    public void unregisterWifiInterpolater() {
        wifiInterpolater = null;
    }

    public void setPassThroughPassive(String passThrough) {
        passThroughPassive = passThrough;
    }

    public void setPassThroughCycle(String passThrough) {
        passThroughCycle = passThrough;
    }

    public void setExtendParameterCycle(String parameter) {
        extendParameterCycle = parameter;
    }

    public void setPoiGroupId(String poiGroupId) {
        this.poiGroupId = poiGroupId;
    }

    /** Keeps the POI under a new id and answers the collect callback with it. */
    public boolean submitCollectData(final CollectData data) {
        if (data == null || TextUtils.isEmpty(data.getName())) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String poiId = UUID.randomUUID().toString();
                data.setPoiId(poiId);
                data.setTimestamp(System.currentTimeMillis());
                synchronized (POIS) {
                    POIS.put(poiId, data);
                }
                CollectResponseData response = new CollectResponseData();
                response.setRetCode(RET_OK);
                response.setMsg("success");
                response.setPoiId(poiId);
                response.setTimestamp(data.getTimestamp());
                response.setPassThrough(data.getPassThrough());
                ISWLocationServiceCollectCallback callback = collectCallback;
                if (callback != null) {
                    try {
                        callback.callbackCollectSuccess(RET_OK, "success", response);
                    } catch (RemoteException e) {
                        SWLog.tag("e").w(e, "collect callback fail");
                    }
                }
            }
        });
        return true;
    }

    /** Answers the requested page (1-based) of the collected POIs. */
    public boolean queryCollectData(final QueryData data) {
        if (data == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<CollectData> all;
                synchronized (POIS) {
                    all = new ArrayList<>(POIS.values());
                }
                int pageSize = Math.max(1, data.getPageSize());
                int from = Math.max(0, data.getCurrentPage() - 1) * pageSize;
                List<CollectQueryData> page = new ArrayList<>();
                for (int i = from; i < all.size() && i < from + pageSize; i++) {
                    page.add(toQueryData(all.get(i)));
                }
                QueryResponseData response = new QueryResponseData();
                response.setRetCode(RET_OK);
                response.setMsg("success");
                response.setCollectList(page);
                response.setRecordsCount(all.size());
                response.setTimestamp(System.currentTimeMillis());
                response.setPassThrough(data.getPassThrough());
                ISWLocationServiceQueryCallback callback = queryCallback;
                if (callback != null) {
                    try {
                        callback.callbackQuerySuccess(RET_OK, "success", response);
                    } catch (RemoteException e) {
                        SWLog.tag("e").w(e, "query callback fail");
                    }
                }
            }
        });
        return true;
    }

    /** Removes the POIs by id and answers the ids that were there. */
    public boolean deleteCollectData(final DeleteData data) {
        if (data == null || data.getPoiIdList().isEmpty()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<String> removed = new ArrayList<>();
                synchronized (POIS) {
                    for (String poiId : data.getPoiIdList()) {
                        if (POIS.remove(poiId) != null) {
                            removed.add(poiId);
                        }
                    }
                }
                ISWLocationServiceDeleteCallback callback = deleteCallback;
                if (callback == null) {
                    return;
                }
                try {
                    if (removed.isEmpty()) {
                        callback.callbackDeleteFail(LocationConstants.ERR_CODE_300001, "no such poi");
                        return;
                    }
                    DeleteResponseData response = new DeleteResponseData();
                    response.setRetCode(RET_OK);
                    response.setMsg("success");
                    response.setPoiIdList(removed);
                    response.setTimestamp(System.currentTimeMillis());
                    response.setPassThrough(data.getPassThrough());
                    callback.callbackDeleteSuccess(RET_OK, "success", response);
                } catch (RemoteException e) {
                    SWLog.tag("e").w(e, "delete callback fail");
                }
            }
        });
        return true;
    }

    /** One scene recognition; the tag (the buoy data) is echoed as the pass-through. */
    public boolean passiveCall(final String buoyData) {
        if (passiveCallback == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ISWLocationServicePassiveCallback callback = passiveCallback;
                if (callback == null) {
                    return;
                }
                try {
                    callback.callbackPassiveSuccess(RET_OK, "success",
                            recognize(buoyData != null ? buoyData : passThroughPassive));
                } catch (RemoteException e) {
                    SWLog.tag("e").w(e, "passive callback fail");
                }
            }
        });
        return true;
    }

    /** Starts recognizing the scene every period (0 takes the default minute). */
    public synchronized boolean startCycleSceneRecognize(long periodMillis) {
        if (cycleCallback == null) {
            return false;
        }
        cycleMillis = periodMillis > 0 ? periodMillis : DEFAULT_CYCLE_MILLIS;
        if (!cycleRunning) {
            cycleRunning = true;
            handler.post(cycleTask);
        }
        return true;
    }

    public synchronized boolean stopCycleSceneRecognize() {
        boolean wasRunning = cycleRunning;
        cycleRunning = false;
        handler.removeCallbacks(cycleTask);
        return wasRunning;
    }

    private LocationData recognize(String passThrough) {
        List<LocationData> near = new ArrayList<>();
        synchronized (POIS) {
            for (CollectData poi : POIS.values()) {
                LocationData item = new LocationData();
                item.setPoiId(poi.getPoiId());
                item.setName(poi.getName());
                item.setAddress(poi.getAddress());
                item.setBuilding(poi.getBuilding());
                item.setFloorName(poi.getFloorName());
                item.setCollectExt(poi.getCollectExt());
                item.setIsNear(1);
                near.add(item);
            }
        }
        LocationData location = new LocationData();
        location.setRetCode(RET_OK);
        location.setMsg("success");
        location.setTimestamp(System.currentTimeMillis());
        location.setPassThrough(passThrough);
        location.setNearPois(near);
        return location;
    }

    private static CollectQueryData toQueryData(CollectData poi) {
        CollectQueryData item = new CollectQueryData();
        item.setPoiId(poi.getPoiId());
        item.setPoiName(poi.getName());
        item.setAddress(poi.getAddress());
        item.setArea(poi.getArea());
        item.setBuilding(poi.getBuilding());
        item.setCity(poi.getCity());
        item.setProvince(poi.getProvince());
        item.setRegion(poi.getRegion());
        item.setStreet(poi.getStreet());
        item.setFloorName(poi.getFloorName());
        item.setCollectExt(poi.getCollectExt());
        item.setTimestamp(poi.getTimestamp());
        return item;
    }
}
