/* Stand-in for the China Unicom account login SDK (not the vendor's code): the carrier's login service is not available here, so init reports false and a login answers with a failure code. */
package com.unicom.xiaowo.account.shield;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String clientId, String clientSecret) {
        return false;
    }

    /** Answers at once with {"resultCode":"1","resultMsg":...}. */
    public void login(int timeoutMs, ResultListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "1");
            result.put("resultMsg", "carrier login not available");
        } catch (JSONException e) {
            // put only throws for non-finite numbers
        }
        listener.onResult(result.toString());
    }
}
