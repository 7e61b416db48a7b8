/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): keeps the app's settings; one-click login is not available here, so pre-verification and verification answer through the app's failure callbacks and the app falls back to its SMS or password login. */
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.core.CallbackManager;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.exception.VerifyErr;

public class SecVerify {
    public static final String sdkTag = "SECVERIFY";
    public static final int SDK_VERSION_CODE = 1;

    private static volatile boolean autoFinishOAuthPage = true;
    private static volatile int timeoutMs = 4000;
    private static volatile boolean debugMode;
    private static volatile UiSettings uiSettings;
    private static volatile UiSettings landUiSettings;
    private static volatile Class<?> adapterClass;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void autoFinishOAuthPage(boolean autoFinish) {
        autoFinishOAuthPage = autoFinish;
    }

    public static void setTimeOut(int timeout) {
        timeoutMs = timeout;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void setLandUiSettings(UiSettings settings) {
        landUiSettings = settings;
    }

    /** The page's adapter, a LoginAdapter subclass. */
    public static void setAdapterClass(Class<?> clazz) {
        adapterClass = clazz;
    }

    public static Class<?> getAdapterClass() {
        return adapterClass;
    }

    /** The app's page event handlers are registered at once and kept for the page. */
    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        OAuthPageEventCallback.OAuthPageEventResultCallback events = new OAuthPageEventCallback.OAuthPageEventResultCallback();
        if (callback != null) {
            callback.initCallback(events);
        }
        CallbackManager.getInstance().setPageEvents(events);
    }

    private static VerifyException notAvailable() {
        return new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR);
    }

    /** Answers on the main thread, as the SDK does after its network round trip. */
    public static void preVerify(final OperationCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (!callback.isCanceled()) {
                callback.onFailure(notAvailable());
            }
        });
    }

    public static void verify(final VerifyCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (!callback.isCanceled()) {
                callback.onFailure(notAvailable());
            }
        });
    }

    /** No authorization page is ever open here, so there is none to close. */
    public static void finishOAuthPage() {
    }
}
