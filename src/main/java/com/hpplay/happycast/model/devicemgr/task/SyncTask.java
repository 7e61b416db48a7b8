/*
 * Keeps a local list of a user's remote TV devices in step with a device-management server whose
 * base URL is read from shared preferences under "deviceMgr_url". Each call builds a request
 * carrying the session uid, tuid, token and app key, hands it to AsyncManager, and acts on the
 * JSON reply only when "status" is 200. getAllDevices replaces the shared list,
 * reportConnectDevice appends to it, updateMyFavoriteDevice rewrites aliases in it and
 * deleteDevice removes from it, while saveDevices only posts. Results reach callers through three
 * optional listeners, which must be set before the request's reply arrives to be told.
 */
package com.hpplay.happycast.model.devicemgr.task;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.AppSession;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.SpUtils;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask {
    private static final String TAG = "SyncTask";

    private Context mContext;
    /**
     * Device entries mirrored from the server. Request callbacks write to it while getRemoteInfos
     * hands it out live, so it is copy-on-write: a caller iterating it never gets a
     * ConcurrentModificationException when a callback clears or adds entries.
     */
    private List<LelinkServiceInfo> mRemoteInfos;
    /**
     * Fired only after getAllDevices has replaced the list with a non-empty set of devices.
     */
    private ILelinkServiceInfoManager.OnSyncListener mOnSyncListener;
    /**
     * Told isAdd(true) after a successful report or batch save, or when the device is already
     * listed, and isAdd(false) after a delete reply that carries data.
     */
    private ILelinkServiceInfoManager.OnFavorateStateListener mOnAddFavListener;
    /**
     * Told update(true) as soon as an update call returns status 200.
     */
    private ILelinkServiceInfoManager.OnUpdateListener mOnUpdateListener;

    public SyncTask(Context context) {
        mContext = context;
        mRemoteInfos = new CopyOnWriteArrayList<LelinkServiceInfo>();
    }

    /**
     * Debounces the initial fetch using a timestamp kept on the application singleton, so the
     * window is shared with anything else that reads or sets that time.
     */
    public void init() {
        LePlayLog.i(TAG, "SYNCTASK init firstTime =" + AppApplication.getInstance().getComeTocastTime());
        long now = System.currentTimeMillis();
        // Example: stored time 10000 ms and now 11000 ms gives 1000, so nothing happens; now 11600
        // ms gives 1600 > 1500, so the stamp becomes 11600 and the fetch starts.
        if (now - AppApplication.getInstance().getComeTocastTime() > 1500) {
            // The stamp is set before the request is sent, so a second init within 1500 ms is
            // skipped even if this fetch later fails.
            AppApplication.getInstance().setComeTocastTime(now);
            getAllDevices();
        }
    }

    public void setSyncListener(ILelinkServiceInfoManager.OnSyncListener pListener) {
        mOnSyncListener = pListener;
    }

    public void setmOnAddFavListener(ILelinkServiceInfoManager.OnFavorateStateListener pListener) {
        this.mOnAddFavListener = pListener;
    }

    public void setmOnUpdateListener(ILelinkServiceInfoManager.OnUpdateListener mOnUpdateListener) {
        this.mOnUpdateListener = mOnUpdateListener;
    }

    /**
     * Returns the list itself, not a copy, so callers see later changes and can modify the shared
     * state.
     */
    public List<LelinkServiceInfo> getRemoteInfos() {
        return mRemoteInfos;
    }

    //获取所有远程设备
    public void getAllDevices() {
        // The session fields travel in the query string, so the URL is logged through hideToken.
        // This is the only request that leaves requestMethod at its default.
        String url = SpUtils.getString("deviceMgr_url", "") + "/tvmgr/getall?" + getRequestUrlContent();
        AsyncHttpParameter para = new AsyncHttpParameter(url, null);
        LePlayLog.i(TAG, "getAllDevices url-->" + hideToken(url));
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                // Only resultType 0 is processed; any other result is dropped with no log and no
                // listener call.
                if (asyncHttpParameter.out.resultType == 0) {
                    try {
                        LePlayLog.i(TAG, "getAllDevices result-->"+asyncHttpParameter.out.result);
                        JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                        if (jsonObject.optInt("status") == 200) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 != null && jsonObject1.length() > 0) {
                                JSONArray jsonArray = jsonObject1.optJSONArray("tvs");
                                // A missing "data" object or an empty "tvs" array leaves the
                                // previous list untouched and fires no onSync.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    int size = jsonArray.length();
                                    mRemoteInfos.clear();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject demo_dac = jsonArray.optJSONObject(i);
                                        // The list is cleared first, so the fetched devices
                                        // replace what it held before. A
                                        // null element from optJSONObject would make
                                        // resolveTvJSONObject throw a NullPointerException, which
                                        // is not caught here.
                                        mRemoteInfos.add(resolveTvJSONObject(demo_dac));
                                    }

                                    LePlayLog.i(TAG, "init remote size = " + SyncTask.this.mRemoteInfos.size());
                                    if (mOnSyncListener != null) {
                                        mOnSyncListener.onSync();
                                    }
                                }
                            }
                        }
                    } catch (JSONException pE) {
                        // A malformed reply throws in the JSONObject constructor, before the list
                        // is cleared, so the old entries survive.
                        LePlayLog.w(TAG, pE);
                    }
                }

            }
        };
        AsyncManager.getInstance().exeHttpTask(para, listener);
    }

    public void reportConnectDevice(final LelinkServiceInfo pInfo) {
        if (pInfo == null) {
            return;
        }
        // Uids are compared with TextUtils.equals, so two null uids count as a match. The loop
        // scans the whole list even after a hit.
        boolean isHave = false;
        for (LelinkServiceInfo tInfo : mRemoteInfos) {
            if (TextUtils.equals(tInfo.getUid(), pInfo.getUid())) {
                isHave = true;
            }
        }
        // An already-listed uid is confirmed to the listener at once, without any network call.
        if (isHave) {
            LePlayLog.i(TAG, "LelinkServiceInfo " + pInfo.getName() + " have been reported");
            if (mOnAddFavListener != null) {
                mOnAddFavListener.isAdd(true);
            }
            return;
        }
        String url = SpUtils.getString("deviceMgr_url", "") + "/tvmgr/report";
        String content = getRequestJSONTVContent(pInfo);
        AsyncHttpParameter para = new AsyncHttpParameter(url, content);
        // Every write call here (report, update, delete, save) sets requestMethod to 1.
        para.in.requestMethod = 1;
        LePlayLog.i(TAG, "reportConnectDevice url-->" + url);
        LePlayLog.i(TAG, "reportConnectDevice content-->" + hideToken(content));
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                if (asyncHttpParameter.out.resultType == 0) {
                    try {
                        LePlayLog.i(TAG, "reportConnectDevice result-->"+asyncHttpParameter.out.result);
                        JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                        if (jsonObject.optInt("status") == 200) {
                            LePlayLog.i(TAG, "report device" + pInfo.getName() + " is sucess");
                            // Appending the reported device makes later calls with the same uid
                            // short-circuit above. A non-200 status adds nothing and notifies no
                            // one.
                            mRemoteInfos.add(pInfo);
                            if (mOnAddFavListener != null) {
                                mOnAddFavListener.isAdd(true);
                            }
                        }
                    } catch (JSONException pE) {
                        LePlayLog.w(TAG, pE);
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(para, listener);
    }

    public void updateMyFavoriteDevice(final LelinkServiceInfo pInfo) {

        if (pInfo == null) {
            LePlayLog.i(TAG, "updateMyFavoriteDevice info is null");
            return;
        }

        // Each guard returns before any request, and no listener is called, so callers get no
        // failure signal.
        if (TextUtils.isEmpty(pInfo.getUid())) {
            LePlayLog.i(TAG, "updateMyFavoriteDevice uid is null");
            return;
        }

        if (TextUtils.isEmpty(AppSession.getInstance().tUid)) {
            LePlayLog.i(TAG, "updateMyFavoriteDevice tUid is null");
            return;
        }

        String url = SpUtils.getString("deviceMgr_url", "") + "/tvmgr/update";
        // Sends the device as a single "tv" object, the same body shape reportConnectDevice uses.
        String content = getRequestJSONTVContent(pInfo);
        LePlayLog.i("update url", url);
        LePlayLog.i("LelinkServiceInfoManager", "update content=" + hideToken(content));
        AsyncHttpParameter para = new AsyncHttpParameter(url, content);
        para.in.requestMethod = 1;
        LePlayLog.i(TAG, "updateMyFavoriteDevice url-->" + url);
        LePlayLog.i(TAG, "updateMyFavoriteDevice content-->" + hideToken(content));
        LePlayLog.i("LelinkServiceInfoManager", "update content2=" + pInfo.getAlias());
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                if (asyncHttpParameter.out.resultType == 0) {
                    try {
                        LePlayLog.i(TAG, "updateMyFavoriteDevice result-->"+asyncHttpParameter.out.result);
                        JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                        if (jsonObject.optInt("status") == 200) {
                            JSONObject jObj = jsonObject.optJSONObject("data");
                            // update(true) fires on status 200 before "data" or "msg" is checked,
                            // so it can fire even when no alias is changed below.
                            if (mOnUpdateListener != null) {
                                mOnUpdateListener.update(true);
                            }
                            if (jObj != null && jObj.length() > 0) {
                                String msg = jObj.optString("msg");
                                // "msg" is matched case-insensitively. The alias is then copied
                                // onto every stored entry with the same uid, not just the first.
                                if ("success".equalsIgnoreCase(msg)) {
                                    LePlayLog.i("LelinkServiceInfoManager", "update success");
                                    for (int i = 0; i < mRemoteInfos.size(); i++) {
                                        // Uids are compared null-safely, so a stored entry with a
                                        // null uid is simply skipped.
                                        if (TextUtils.equals(mRemoteInfos.get(i).getUid(), pInfo.getUid())) {
                                            mRemoteInfos.get(i).setAlias(pInfo.getAlias());
                                            LePlayLog.i("LelinkServiceInfoManager", "updated alias = " + mRemoteInfos.get(i).getAlias() + ",pInfo alias = " + pInfo.getAlias());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException pE) {
                        LePlayLog.w(TAG, pE);
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(para, listener);
    }

    public void deleteDevice(final LelinkServiceInfo pInfo) {

        if (pInfo == null) {
            LePlayLog.i(TAG, "deleteDevice info is null");
            return;
        }

        if (TextUtils.isEmpty(pInfo.getUid())) {
            LePlayLog.i(TAG, "deleteDevice uid is null");
            return;
        }

        if (TextUtils.isEmpty(AppSession.getInstance().tUid)) {
            LePlayLog.i(TAG, "deleteDevice tUid is null");
            return;
        }

        String url = SpUtils.getString("deviceMgr_url", "") + "/tvmgr/delete";
        // Unlike report and update, delete sends the device inside a one-element "tvs" array.
        String content = getRequestJSONContent(pInfo);
        AsyncHttpParameter para = new AsyncHttpParameter(url, getRequestJSONContent(pInfo));
        para.in.requestMethod = 1;
        LePlayLog.i(TAG, "deleteDevice url-->" + url);
        LePlayLog.i(TAG, "deleteDevice content-->" + hideToken(content));
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                if (asyncHttpParameter.out.resultType == 0) {
                    try {
                        LePlayLog.i(TAG, "deleteDevice result-->"+asyncHttpParameter.out.result);
                        JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                        if (jsonObject.optInt("status") == 200) {
                            JSONObject jObj = jsonObject.optJSONObject("data");
                            if (jObj != null && jObj.length() > 0) {
                                String msg = jObj.optString("msg");
                                if ("success".equalsIgnoreCase(msg)) {
                                    // Removal uses List.remove(Object), so it depends on
                                    // LelinkServiceInfo equality. If no stored element equals
                                    // pInfo, the list stays as it was.
                                    mRemoteInfos.remove(pInfo);
                                }
                                // The listener hears isAdd(false) whenever "data" is non-empty,
                                // whether or not "msg" was "success".
                                if (mOnAddFavListener != null) {
                                    mOnAddFavListener.isAdd(false);
                                }
                            }
                        }
                    } catch (JSONException pE) {
                        LePlayLog.w(TAG, pE);
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(para, listener);
    }

    /**
     * infos must not be null, since the body builder calls size() on it. An empty list posts an
     * empty "tvs" array. The local list is never changed by this call.
     */
    public void saveDevices(final ArrayList<LelinkServiceInfo> infos) {

        String url = SpUtils.getString("deviceMgr_url", "") + "/tvmgr/addlist";
        String content = getRequestJSONListContent(infos);
        AsyncHttpParameter para = new AsyncHttpParameter(url, getRequestJSONListContent(infos));
        LePlayLog.i(TAG, "saveDevices content-->" + hideToken(content));
        para.in.requestMethod = 1;
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                if (asyncHttpParameter.out.resultType == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(asyncHttpParameter.out.result);
                        LePlayLog.i(TAG, "saveDevices result-->" + asyncHttpParameter.out.result);
                        if (jsonObject.optInt("status") == 200) {
                            // isAdd(true) depends only on status 200. The "data" object is read
                            // but not used to decide anything.
                            if (mOnAddFavListener != null) {
                                mOnAddFavListener.isAdd(true);
                            }
                            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                            if (jsonObject1 != null) {
                                jsonObject1.length();
                            }
                        }
                    } catch (JSONException pE) {
                        LePlayLog.w(TAG, pE);
                    }
                }

            }
        };
        AsyncManager.getInstance().exeHttpTask(para, listener);
    }

    // Masks the session token before text is written to the log
    private String hideToken(String text) {
        // The empty-token guard matters because String.replace with an empty target would insert
        // "***" between every character. Example: text "a&token=abc" with token "abc" becomes
        // "a&token=***".
        String token = AppSession.getInstance().token;
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        return text.replace(token, "***");
    }

    /**
     * Builds the shared header of uid, appid, tuid and token, plus a one-element "tvs" array for
     * the device. A JSONException is only logged, and whatever was put so far is returned.
     */
    private String getRequestJSONContent(LelinkServiceInfo pInfo) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("uid", AppSession.getInstance().uid);
            jObj.put("appid", ChannelUtil.APP_KEY);
            jObj.put("tuid", AppSession.getInstance().tUid);
            jObj.put("token", AppSession.getInstance().token);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a device with no alias is sent without
            // an "alias" field.
            jsonObject.put(KEY_UID, pInfo.getUid());
            jsonObject.put(KEY_NAME, pInfo.getName());
            jsonObject.put(KEY_ALIAS, pInfo.getAlias());
            jsonArray.put(jsonObject);
            jObj.put("tvs", jsonArray);
        } catch (JSONException p) {
            LePlayLog.w(TAG, p);
        }

        return jObj.toString();
    }

    /**
     * Same header as the single-device body, with one "tvs" element per entry in the order of
     * infos.
     */
    private String getRequestJSONListContent(ArrayList<LelinkServiceInfo> infos) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("uid", AppSession.getInstance().uid);
            jObj.put("appid", ChannelUtil.APP_KEY);
            jObj.put("tuid", AppSession.getInstance().tUid);
            jObj.put("token", AppSession.getInstance().token);
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < infos.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_UID, infos.get(i).getUid());
                jsonObject.put(KEY_NAME, infos.get(i).getName());
                jsonObject.put(KEY_ALIAS, infos.get(i).getAlias());
                jsonArray.put(jsonObject);
            }
            jObj.put("tvs", jsonArray);
        } catch (JSONException p) {
            LePlayLog.w(TAG, p);
        }
        return jObj.toString();
    }

    /**
     * Same header, but the device goes under "tv" as a plain object rather than an array.
     */
    private String getRequestJSONTVContent(LelinkServiceInfo pInfo) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("uid", AppSession.getInstance().uid);
            jObj.put("appid", ChannelUtil.APP_KEY);
            jObj.put("tuid", AppSession.getInstance().tUid);
            jObj.put("token", AppSession.getInstance().token);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_UID, pInfo.getUid());
            jsonObject.put(KEY_NAME, pInfo.getName());
            jsonObject.put(KEY_ALIAS, pInfo.getAlias());

            jObj.put("tv", jsonObject);
        } catch (JSONException p) {
            LePlayLog.w(TAG, p);
        }
        return jObj.toString();
    }


    /**
     * Values are appended as they are, without URL encoding, and a null field becomes the text
     * "null". Example: uid "u1" and tuid "t1" give "uid=u1&appid=<key>&tuid=t1&token=<token>".
     */
    private String getRequestUrlContent() {
        StringBuffer sb = new StringBuffer();
        sb.append("uid=")
                .append(AppSession.getInstance().uid).append("&appid=")
                .append(ChannelUtil.APP_KEY).append("&tuid=")
                .append(AppSession.getInstance().tUid).append("&token=")
                .append(AppSession.getInstance().token);
        return sb.toString();
    }


    /**
     * Short field names used inside each device object, both in outgoing bodies and in the getall
     * reply parsed by resolveTvJSONObject.
     */
    private static final String KEY_UID = "u";
    private static final String KEY_NAME = "name";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_FU = "fu";
    private static final String KEY_MSG = "msg";
    private static final String KEY_SUCESS = "success";


    /**
     * optString yields an empty string for a missing key, so parsed entries carry "" rather than
     * null for absent name, uid or alias. Only those three fields are set.
     */
    private LelinkServiceInfo resolveTvJSONObject(JSONObject jsonObject) {
        LelinkServiceInfo tInfo = new LelinkServiceInfo();
        tInfo.setName(jsonObject.optString(KEY_NAME));
        tInfo.setUid(jsonObject.optString(KEY_UID));
        tInfo.setAlias(jsonObject.optString(KEY_ALIAS));
        return tInfo;
    }


}
