/*
 * Tracks whether a cast playback is running and passes changes on to one registered
 * OnPlayingStateListener. Binding registers playerListener with SDKManager and returns a MyBinder.
 * Its getService gives the client this instance, so the client can call setOnPlayingStateListener
 * and isPlay. The SDK callbacks onStart, onStop and onError write isPlay and notify the listener,
 * and setPlay lets callers write the same flag directly. onDestroy unregisters playerListener and
 * drops the listener, so callbacks no longer reach the destroyed service.
 */
package com.hpplay.happycast.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.happycast.common.manager.SDKManager;
import com.hpplay.happycast.model.interfaces.OnPlayingStateListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;

public class CastStateService extends Service {
    private final static String TAG = "CastStateService";
    /**
     * Playing flag shared by setPlay and the player callbacks; it starts false and only onStart or
     * setPlay(true) set it true.
     */
    private boolean isPlay = false;
    private OnPlayingStateListener onPlayingStateListener;

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Stores the flag and notifies the listener even when the value did not change, so calling
     * setPlay(false) twice reports false twice.
     */
    public void setPlay(boolean play) {
        isPlay = play;
        if (onPlayingStateListener != null) {
            LePlayLog.i(TAG, "onPlayingStateListener");
            onPlayingStateListener.onPlayingState(isPlay);
        }
    }


    @Override
    public void onCreate() {
        LePlayLog.i(TAG, "CastStateService start");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Removes the same listener object that onBind registered, then clears the observer so any
        // late call finds null and skips notification.
        SDKManager.getInstance().removeListener(playerListener);
        onPlayingStateListener = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Registration happens on bind, not in onCreate, so a service that is only started and
        // never bound gets no player callbacks.
        showPhoto();
        return new MyBinder();
    }

    /**
     * Only one listener is held: a second call replaces the first, and passing null stops
     * notifications.
     */
    public void setOnPlayingStateListener(OnPlayingStateListener onPlayingStateListener) {
        this.onPlayingStateListener = onPlayingStateListener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LePlayLog.i(TAG, "CastStateService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Binder handed to clients in the same process; getService returns the running service object
     * itself.
     */
    public class MyBinder extends Binder {
        public CastStateService getService() {
            return CastStateService.this;
        }
    }

    private void showPhoto() {
        SDKManager.getInstance().setPlayerListener(playerListener);
    }

    /**
     * Kept in a field so the exact object passed to setPlayerListener can be removed again in
     * onDestroy.
     */
    ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
        @Override
        public void onStart() {
            LePlayLog.i(TAG, "onStart");
            isPlay = true;
            if (onPlayingStateListener != null) {
                onPlayingStateListener.onPlayingState(isPlay);
            }
        }

        @Override
        public void onPause() {
            // Pause only logs, and isPlay stays true, so a paused playback still reads as playing.
            LePlayLog.i(TAG, "onPlayPause");
        }

        @Override
        public void onStop() {
            LePlayLog.i(TAG, "onPlayStop");
            isPlay = false;
            if (onPlayingStateListener != null) {
                LePlayLog.i(TAG, "onPlayingStateListener");
                // Passes false directly, which matches the isPlay value cleared just above.
                onPlayingStateListener.onPlayingState(false);
            }
        }

        @Override
        public void onSeekComplete(int i) {
            LePlayLog.i(TAG, "onSeek");
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onInfo(int i, int i1) {
            LePlayLog.i(TAG, "onInfo");
        }

        @Override
        public void onInfo(int i, String s) {

        }

        // Reports the error and clears isPlay, so isPlay() returns false after a failed playback.
        @Override
        public void onError(int i, int i1) {
            LePlayLog.i(TAG, "onError");
            isPlay = false;
            if (onPlayingStateListener != null) {
                LePlayLog.i(TAG, "onPlayingStateListener onError");
                // Reports through onError(true) and not onPlayingState, so a listener that watches
                // only onPlayingState is not told that playback stopped.
                onPlayingStateListener.onError(true);
            }
        }

        @Override
        public void onPositionUpdate(long duration, long position) {

        }

        @Override
        public void onVolumeChanged(float percent) {
            LePlayLog.i(TAG, "onVolumeChanged");
        }
    };
}
