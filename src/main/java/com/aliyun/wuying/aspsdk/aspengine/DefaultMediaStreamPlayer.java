/*
 * Media stream player that hands out native player handles from a StreamPlayer and does little
 * else. Initialize and release only return OK, and statistics toggling does nothing. Every
 * stream-handler factory returns null, so this player supplies no video, audio, cursor or adaptive
 * graphic handler.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import android.util.Log;

import com.aliyun.wuying.aspsdk.player.StreamPlayer;

public class DefaultMediaStreamPlayer extends MediaStreamPlayer
{
    /**
     * Created once in the constructor and reused by every getNativeMediaStreamPlayer call.
     */
    private final StreamPlayer streamPlayer;

    public DefaultMediaStreamPlayer()
    {
        this.streamPlayer = new StreamPlayer();
    }

    @Override
    public void enableStatistics(boolean enable)
    {
    }

    @Override
    public long getNativeMediaStreamPlayer()
    {
        // Nothing is cached here: each call goes to newNativeMediaStreamPlayer, and its result is
        // logged and returned unchanged.
        final long mediaStreamPlayer = this.streamPlayer.newNativeMediaStreamPlayer();
        Log.i("ASP-StreamPlayer", "Get native media stream player: " + mediaStreamPlayer);
        return mediaStreamPlayer;
    }

    @Override
    public ErrorCode initialize()
    {
        Log.i("ASP-StreamPlayer", "DefaultMediaStreamPlayer initialize");
        return ErrorCode.OK;
    }

    @Override
    public ErrorCode release()
    {
        return ErrorCode.OK;
    }

    @Override
    protected IVideoStreamHandler onCreateVideoStreamHandler()
    {
        Log.i("ASP-StreamPlayer", "DefaultMediaStreamPlayer onCreateVideoStreamHandler");
        // A null result means no video handler comes from this player; the audio, cursor and
        // adaptive graphic factories below behave the same way.
        return null;
    }

    @Override
    protected IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler()
    {
        return null;
    }

    @Override
    protected ICursorBitmapHandler onCreateCursorBitmapHandler()
    {
        return null;
    }

    @Override
    protected IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler()
    {
        Log.i("ASP-StreamPlayer", "DefaultMediaStreamPlayer onCreateAdaptiveGraphicStreamHandler");
        return null;
    }
}
