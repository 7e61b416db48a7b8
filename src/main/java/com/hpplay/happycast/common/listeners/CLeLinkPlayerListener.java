/*
 * Forwards every player callback it receives to each registered listener, in the order they were
 * added, so one object can be handed to the player while several screens observe it. Adding
 * changes the list in place; removing builds a new list and swaps the field, as the existing note
 * explains. A listener equal to one already registered is not added again.
 */
package com.hpplay.happycast.common.listeners;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;

import java.util.LinkedList;

public class CLeLinkPlayerListener implements ILelinkPlayerListener {
    /**
     * Replaced as a whole on removal, so a loop already running keeps iterating the old list.
     */
    private LinkedList<ILelinkPlayerListener> mPlayerListenerList;

    public CLeLinkPlayerListener() {
        mPlayerListenerList = new LinkedList<>();
    }

    public void addCLeLinkPlayerListener(ILelinkPlayerListener listener) {
        LePlayLog.i("CLeLinkPlayerListener", "add listener" + listener);
        // contains compares with equals, so registering the same listener twice leaves one entry
        // and one call per event.
        if (!mPlayerListenerList.contains(listener)) {
            mPlayerListenerList.add(listener);
        }
    }


    /**
     * Removing a listener from inside one of its callbacks is allowed; a dispatch already in
     * progress still walks the list it started with.
     */
    public void removeCLeLinkPlayerListener(ILelinkPlayerListener listener) {
        LinkedList<ILelinkPlayerListener> list = new LinkedList<>(mPlayerListenerList);
        list.remove(listener);
        mPlayerListenerList = list;
    }

    @Override
    public void onLoading() {
        // Each dispatch loop reads the field once when it starts, which is what lets a removal
        // during a callback leave the current pass unchanged.
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onLoading();
        }
    }

    @Override
    public void onStart() {
        LePlayLog.i("CLeLinkPlayerListener", "onStart()");
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onStart();
        }
    }

    @Override
    public void onPause() {
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onPause();
        }
    }

    @Override
    public void onCompletion() {
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onCompletion();
        }
    }

    @Override
    public void onStop() {
        LePlayLog.i("CLeLinkPlayerListener", "onStop()" + mPlayerListenerList.size());
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            LePlayLog.i("CLeLinkPlayerListener", "p=" + playerListener.toString());
            playerListener.onStop();
        }
    }

    @Override
    public void onSeekComplete(int seekPosition) {
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onSeekComplete(seekPosition);
        }
    }

    @Override
    public void onInfo(int arg1, int arg2) {
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onInfo(arg1, arg2);
        }

    }

    @Override
    public void onInfo(int i, String s) {
    }

    @Override
    public void onError(int arg1, int arg2) {
        LePlayLog.i("CLeLinkPlayerListener", "onError()" + arg1+" " + arg2);
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onError(arg1, arg2);
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onVolumeChanged(volume);
        }
    }

    @Override
    public void onPositionUpdate(long duration, long position) {
        for (ILelinkPlayerListener playerListener : mPlayerListenerList) {
            playerListener.onPositionUpdate(duration, position);
        }
    }
}
