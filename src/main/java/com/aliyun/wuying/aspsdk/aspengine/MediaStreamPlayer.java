/*
 * Connects a native media pipeline to video, adaptive-graphic, audio-playback and cursor handlers
 * that a subclass supplies. The inner PlayerHelper implements MediaStreamPlayerInterfaceDji and
 * passes each call to whichever of four handler fields is current. Each field starts on a built-in
 * handler that does nothing and returns OK, so calls that arrive before setup still succeed.
 * PlayerHelper.initialize runs the subclass's initialize first, and only if that returns OK does
 * it ask the onCreate factories for real handlers. A null factory result keeps the default.
 * getVideoCapability works out its answer by comparing the fields against those defaults, and
 * dispose releases all four handlers before calling the subclass's release.
 */
package com.aliyun.wuying.aspsdk.aspengine;

import android.util.Log;
import android.view.Surface;

import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.util.HashMap;

public abstract class MediaStreamPlayer {
    private static final String TAG = "MediaStreamPlayers";
    /**
     * Sentinel latency returned when no real audio handler answers. Both the default audio handler
     * and PlayerHelper.getAudioPlaybackLatency with a null handler report it.
     */
    private static final int BAD_AUDIO_PLAYBACK_LATENCY = -1;
    /**
     * Engine whose getVideoSurface supplies the Surface passed on by setVideoSurface and
     * setAdaptiveGraphicSurface. It starts null and this class never assigns it, so it must be set
     * before those calls arrive.
     */
    ASPEngine mEngine = null;

    /*
     * default handlers
     */

    private IVideoStreamHandler mDefaultVideoStreamHandler = new IVideoStreamHandler() {
        // No-op video handler: every call reports OK and getVideoTracks returns a fresh empty map.
        // Its identity matters, because initialize, setEventHandler and getVideoCapability compare
        // mVideoStreamHandler against this exact instance.
        @Override
        public ErrorCode addVideoTrack(int i, VProfile vProfile) {
            return ErrorCode.OK;
        }

        @Override
        public HashMap<Integer, VProfile> getVideoTracks() {
            return new HashMap<>();
        }

        @Override
        public ErrorCode pauseVideoTrack(int i) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode playVideo(int i) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode pushVideoFrame(int i, VFrame vFrame) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode release() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode removeVideoTrack(int i) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode resumeVideoTrack(int i) {
            return ErrorCode.OK;
        }

        @Override
        public void setEventHandler(EventHandler eventHandler) {
        }

        @Override
        public ErrorCode setVideoSurface(int i, Surface surface) {
            return ErrorCode.OK;
        }
    };
    /**
     * No-op adaptive-graphic handler. While it is installed, getVideoCapability does not count
     * graphic support.
     */
    private IAdaptiveGraphicStreamHandler mDefaultGraphicStreamHandler = new IAdaptiveGraphicStreamHandler() {
        @Override
        public ErrorCode invalidateAdaptiveGraphicSurface(Region region, byte[] bytes, BitmapFormat bitmapFormat) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode release() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode setAdaptiveGraphicSurface(Surface surface) {
            return ErrorCode.OK;
        }
    };

    /**
     * No-op audio handler; its latency is the -1 sentinel rather than a measured value.
     */
    private IAudioPlaybackStreamHandler mDefaultAudioPlaybackHandler = new IAudioPlaybackStreamHandler() {
        @Override
        public ErrorCode deInitAudio() {
            return ErrorCode.OK;
        }

        @Override
        public long getAudioPlaybackLatency() {
            return BAD_AUDIO_PLAYBACK_LATENCY;
        }

        @Override
        public ErrorCode initAudio() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode pushAudioPlaybackFrame(AFrame aFrame) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode release() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode startAudioPlayback() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode stopAudioPlayback() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode updateAudioPlaybackMute(int i) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode updateAudioPlaybackVol(int i) {
            return ErrorCode.OK;
        }
    };

    /**
     * No-op cursor handler, used until onCreateCursorBitmapHandler returns a non-null handler.
     */
    private ICursorBitmapHandler mDefaultCursorBitmapHandler = new ICursorBitmapHandler() {
        @Override
        public ErrorCode release() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode setCursorBitmap(CursorBitmap cursorBitmap) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode setCursorPosition(float x, float y) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode unsetCursorBitmap() {
            return ErrorCode.OK;
        }
    };
    /**
     * The MediaStreamPlayerInterfaceDji implementation for this player. It is created in the
     * constructor and reads the handler fields below through the outer instance.
     */
    PlayerHelper mHelper;

    /*
     * Handlers
     */
    private IVideoStreamHandler mVideoStreamHandler;
    /**
     * Current handlers. None of them is null after construction, because each starts at its
     * default and every assignment swaps a null factory result for that default. PlayerHelper
     * still checks for null before each call.
     */
    private IAdaptiveGraphicStreamHandler mGraphicStreamHandler;
    private IAudioPlaybackStreamHandler mAudioPlaybackStreamHandler;
    private ICursorBitmapHandler mCursorBitmapHandler;

    /**
     * Field initializers have already run here, so the defaults are non-null. Installing them lets
     * the helper accept calls before initialize.
     */
    public MediaStreamPlayer() {
        mHelper = new PlayerHelper();

        mVideoStreamHandler = mDefaultVideoStreamHandler;
        mGraphicStreamHandler = mDefaultGraphicStreamHandler;
        mAudioPlaybackStreamHandler = mDefaultAudioPlaybackHandler;
        mCursorBitmapHandler = mDefaultCursorBitmapHandler;
    }

    /**
     * Factories that PlayerHelper.initialize queries after a successful initialize; the video
     * factory is also queried by setEventHandler. Returning null keeps the no-op default.
     */
    abstract protected IVideoStreamHandler onCreateVideoStreamHandler();

    abstract protected IAudioPlaybackStreamHandler onCreateAudioPlaybackStreamHandler();

    abstract protected IAdaptiveGraphicStreamHandler onCreateAdaptiveGraphicStreamHandler();

    abstract protected ICursorBitmapHandler onCreateCursorBitmapHandler();

    /**
     * Subclass setup, run by PlayerHelper.initialize before any factory. A non-OK result leaves
     * the handlers unchanged. A null result also skips handler creation and logs a failure, yet
     * PlayerHelper.initialize then returns OK.
     */
    abstract public ErrorCode initialize();

    /**
     * Called by PlayerHelper.dispose after all four handlers have been released. A null return is
     * mapped to OK.
     */
    abstract public ErrorCode release();

    abstract public void enableStatistics(boolean enabled);

    /**
     * The base version returns 0. PlayerHelper.getNativeMediaStreamPlayer forwards here, so a
     * subclass override changes what the helper reports.
     */
    public long getNativeMediaStreamPlayer() {
        return 0;
    }

    /**
     * Adapter for the MediaStreamPlayerInterfaceDji callbacks. Most methods pass the call to the
     * current handler, skip it if the field is null, and map a null ErrorCode to OK, so callers
     * never receive null.
     */
    class PlayerHelper implements com.aliyun.wuying.aspsdk.aspengine.MediaStreamPlayerInterfaceDji {
        @Override
        public ExternalGraphicBufferInner createGraphicBuffer(int i, int i1, int i2, int i3, BitmapFormat bitmapFormat) {
            return null;
        }

        @Override
        public void onGraphicBufferDestroy(ExternalGraphicBufferInner externalGraphicBuffer) {
        }

        @Override
        public ErrorCode addVideoTrack(int i, VProfile vProfile) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null)
                ret = mVideoStreamHandler.addVideoTrack(i, vProfile);

            // A handler that returns null counts as success; every forwarded call below uses the
            // same mapping.
            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode deInitAudio() {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.deInitAudio();

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode dispose() {
            // Handlers are released in the order video, audio, graphic, cursor, and then the
            // subclass's release runs. Handler release results are ignored and only the subclass
            // result is returned. The fields keep pointing at the released handlers.
            if (null != mVideoStreamHandler)
                mVideoStreamHandler.release();
            if (null != mAudioPlaybackStreamHandler)
                mAudioPlaybackStreamHandler.release();
            if (null != mGraphicStreamHandler)
                mGraphicStreamHandler.release();
            if (null != mCursorBitmapHandler)
                mCursorBitmapHandler.release();

            ErrorCode ret = MediaStreamPlayer.this.release();

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public void enableStatistics(boolean enabled) {
            MediaStreamPlayer.this.enableStatistics(enabled);
        }

        @Override
        public long getAudioPlaybackLatency() {
            // With no handler the -1 sentinel is returned. Otherwise the handler's value passes
            // through unchanged, including any negative value.
            if (mAudioPlaybackStreamHandler != null)
                return mAudioPlaybackStreamHandler.getAudioPlaybackLatency();

            return BAD_AUDIO_PLAYBACK_LATENCY;
        }

        @Override
        public long getNativeMediaStreamPlayer() {
            return MediaStreamPlayer.this.getNativeMediaStreamPlayer();
        }

        @Override
        public com.aliyun.wuying.aspsdk.aspengine.VideoCapability getVideoCapability() {
            // Capability follows from which handlers differ from their defaults. Both replaced
            // gives HYBRID, only graphic gives TEXT, only video gives MEDIA, and neither gives
            // UNSET. Example: if the graphic factory returns null and the video factory returns a
            // handler, the result is MEDIA. Before initialize the result is UNSET, unless
            // setEventHandler has already installed a video handler.
            VideoCapability cap = VideoCapability.UNSET;

            if (mGraphicStreamHandler != mDefaultGraphicStreamHandler &&
                    mVideoStreamHandler != mDefaultVideoStreamHandler) {
                cap = VideoCapability.HYBRID;
            } else if (mGraphicStreamHandler != mDefaultGraphicStreamHandler) {
                cap = VideoCapability.TEXT;
            } else if (mVideoStreamHandler != mDefaultVideoStreamHandler) {
                cap = VideoCapability.MEDIA;
            }

            LogUtil.i(TAG, "PlayerHelper MediaStreamPlayer video cap: " + cap);
            return cap;
        }

        @Override
        public java.util.HashMap<Integer, VProfile> getVideoTracks() {
            HashMap<Integer, VProfile> v = null;

            if (mVideoStreamHandler != null)
                v = mVideoStreamHandler.getVideoTracks();

            // A missing handler or a null map yields a new empty map, so callers can iterate
            // without a null check.
            return v == null ? new HashMap<>() : v;
        }

        @Override
        public ErrorCode initAudio() {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.initAudio();

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode initialize(long l) {
            Log.i(TAG, "PlayerHelper initialize");

            ErrorCode ret = MediaStreamPlayer.this.initialize();

            // The comparison is false for a null result, so null takes the else branch and logs a
            // failure.
            if (ret == ErrorCode.OK) {
                // The video factory is skipped if setEventHandler already installed a non-default
                // video handler. This keeps the handler that received the event handler in place.
                if (mVideoStreamHandler == null ||
                        mVideoStreamHandler == mDefaultVideoStreamHandler) {
                    IVideoStreamHandler videoHandler = onCreateVideoStreamHandler();
                    Log.i(TAG, "PlayerHelper initialize get videoHandler " + videoHandler);

                    mVideoStreamHandler =
                            videoHandler == null ? mDefaultVideoStreamHandler : videoHandler;
                }

                // The graphic, audio and cursor factories run on every successful initialize and
                // replace the current handler each time.
                IAdaptiveGraphicStreamHandler agHanlder = onCreateAdaptiveGraphicStreamHandler();
                Log.i(TAG, "PlayerHelper initialize get agHanlder " + agHanlder);
                mGraphicStreamHandler =
                        agHanlder == null ? mDefaultGraphicStreamHandler : agHanlder;

                IAudioPlaybackStreamHandler audioPlaybackStreamHandler = onCreateAudioPlaybackStreamHandler();
                mAudioPlaybackStreamHandler =
                        audioPlaybackStreamHandler == null ? mDefaultAudioPlaybackHandler : audioPlaybackStreamHandler;


                ICursorBitmapHandler cursorBitmapHandler = onCreateCursorBitmapHandler();
                mCursorBitmapHandler =
                        cursorBitmapHandler == null ? mDefaultCursorBitmapHandler : cursorBitmapHandler;
            } else {
                LogUtil.e(TAG, "Failed to initialize player due to " + ret);
            }

            // Returns the subclass result even on failure, so the caller sees the failing code;
            // only null becomes OK.
            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode invalidateAdaptiveGraphicSurface(Region region, byte[] bytes, BitmapFormat bitmapFormat) {
            ErrorCode ret = ErrorCode.OK;

            if (mGraphicStreamHandler != null)
                ret = mGraphicStreamHandler.invalidateAdaptiveGraphicSurface(region, bytes, bitmapFormat);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode pauseVideoTrack(int i) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null)
                ret = mVideoStreamHandler.pauseVideoTrack(i);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode playVideo(int i) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null)
                ret = mVideoStreamHandler.playVideo(i);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode pushAudioPlaybackFrame(AFrame aFrame) {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.pushAudioPlaybackFrame(aFrame);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode pushVideoFrame(int i, VFrame vFrame) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null)
                ret = mVideoStreamHandler.pushVideoFrame(i, vFrame);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode removeVideoTrack(int i) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null)
                ret = mVideoStreamHandler.removeVideoTrack(i);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode resumeVideoTrack(int i) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null)
                ret = mVideoStreamHandler.resumeVideoTrack(i);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode setAdaptiveGraphicSurface(long l) {
            ErrorCode ret = ErrorCode.OK;

            // The Surface passed on comes from mEngine.getVideoSurface(), so mEngine must be
            // non-null when this is called.
            if (mGraphicStreamHandler != null)
                ret = mGraphicStreamHandler.setAdaptiveGraphicSurface(mEngine.getVideoSurface());

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode setAudioRecordMute(int i) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode setCursorBitmap(CursorBitmap cursorBitmap) {
            ErrorCode ret = ErrorCode.OK;

            if (mCursorBitmapHandler != null)
                ret = mCursorBitmapHandler.setCursorBitmap(cursorBitmap);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode setCursorPosition(float x, float y) {
            ErrorCode ret = ErrorCode.OK;

            if (mCursorBitmapHandler != null)
                ret = mCursorBitmapHandler.setCursorPosition(x, y);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public void setEventHandler(EventHandler eventHandler) {
            // Unlike the other forwards, this method may create the video handler itself, because
            // it can run before initialize. If the factory returns null, the default handler
            // receives the event handler. The field is non-null after this branch, so the call
            // below needs no check.
            if (mVideoStreamHandler == null ||
                    mVideoStreamHandler == mDefaultVideoStreamHandler) {
                IVideoStreamHandler videoHandler = onCreateVideoStreamHandler();

                Log.i(TAG, "PlayerHelper initialize get videoHandler " + videoHandler);

                mVideoStreamHandler =
                        videoHandler == null ? mDefaultVideoStreamHandler : videoHandler;
            }

            mVideoStreamHandler.setEventHandler(eventHandler);
        }

        @Override
        public ErrorCode setVideoSurface(int i, long l) {
            ErrorCode ret = ErrorCode.OK;

            if (mVideoStreamHandler != null) {
                // A non-zero l selects the engine's video Surface and zero passes null. For
                // example, setVideoSurface(1, 0) gives track 1 a null Surface. mEngine is read
                // only in the non-zero case.
                ret = mVideoStreamHandler.setVideoSurface(i, l != 0 ? mEngine.getVideoSurface() :
                        null);
            }

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode startAudioPlayback() {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.startAudioPlayback();

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode startAudioRecord(ARecordInfo aRecordInfo, ARecordReaderCallback aRecordReaderCallback) {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode stopAudioPlayback() {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.stopAudioPlayback();

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode stopAudioRecord() {
            return ErrorCode.OK;
        }

        @Override
        public ErrorCode unsetCursorBitmap() {
            ErrorCode ret = ErrorCode.OK;

            if (mCursorBitmapHandler != null)
                ret = mCursorBitmapHandler.unsetCursorBitmap();

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode updateAudioPlaybackMute(int i) {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.updateAudioPlaybackMute(i);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode updateAudioPlaybackVol(int i) {
            ErrorCode ret = ErrorCode.OK;

            if (mAudioPlaybackStreamHandler != null)
                ret = mAudioPlaybackStreamHandler.updateAudioPlaybackVol(i);

            return ret == null ? ErrorCode.OK : ret;
        }

        @Override
        public ErrorCode updateAudioRecordVolume(int i) {
            return ErrorCode.OK;
        }
    }

    /**
     * Returned by onCreateVideoStreamHandler. Each method receives the PlayerHelper call with the
     * same track number, and a null return is reported upward as OK.
     */
    public interface IVideoStreamHandler {
        void setEventHandler(EventHandler eventHandler);

        ErrorCode addVideoTrack(int track, VProfile vProfile);

        ErrorCode removeVideoTrack(int track);

        ErrorCode pauseVideoTrack(int track);

        ErrorCode resumeVideoTrack(int track);

        ErrorCode playVideo(int track);

        HashMap<Integer, VProfile> getVideoTracks();

        ErrorCode pushVideoFrame(int track, VFrame frame);

        ErrorCode setVideoSurface(int track, Surface surface);

        ErrorCode release();
    }

    /**
     * Returned by onCreateAudioPlaybackStreamHandler. getAudioPlaybackLatency passes through
     * unchanged, while a null ErrorCode from the other methods becomes OK.
     */
    public interface IAudioPlaybackStreamHandler {

        ErrorCode pushAudioPlaybackFrame(AFrame frame);

        ErrorCode initAudio();

        ErrorCode deInitAudio();

        ErrorCode startAudioPlayback();

        ErrorCode stopAudioPlayback();

        ErrorCode updateAudioPlaybackVol(int vol);

        ErrorCode updateAudioPlaybackMute(int mute);

        long getAudioPlaybackLatency();

        ErrorCode release();
    }

    /**
     * The Surface given to setAdaptiveGraphicSurface is the engine's video Surface, the same one
     * the video handler receives for a non-zero surface argument.
     */
    public interface IAdaptiveGraphicStreamHandler {

        ErrorCode setAdaptiveGraphicSurface(Surface surface);

        ErrorCode invalidateAdaptiveGraphicSurface(Region region, byte[] data, BitmapFormat bmpFormat);

        ErrorCode release();
    }

    /**
     * Returned by onCreateCursorBitmapHandler. Cursor coordinates are passed through as received.
     */
    public interface ICursorBitmapHandler {

        ErrorCode setCursorBitmap(CursorBitmap bitmap);

        ErrorCode unsetCursorBitmap();

        ErrorCode setCursorPosition(float x, float y);

        ErrorCode release();
    }
}
