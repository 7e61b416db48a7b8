/*
 * Keeps a cloud-side device list for the current session. addDevices and deleteDevices post uid
 * and name pairs to cloud endpoints, and requestSyncDelayed fetches the list back into an
 * in-memory cache. The devices cache changes only when a sync returns a non-empty list. Adds and
 * deletes never touch it, so the duplicate and uid checks that gate them compare against the last
 * successful sync. Outcomes reach one RemoteDeviceListener through onAdd and onSync, with 1 for
 * success and 0 for failure, while deletes report nothing back.
 */
package com.hpplay.sdk.source.devicemgr.repository;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.ThreadUtil;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.parser.ServiceInfoParser;
import com.hpplay.sdk.source.common.cloud.CloudAPI;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteDeviceRepository implements DeviceRepository {

    private static final String TAG = "RemoteDeviceRepository";
    /**
     * Cache of the devices from the last non-empty sync. It is a CopyOnWriteArrayList, so callers
     * iterating the list returned by getDevices, and the checks below, do not throw
     * ConcurrentModificationException while a sync clears and refills it.
     */
    private List<LelinkServiceInfo> devices;
    private Context context;
    /**
     * The single receiver of add and sync outcomes. The callbacks read this field when a response
     * arrives, so whichever listener is set at that moment gets the result.
     */
    private RemoteDeviceListener listener;

    public RemoteDeviceRepository(Context context) {
        this.context = context;
        devices = new CopyOnWriteArrayList<>();
    }

    @Override
    public List<LelinkServiceInfo> getDevices() {
        // Returns the live cached list, not a snapshot, so its contents change after a later
        // successful sync.
        return devices;
    }

    @Override
    public void setListener(RemoteDeviceListener listener) {
        // Replaces any earlier listener. With null, responses are still processed and the cache
        // still fills, but nobody is told.
        this.listener = listener;
    }

    @Override
    public void addDevices(final LelinkServiceInfo... infos) {
        SourceLog.e(TAG, "addDevice infos:" + infos);
        if (infos == null || infos.length <= 0) {
            SourceLog.e(TAG, "addDevice infos is null");
            return;
        }
        if (isAllDuplicate(infos)) {
            SourceLog.e(TAG, "addDevice filterDuplicateLelinkServiceInfo is true");
            return;
        }
        // Session credentials sent with every request in this class. HapplayUtils.getMapParams
        // turns them, plus the tvs JSON, into the request body string.
        Map<String, String> params = new HashMap<>();
        params.put("uid", Session.getInstance().getUID());
        params.put("appid", Session.getInstance().appKey);
        params.put("hid", Session.getInstance().getHID());
        params.put("token", Session.getInstance().token);
        JSONArray tvs = new JSONArray();
        // If building an entry throws, the loop stops and the request still goes out with the
        // entries added so far.
        try {
            for (LelinkServiceInfo info : infos) {
                JSONObject infoObj = new JSONObject();
                infoObj.put("u", info.getUid());
                infoObj.put("name", info.getName());
                tvs.put(infoObj);
            }
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
        params.put("tvs", tvs.toString());
        String queryString = HapplayUtils.getMapParams(params);
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudAPI.sAddDevice, queryString);
        // 1 selects POST
        parameter.in.requestMethod = 1;
        // Reports onAdd(1, infos) only when resultType is 0, status is 200, data is present and
        // data.msg equals "success" ignoring case. A cancelled request reports nothing, and every
        // other path ends with onAdd(0, infos).
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                SourceLog.e(TAG, "addDevice onRequestResult result:" + parameter.out.result);
                // 2 means the request was cancelled
                if (parameter.out.resultType == 2) {
                    SourceLog.e(TAG, "addDevice onRequestResult cancel");
                    return;
                }
                // 0 means the request succeeded
                if (parameter.out.resultType == 0) {
                    try {
                        String responseBody = parameter.out.result;
                        JSONObject response = new JSONObject(responseBody);
                        int status = response.optInt("status");
                        if (status != 200) {
                            SourceLog.e(TAG, "addDevices onRequestResult status is not 200");
                            if (RemoteDeviceRepository.this.listener != null) {
                                RemoteDeviceRepository.this.listener.onAdd(0, infos);
                            }
                            return;
                        }
                        JSONObject data = response.optJSONObject("data");
                        if (data == null) {
                            SourceLog.e(TAG, "syncDevices onRequestResult data is null");
                            if (RemoteDeviceRepository.this.listener != null) {
                                RemoteDeviceRepository.this.listener.onAdd(0, infos);
                            }
                            return;
                        }
                        // A non-success msg is not handled here. It drops out of the try to the
                        // shared failure call below.
                        String msg = data.optString("msg");
                        if ("success".equalsIgnoreCase(msg)) {
                            if (RemoteDeviceRepository.this.listener != null) {
                                RemoteDeviceRepository.this.listener.onAdd(1, infos);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON lands here and is then reported as a
                        // failed add.
                        SourceLog.logException(TAG, e);
                    }
                }
                // Reached for non-zero, non-cancel result types, for exceptions, and for a msg
                // other than "success".
                if (RemoteDeviceRepository.this.listener != null) {
                    RemoteDeviceRepository.this.listener.onAdd(0, infos);
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    @Override
    public void deleteDevices(LelinkServiceInfo... infos) {

        if (infos == null || infos.length <= 0) {
            SourceLog.e(TAG, "deleteDevice infos is null");
            return;
        }
        // With a cache holding uid "a", deleting {a, Box} passes because the uid matches. Deleting
        // {a, TV} and {b, TV} is dropped, because the count of 1 is not 2.
        if (!isAllSameUid(infos)) {
            SourceLog.e(TAG, "deleteDevice not exit in remote");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", Session.getInstance().getUID());
        params.put("appid", Session.getInstance().appKey);
        params.put("hid", Session.getInstance().getHID());
        params.put("token", Session.getInstance().token);
        JSONArray tvs = new JSONArray();
        try {
            for (LelinkServiceInfo info : infos) {
                JSONObject infoObj = new JSONObject();
                infoObj.put("u", info.getUid());
                infoObj.put("name", info.getName());
                tvs.put(infoObj);
            }
        } catch (Exception e) {
            SourceLog.logException(TAG, e);
        }
        params.put("tvs", tvs.toString());
        String queryString = HapplayUtils.getMapParams(params);
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudAPI.sDeleteDevice, queryString);
        // 1 selects POST
        parameter.in.requestMethod = 1;
        // The response is only logged. No listener is called, and the cache keeps the deleted
        // entries until the next successful sync.
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                SourceLog.e(TAG, "deleteDevice onRequestResult:" + parameter.out.result);
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    @Override
    public void requestSyncDelayed() {
        ThreadUtil.executeByIoWithDelay(new ThreadUtil.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                fetchRemoteDevices();
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        }, 1, TimeUnit.SECONDS);
    }

    /**
     * Fetches the device list for the current session and, on success, replaces the cache. No
     * requestMethod is set here, unlike the add and delete posts, so the parameter's default
     * method is used.
     */
    private void fetchRemoteDevices() {
        SourceLog.e(TAG, "requestTvShare");
        Map<String, String> params = new HashMap<>();
        params.put("uid", Session.getInstance().getUID());
        params.put("appid", Session.getInstance().appKey);
        params.put("hid", Session.getInstance().getHID());
        params.put("token", Session.getInstance().token);
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudAPI.sGetDevice, HapplayUtils.getMapParams(params));
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                SourceLog.e(TAG, "syncDevices onRequestResult result:" + parameter.out.result);
                // 2 means the request was cancelled
                if (parameter.out.resultType == 2) {
                    SourceLog.e(TAG, "syncDevices onRequestResult cancel");
                    return;
                }
                // 0 means the request succeeded
                if (parameter.out.resultType == 0) {
                    try {
                        String responseBody = parameter.out.result;
                        JSONObject response = new JSONObject(responseBody);
                        int status = response.optInt("status");
                        if (status != 200) {
                            SourceLog.e(TAG, "syncDevices onRequestResult status is not 200");
                            if (RemoteDeviceRepository.this.listener != null) {
                                RemoteDeviceRepository.this.listener.onSync(0, null);
                            }
                            return;
                        }
                        JSONObject data = response.optJSONObject("data");
                        if (data == null) {
                            SourceLog.e(TAG, "syncDevices onRequestResult data is null");
                            if (RemoteDeviceRepository.this.listener != null) {
                                RemoteDeviceRepository.this.listener.onSync(0, null);
                            }
                            return;
                        }
                        JSONArray tvs = data.optJSONArray("tvs");
                        // An empty or missing tvs array counts as failure, and the cache keeps its
                        // previous contents instead of being emptied.
                        if (tvs == null || tvs.length() <= 0) {
                            SourceLog.e(TAG, "syncDevices onRequestResult tvs is empty");
                            if (RemoteDeviceRepository.this.listener != null) {
                                RemoteDeviceRepository.this.listener.onSync(0, null);
                            }
                            return;
                        }
                        // Clearing happens only after the response has passed every check, so a
                        // bad response never wipes the cache.
                        devices.clear();
                        for (int i = 0, len = tvs.length(); i < len; i++) {
                            JSONObject tv = tvs.optJSONObject(i);
                            // Each tvs entry is parsed as is. optJSONObject gives null for an
                            // entry that is not an object, and that null is passed to the parser.
                            LelinkServiceInfo lelinkServiceInfo = ServiceInfoParser.fromJson(tv);
                            devices.add(lelinkServiceInfo);
                        }
                        if (RemoteDeviceRepository.this.listener != null) {
                            // Passes the live cached list itself, so the listener sees later syncs
                            // through the same reference.
                            RemoteDeviceRepository.this.listener.onSync(1, devices);
                        }
                        // Without this return, success would fall through to the failure call
                        // below.
                        return;
                    } catch (Exception e) {
                        // A parse error can arrive after clear, leaving the cache partly filled,
                        // and it is then reported as onSync(0, null).
                        SourceLog.logException(TAG, e);
                    }
                }
                if (RemoteDeviceRepository.this.listener != null) {
                    RemoteDeviceRepository.this.listener.onSync(0, null);
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    // true when every given info matches a known device by uid and name
    private boolean isAllDuplicate(LelinkServiceInfo... infos) {
        int sameCount = 0;
        for (LelinkServiceInfo info : infos) {
            if (info == null) {
                continue;
            }
            for (LelinkServiceInfo device : devices) {
                if (device != null && TextUtils.equals(info.getUid(), device.getUid()) && TextUtils.equals(info.getName(), device.getName())) {
                    sameCount++;
                    SourceLog.e(TAG, "filterDuplicateLelinkServiceInfo sameInfo uid:" + info.getUid() + " name:" + info.getName());
                    break;
                }
            }
        }
        // Counts each matching info once, even if it matches several cached devices. Null entries
        // are skipped yet still count in infos.length.
        return sameCount == infos.length;
    }

    // true when every given info matches a known device by uid
    private boolean isAllSameUid(LelinkServiceInfo... infos) {
        int sameCount = 0;
        for (LelinkServiceInfo info : infos) {
            if (info == null) {
                continue;
            }
            for (LelinkServiceInfo device : devices) {
                if (device != null && TextUtils.equals(info.getUid(), device.getUid())) {
                    sameCount++;
                    SourceLog.e(TAG, "filterSameUidLelinkServiceInfo sameInfo uid:" + info.getUid() + " name:" + info.getName());
                    break;
                }
            }
        }
        // Same counting as isAllDuplicate: each matching info adds one, however many cached
        // devices share its uid.
        return sameCount == infos.length;
    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }
}
