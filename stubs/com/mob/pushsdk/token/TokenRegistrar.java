/* Stand-in for the MobTech MobPush SDK (not the vendor's code): registration with the push server; there is none here, so every request fails and nothing is registered. */
package com.mob.pushsdk.token;

import com.mob.pushsdk.core.listener.PushListener;
import com.mob.pushsdk.core.log.Logger2;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.Hashon;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenRegistrar {
    public static final Hashon hashon = new Hashon();
    public static final List<PushListener> networkListeners = new CopyOnWriteArrayList<>();
    /** Delays in ms before the first, second and third bind retry. */
    public static final long[] retryDelays = {5000, 15000, 30000};
    public static volatile String currentDeviceToken;

    private static byte[] aesKey;
    private static final Map<String, Object> lastConfigTimes = new HashMap<>();

    public static HashMap buildCommonParams(Map info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("plat", 1);
        params.put("brand", DH.SyncMtd.getBrand());
        params.put("model", DH.SyncMtd.getModel());
        return params;
    }

    /** A random 16-character key, made once per process, under which the server would answer. */
    public static synchronized byte[] getAesKey() {
        if (aesKey == null) {
            String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
            SecureRandom random = new SecureRandom();
            aesKey = new byte[16];
            for (int i = 0; i < aesKey.length; i++) {
                aesKey[i] = (byte) chars.charAt(random.nextInt(chars.length()));
            }
        }
        return aesKey.clone();
    }

    public static void sendRequest(String path, HashMap params, String tag, boolean encrypted, FailureHandler handler) {
        handler.dispatchFailureWithData(new IOException("push service not available: " + path), new HashMap<String, Object>());
    }

    public static void handleBindResult(HashMap result) {
        Logger2.getInstance().debug("bind result " + result);
    }

    public static synchronized void checkConfigUpdate(Map<String, Object> times) {
        lastConfigTimes.putAll(times);
    }

    public static void onRegistrationIdChanged(String oldId, String newId) {
        if (newId != null && !newId.equals(oldId)) {
            Logger2.getInstance().info("registration id changed from " + oldId + " to " + newId);
        }
    }
}
