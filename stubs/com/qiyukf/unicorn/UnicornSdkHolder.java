/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the SDK's shared state: the app context, the options and the session manager. There is no service desk here, so sessions never reach an agent. */
package com.qiyukf.unicorn;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.pop.OnShopEventListener;
import com.qiyukf.unicorn.protocol.attach.transfer.TransferItem;
import com.qiyukf.unicorn.request.TransferRequest;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnicornSdkHolder {
    public static class Options {
        public OnMessageItemClickListener onMessageItemClickListener;
        public OnShopEventListener onShopEventListener;
        public UICustomization uiCustomization;
    }

    public static class EvaluationManager {
        /** No agent takes evaluations here: answers 503. */
        public void submitEvaluation(String sessionId, int score, String remark, List<String> tags, int evaluateType,
                                     RequestCallbackWrapper callback) {
            if (callback != null) {
                runOnMain(() -> callback.onResult(503, null, new IllegalStateException("No customer service here")));
            }
        }
    }

    public static class SessionManager {
        private final Map<String, Long> queueSessionIds = new ConcurrentHashMap<>();
        private final Map<String, TransferItem> transferItems = new ConcurrentHashMap<>();
        private final EvaluationManager evaluationManager = new EvaluationManager();

        /** No agent can be requested here; the request is dropped. */
        public void requestStaff(TransferRequest request) {
        }

        public long getQueueSessionId(String sessionId) {
            Long id = queueSessionIds.get(sessionId);
            return id == null ? 0 : id;
        }

        public void clearQueueState(String sessionId) {
            queueSessionIds.remove(sessionId);
        }

        public void setTransferItem(String sessionId, TransferItem item) {
            if (item == null) {
                transferItems.remove(sessionId);
            } else {
                transferItems.put(sessionId, item);
            }
        }

        public EvaluationManager getEvaluationManager() {
            return evaluationManager;
        }
    }

    private static final Options OPTIONS = new Options();
    private static final SessionManager SESSION_MANAGER = new SessionManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The context given to init, else the running application. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return context;
    }

    public static Options getOptions() {
        return OPTIONS;
    }

    public static SessionManager getSessionManager() {
        return SESSION_MANAGER;
    }

    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
