package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.DanmakuPropertyBean;
import com.hpplay.sdk.source.browse.api.AdInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/**
 * A sender-side player: connects to receivers, pushes media or the screen to them and controls
 * the playback there.
 */
public interface ILelinkPlayer {
    void setConnectListener(IConnectListener connectListener);

    void connect(LelinkServiceInfo info);

    boolean disConnect(LelinkServiceInfo info);

    List<LelinkServiceInfo> getConnectLelinkServiceInfos();

    void setPlayerListener(ILelinkPlayerListener listener);

    void setExternalScreenListener(IExternalScreenListener listener);

    void setInteractiveAdListener(InteractiveAdListener listener);

    void setRelevantInfoListener(IRelevantInfoListener listener);

    void setDataSource(LelinkPlayerInfo info);

    void start();

    void pause();

    void resume();

    void seekTo(int position);

    void stop();

    void setVolume(int volume);

    void addVolume();

    void subVolume();

    void setOption(int option, Object... values);

    void sendRelevantInfo(int option, Object... values);

    void onAdShow(AdInfo adInfo, int adType);

    void onAdClosed(AdInfo adInfo, int adType, int errorType);

    boolean canPlayLocalPhoto(LelinkServiceInfo info);

    boolean canPlayLocalVideo(LelinkServiceInfo info);

    boolean canPlayLocalAudio(LelinkServiceInfo info);

    boolean canPlayOnliePhoto(LelinkServiceInfo info);

    boolean canPlayOnlieVideo(LelinkServiceInfo info);

    boolean canPlayOnlieAudio(LelinkServiceInfo info);

    boolean canPlayScreen(LelinkServiceInfo info);

    void release();

    /**
     * Changes a setting of the connected receivers; players without such settings report false.
     */
    default boolean setLelinkServiceInfoOption(int option, Object... values) {
        return false;
    }

    /**
     * Players that cannot show bullet comments report false and drop them.
     */
    default boolean isSupportDanmuku() {
        return false;
    }

    default void sendDanmaku(Object danmaku) {
    }

    default void sendDanmakuProperty(DanmakuPropertyBean property) {
    }
}
