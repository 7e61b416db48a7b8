package com.jaltalor.platform.xiaoyaos;

import android.content.Context;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.util.Log2;

/**
 * 小雅自然语言识别的登记处：平台登记处理类，{@link NluLauncher#nluSession} 用它开始一次识别
 */
public class XiaoyaRegistry {

    public static synchronized void register(Class<? extends NluSession> sessionClass) {
        try {
            NluLauncher.nluSession = sessionClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log2.w("XiaoyaRegistry", "register() ", sessionClass, " ", e);
        }
    }

    /**
     * One natural-language request: the command goes in, the recognised domain and intent come back.
     */
    public interface NluSession {
        void start(Context context, String command, NluCallback callback);
    }

    public static class NluLauncher {
        /**
         * Until a handler is registered, every request ends with an error.
         */
        public static NluSession nluSession = new NluSession() {
            @Override
            public void start(Context context, String command, NluCallback callback) {
                callback.onError("no nlu handler");
                callback.onCompleted();
            }
        };
    }
}
