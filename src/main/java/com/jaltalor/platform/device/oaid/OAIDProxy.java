/*
 * Runs an OAID request and reports the result to a Handler.Callback. On success a new Message
 * carries the identifier string in obj; on error the callback receives null instead of a Message.
 */
package com.jaltalor.platform.device.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class OAIDProxy implements Runnable {

    private final Context context;
    private final Handler.Callback callback;

    public OAIDProxy(Context context, Handler.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.v("OAIDProxy", "run() " + context + ", " + callback);
        OAIDClient.requestOAID(context, new OAIDCallback() {
            @Override
            public void onError(Throwable th) {
                Log.d("OAIDProxy", "run() error ", th);
                // Receivers must treat a null Message as the failure signal, since success always
                // passes a non-null one.
                callback.handleMessage(null);
            }

            @Override
            public void onSuccess(String oaid) {
                Log.v("OAIDProxy", "run() success " + oaid);
                Message msg = new Message();
                msg.obj = oaid;
                callback.handleMessage(msg);
            }
        });
    }
}
