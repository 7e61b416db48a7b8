/*
 * Wraps the SWLocationClient SDK as a single shared instance that locates the device, submits
 * collected points, and queries or deletes earlier submissions. Callers run init and then
 * startService; the five result listeners are registered only after the SDK reports a successful
 * start, and periodic location begins then if it was requested at init. For each location result,
 * the code walks the nearby points and parses each point's ext JSON for a uid and appId pair,
 * which it hands to the DeviceFondListener. clearAllPois chains a query into a delete: it sets a
 * flag, queries the first page, and the query callback deletes every non-null point id that comes
 * back.
 */
package com.hpplay.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.logcollector.LePlayLog;
import com.melvarex.x.collect.CollectListener;
import com.melvarex.x.collect.CycleLocationListener;
import com.melvarex.x.collect.DeleteListener;
import com.melvarex.x.collect.LocationListener;
import com.melvarex.x.collect.QueryListener;
import com.melvarex.x.collect.SWLocationClient;
import com.melvarex.x.collect.entities.CollectData;
import com.melvarex.x.collect.entities.CollectQueryData;
import com.melvarex.x.collect.entities.CollectResponseData;
import com.melvarex.x.collect.entities.DeleteData;
import com.melvarex.x.collect.entities.DeleteResponseData;
import com.melvarex.x.collect.entities.LocationData;
import com.melvarex.x.collect.entities.QueryData;
import com.melvarex.x.collect.entities.QueryResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShuWeiManager {
    private final static String TAG = "ShuWeiManager";
    /**
     * Created on the first call to getInstance and reused afterwards.
     */
    private static ShuWeiManager instance;

    /**
     * Set by clearAllPois; the query callback deletes returned points only while this is true.
     */
    private boolean isClearAll = false;
    /**
     * Copied from init and checked once the SDK start succeeds.
     */
    private boolean openCycleLocation = false;
    /**
     * Receives the uid and appId pairs found in nearby points; while it is null, found pairs are
     * dropped.
     */
    private DeviceFondListener deviceFondListener;

    public static ShuWeiManager getInstance() {
        if (instance == null)
            instance = new ShuWeiManager();
        return instance;
    }

    /**
     * Sets up the SDK with the region flag; run this before startService, which goes through
     * SWLocationClient.getInstance().
     */
    public void init(Context context, boolean isChina, boolean openCycleLocation) {
        SWLocationClient.initialization(context, isChina);
        this.openCycleLocation = openCycleLocation;
    }

    /**
     * Starts the SDK and sets a start listener; listener registration and periodic location wait
     * until onStartSuccess.
     */
    public void startService() {
        SWLocationClient.getInstance().start();
        SWLocationClient.getInstance().setOnClientStartListener(new SWLocationClient.OnClientStartListener() {
            @Override
            public void onStartSuccess() {
                LePlayLog.i(TAG, "数位服务启动成功！");
                // Listeners are registered only after a successful start; a failed start only logs
                // and registers none.
                registerListener();

                if (openCycleLocation)
                    startCycleLocation();
            }

            @Override
            public void onStartFail() {
                LePlayLog.i(TAG, "数位服务启动失败！");
            }
        });
    }

    /**
     * Stops the SDK and then removes all five result listeners.
     */
    public void stopService() {
        SWLocationClient.getInstance().stop();
        unregisterListener();
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        registerCycleLocationListener();
        registerLocationListener();
        registerCollectListener();
        registerDeleteListener();
        registerQueryListener();
    }

    /**
     * 反注册监听
     */
    public void unregisterListener() {
        unregisterCycleLocationListener();
        unregisterLocationListener();
        unregisterCollectListener();
        unregisterDeleteListener();
        unregisterQueryListener();
    }

    private void registerCycleLocationListener() {
        SWLocationClient.getInstance().registerCycleLocationListener(new CycleLocationListener() {
            @Override
            public void onCycleLocationSuccess(int i, String s, LocationData locationData) {
                // Null data is logged and dropped; otherwise nearby points go through the same
                // parsing as single location results.
                if (locationData == null) {
                    LePlayLog.i(TAG, "onCycleLocationSuccess locationData is null");
                    return;
                }
                LePlayLog.i(TAG, "onCycleLocationSuccess retCode=" + i + " msg=" + s
                        + " locationData=" + locationData.toString());
                getNearPois(locationData);
            }

            @Override
            public void onCycleError(int i, String s) {
                LePlayLog.i(TAG, "onCycleError retCode=" + i + " msg=" + s);
            }
        });
    }

    private void registerLocationListener() {
        SWLocationClient.getInstance().registerLocationListener(new LocationListener() {
            @Override
            public void onLocationSuccess(int i, String s, LocationData locationData) {
                if (locationData == null) {
                    LePlayLog.i(TAG, "locationData is null");
                    return;
                }
                LePlayLog.i(TAG, "onLocationSuccess i=" + i + " s=" + s + " locationData=" + locationData.toString());
                getNearPois(locationData);
            }

            @Override
            public void onError(int i, String s) {
                LePlayLog.i(TAG, "onError i=" + i + " s=" + s);
            }
        });
    }

    /**
     * Each nearby point's ext string is parsed on its own, so a bad entry is logged and the loop
     * moves on to the next.
     */
    private void getNearPois(LocationData locationData) {
        if (locationData.getNearPois() == null) {
            LePlayLog.i(TAG, "near pois is null");
            return;
        }
        for (LocationData data : locationData.getNearPois()) {
            parseDeviceData(data.getCollectExt());
        }
    }

    private void parseDeviceData(String param) {
        // Null or empty ext strings are skipped before any JSON parsing.
        if (TextUtils.isEmpty(param)) {
            LePlayLog.i(TAG, "ignore param!");
            return;
        }
        LePlayLog.i(TAG, "parse param=" + param);
        try {
            // Malformed JSON throws here, and the catch below logs it.
            JSONObject json = new JSONObject(param);
            String uid = json.optString("uid");
            String appId = json.optString("appId");
            // Both fields must be non-empty; for example, {"uid":"a1"} alone gives appId "" from
            // optString and is ignored.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(appId)) {
                if (deviceFondListener != null)
                    deviceFondListener.onFound(uid, appId);
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * Callback for devices found in location results; visible only within this package.
     */
    interface DeviceFondListener {
        void onFound(String uid, String appId);
    }

    void setDeviceFondListener(DeviceFondListener deviceFondListener) {
        this.deviceFondListener = deviceFondListener;
    }

    private void registerCollectListener() {
        SWLocationClient.getInstance().registerCollectListener(new CollectListener() {
            @Override
            public void onCollectSuccess(int i, String s, CollectResponseData collectResponseData) {
                LePlayLog.i(TAG, "onCollectSuccess i=" + i + " s=" + s
                        + "collectResponseData " + collectResponseData.toString());
            }

            @Override
            public void onCollectError(int i, String s) {
                LePlayLog.i(TAG, "onCollectError i=" + i + " s=" + s);
            }
        });
    }

    private void registerDeleteListener() {
        SWLocationClient.getInstance().registerDeleteListener(new DeleteListener() {
            @Override
            public void onDeleteSuccess(int i, String s, DeleteResponseData deleteResponseData) {
                if (deleteResponseData == null) return;
                LePlayLog.i(TAG, "onDeleteSuccess i=" + i + " s=" + s
                        + " deleteResponseData=" + deleteResponseData.toString());
            }

            @Override
            public void onDeleteError(int i, String s) {
                LePlayLog.i(TAG, "onDeleteError i=" + i + " s=" + s);
            }
        });
    }

    private void registerQueryListener() {
        SWLocationClient.getInstance().registerQueryListener(new QueryListener() {
            @Override
            public void onQuerySuccess(int i, String s, QueryResponseData queryResponseData) {
                // A null response is dropped without logging, and a null collect list ends
                // processing after a log line.
                if (queryResponseData == null) return;
                LePlayLog.i(TAG, "onQuerySuccess i=" + i + " s=" + s
                        + " queryResponseData pois=" + queryResponseData.toString());
                if (queryResponseData.getCollectList() == null) {
                    LePlayLog.i(TAG, "collect list is null");
                    return;
                }
                if (isClearAll) {
                    // Null point ids are skipped; the remaining ids, which may be an empty list,
                    // go to deleteData in a single request.
                    List<String> poiIds = new ArrayList<>();
                    for (CollectQueryData queryData : queryResponseData.getCollectList()) {
                        if (queryData.getPoiId() != null)
                            poiIds.add(queryData.getPoiId());
                    }
                    deleteData(poiIds);
                }

            }

            @Override
            public void onQueryError(int i, String s) {
                LePlayLog.i(TAG, "onQueryError i=" + i + " s=" + s);
            }
        });
    }

    private void unregisterLocationListener() {
        SWLocationClient.getInstance().unregisterLocationListener();
    }

    private void unregisterQueryListener() {
        SWLocationClient.getInstance().unregisterQueryListener();
    }

    private void unregisterDeleteListener() {
        SWLocationClient.getInstance().unregisterDeleteListener();
    }

    private void unregisterCollectListener() {
        SWLocationClient.getInstance().unregisterCollectListener();
    }

    private void unregisterCycleLocationListener() {
        SWLocationClient.getInstance().unregisterCycleLocationListener();
    }

    /**
     * 上报
     */
    void collectDevice(String name, String uid, String appId) {
        // The ext JSON uses the same uid and appId keys that parseDeviceData reads, so a later
        // location result containing this point reports the pair back.
        LePlayLog.i(TAG, "start collect****** uid=" + uid + " appId=" + appId);
        CollectData collectData = new CollectData();
        collectData.setName(name);
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("appId", appId);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        collectData.setCollectExt(json.toString());
        startCollectData(collectData);
    }

    /**
     * Submits a fixed sample name with an ext that holds only uid; parseDeviceData would skip such
     * an entry because appId is missing.
     */
    void testCollect() {
        CollectData collectData = new CollectData();
        collectData.setName("百度大夏");
        JSONObject json = new JSONObject();
        try {
            json.put("uid", "112121212121212");
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        collectData.setCollectExt(json.toString());
        startCollectData(collectData);
    }


    //启动上报界面进行上报
    private void startCollectData(CollectData collectData) {
        // The returned boolean is only logged; the actual outcome arrives later through the
        // collect listener.
        boolean isCanSubmit = SWLocationClient.getInstance().submitCollectDataUI(collectData);
        LePlayLog.i(TAG, "isCanSubmit=" + isCanSubmit);
    }

    /**
     * 删除
     */
    private void deleteData(List<String> poiIds) {
        //需删除的poiId组装成poiIdList
        DeleteData deleteData = new DeleteData();
        // The result arrives in the delete listener, which only logs it.
        deleteData.setPoiIdList(poiIds);
        //启动删除界面进行删除
        boolean isCanDelete = SWLocationClient.getInstance().deleteCollectDataUI(deleteData);
        LePlayLog.i(TAG, "isCanDelete=" + isCanDelete);
    }

    /**
     * 查询
     */
    private void queryData() {
        //组装查询对象
        QueryData queryData = new QueryData();
        // Only the first page of ten entries is requested, so each clearAllPois call deletes at
        // most ten points.
        queryData.setCurrentPage(1);
        queryData.setPageSize(10);
        //启动查询界面进行查询
        boolean isCanQuery = SWLocationClient.getInstance().queryCollectDataUI(queryData);
        LePlayLog.i(TAG, "isCanQuery =" + isCanQuery);
    }

    boolean startLocation() {
        LePlayLog.i(TAG, "startLocation***********");
        // Unlike the other request methods, this returns the SDK's flag to the caller; the
        // location itself arrives through the location listener.
        boolean isCanReqLocation = SWLocationClient.getInstance().sceneRecognizeUI();
        LePlayLog.i(TAG, "isCanReqLocation=" + isCanReqLocation);
        return isCanReqLocation;
    }

    private void startCycleLocation() {
        LePlayLog.i(TAG, "startCycleLocation******");
        // Runs only from onStartSuccess when periodic location was enabled at init; its results go
        // to the cycle listener.
        boolean startSuccess = SWLocationClient.getInstance().startCycleSceneRecognizeUI();
        LePlayLog.i(TAG, "startCycleSceneRecognize=" + startSuccess);
    }

    public void stopCycleLocation() {
        LePlayLog.i(TAG, "stopCycleLocation******");
        // Stops periodic location but leaves every listener registered.
        SWLocationClient.getInstance().stopCycleSceneRecognizeUI();
    }

    public void clearAllPois() {
        // The flag must be set before queryData so that the query callback sees it and deletes the
        // results.
        isClearAll = true;
        queryData();
    }
}
