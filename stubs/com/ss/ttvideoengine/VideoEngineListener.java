/* Stand-in for the TTSDK engine (not the vendor's code): the engine's playback callbacks.
 * Playback states: 0 stopped, 1 playing, 2 paused, 3 error. */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

public interface VideoEngineListener {
    void onPlaybackStateChanged(TTVideoEngine engine, int playbackState);

    void onBufferingUpdate(TTVideoEngine engine, int bufferingRate);

    void onLoadStateChanged(TTVideoEngine engine, int loadState);

    void onPrepare(TTVideoEngine engine);

    void onVideoSizeChanged(TTVideoEngine engine, int width, int height);

    void onPrepared(TTVideoEngine engine);

    void onRenderStart(TTVideoEngine engine);

    void onCompletion(TTVideoEngine engine);

    void onError(Error error);

    void onStreamChanged(TTVideoEngine engine, int type);

    void onVideoStatusException(int status);
}
