/*
 * Shares one system network callback among any number of listeners. The first add registers a
 * ConnectivityManager callback for networks with internet capability, and removing the last
 * listener unregisters it. onAvailable and onLost events are forwarded to each listener, and an
 * exception from one listener does not stop the others. Registration state and list changes are
 * paired under one lock, while dispatch iterates the copy-on-write list without locking.
 */
package com.hpplay.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetWorkHelper {
    /**
     * Guards systemCallbackRegistered and keeps each list change together with the matching
     * register or unregister step.
     */
    private final Object lock = new Object();
    /**
     * Dispatch iterates a snapshot, so a listener added during an event first hears the next
     * event.
     */
    private final CopyOnWriteArrayList<ConnectivityManager.NetworkCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean systemCallbackRegistered;

    public static NetWorkHelper getInstance() {
        return NetWorkHelper.Holder.getInstance();
    }

    /**
     * Only onAvailable and onLost are forwarded; any other NetworkCallback event reaches no
     * listener.
     */
    private final ConnectivityManager.NetworkCallback systemCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            for (ConnectivityManager.NetworkCallback callback : callbacks) {
                try {
                    callback.onAvailable(network);
                } catch (RuntimeException e) {
                    LePlayLog.w("NetWorkHelper", "dispatch onAvailable failed", e);
                }
            }
        }

        @Override
        public void onLost(Network network) {
            for (ConnectivityManager.NetworkCallback callback : callbacks) {
                try {
                    callback.onLost(network);
                } catch (RuntimeException e) {
                    LePlayLog.w("NetWorkHelper", "dispatch onLost failed", e);
                }
            }
        }
    };

    private NetWorkHelper() {
    }

    /**
     * The caller must hold lock. If registration throws, the flag stays false, so the next add
     * tries again.
     */
    private void ensureSystemCallbackLocked() {
        if (systemCallbackRegistered) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        manager.registerNetworkCallback(request, systemCallback);
        systemCallbackRegistered = true;
    }

    /**
     * Does nothing while listeners remain. If unregistering throws, the flag stays true and the
     * callback is treated as still registered.
     */
    private void unregisterSystemCallbackIfUnusedLocked() {
        if (!callbacks.isEmpty() || !systemCallbackRegistered) {
            return;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(systemCallback);
            systemCallbackRegistered = false;
        } catch (RuntimeException e) {
            LePlayLog.w("NetWorkHelper", "unregister shared network callback failed", e);
        }
    }

    public void addNetworkChangeCallback(ConnectivityManager.NetworkCallback networkStateCallback) {
        if (networkStateCallback == null) {
            return;
        }
        synchronized (lock) {
            try {
                // Registration runs first, so if it throws the listener is not added. addIfAbsent
                // ignores a listener that is already present.
                ensureSystemCallbackLocked();
                callbacks.addIfAbsent(networkStateCallback);
            } catch (RuntimeException e) {
                LePlayLog.w("NetWorkHelper", "register shared network callback failed", e);
            }
        }
    }

    public void removeNetworkChangeCallback(ConnectivityManager.NetworkCallback networkStateCallback) {
        if (networkStateCallback == null) {
            return;
        }
        synchronized (lock) {
            callbacks.remove(networkStateCallback);
            // Runs after the removal so that removing the last listener unregisters the system
            // callback.
            unregisterSystemCallbackIfUnusedLocked();
        }
    }

    /**
     * The JVM initializes Holder once, on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class Holder {
        private static final NetWorkHelper INSTANCE = new NetWorkHelper();

        static NetWorkHelper getInstance() {
            return INSTANCE;
        }
    }
}
