/*
 * Gives callers one player object for casting media to a discovered receiver by handing every call
 * to a second ILelinkPlayer that LelinkPlayerFactory builds from the Context at construction. Each
 * method forwards its arguments unchanged and returns whatever the delegate returns, so connection
 * handling, playback, volume, ad, danmaku and relevant-info behaviour all live in the delegate.
 * Listeners set here are registered on the delegate, not stored in this class.
 */
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.bean.DanmakuPropertyBean;
import com.hpplay.sdk.source.browse.api.AdInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.player.LelinkPlayerFactory;

import java.util.List;

public class LelinkPlayer implements ILelinkPlayer {
    /**
     * Status values published to callers: 0 means failure and 1 means success.
     */
    public static final int STATUS_FAILURE = 0;
    public static final int STATUS_SUCCESS = 1;
    private Context mContext;
    /**
     * Chosen once in the constructor and never reassigned, so every call on this instance reaches
     * the same delegate object.
     */
    private ILelinkPlayer mLelinkPlayer;

    /**
     * The delegate is obtained here rather than on first use, so every method below can call it
     * without a null check, provided the factory returns a player.
     */
    public LelinkPlayer(Context context) {
        this.mContext = context;
        this.mLelinkPlayer = LelinkPlayerFactory.getPlayer(context);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setPlayerListener(ILelinkPlayerListener iLelinkPlayerListener) {
        // Registered on the delegate directly, so any player events the delegate raises go to this
        // listener without passing through this class.
        this.mLelinkPlayer.setPlayerListener(iLelinkPlayerListener);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void start() {
        this.mLelinkPlayer.start();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void pause() {
        this.mLelinkPlayer.pause();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void resume() {
        this.mLelinkPlayer.resume();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void seekTo(int i) {
        // The position value is passed on as given; this class neither checks its range nor
        // converts its unit.
        this.mLelinkPlayer.seekTo(i);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setVolume(int i) {
        // The volume level is forwarded unchanged, with no clamping here.
        this.mLelinkPlayer.setVolume(i);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void addVolume() {
        // Steps up relative to the delegate's current volume; the step size is set by the
        // delegate, not here.
        this.mLelinkPlayer.addVolume();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void subVolume() {
        this.mLelinkPlayer.subVolume();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void stop() {
        // Playback state is kept only in the delegate; this wrapper tracks nothing, so the result
        // of stop depends entirely on it.
        this.mLelinkPlayer.stop();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayLocalPhoto(LelinkServiceInfo lelinkServiceInfo) {
        // Each capability query asks the delegate about the given receiver and returns its answer
        // as is, with no caching, so repeated calls may differ if the delegate's view changes.
        return this.mLelinkPlayer.canPlayLocalPhoto(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayLocalVideo(LelinkServiceInfo lelinkServiceInfo) {
        return this.mLelinkPlayer.canPlayLocalVideo(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayLocalAudio(LelinkServiceInfo lelinkServiceInfo) {
        return this.mLelinkPlayer.canPlayLocalAudio(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayOnliePhoto(LelinkServiceInfo lelinkServiceInfo) {
        return this.mLelinkPlayer.canPlayOnliePhoto(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayOnlieVideo(LelinkServiceInfo lelinkServiceInfo) {
        return this.mLelinkPlayer.canPlayOnlieVideo(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayOnlieAudio(LelinkServiceInfo lelinkServiceInfo) {
        return this.mLelinkPlayer.canPlayOnlieAudio(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean canPlayScreen(LelinkServiceInfo lelinkServiceInfo) {
        return this.mLelinkPlayer.canPlayScreen(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setDataSource(LelinkPlayerInfo lelinkPlayerInfo) {
        // The media description is forwarded before playback begins; start() then acts on whatever
        // source the delegate currently holds.
        this.mLelinkPlayer.setDataSource(lelinkPlayerInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setOption(int i, Object... objArr) {
        // Passing the Object[] straight into the delegate's varargs parameter hands over the same
        // array rather than wrapping it, so the delegate receives exactly the caller's arguments.
        this.mLelinkPlayer.setOption(i, objArr);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setConnectListener(IConnectListener iConnectListener) {
        this.mLelinkPlayer.setConnectListener(iConnectListener);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void connect(LelinkServiceInfo lelinkServiceInfo) {
        // Connection results come back through the listener given to setConnectListener, since
        // this method returns nothing.
        this.mLelinkPlayer.connect(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean disConnect(LelinkServiceInfo lelinkServiceInfo) {
        // The boolean comes from the delegate unchanged.
        return this.mLelinkPlayer.disConnect(lelinkServiceInfo);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        // Returns the delegate's list itself; this class makes no copy.
        return this.mLelinkPlayer.getConnectLelinkServiceInfos();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setExternalScreenListener(IExternalScreenListener iExternalScreenListener) {
        this.mLelinkPlayer.setExternalScreenListener(iExternalScreenListener);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean setLelinkServiceInfoOption(int i, Object... objArr) {
        // Same varargs pass-through as setOption; the option code and its arguments are
        // interpreted only by the delegate.
        return this.mLelinkPlayer.setLelinkServiceInfoOption(i, objArr);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setInteractiveAdListener(InteractiveAdListener interactiveAdListener) {
        this.mLelinkPlayer.setInteractiveAdListener(interactiveAdListener);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void onAdShow(AdInfo adInfo, int i) {
        // Ad show and close reports are forwarded with their integer arguments untouched; their
        // meaning is defined by the delegate.
        this.mLelinkPlayer.onAdShow(adInfo, i);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void onAdClosed(AdInfo adInfo, int i, int i2) {
        this.mLelinkPlayer.onAdClosed(adInfo, i, i2);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public boolean isSupportDanmuku() {
        return this.mLelinkPlayer.isSupportDanmuku();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void sendDanmaku(Object obj) {
        // The danmaku payload is an untyped Object, so the delegate decides which types it
        // accepts.
        this.mLelinkPlayer.sendDanmaku(obj);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void sendDanmakuProperty(DanmakuPropertyBean danmakuPropertyBean) {
        this.mLelinkPlayer.sendDanmakuProperty(danmakuPropertyBean);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void release() {
        // The delegate reference is not cleared, so calls made after release still reach the
        // released delegate.
        this.mLelinkPlayer.release();
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void sendRelevantInfo(int i, Object... objArr) {
        // Forwards the code and the caller's argument array unchanged, as setOption does.
        this.mLelinkPlayer.sendRelevantInfo(i, objArr);
    }

    @Override // com.hpplay.sdk.source.api.ILelinkPlayer
    public void setRelevantInfoListener(IRelevantInfoListener iRelevantInfoListener) {
        this.mLelinkPlayer.setRelevantInfoListener(iRelevantInfoListener);
    }
}
