/*
 * Starts and stops temporary test sessions against a fixed remote service, so an app can get a
 * server session string while it is being integrated and debugged. A single instance is reached
 * through getInstance(), and it sets itself up lazily on the first startSession call. That setup
 * creates the request queue and loads a per-install user ID, and it needs a Context. startSession
 * posts a create request and reports either the server session or an error to the caller's
 * listeners. stopSession reuses the same queue and user ID, so it does nothing until startSession
 * has run at least once.
 */
package com.tencent.tcr.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.bytedance.sdk.commonsdk.biz.proguard.retry.TimeoutRetryPolicy;
import com.bytedance.sdk.commonsdk.biz.proguard.toolbox.JsonRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.toolbox.QueueFactory;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供SDK集成测试时便捷发送临时会话服务获取ServerSession的功能，用于客户集成SDK和调试使用
 */
public class TcrTestEnv {
    private static final String TAG = "CloudRenderTestEnv";

    private static final String SERVER_URL = "https://code.cloud-gaming.myqcloud.com";
    private static final String CREATE_SESSION = "/CreateExperienceSession";
    private static final String STOP_SESSION = "/StopExperienceSession";

    /**
     * mQueue and mUserID are set only by init(); mInit records whether init() has already run.
     */
    private RequestQueue mQueue;
    private boolean mInit = false;
    private String mUserID;

    private TcrTestEnv() {}

    private static JsonRequest createRequest(
            String requestAddress,
            RequestParam requestParam,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        JSONObject requestJson = null;
        try {
            requestJson = new JSONObject(new Gson().toJson(requestParam));
        } catch (JSONException e) {
            Log.e(TAG, "createRequest() e=" + e.getMessage());
        }
        Log.d(TAG, "createRequest() requestAddress= " + requestAddress + " requestJson=" + requestJson);
        // 1 = POST
        JsonRequest request = new JsonRequest(1, requestAddress, requestJson, listener, errorListener);

        request.setRetryPolicy(new TimeoutRetryPolicy(12500, 0, 1f));
        return request;
    }

    /**
     * Returns a stable user ID. The first call stores a random UUID under "identity" in the
     * default SharedPreferences, and later calls read that value back, so it stays the same across
     * launches until the app data is cleared. apply() writes in the background, so the value is
     * returned before it is saved.
     */
    private static String getIdentity(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String identity = sharedPreferences.getString("identity", null);
        if (identity == null) {
            identity = UUID.randomUUID().toString();
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("identity", identity);
            edit.apply();
        }
        return identity;
    }

    /**
     * The Holder class is not initialized until this first access, and the JVM initializes it only
     * once, so every call returns the same lazily created instance without explicit locking.
     */
    public static TcrTestEnv getInstance() {
        return Holder.sINSTANCE;
    }

    private void init(Context context) {
        mQueue = QueueFactory.create(context);
        mUserID = getIdentity(context);
    }

    public void startSession(
            @NonNull final Context context,
            @NonNull String experienceCode,
            @NonNull String clientSession,
            @NonNull final Response.Listener<String> listener,
            @NonNull final Response.ErrorListener errorListener
    ) {
        // The flag is set before init(), and init() runs only on the first call. The context
        // passed to any later call is not used to rebuild the queue or the user ID.
        if (!mInit) {
            mInit = true;
            init(context);
        }
        Log.i(TAG, "startSession() experienceCode=" + experienceCode);
        JsonRequest request = createRequest(
                SERVER_URL + CREATE_SESSION,
                new StartParam(mUserID, experienceCode, clientSession),
                object -> {
                    Log.i(TAG, "onResponse() response=" + object);
                    // The response JSON is parsed again into ServerResponse. A Code of 0 counts as
                    // success and passes only ServerSession on; any other code passes the whole
                    // response text to the error listener as a VolleyError.
                    ServerResponse serverResponse = new Gson().fromJson(object.toString(), ServerResponse.class);
                    if (serverResponse.code == 0) {
                        listener.onResponse(serverResponse.serverSession);
                    } else {
                        errorListener.onErrorResponse(new VolleyError(object.toString()));
                    }
                },
                error -> {
                    Log.e(TAG, "onErrorResponse() error=" + error);
                    errorListener.onErrorResponse(error);
                }
        );
        // The request is sent asynchronously through the queue; both listeners are called later,
        // not within this method.
        mQueue.add(request);
    }

    public void stopSession(
            @NonNull String experienceCode
    ) {
        // mQueue and mUserID are still unset if startSession never ran, so the method logs a
        // warning and returns without sending anything.
        if (!mInit) {
            Log.w(TAG, "stopSession() mInit=" + false);
            return;
        }
        // The result is only logged; no callback tells the caller whether the stop succeeded.
        JsonRequest request = createRequest(
                SERVER_URL + STOP_SESSION,
                new RequestParam(mUserID, experienceCode),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i(TAG, "stopSession.onResponse() response=" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "stopSession.onErrorResponse() error=" + error);
                    }
                }
        );
        mQueue.add(request);
    }

    public static final class Holder {
        private static final TcrTestEnv sINSTANCE = new TcrTestEnv();

        private Holder() {}
    }

    /**
     * Each new instance gets a fresh random RequestId, so no two requests built here share one.
     */
    public static class RequestParam {
        @SerializedName("RequestId")
        public final String requestId;
        @SerializedName("UserId")
        public final String userId;
        @SerializedName("ExperienceCode")
        public final String experienceCode;

        public RequestParam(String userID, String experienceCode) {
            this.requestId = UUID.randomUUID().toString();
            this.userId = userID;
            this.experienceCode = experienceCode;
        }
    }

    /**
     * Gson fills this object from the create-session response; the private constructor still lets
     * Gson build it by reflection.
     */
    public static class ServerResponse {
        @SerializedName("Code")
        public int code;
        @SerializedName("Message")
        public String message;
        @SerializedName("ServerSession")
        public String serverSession;

        private ServerResponse() {}

        @Override
        public String toString() {
            return "ServerResponse{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", serverSession='" + serverSession + '\'' +
                    '}';
        }
    }

    /**
     * Adds ClientSession to the inherited RequestId, UserId and ExperienceCode. Gson serializes
     * all four together as one flat JSON object.
     */
    public static class StartParam extends RequestParam {
        @SerializedName("ClientSession")
        public final String clientSession;

        public StartParam(String userID, String experienceCode, String clientSession) {
            super(userID, experienceCode);
            this.clientSession = clientSession;
        }
    }
}
