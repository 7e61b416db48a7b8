/* Stand-in for the MobTech MobPush SDK (not the vendor's code): there is no push service here, so nothing is registered or delivered; tag and alias requests are answered to the app's receivers with an error code, and stop/restart are kept in the push cache. */
package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;
import com.mob.pushsdk.pushcache.PushCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {
    /** errorCode given to receivers: the push service could not be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public static void addTags(final String[] tags) {
        answerTags(tags, 1);
    }

    public static void cleanTags() {
        answerTags(new String[0], 3);
    }

    public static void setAlias(String alias) {
        answerAlias(alias, 1);
    }

    public static void deleteAlias() {
        answerAlias("", 2);
    }

    public static void stopPush() {
        PushCache.setPushStopped(true);
    }

    public static void restartPush() {
        PushCache.setPushStopped(false);
    }

    private static void answerTags(final String[] tags, final int operation) {
        MAIN.post(() -> {
            Context context = MobSDK.getContext();
            for (MobPushReceiver r : receivers) {
                r.onTagsCallback(context, tags, operation, ERROR_SERVICE_UNAVAILABLE);
            }
        });
    }

    private static void answerAlias(final String alias, final int operation) {
        MAIN.post(() -> {
            Context context = MobSDK.getContext();
            for (MobPushReceiver r : receivers) {
                r.onAliasCallback(context, alias, operation, ERROR_SERVICE_UNAVAILABLE);
            }
        });
    }
}
