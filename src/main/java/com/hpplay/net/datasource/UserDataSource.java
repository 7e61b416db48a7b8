/*
 * Sends a nickname change to the server and reports the outcome through CallBack. The JSON body
 * holds the trimmed name. The URL joins EDIT_USER, the stored token, "/username/" and the stored
 * user name, but the logged URL shows "***" in place of the token. In the response handler, result
 * type 1 or an unparseable response leads to onFailure. A successful entity saves the nickname to
 * preferences before onSuccess, and an unsuccessful one passes the server message to onFailure.
 */
package com.hpplay.net.datasource;

import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.SpUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.entity.NickNameEntity;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 用户相关业务
 */
public class UserDataSource extends AbstractDataSource {

    public static final String TAG = "UserDataSource";

    public static void setNickName(String nickName, final CallBack callBack){
        JSONObject jsonObject = new JSONObject();
        try {
            // A null nickName throws NullPointerException out of this method, since only
            // JSONException is caught here.
            jsonObject.put("name", nickName.trim());
        }catch (JSONException e) {
            LePlayLog.w(TAG,e);
        }
        try {
            String token = SpUtils.getString("token", "");
            String jsonParameter = jsonObject.toString();
            final String nick_name = nickName;
            String user_name = SpUtils.getString("user_name", "");
            LePlayLog.i(TAG,"jsonObject url:" + AppUrl.EDIT_USER + "***" + "/username/" + user_name);
            LePlayLog.i(TAG,"jsonObject jsonParameter:" + jsonParameter);

            // parameter is final so the listener can parse the response from the same object after
            // the request completes.
            final AsyncHttpParameter parameter = new AsyncHttpParameter(AppUrl.EDIT_USER + token + "/username/" + user_name, jsonParameter);
            parameter.in.requestMethod = 1;
            AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
                @Override
                public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                    try {
                        LePlayLog.i(TAG,"jsonObject result:" + asyncHttpParameter.out.result);
                        // A result type of 1 is reported to the caller through onFailure.
                        if (1 == asyncHttpParameter.out.resultType) {
                            callBack.onFailure("request failed");
                            return;
                        }
                        NickNameEntity mNickNameEntity = Utils.parseResult(parameter, NickNameEntity.class);
                        // A null parse result is also reported through onFailure.
                        if (mNickNameEntity != null) {
                            LePlayLog.i(TAG,"jsonObject mNickNameEntity");
                            boolean success = mNickNameEntity.isSuccess();
                            if(success){
                                LePlayLog.i(TAG,"jsonObject true");
                                try {
                                    // The preference is written before onSuccess so the callback
                                    // already sees the new nickname; if either throws, the
                                    // exception is only logged and no onFailure follows.
                                    SpUtils.putString("nick_name", nick_name);
                                    callBack.onSuccess();
                                } catch (Exception e) {
                                    LePlayLog.w(TAG, e);
                                }
                            }else{
                                callBack.onFailure(mNickNameEntity.getMessage());
                            }
                        } else {
                            callBack.onFailure("request failed");
                        }
                    } catch (Exception e) {
                        // Exceptions from the callbacks themselves are swallowed here, so a
                        // failing onFailure does not reach the async manager.
                        LePlayLog.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
    }

    /**
     * onSuccess carries no data, while onFailure receives either the server's message or the fixed
     * text "request failed".
     */
    public interface CallBack {
        void onSuccess();
        void onFailure(String message);
    }

}
