/*
 * Sends the cloud mirror requests: mirror time availability, session preparation, total time
 * lookup and the start of timing. Each public method builds a JSON body from its arguments and
 * hands it to request. request attaches the stored token header and queues the call on the shared
 * AsyncManager, and the caller's HttpCallBack then parses the reply into the entity type it
 * declares.
 */
package com.hpplay.net.datasource;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.BaseEntity;
import com.hpplay.entity.CloudMirrorPrepareEntity;
import com.hpplay.entity.MirrorTimeEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudMirrorDataSource extends AbstractDataSource {

    /**
     * Builds a new map on every request, so a token stored after login is picked up by the next
     * call; with no stored token the header is sent as an empty string.
     */
    private static Map<String, String> getHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put("token", SpUtils.getString("token", ""));
        LePlayLog.i(TAG, "header keys=" + headers.keySet());
        return headers;
    }

    /**
     * 获取云镜像信息
     */
    public static void getMirrorTime(HttpCallBack<MirrorTimeEntity> listener) {
        // Sends an empty body; the listener parses the reply into MirrorTimeEntity.
        request(AppUrl.CLOUD_MIRROR_AVAILABLE, "", 1,
                listener);
    }

    public static void prepare(String sessionId, String senderUid,
                               String receiverUid,
                               HttpCallBack<CloudMirrorPrepareEntity> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("senderUid", senderUid);
            jsonObject.put("receiverUid", receiverUid);
        } catch (JSONException e) {
            // A failed put is only logged; the body is still sent with whatever fields were added
            // before the failure.
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        request(AppUrl.CLOUD_MIRROR_PREPARE, params, 1,
                listener);
    }


    public static void queryTotalTime(String senderUid, String receiverUid, int hasTrial,
                                      HttpCallBack<CloudMirrorPrepareEntity> listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("senderUid", senderUid);
            jsonObject.put("receiverUid", receiverUid);
            jsonObject.put("hasTrial", hasTrial);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String params = jsonObject.toString();
        request(AppUrl.CLOUD_MIRROR_TOTAL_TIME, params, 1,
                listener);
    }


    private static void request(String url, String parameters, int method,
                                AsyncHttpRequestListener listener) {
        // Without a network connection the method returns before anything is queued, so the
        // listener receives neither onSuccess nor onFail and callers must not wait on it.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            return;
        }
        LePlayLog.i(TAG, "request" + " url=" + url + " param=" + parameters + " method=" + method);
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(url, parameters);
        asyncHttpParameter.in.requestHeaders = getHeader();
        asyncHttpParameter.in.requestMethod = method;
        // Every request in this class passes 1 as the method and goes through the same executor
        // with the same task name.
        AsyncManager.getInstance("APP").
                exeHttpTaskMainCallback("reCds", asyncHttpParameter, listener);
    }

    public static void start(String sessionId, String pol, String senderUid, String receiverUid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("cloudMirrorType", pol);
            jsonObject.put("senderUid", senderUid);
            jsonObject.put("receiverUid", receiverUid);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String param = jsonObject.toString();
        // The result is only logged; start gives its caller no callback, so a failed start shows
        // up only in the log.
        request(AppUrl.CLOUD_MIRROR_START, param, 1,
                new HttpCallBack<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity != null) {
                            LePlayLog.i(TAG, "云镜像计时开始=" + entity.isSuccess() + " code=" + entity.code + " msg=" + entity.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        LePlayLog.i(TAG, "云镜像计时失败，服务器异常！");
                    }
                });
    }
}
