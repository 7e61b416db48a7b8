/* Stand-in for the MobTech SMSSDK (not the vendor's code): the SMS verification service is not available here, so each code request answers the registered handlers with RESULT_ERROR. */
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_GET_VOICE_VERIFICATION_CODE = 8;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();

    /** Asked before a code is sent; true stops the sending. */
    public interface OnSendMessageHandler {
        boolean onSendMessage(String country, String phone);
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone, String templateCode, OnSendMessageHandler sendHandler) {
        if (sendHandler != null && sendHandler.onSendMessage(country, phone)) {
            return;
        }
        fail(EVENT_GET_VERIFICATION_CODE);
    }

    public static void getVoiceVerifyCode(String country, String phone) {
        fail(EVENT_GET_VOICE_VERIFICATION_CODE);
    }

    private static void fail(int event) {
        Throwable error = new IllegalStateException("SMS verification service not available");
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, RESULT_ERROR, error);
        }
    }
}
