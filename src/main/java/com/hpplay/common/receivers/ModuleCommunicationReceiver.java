/*
 * Keeps one process-wide receiver that relays a "search device" request to every registered
 * listener. init stores the Application, register subscribes the singleton to the action,
 * notifySearchDevice sends the broadcast, and onReceive calls searchDevice on each listener in the
 * list. init must run before register or notifySearchDevice, because both use the stored
 * Application and would throw NullPointerException without it.
 */
package com.hpplay.common.receivers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hpplay.common.listeners.CommunicationListener;

import java.util.ArrayList;
import java.util.List;

public class ModuleCommunicationReceiver extends BroadcastReceiver {
    public static final String SEARCH_DEVICE_ACTION = "com.hpplay.common.receivers.ModuleCommunicationReceiver.searchDevice";
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ModuleCommunicationReceiver moduleCommunicationReceiver;
    private Application mContext;
    /**
     * A plain ArrayList with no locking, and duplicates are allowed: a listener added twice is
     * called twice per broadcast.
     */
    private List<CommunicationListener> communicationListenerList = new ArrayList<>();

    private ModuleCommunicationReceiver() {

    }

    public static ModuleCommunicationReceiver getInstance() {
        if (moduleCommunicationReceiver == null) {
            synchronized (ModuleCommunicationReceiver.class) {
                if (moduleCommunicationReceiver == null) {
                    moduleCommunicationReceiver = new ModuleCommunicationReceiver();
                }
            }
        }
        return moduleCommunicationReceiver;
    }

    public void init(Application mContext) {
        this.mContext = mContext;
    }


    public void notifySearchDevice() {
        Intent intent = new Intent(SEARCH_DEVICE_ACTION);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && SEARCH_DEVICE_ACTION.equals(intent.getAction())) {
            for (CommunicationListener communicationListener : communicationListenerList) {
                communicationListener.searchDevice();
            }
        }
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SEARCH_DEVICE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registers the static singleton rather than this, and RECEIVER_NOT_EXPORTED keeps
            // other apps from reaching it on Android 13 and later.
            mContext.registerReceiver(moduleCommunicationReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(moduleCommunicationReceiver, intentFilter);
        }

    }

    public void removeCommunicationListener(CommunicationListener communicationListener) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        communicationListenerList.remove(communicationListener);
    }

    public void setCommunicationListener(CommunicationListener communicationListener) {
        communicationListenerList.add(communicationListener);
    }
}
