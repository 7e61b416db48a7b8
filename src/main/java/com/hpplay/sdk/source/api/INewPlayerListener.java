package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.CastBean;

/**
 * Playback events that name the cast they belong to, for callers that run more than one cast.
 */
public interface INewPlayerListener {
    void onLoading(CastBean castBean);

    void onStart(CastBean castBean);

    void onPause(CastBean castBean);

    void onCompletion(CastBean castBean, int code);

    void onStop(CastBean castBean);

    void onSeekComplete(CastBean castBean, int position);

    void onInfo(CastBean castBean, int what, int extra);

    void onInfo(CastBean castBean, int what, String data);

    void onError(CastBean castBean, int what, int extra);

    void onVolumeChanged(CastBean castBean, float percent);

    void onRealVolumeChanged(CastBean castBean, int volume, int maxVolume);

    void onPositionUpdate(CastBean castBean, long duration, long position);
}
