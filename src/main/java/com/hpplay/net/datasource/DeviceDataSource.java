/*
 * Manages the user's saved receiver devices on the SaaS device endpoints: adding or updating one,
 * removing several, listing them and triggering a sync. Calls go through get and post from
 * BaseServerApi, with typed HttpCallBack replies. Removal first turns the device list into a JSON
 * array body.
 */
package com.hpplay.net.datasource;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession;
import com.hpplay.beans.CollectDeviceBean;
import com.hpplay.beans.CollectTvInfoBean;
import com.hpplay.beans.TvInfoBean;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.ServerManager;
import com.hpplay.net.BaseServerApi;
import com.hpplay.net.base.BaseBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDataSource extends BaseServerApi {

    private static final String TAG = "DeviceDataSource";
    private static final String BASE_URL = ServerManager.getInstance().getServer().getSASSApiUrl();
    private static final String GET_LIST = BASE_URL + "/api/lebo-device/receiveruserfavor/list";
    private static final String ADD_OR_UPDATE = BASE_URL + "/api/lebo-device/receiveruserfavor/submit";
    private static final String REMOVE = BASE_URL + "/api/lebo-device/receiveruserfavor/remove-by-uid";
    private static final String SYNC_DEVICE = BASE_URL + "/api/lebo-device/receiveruserfavor/sync";

    private static DeviceDataSource deviceDataSource;

    /**
     * Public, so code can build its own instances besides the one getInstance keeps.
     */
    public DeviceDataSource() {

    }

    public static DeviceDataSource getInstance() {
        // The lock is taken on every call, so the lazily built instance is created at most once,
        // even with concurrent callers.
        synchronized (DeviceDataSource.class) {
            if (deviceDataSource == null) {
                deviceDataSource = new DeviceDataSource();
            }
        }
        return deviceDataSource;
    }


    public void addCollectDevice(String uid, String receiverName, String appid, AbstractDataSource.HttpCallBack<CollectTvInfoBean> httpCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("receiverName", receiverName);
            jsonObject.put("appId", appid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        post(ADD_OR_UPDATE, params, httpCallBack);
    }

    public void deleteCollectDevice(List<TvInfoBean> tvInfoBeans,
                                    AbstractDataSource.HttpCallBack<CollectTvInfoBean> httpCallBack) {
        String requestParam = deleteRequestParam(tvInfoBeans);
        post(REMOVE, requestParam, httpCallBack);

    }

    public void getCollectDevices(AbstractDataSource.HttpCallBack<CollectDeviceBean> collectDeviceBeanHttpCallBack) {
        get(GET_LIST, collectDeviceBeanHttpCallBack);
    }

    /**
     * The current login session's token and tid are placed straight into the query string. Both
     * callbacks are empty, so the sync result is reported to no one.
     */
    public void syncDevices() {
        get(SYNC_DEVICE + "?sdkToken=" + LoginSession.getInstance().token +
                        "&tid=" + LoginSession.getInstance().tid,
                new AbstractDataSource.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
    }

    private String deleteRequestParam(List<TvInfoBean> tvInfoBeans) {
        JSONArray jsonArray = new JSONArray();
        try {
            // Each TvInfoBean becomes an object with uid and appId; two devices give a two-element
            // array and an empty list gives "[]". A null list throws a NullPointerException to the
            // caller, because only JSONException is caught.
            for (TvInfoBean info : tvInfoBeans) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", info.uid);
                jsonObject.put("appId", info.appId);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, and the devices added so far are still returned as
            // the body.
            LePlayLog.w(TAG, e);
        }
        return jsonArray.toString();
    }


}
