package com.hpplay.sdk.source.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.castcloud.CastCloud;
import com.hpplay.sdk.source.api.ICloudMirrorPlayListener;
import com.hpplay.sdk.source.api.ILogReportReceicedListener;
import com.hpplay.sdk.source.api.IRelevantInfoListener;
import com.hpplay.sdk.source.api.InteractiveAdListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.common.global.Constant;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.util.Logger;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The client of the cast cloud, which relays casts to receivers outside the phone's network by their
 * uid, and the listeners its messages go to. The relay is the cast cloud stand-in (CastCloud): a
 * receiver that is not online there can't be connected, and the cloud devices' players' commands go
 * to the receiver they are connected to.
 */
public class PublicCastClient {
    private static final String TAG = "PublicCastClient";
    private static volatile PublicCastClient sInstance;
    private final Set<String> connectedUids = new CopyOnWriteArraySet<>();
    private Context context;
    private ICloudMirrorPlayListener cloudMirrorPlayListener;
    private ILogReportReceicedListener logReportReceivedListener;
    private InteractiveAdListener interactiveAdListener;

    private PublicCastClient(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        synchronized (PublicCastClient.class) {
            if (sInstance == null) {
                sInstance = new PublicCastClient(context);
            }
        }
    }

    public static PublicCastClient getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("must call after init");
        }
        return sInstance;
    }

    /**
     * Forgets the cloud connections of the previous cast.
     */
    public void reset() {
        connectedUids.clear();
    }

    public void setCloudMirrorPlayListener(ICloudMirrorPlayListener listener) {
        cloudMirrorPlayListener = listener;
    }

    /**
     * The SDK's listener of cloud mirror events: a cloud mirror into a receiver's room tells it when
     * it starts and stops.
     */
    public ICloudMirrorPlayListener getCloudMirrorPlayListener() {
        return cloudMirrorPlayListener;
    }

    public void setLogReportReceivedListener(ILogReportReceicedListener listener) {
        logReportReceivedListener = listener;
    }

    public void setInteractiveAdListener(InteractiveAdListener listener) {
        interactiveAdListener = listener;
    }

    /**
     * Connects to the receiver through the relay; false when it can't be reached.
     */
    public boolean connect(LelinkServiceInfo serviceInfo) {
        if (serviceInfo == null || TextUtils.isEmpty(serviceInfo.getUid())) {
            Logger.warn(TAG, "connect: a cloud receiver needs a uid");
            return false;
        }
        if (!CastCloud.isOnline(serviceInfo.getUid())) {
            Logger.warn(TAG, "connect " + serviceInfo.getUid() + ": not online at the cast cloud");
            return false;
        }
        connectedUids.add(serviceInfo.getUid());
        return true;
    }

    public void disconnect(LelinkServiceInfo serviceInfo) {
        if (serviceInfo != null && serviceInfo.getUid() != null) {
            connectedUids.remove(serviceInfo.getUid());
        }
    }

    /**
     * Sends a message to a connected receiver; false when it is not connected.
     */
    public boolean send(LelinkServiceInfo serviceInfo, String message) {
        if (serviceInfo == null || !connectedUids.contains(serviceInfo.getUid())) {
            Logger.warn(TAG, "send: receiver not connected through the cloud");
            return false;
        }
        return CastCloud.send(serviceInfo.getUid(), message, Preference.getInstance().get(Constant.KEY_VSESSION),
                this::onCloudMessage);
    }

    /**
     * Listens at the cast cloud under this phone's uid: a message that the app's server pushes to it (such as a
     * room's member event) goes to the listener on the main thread, as reverse info of its action.
     */
    public void listen(String uid, IRelevantInfoListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        CastCloud.listen(uid, (action, body) -> main.post(() -> listener.onReverseInfoResult(action, body)));
    }

    /**
     * A message of the cast cloud to this phone (such as the push mirror result, the rights of its mirror start)
     * goes to the cloud mirror listener.
     */
    private void onCloudMessage(long cmd, String msg) {
        ICloudMirrorPlayListener listener = cloudMirrorPlayListener;
        if (listener != null) {
            listener.onCloudMessage(cmd, msg);
        }
    }

    public void release() {
        connectedUids.clear();
        cloudMirrorPlayListener = null;
        logReportReceivedListener = null;
        interactiveAdListener = null;
    }
}
