/*
 * Hosts a floating video player view for bound clients and keeps it in step with cast and
 * mirroring status broadcasts. onCreate builds the FloatPlayerView and registers one receiver for
 * a fixed set of actions. Clients reach the service through FloatPlayerBinder and call its
 * methods, which forward to the view. The receiver reads shared static fields in AppState, such as
 * the connected device, the current video and two flags that mute status updates. onDestroy
 * unregisters the receiver and then tears down the view.
 */
package com.hpplay.happycast.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.hpplay.happycast.R;
import com.hpplay.happycast.bean.TVShowBean;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.util.LogUtil;
import com.hpplay.happycast.util.TimeFormatter;
import com.hpplay.happycast.view.FloatPlayerView;

import java.util.List;

public class FloatPlayerService extends Service {
    /**
     * Created in onCreate. Only the hide, show and destroy methods check it for null, so every
     * other method requires the service to have been created first.
     */
    private FloatPlayerView playerView;
    /**
     * Returned by onBind so that a bound client can call the service's methods directly;
     * getService returns this running instance.
     */
    public class FloatPlayerBinder extends Binder{
        public FloatPlayerService getService(){
            return FloatPlayerService.this;
        }
    }
    public void setPlayNextVisible(boolean playNextVisible){
        playerView.setPlayNextVisible(playNextVisible);

    }
    public void setTvShowList(List<TVShowBean> tvShowList){
        playerView.setTVShowData(tvShowList);
    }
    public void setTvShowIndex(int index){
        playerView.setTVShowIdx(index);
    }
    /**
     * Arguments pass straight through as position, then total; the status receiver passes the
     * broadcast's option value as progress and its duration as total.
     */
    public void updateProgress(int progress,int total){
        playerView.updateProgress(progress, total);
    }
    public void showCurrentTime(String currentTime){
        playerView.setCurrentTime(currentTime);
    }
    public void resetPlayerView(){
        playerView.resetPlayer();
    }
    public void hidePlayerView(){
        if(playerView!=null){

            playerView.hidePlayer();
        }
    }
    public void showPlayerView(){
        if(playerView!=null){

            playerView.showPlayer();
        }
    }
    public void setVideoUrl(String videoUrl){
        playerView.setVideoUrl(videoUrl);
    }
    public void setFavourite( boolean isFavourite){
        playerView.setFavourite(isFavourite);
    }
    public void destroyPlayerView(){
        if(playerView!=null){
            playerView.destroyPlayer();
        }
    }
    public void setPlayOnTvMessage(String msg){
        playerView.setPlayOnTVMsg(msg);
    }
    public void setFullScreen(boolean isFullScreen){
        playerView.setFullScreen(isFullScreen);
    }
    public boolean isFullScreen(){
        return playerView.getScreenFull();
    }
    public void setCastCtrlVisible(boolean isVisible){
        playerView.setCastCtrlVisible(isVisible);
    }
    public boolean isPlayerVisible(){
        return playerView.getPlayerVisible();
    }
    public void refreshPlayerView(){
        playerView.refreshPlayer();
    }
    public void dismissPlayer(){
        playerView.dismissPlayer();
    }
    public void setVideoHd(boolean isHd){
        playerView.setVideoHD(isHd);
    }
    public void setHdButtonVisible(boolean isVisible){
        playerView.setHDButtonVisible(isVisible);
    }
    public void clearPlayerState(){
        playerView.clearPlayerState();
    }
    public void requestPosition(){
        playerView.getPosition();
    }
    public void setBrightness(int brightness){
        playerView.setBrightness(brightness);
    }
    public void setReplayVisible(boolean replayVisible){
        playerView.setReplayVisible(replayVisible);
    }
    public boolean isLocalPlayerActive(){
        return playerView.getLocalPlayerStatus();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a fresh binder, but every binder returns the same service instance.
        return new FloatPlayerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The view is built before the receiver is registered, because the receiver dereferences
        // playerView for most actions as soon as a broadcast arrives.
        playerView = new FloatPlayerView(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.hpplay.link.close");
        filter.addAction("com.hpplay.happycast.connect");
        filter.addAction("CHANGE_MAIN_ACTIVITY_LEFT_TOP_ICON");
        filter.addAction("com.hpplay.revers.link.close");
        filter.addAction("com.hpplaysdk.happycast.startmirror");
        filter.addAction("com.hpplaysdk.happycast.connectfail");
        filter.addAction("com.hpplaysdk.happycast.disconnectdevice");
        filter.addAction("com.hpplaysdk.happycast.lelinksrub");
        filter.addAction("com.hpplaysdk.happycast.lelinkloading");// TV开始缓冲
        filter.addAction("com.hpplaysdk.happycast.lelinkplaying");// TV开始播放
        filter.addAction("com.hpplaysdk.happycast.lelinkpaused"); // 暂停
        filter.addAction("com.hpplaysdk.happycast.lelinkstopped");
        filter.addAction("com.hpplaysdk.happycast.lelinkended");
        filter.addAction("com.hpplaysdk.happycast.lelinkerror");
        // One receiver covers all fourteen actions, and onReceive tells them apart by comparing
        // the action string.
        registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
        destroyPlayerView();
    }

    /**
     * Initialised along with the instance, so it already exists when onCreate registers it and
     * when onDestroy unregisters it.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.hpplay.happycast.connect") || intent.getAction().equals("com.hpplay.link.close")) {
            } else if ("com.hpplay.revers.link.close".equals(intent.getAction())) {
                // Closes the reverse link only when AppState holds a session; with none, the
                // broadcast has no effect.
                if (AppState.reverseLinkSession != null) {
                    AppState.reverseLinkSession.colseLeReversed();
                }
            } else if ("CHANGE_MAIN_ACTIVITY_LEFT_TOP_ICON".equals(intent.getAction())) {
                // The same guard opens this branch and the next two: the player must be visible,
                // report a true play status and have a current video in AppState. Otherwise the
                // broadcast changes nothing.
                if (playerView.getVisibility() == View.VISIBLE && playerView.getPlayStatus() && AppState.currentVideo != null) {
                    // A null device, or any channel without QRCODE, takes the position path; only
                    // a connected device whose channel contains QRCODE is passed to
                    // handleQrCodeChannel.
                    if (AppState.connectedDevice == null || !AppState.connectedDevice.getChannel().contains(
                            "QRCODE")) {
                        playerView.getPosition();
                        // If a device is connected and not mirroring, the cast is stopped with
                        // false; with no device, or while mirroring, the player is reset instead.
                        if (AppState.connectedDevice != null && !AppState.isMirroring) {
                            playerView.stopCast(false);
                        } else {
                            playerView.resetPlayer();
                        }
                    } else {
                        playerView.handleQrCodeChannel();
                    }
                }
            } else if ("com.hpplaysdk.happycast.startmirror".equals(intent.getAction())) {
                if (playerView.getVisibility() == View.VISIBLE
                        && playerView.getPlayStatus()
                        && AppState.currentVideo != null) {
                    playerView.getPosition();
                    // Starting mirroring resets the player only when a device is connected; with
                    // none, only the position is requested.
                    if (AppState.connectedDevice != null) {
                        playerView.resetPlayer();
                    }
                }
            } else if ("com.hpplaysdk.happycast.connectfail".equals(intent.getAction()) || "com.hpplaysdk.happycast.disconnectdevice".equals(intent.getAction())) {
                if (playerView.getVisibility() == View.VISIBLE
                        && playerView.getPlayStatus()
                        && AppState.currentVideo != null) {
                    playerView.getPosition();
                    // A failed connection and a disconnect are handled alike: the position is
                    // requested first, then stopCast(false) runs if AppState still holds a device.
                    if (AppState.connectedDevice != null) {
                        playerView.stopCast(false);
                    }
                }
            } else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinksrub")) {
                // Progress updates are dropped while lelinkStatusIgnored is set. Missing extras
                // read as -1 and are passed on unchanged. For option 65 and duration 300, the view
                // gets progress 65 of 300 and a text joining both formatted times with a slash.
                if(!AppState.lelinkStatusIgnored) {
                    int duration = intent.getIntExtra("com.hpplaysdk.happycast.duration", -1);
                    int option = intent.getIntExtra("com.hpplaysdk.happycast.option", -1);
                    updateProgress(option, duration);
                    showCurrentTime(TimeFormatter.formatTime(option) + "/" + TimeFormatter.formatTime(duration));
                }
            } else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinkloading")) {
                // Loading and playing are handled the same way and need both ignore flags to be
                // clear: the TV message is filled with AppState.deviceName, cast controls are
                // shown and replay is hidden.
                if(!AppState.lelinkStatusIgnored&&!AppState.playStateIgnored){
                    setPlayOnTvMessage(getString(R.string.splayontvmsg, AppState.deviceName));
                    setCastCtrlVisible(true);
                    setReplayVisible(false);

                }
            } else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinkplaying")) {
                if(!AppState.lelinkStatusIgnored&&!AppState.playStateIgnored){
                    setPlayOnTvMessage(getString(R.string.splayontvmsg, AppState.deviceName));
                    setCastCtrlVisible(true);
                    setReplayVisible(false);
                }
            } else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinkpaused")) {
            } else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinkended")) {
                LogUtil.info("FloatPlayerService", "com.hpplaysdk.happycast.airplayended");
                // Ending hides both the cast controls and replay, but only when neither ignore
                // flag is set.
                if(!AppState.lelinkStatusIgnored&&!AppState.playStateIgnored){
                    setCastCtrlVisible(false);
                    setReplayVisible(false);
                }
            }else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinkstopped")) {
                // Stopped and error hide the cast controls without checking either ignore flag, so
                // they take effect even while status updates are being ignored.
                setCastCtrlVisible(false);
            }else if (intent.getAction().equals("com.hpplaysdk.happycast.lelinkerror")) {
                setCastCtrlVisible(false);
            }
        }
    };
}
