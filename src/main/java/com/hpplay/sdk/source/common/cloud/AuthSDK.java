/*
 * startAuth signs a query with the app id, key and current time and sends it through AsyncManager,
 * and the callback hands the response text to onAuthResult. That method parses the status, on
 * success fills Session's token and tid and the stored offline allowance, then posts the outcome
 * to every listener on the main thread. The state field goes from idle to running to complete, and
 * only running blocks a new start.
 */
package com.hpplay.sdk.source.common.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.source.browse.api.AuthListener;
import com.hpplay.sdk.source.common.BuildConfig;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.log.SourceLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's authorization with the cast cloud. One auth runs at a time; its result sets the
 * session's token and tid and goes to every auth listener. mAuthStatusCode is the last result:
 * 200 authorized, -100 the server could not be reached, otherwise the server's refusal (402: not
 * authorized). Runs without a reachable server are counted ("key_sdk_auth_time") against the
 * number the server last allowed ("key_sdk_auth_allow", none before a first success).
 */
public class AuthSDK {
    private static final String TAG = "AuthSDK";
    public static final int STATUS_OK = 200;
    public static final int STATUS_NETWORK_ERROR = -100;
    static final String KEY_AUTH_TIME = "key_sdk_auth_time";
    static final String KEY_AUTH_ALLOW = "key_sdk_auth_allow";
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_COMPLETE = 2;
    private static volatile AuthSDK sInstance;

    public volatile int mAuthStatusCode;
    private final List<AuthListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * resetAuth puts it back to idle; a complete auth can be started again without it.
     */
    private volatile int state = STATE_IDLE;
    private Context context;

    public static AuthSDK getInstance() {
        if (sInstance == null) {
            synchronized (AuthSDK.class) {
                if (sInstance == null) {
                    sInstance = new AuthSDK();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void addAuthListener(AuthListener listener) {
        // contains skips a listener already added; the copy-on-write list lets listeners change
        // while the main thread walks them in onAuthResult.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAuthListener(AuthListener listener) {
        listeners.remove(listener);
    }

    public boolean isAuthComplete() {
        return state == STATE_COMPLETE;
    }

    public void resetAuth() {
        state = STATE_IDLE;
    }

    public void authRetry(String appId, String key, String appVersion) {
        startAuth(appId, key, appVersion);
    }

    /** Whether the runs made without reaching the server have used up what the server allowed. */
    public boolean isUseDone(int resume) {
        // Nothing stored means a limit of 0, so any count is used up. With an allowance of 3,
        // resume 2 gives false and resume 3 gives true.
        return resume >= Preference.getInstance().get(KEY_AUTH_ALLOW, 0);
    }

    public synchronized void startAuth(String appId, String key, String appVersion) {
        // The check and the switch to running happen under the instance lock, so two callers
        // cannot both send a request.
        if (state == STATE_RUNNING) {
            SourceLog.i(TAG, "startAuth ignore, auth running");
            return;
        }
        state = STATE_RUNNING;
        String ts = String.valueOf(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId == null ? "" : appId);
        params.put("ts", ts);
        // The sign is the MD5 of appId, key and ts joined; a null appId or key joins as the text
        // "null", while the appid parameter itself goes out empty.
        params.put("sign", HapplayUtils.md5Digest(appId + key + ts));
        params.put("version", appVersion == null ? "" : appVersion);
        params.put("uid", Session.getInstance().getUID());
        params.put("hid", Session.getInstance().getHID());
        AsyncHttpParameter parameter = new AsyncHttpParameter(BuildConfig.AUTH_URL + HapplayUtils.getMapParams(params), null);
        AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter para) {
                // No parameter or no output gives a null result, which onAuthResult counts as a
                // network error.
                onAuthResult(para == null || para.out == null ? null : para.out.result);
            }
        });
    }

    void onAuthResult(String result) {
        int code = STATUS_NETWORK_ERROR;
        String token = null;
        try {
            if (result != null && result.length() > 0) {
                JSONObject json = new JSONObject(result);
                code = json.optInt("status", STATUS_NETWORK_ERROR);
                if (code == STATUS_OK) {
                    // getJSONObject throws when data is missing, and the catch turns the 200 into
                    // a network error.
                    JSONObject data = json.getJSONObject("data");
                    token = data.optString("token");
                    Session.getInstance().token = token;
                    Session.getInstance().tid = data.optString("tid");
                    // A success keeps the server's offline allowance and resets the offline run
                    // count to 0.
                    Preference.getInstance().put(KEY_AUTH_ALLOW, data.optInt("offline_times", 0));
                    Preference.getInstance().put(KEY_AUTH_TIME, 0);
                }
            }
        } catch (Exception e) {
            SourceLog.w(TAG, "auth result: " + e.getMessage());
            code = STATUS_NETWORK_ERROR;
        }
        if (code == STATUS_NETWORK_ERROR) {
            // Only network errors, parse failures included, are counted; a refusal such as 402
            // leaves the count as it is.
            Preference.getInstance().put(KEY_AUTH_TIME, Preference.getInstance().get(KEY_AUTH_TIME, 0) + 1);
        }
        // Both are set before the post, so a listener sees the final code and isAuthComplete true.
        mAuthStatusCode = code;
        state = STATE_COMPLETE;
        SourceLog.i(TAG, "auth result " + code);
        final int finalCode = code;
        final String finalToken = token;
        final String finalResult = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AuthListener listener : listeners) {
                    if (finalCode == STATUS_OK) {
                        listener.onAuthSuccess(finalToken, finalResult);
                    } else {
                        listener.onAuthFailed(finalCode);
                    }
                }
            }
        });
    }
}
