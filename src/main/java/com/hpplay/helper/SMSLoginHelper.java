/*
 * Sends phone verification codes through SMSSDK and passes the SDK's results to one
 * caller-supplied OnSMSCodeCallBack. registerEventHandler has to run before a send, or afterEvent
 * never reaches the callback. unregisterEventHandler drops queued deliveries and the registration.
 * Each sendCode call stores its callback in a single static field, so a later send replaces the
 * listener of an earlier one. convertSendMsgResult turns an SDK error object into a toast.
 */
package com.hpplay.helper;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.hpplay.OnSMSCodeCallBack;
import com.hpplay.common.R;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.ui.SSMSCodeWindow;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSLoginHelper {
    // The SMS templates; the app config from the server replaces them.
    public static String TEMP_CODE = "16492796";
    /**
     * This copies TEMP_CODE's value when the class loads. A later change to TEMP_CODE does not
     * carry over to this field.
     */
    public static String CHANGE_BIND_TEMP_CODE = TEMP_CODE;
    private static final String TAG = "SMSLoginHelper";
    /**
     * Holds only the latest listener, set by sendCode and read by eventHandler for every event.
     */
    private static OnSMSCodeCallBack callBack;


    public static void registerEventHandler() {
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    public static void unregisterEventHandler() {
        // Clearing queued runnables first stops events that were already posted from reaching the
        // callback after unregistering.
        handler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterEventHandler(eventHandler); //注销短信回调
    }

    static EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, final Object data) {
            LePlayLog.w(TAG, "mob短信是否回调了? event=" + event + " result=" + result);
            // Posting through handler runs the callback on the thread whose Looper the handler
            // uses. With no callback set, the event is only logged.
            if (callBack != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LePlayLog.w(TAG, "mob回调了就该吐出去 event=" + event + " result=" + result);
                        callBack.onSMSStatusCallBack(event, result, data);
                    }
                });
            }
            //回调有错误
            if ((result != SMSSDK.RESULT_COMPLETE)) {
                ((Throwable) data).printStackTrace();
            }
        }
    };

    /**
     * A Handler built without arguments binds to the Looper of the thread that initialises this
     * class.
     */
    private static Handler handler = new Handler();

    public static void sendCode(Context context, final String currentPrefix, final String phoneNumber, boolean isFirst, OnSMSCodeCallBack callBack) {
        sendCode(context, currentPrefix, phoneNumber, isFirst, false, callBack);
    }

    /** As above; a code for changing the bound phone goes out with the change-bind template. */
    public static void sendCode(Context context, final String currentPrefix, final String phoneNumber, boolean isFirst, boolean changeBind, OnSMSCodeCallBack callBack) {
        // The template is read at call time, so values the server config wrote into these fields
        // apply to every later send.
        final String template = changeBind ? CHANGE_BIND_TEMP_CODE : TEMP_CODE;
        LePlayLog.w(TAG, "mob短信开始发送..." + "手机号码:" + phoneNumber + "是否第一次发:" + isFirst);
        SMSLoginHelper.callBack = callBack;
        // A first send requests a text code directly. Later sends open a window where the user
        // picks a text or voice code.
        if (isFirst) {
            SMSSDK.getVerificationCode(currentPrefix.trim(), phoneNumber.trim(), template, null);
        } else {
            SSMSCodeWindow.showAlert(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Tapping dismiss sends nothing. The voice request does not use the template.
                    if (id != R.id.dimiss) {
                        if (id == R.id.getSSMSCode) {
                            SMSSDK.getVerificationCode(currentPrefix.trim(), phoneNumber.trim(), template, null);
                        } else if (id == R.id.getVoiceCode) {
                            SMSSDK.getVoiceVerifyCode(currentPrefix.trim(), phoneNumber.trim());
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows why a send failed: the SDK's error (a Throwable whose message may be its JSON answer
     * with a "detail" or "description") as a toast.
     */
    public static void convertSendMsgResult(Object data) {
        // Anything that is not a Throwable is ignored, and so is a Throwable with no message.
        if (!(data instanceof Throwable)) {
            return;
        }
        String message = ((Throwable) data).getMessage();
        if (message == null) {
            return;
        }
        try {
            JSONObject answer = new JSONObject(message);
            // "detail" is preferred, then "description", then an empty string. For example,
            // {"description":"x"} gives "x".
            String detail = answer.optString("detail", answer.optString("description"));
            // When neither key has text, the raw message text is shown instead.
            if (!detail.isEmpty()) {
                message = detail;
            }
        } catch (JSONException e) {
            // a plain message is shown as it is
        }
        LePlayLog.w(TAG, "send sms code failed: " + message);
        ToastUtils.toastMessage(message);
    }
}
