/*
 * Keeps a local copy of the user's cloud-stored device list and sends fetch, report, update,
 * delete and batch-save requests to the device-management service. Each public operation builds a
 * URL from CloudAPI.sDeviceMgrUrl and a query string or JSON body from the AppSession identity
 * fields, then hands it to AsyncManager. Its anonymous listener parses the JSON reply later, and
 * on status 200 changes mRemoteInfos and notifies one of the three registered listeners.
 * getAllDevices replaces the list wholesale, reportConnectDevice appends one entry,
 * updateMyFavoriteDevice edits aliases in place and deleteDevice removes an entry, each only after
 * the server reply arrives.
 */
package com.hpplay.happycast.devicemgr.task;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.utils.LeLog;
import com.hpplay.happycast.app.AppApplication;
import com.hpplay.happycast.model.devicemgr.api.ILelinkServiceInfoManager;
import com.hpplay.AppSession;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.common.cloud.CloudAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask {
    private static final String TAG = "SyncTask";

    /**
     * Per-device field names, shared by the request builders and resolveTvJSONObject so that the
     * keys sent and the keys parsed stay the same.
     */
    private static final String KEY_UID = "u";
    private static final String KEY_NAME = "name";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_MSG = "msg";
    private static final String KEY_SUCESS = "success";
    private static final String KEY_FU = "fu";

    private Context mContext;
    /**
     * Written from HTTP callbacks and read by callers through getRemoteInfos. The copy-on-write
     * list lets either side iterate while the other changes it.
     */
    private List<LelinkServiceInfo> mRemoteInfos;
    private ILelinkServiceInfoManager.OnSyncListener mOnSyncListener;
    private ILelinkServiceInfoManager.OnFavorateStateListener mOnAddFavListener;
    private ILelinkServiceInfoManager.OnUpdateListener mOnUpdateListener;

    public SyncTask(Context pContext) {
        mContext = pContext;
        mRemoteInfos = new CopyOnWriteArrayList<>();
    }

    /**
     * Throttles fetching with a timestamp kept app-wide in AppApplication. The device list is
     * fetched only if more than 1500 ms have passed. Example: stored 0, call at 2000 fetches and
     * stores 2000; a call at 3000 (gap 1000) is skipped; a call at 3600 (gap 1600) fetches. The
     * timestamp is stored before the request starts, so any other code that sets it also delays
     * this fetch.
     */
    public void init() {
        LeLog.i(TAG, "SYNCTASK init firstTime =" + AppApplication.getInstance().getComeTocastTime());
        long secondTime = System.currentTimeMillis();
        if (secondTime - (AppApplication.getInstance().getComeTocastTime()) > 1500) {
            AppApplication.getInstance().setComeTocastTime(secondTime);
            getAllDevices();
        }
    }

    /**
     * Each setter holds a single listener and replaces the previous one. Passing null stops
     * notifications, because every call site checks for null first.
     */
    public void setSyncListener(ILelinkServiceInfoManager.OnSyncListener l) {
        mOnSyncListener = l;
    }

    public void setmOnAddFavListener(ILelinkServiceInfoManager.OnFavorateStateListener l) {
        mOnAddFavListener = l;
    }


    public void setmOnUpdateListener(ILelinkServiceInfoManager.OnUpdateListener l) {
        mOnUpdateListener = l;
    }
    /**
     * Returns the live list, not a copy, so callers see later changes from the callbacks.
     */
    public List<LelinkServiceInfo> getRemoteInfos() {
        return mRemoteInfos;
    }

    /**
     * @return void
     * @Description 从cloud获全部设备列表
     */
    public void getAllDevices() {
        // The session fields go in the query string, and no body is sent. requestMethod stays at
        // its default, unlike the other requests.
        String url = CloudAPI.sDeviceMgrUrl + "/tvmgr/getall?" + getRequestUrlContent();
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, null);
        LeLog.i(TAG, "getAllDevices url-->" + CloudAPI.sDeviceMgrUrl + "/tvmgr/getall");
        //发送http请求
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                // Only resultType 0 is handled. Any other value leaves the list unchanged and
                // calls no listener.
                if (result.out.resultType == 0) {
                    try {
                        LeLog.i(TAG, "getAllDevices result-->" + result.out.result);
                        JSONObject jsonObject = new JSONObject(result.out.result);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            JSONObject dataJSONObj = jsonObject.optJSONObject("data");
                            if (dataJSONObj != null && dataJSONObj.length() > 0) {

                                JSONArray jsonArray = dataJSONObj.optJSONArray("tvs");
                                // A missing or empty data object or tvs array skips both the clear
                                // and onSync, so the previous list stays in place.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    mRemoteInfos.clear();
                                    int length = jsonArray.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject tvJSONObj = jsonArray.optJSONObject(i);
                                        // Each entry is appended to mRemoteInfos, which was
                                        // cleared before this loop. The copy-on-write list
                                        // lets the other callbacks and getRemoteInfos readers
                                        // iterate while this adds.
                                        mRemoteInfos.add(resolveTvJSONObject(tvJSONObj));
                                    }
                                    LeLog.i(TAG, "init remote size = " + mRemoteInfos.size());
                                    if (mOnSyncListener != null) {
                                        mOnSyncListener.onSync();
                                    }
                                }

                            }
                        }
                    } catch (JSONException pE) {
                        // A reply that is not valid JSON is only logged; no listener is told.
                        LeLog.w(TAG, pE);
                    }

                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    /**
     * @param pInfo
     * @return void
     * @Description 将连接的设备上报到cloud
     */
    public void reportConnectDevice(final LelinkServiceInfo pInfo) {
        // A null pInfo does nothing and gives no callback.
        if (pInfo != null) {
            boolean isReport = false;
            // Matches by uid over the whole list without breaking early. TextUtils.equals treats
            // two nulls as equal, so a null uid matches any stored entry whose uid is null.
            for (LelinkServiceInfo info : mRemoteInfos) {
                if (TextUtils.equals(info.getUid(), pInfo.getUid())) {
                    isReport = true;
                }
            }
            // When the uid is already known, no request is sent, and isAdd(true) is called at once
            // on the caller's thread.
            if (isReport) {
                LeLog.i(TAG, "ACache " + pInfo.getName() + " have been reported");
                if (mOnAddFavListener != null) {
                    mOnAddFavListener.isAdd(true);
                }
            } else {
                String url = CloudAPI.sDeviceMgrUrl + "/tvmgr/report";
                String content = getRequestJSONTVContent(pInfo);
                AsyncHttpParameter parameter = new AsyncHttpParameter(url, content);
                // Every request here that carries a body sets requestMethod 1. The body holds a
                // single "tv" object built by getRequestJSONTVContent.
                parameter.in.requestMethod = 1;
                LeLog.i(TAG, "reportConnectDevice url-->" + url);
                //发送http请求
                AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
                    @Override
                    public void onRequestResult(AsyncHttpParameter result) {
                        if (result.out.resultType == 0) {
                            try {
                                LeLog.i(TAG, "reportConnectDevice result-->" + result.out.result);
                                JSONObject jsonObject = new JSONObject(result.out.result);
                                int status = jsonObject.optInt("status");
                                if (status == 200) {
                                    LeLog.i(TAG, "report device" + pInfo.getName() + " is sucess");
                                    // The device is appended only after the server confirms it. A
                                    // later report for the same uid then takes the no-request
                                    // branch above.
                                    mRemoteInfos.add(pInfo);
                                    if (mOnAddFavListener != null) {
                                        mOnAddFavListener.isAdd(true);
                                    }
                                }
                            } catch (JSONException pE) {
                                LeLog.w(TAG, pE);
                            }
                        }
                    }
                };
                AsyncManager.getInstance().exeHttpTask(parameter, listener);
            }
        }

    }

    /**
     * @param pInfo
     * @return void
     * @Description 更新设备信息
     */
    public void updateMyFavoriteDevice(final LelinkServiceInfo pInfo) {
        // Each of these three guards returns with only a log line. mOnUpdateListener is not
        // called, so callers get no failure signal.
        if (pInfo == null) {
            LeLog.i(TAG, "updateMyFavoriteDevice info is null");
            return;
        }

        if (TextUtils.isEmpty(pInfo.getUid())) {
            LeLog.i(TAG, "updateMyFavoriteDevice uid is null");
            return;
        }

        if (TextUtils.isEmpty(AppSession.getInstance().tUid)) {
            LeLog.i(TAG, "updateMyFavoriteDevice tUid is null");
            return;
        }
        String url = CloudAPI.sDeviceMgrUrl + "/tvmgr/update";
        // Uses the same single-"tv" body as reportConnectDevice.
        String content = getRequestJSONTVContent(pInfo);
        LeLog.i("update url",url);
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, content);
        parameter.in.requestMethod = 1;
        LeLog.i(TAG, "updateMyFavoriteDevice url-->" + url);
        LeLog.i("LelinkServiceInfoManager","update content2="+pInfo.getAlias());

        //发送http请求
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                if (result.out.resultType == 0) {
                    try {
                        LeLog.i(TAG, "updateMyFavoriteDevice result-->" + result.out.result);
                        JSONObject jsonObject = new JSONObject(result.out.result);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            JSONObject dataJSONObj = jsonObject.optJSONObject("data");
                            // update(true) fires on any status 200 before the data message is
                            // checked. Even when the local alias is not changed below, the
                            // listener still hears success.
                            if (mOnUpdateListener != null) {
                                mOnUpdateListener.update(true);
                            }

                            if (dataJSONObj != null && dataJSONObj.length()>0) {
                                String msg = dataJSONObj.optString("msg");
                                // The local alias is changed only when data.msg equals "success",
                                // ignoring case.
                                if (KEY_SUCESS.equalsIgnoreCase(msg)) {
                                    LeLog.i("LelinkServiceInfoManager", "update success");
                                    // Every entry with the same uid gets the new alias, not just
                                    // the first one.
                                    for (int i = 0;i<mRemoteInfos.size();i++){
                                        if (TextUtils.equals(mRemoteInfos.get(i).getUid(), pInfo.getUid())){
                                            mRemoteInfos.get(i).setAlias(pInfo.getAlias());
                                            LeLog.i("LelinkServiceInfoManager","updated alias = "+mRemoteInfos.get(i).getAlias()+",pInfo alias = "+pInfo.getAlias());
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException pE) {
                        LeLog.w(TAG, pE);
                    }

                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    /**
     * @param pInfo
     * @return void
     * @Description 删除一项设备
     */
    public void deleteDevice(final LelinkServiceInfo pInfo) {
        if (pInfo == null) {
            LeLog.i(TAG, "deleteDevice info is null");
            return;
        }
        if (TextUtils.isEmpty(pInfo.getUid())) {
            LeLog.i(TAG, "deleteDevice uid is null");
            return;
        }
        if (TextUtils.isEmpty(AppSession.getInstance().tUid)) {
            LeLog.i(TAG, "deleteDevice tUid is null");
            return;
        }
        String url = CloudAPI.sDeviceMgrUrl + "/tvmgr/delete";
        // Unlike report and update, the delete body wraps the device in a one-element "tvs" array.
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, getRequestJSONContent(pInfo));
        parameter.in.requestMethod = 1;
        LeLog.i(TAG, "deleteDevice url-->" + url);
        //发送http请求
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                if (result.out.resultType == 0) {
                    try {
                        LeLog.i(TAG, "deleteDevice result-->" + result.out.result);
                        JSONObject jsonObject = new JSONObject(result.out.result);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            JSONObject dataJSONObj = jsonObject.optJSONObject("data");

                            if (dataJSONObj != null && dataJSONObj.length() > 0) {
                                String msg = dataJSONObj.optString("msg");
                                if (KEY_SUCESS.equalsIgnoreCase(msg)) {
                                    // List.remove goes by equals, not by uid. pInfo must be the
                                    // instance held in mRemoteInfos, or one equal to it, for an
                                    // entry to be removed.
                                    mRemoteInfos.remove(pInfo);
                                }
                                // isAdd(false) is sent whenever the data object is non-empty,
                                // whether or not msg was "success".
                                if (mOnAddFavListener != null) {
                                    mOnAddFavListener.isAdd(false);
                                }
                            }
                        }
                    } catch (JSONException pE) {
                        LeLog.w(TAG, pE);
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    /**
     * Uploads the whole batch in one request as a "tvs" array. pInfo must be non-null: its size()
     * is read while the body is built, and only JSONException is caught there. On success the
     * listener gets isAdd(true), but mRemoteInfos is not changed; the saved devices show up
     * locally only after the next getAllDevices.
     */
    public void saveDevices(ArrayList<LelinkServiceInfo> pInfo) {
        String url = CloudAPI.sDeviceMgrUrl + "/tvmgr/addlist";
        AsyncHttpParameter parameter = new AsyncHttpParameter(url, getRequestJSONListContent(pInfo));
        parameter.in.requestMethod = 1;
        AsyncHttpRequestListener listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                if (result.out.resultType == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.out.result);
                        LeLog.i(TAG, "saveDevices result-->" + result.out.result);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            if (mOnAddFavListener != null) {
                                mOnAddFavListener.isAdd(true);
                            }
                            // The data object is read, but nothing is done with it, whatever it
                            // holds.
                            JSONObject dataJSONObj = jsonObject.optJSONObject("data");
                            if (dataJSONObj != null && dataJSONObj.length()>0) {

                            }
                        }
                    } catch (JSONException pE) {
                        LeLog.w(TAG, pE);
                    }

                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    /**
     * Builds the session header fields (uid, appid, tuid, token) plus a "tvs" array holding this
     * one device. If a put throws, the exception is logged and whatever was added so far is still
     * returned.
     */
    private String getRequestJSONContent(LelinkServiceInfo pInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", AppSession.getInstance().uid);
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("tuid", AppSession.getInstance().tUid);
            jsonObject.put("token", AppSession.getInstance().token);
            JSONArray tvsJSONArray = new JSONArray();
            JSONObject tvJSONObj = new JSONObject();
            tvJSONObj.put(KEY_UID, pInfo.getUid());
            tvJSONObj.put(KEY_NAME, pInfo.getName());
            tvJSONObj.put(KEY_ALIAS, pInfo.getAlias());
            tvsJSONArray.put(tvJSONObj);
            jsonObject.put("tvs", tvsJSONArray);

        } catch (JSONException pE) {
            LeLog.w(TAG, pE);
        }
        return jsonObject.toString();
    }

    /**
     * Same shape as getRequestJSONContent, with one array object per list element in list order.
     * An empty list yields an empty "tvs" array.
     */
    private String getRequestJSONListContent(ArrayList<LelinkServiceInfo> pInfos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", AppSession.getInstance().uid);
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("tuid", AppSession.getInstance().tUid);
            jsonObject.put("token", AppSession.getInstance().token);
            JSONArray tvsJSONArray = new JSONArray();
            for (int i = 0; i < pInfos.size(); i++) {
                JSONObject tvJSONObj = new JSONObject();
                tvJSONObj.put(KEY_UID, pInfos.get(i).getUid());
                tvJSONObj.put(KEY_NAME, pInfos.get(i).getName());
                tvJSONObj.put(KEY_ALIAS, pInfos.get(i).getAlias());
                tvsJSONArray.put(tvJSONObj);
            }
            jsonObject.put("tvs", tvsJSONArray);
        } catch (JSONException pE) {
            LeLog.w(TAG, pE);
        }
        return jsonObject.toString();
    }

    /**
     * Session header fields plus one nested "tv" object, used by reportConnectDevice and
     * updateMyFavoriteDevice.
     */
    private String getRequestJSONTVContent(LelinkServiceInfo pInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", AppSession.getInstance().uid);
            jsonObject.put("appid", ChannelUtil.APP_KEY);
            jsonObject.put("tuid", AppSession.getInstance().tUid);
            jsonObject.put("token", AppSession.getInstance().token);
            JSONObject tvJSONObj = new JSONObject();
            tvJSONObj.put(KEY_UID, pInfo.getUid());
            tvJSONObj.put(KEY_NAME, pInfo.getName());
            tvJSONObj.put(KEY_ALIAS, pInfo.getAlias());
            jsonObject.put("tv", tvJSONObj);
        } catch (JSONException pE) {
            LeLog.w(TAG, pE);
        }
        return jsonObject.toString();
    }

    /**
     * Joins the four session values into a query string exactly as they are. A null value becomes
     * the text "null", because StringBuffer.append writes null that way.
     */
    private String getRequestUrlContent() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("uid=").append(AppSession.getInstance().uid).append("&appid=")
                .append(ChannelUtil.APP_KEY).append("&tuid=").append(AppSession.getInstance().tUid)
                .append("&token=").append(AppSession.getInstance().token);
        return buffer.toString();
    }

    /**
     * optString returns an empty string for a missing key, so a parsed entry has non-null name,
     * uid and alias even when the server leaves fields out.
     */
    private LelinkServiceInfo resolveTvJSONObject(JSONObject pJSONObject) {
        LelinkServiceInfo info = new LelinkServiceInfo();
        info.setName(pJSONObject.optString(KEY_NAME));
        info.setUid(pJSONObject.optString(KEY_UID));
        info.setAlias(pJSONObject.optString(KEY_ALIAS));
        return info;
    }

    /**
     * Does nothing: the list and the registered listeners stay as they are after this call.
     */
    public void release() {

    }
}
