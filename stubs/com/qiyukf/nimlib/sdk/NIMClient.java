/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): hands out the SDK services. */
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.UnicornSdkHolder;

import java.util.ArrayList;
import java.util.List;

public class NIMClient {
    private static final MsgService MSG_SERVICE = new MsgService() {
        private final List<IMMessage> local = new ArrayList<>();

        @Override
        public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
            if (message != null) {
                local.add(message);
            }
        }

        @Override
        public synchronized List<IMMessage> queryLocalMessages(String sessionId) {
            List<IMMessage> result = new ArrayList<>();
            for (IMMessage m : local) {
                if (sessionId != null && sessionId.equals(m.getSessionId())) {
                    result.add(m);
                }
            }
            return result;
        }

        @Override
        public AbortableFuture<String> transVoiceToText(String url, String path, long duration) {
            return new AbortableFuture<String>() {
                private boolean aborted;

                @Override
                public void setCallback(RequestCallbackWrapper<String> callback) {
                    UnicornSdkHolder.runOnMain(() -> {
                        if (!aborted && callback != null) {
                            callback.onResult(503, null, new IllegalStateException("Speech to text is not available"));
                        }
                    });
                }

                @Override
                public boolean abort() {
                    aborted = true;
                    return true;
                }
            };
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == MsgService.class) {
            return (T) MSG_SERVICE;
        }
        throw new IllegalArgumentException("No such service: " + type);
    }
}
