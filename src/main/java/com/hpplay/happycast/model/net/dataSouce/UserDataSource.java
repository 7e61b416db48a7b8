/*
 * Builds server requests for cancelling and checking an automatic-renewal contract, and hands them
 * to the shared async HTTP manager. Both public methods go through request(). It drops the call
 * when no network is available, logs the URL and body, sets method code 1 and runs the task with
 * the given callback. One method posts a JSON body with mtid, remark and token. The other puts the
 * stored token and mtid into the URL path and sends an empty body.
 */
package com.hpplay.happycast.model.net.dataSouce;

import android.text.TextUtils;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.model.entity.RescindContractEntity;
import com.hpplay.net.datasource.AbstractDataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataSource extends AbstractDataSource {

    public static final String TAG = "UserDataSource";

    private static void request(String url, String jsonParameter, int requestMethod, AsyncHttpRequestListener callBack) {
        // When offline the method returns before anything is queued, so the callback is never
        // invoked and callers get no result at all.
        if (!Utils.isNetworkAvailable(Utils.getContext())) {
            return;
        }
        LePlayLog.i(TAG, "request url=" + url + " param=" + jsonParameter + " method=" + requestMethod);
        AsyncHttpParameter httpParam = new AsyncHttpParameter(url, jsonParameter);
        httpParam.in.requestMethod = requestMethod;
        AsyncManager.getInstance().exeHttpTask(httpParam, callBack);
    }

    //用户取消自动续费

    public static void rescindContractAutoRenewals(String mtid, String remark, String token, HttpCallBack<RescindContractEntity> callBack) {
        JSONObject json = new JSONObject();
        try {
            json.put("mtid", mtid);
            // A null or empty remark is replaced by the default cancellation text, so the server
            // always receives a non-empty remark.
            json.put("remark", TextUtils.isEmpty(remark) ? "用户主动取消自动续费" : remark);
            json.put("token", token);
        } catch (JSONException e) {
            LePlayLog.w(TAG, e);
        }
        String jsonParameter = json.toString();
        request(AppUrl.RESCIND_CONTRACT_AUTO_RENEWALS, jsonParameter, 1, callBack);
    }

    public static void isContract(int mtid, HttpCallBack<RescindContractEntity> callBack) {
        // The token comes from preferences with an empty default, so a missing token gives an
        // empty path segment such as ".../" followed by "/42" for mtid 42.
        String url = AppUrl.CHECK_IS_CONTRACT + "/" + SpUtils.getString("token", "") + "/" + mtid;

        String jsonParameter = "";
        request(url, jsonParameter, 1, callBack);
    }
}
