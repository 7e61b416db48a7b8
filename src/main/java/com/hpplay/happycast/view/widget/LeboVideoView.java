/*
 * Plays a video URI through a MediaPlayer inside a RelativeLayout that hosts one child render
 * view: a TextureView on devices whose product string matches a marker, a SurfaceView everywhere
 * else. The URI setters and the surface-available path both call openVideo, which does nothing
 * until a URI and a surface both exist. Two fields drive playback: currentState tracks what the
 * player has reached, and targetState records what the caller asked for, so a start requested
 * during preparation is carried out in the prepared callback. Player callbacks update these
 * states, rescale the child to the video's aspect ratio and forward to listeners the caller
 * registered.
 */
package com.hpplay.happycast.view.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.TimeOutCheckUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class LeboVideoView extends RelativeLayout {

    private String TAG = "LeboVideoView";
    private Context context;
    private SurfaceView surfaceView;
    /**
     * Pixel size reported by the player; stays zero until a prepared or size-changed callback
     * reads it, and surfaceChanged compares it with the surface size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Display size read once in initVideoView; scaleVideoLayout fits against these values, not
     * against this view's measured size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * One shared params object is set on whichever child exists; scaleVideoLayout and
     * applyLayoutParams change its width and height in place.
     */
    private RelativeLayout.LayoutParams videoLayoutParams;

    private TextureView textureView;
    /**
     * Non-null only between the texture available and destroyed callbacks; openVideo treats it, or
     * surfaceHolder, as proof that a surface exists.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Surface wrapping surfaceTexture, created in openVideo and released when the video is
     * reopened or the texture is destroyed.
     */
    private Surface textureSurface;
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * Actual player state, using the STATE_ constants below.
     */
    private int currentState = STATE_IDLE;
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /**
     * State the caller requested; startPlayer and pausePlayback set it even when the player is not
     * ready, and the prepared, buffering-end and surfaceChanged paths read it to decide whether to
     * start.
     */
    private int targetState = STATE_IDLE;

    // All the stuff we need for playing and showing a video
    private SurfaceHolder surfaceHolder = null;
    /**
     * Null while no player exists; openVideo creates it, and releasePlayer and stopPlayback set it
     * back to null.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Cached duration from getDuration; -1 means not read yet and is reset on each openVideo.
     */
    private int duration;
    private int bufferPercentage;

    private Uri videoUri;
    private Map<String, String> videoHeaders;

    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnInfoListener infoListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private View mediaBufferingIndicator = null;

    /**
     * All three stay false until the first onPrepared sets them true; nothing in this class sets
     * them false again.
     */
    private boolean pausable;
    private boolean seekForwardable;
    private boolean seekBackwardable;

    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            LePlayLog.i(TAG, "onSurfaceTextureAvailable");
            surfaceTexture = surface;
            surfaceWidth = width;

            surfaceHeight = height;
            // Scales using the texture size in place of the video size; e.g. a 1920x1080 texture
            // on a 1280x720 screen takes the landscape branch and gives a 1280x720 layout.
            scaleVideoLayout(width, height);

            if (videoWidth == width) {
            }
            // Opens the video only if a URI was already set; otherwise openVideo returns and the
            // later URI setter opens it.
            onSurfaceAvailable();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LePlayLog.i(TAG, "onSurfaceTextureDestroyed");
            // Returning true lets the TextureView release the SurfaceTexture. The player is
            // released and targetState cleared, so a later surface will
            // not start playback by itself.
            surfaceTexture = null;
            releasePlayer(true);
            // Released after the player, so the player is no longer rendering into it.
            if (textureSurface != null) {
                textureSurface.release();
                textureSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // A size change is only logged; the layout is not rescaled here.
            LePlayLog.i(TAG, "onSurfaceTextureSizeChanged");
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    public LeboVideoView(Context context) {
        super(context);
        this.context = context;
        initVideoView();

    }

    public LeboVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initVideoView();
    }

    public LeboVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initVideoView();
    }

    /**
     * Creates exactly one child render view and resets both states; each constructor sets context
     * before calling this, because the display metrics and child views need it.
     */
    private void initVideoView() {
        videoWidth = 0;
        videoHeight = 0;
        // Screen metrics are read only here, so scaleVideoLayout keeps using the size measured at
        // construction.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        videoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centering keeps a scaled child in the middle when it is smaller than this layout.
        videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (shouldUseTextureView()) {
            LePlayLog.i(TAG, "initVideoView TextureView");
            textureView = new TextureView(context);
            // On this path the texture listener opens the player when the texture appears and
            // releases it when the texture goes away.
            textureView.setSurfaceTextureListener(surfaceTextureListener);
            addView(textureView, videoLayoutParams);
        } else {
            LePlayLog.i(TAG, "initVideoView SurfaceView");
            surfaceView = new SurfaceView(context);

            SurfaceHolder holder = surfaceView.getHolder();
            // surfaceCallback stores the holder when it is created and releases the player when it
            // is destroyed.
            holder.addCallback(surfaceCallback);

            addView(surfaceView, videoLayoutParams);
        }
        // The overridden focus setters copy the value onto the child, so these calls must come
        // after the child is created.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and COMPLETED with a non-null player; it gates the
     * queries and controls below that MediaPlayer does not accept before preparation.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * Needs a URI and a surface, either a holder or a texture; if either is missing it returns
     * silently, so only a call made once both exist opens anything.
     */
    private void openVideo() {
        LePlayLog.i(TAG, "openVideo");
        // && binds tighter than ||, so this reads: no URI, or neither a holder nor a texture.
        if (videoUri == null || surfaceHolder == null && surfaceTexture == null) {
            return;
        }

        // Broadcasts a pause command to the system music service before audio focus is taken.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        context.sendBroadcast(i);

        // Reset the media player, so that the new attributes to be used.
        releasePlayer(false);

        // Focus is requested with a null listener, so focus loss is not observed here;
        // releasePlayer and stopPlayback abandon it with null as well.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer = new MediaPlayer();

            if (surfaceHolder != null) {
                mediaPlayer.setSurface(surfaceHolder.getSurface());
            }

            // Only one of holder and texture is set in practice, since initVideoView creates one
            // kind of child; if both were set, the texture surface set second would win.
            if (surfaceTexture != null) {
                // A Surface left from an earlier open is released before the texture is wrapped
                // again.
                if (textureSurface != null) {
                    textureSurface.release();
                }
                textureSurface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(textureSurface);
            }

            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            // Reset so that getDuration reads the value again from the new source.
            duration = -1;
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnSeekCompleteListener(seekHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            bufferPercentage = 0;
            // headers is null when reached through setVideoURI or setVideoPath.
            mediaPlayer.setDataSource(context, videoUri, videoHeaders);
            // videoPath is only set through setVideoPath
            if (videoPath != null) {
                File file = new File(videoPath);
                if (file.exists()) {
                    LePlayLog.i(TAG, "file " + file.getAbsolutePath() + " path " + videoPath);
                }
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; preparedHandler later moves the state to PREPARED and
            // starts playback if targetState is PLAYING.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;

        } catch (IOException ex) {
            LePlayLog.w(TAG, ex);
            LePlayLog.i(TAG, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            LePlayLog.w(TAG, ex);
            LePlayLog.i(TAG, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Resets and releases the player; false keeps targetState so a later open can still
     * auto-start, and true clears it so a new surface does not start playback.
     */
    private void releasePlayer(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (IllegalStateException ex) {
                LePlayLog.w(TAG, ex);
                mediaPlayer.release();
            }
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (cleartargetstate) {
                targetState = STATE_IDLE;
            }
            // Audio focus is abandoned only when a player existed.
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Fits the size to the screen along the video's longer side, keeping its aspect ratio; e.g.
     * 1920x1080 on a 1080x2340 screen gives width 1080 and height 1080/1920*1080 = 607, while
     * 720x1280 on 1080x1920 gives height 1920 and width 1080; a square video takes the height
     * branch.
     */
    private void scaleVideoLayout(int videoW, int videoH){
        int newWidth;
        int newHeight;
        if (videoW > videoH) {
            newWidth = screenWidth;
            newHeight = (int) ((float) newWidth / videoW * videoH);
        } else {
            newHeight = screenHeight;
            newWidth = (int) ((float) newHeight / videoH * videoW);
        }

        videoLayoutParams.width = newWidth;
        videoLayoutParams.height = newHeight;
        if (surfaceView != null) {
            surfaceView.setLayoutParams(videoLayoutParams);
        }

        if (textureView != null) {
            textureView.setLayoutParams(videoLayoutParams);
        }

    }

    // support mst838
    private boolean shouldUseTextureView() {
        // Returns true only when the product string contains the marker; every other device gets
        // the SurfaceView path.
        String product = Build.PRODUCT;
        if (product.contains("mst838")) {
            return true;
        } else {
            return false;
        }
    }

    // ---------------------------public methods------------------------//
    public boolean canPause() {
        return pausable;
    }

    public boolean canSeekBackward() {
        return seekBackwardable;
    }

    public boolean canSeekForward() {
        return seekForwardable;
    }

    public boolean isPlaying() {
        // Asks the player only while in a playback state, so it returns false while idle or
        // preparing.
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Notifies the listener with true and pauses only if the player is actually playing;
     * targetState becomes PAUSED either way, so a pending prepare or buffering end will not
     * auto-start.
     */
    public void pausePlayback() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            if (pauseListener != null) {
                pauseListener.onPauseOK(true);
            }
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * The player is left allocated in its idle state. currentState returns to idle and targetState
     * is not changed here.
     */
    public void stopAndResetPlayer() {
        if (mediaPlayer != null) {
            LePlayLog.i(TAG, "***************stopPlayback********************");
            mediaPlayer.stop();
            mediaPlayer.reset();
            currentState = STATE_IDLE;
        }
    }

    /**
     * Copies only width and height onto the shared params, so the centering rule stays; the passed
     * object itself is attached to no view.
     */
    public void applyLayoutParams(RelativeLayout.LayoutParams params) {
        videoLayoutParams.width = params.width;
        videoLayoutParams.height = params.height;
        if (surfaceView != null) {
            surfaceView.setLayoutParams(videoLayoutParams);
        }

        if (textureView != null) {
            textureView.setLayoutParams(videoLayoutParams);
        }

    }

    /**
     * UNSPECIFIED falls through and keeps defaultSize; e.g. default 500 with AT_MOST 300 gives
     * 300, and EXACTLY 300 gives 300 whatever the default.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:/** 精确大小，如填写精确值15dp则对应此模式，也可以填写MATCH_PARENT */
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:/**
             * 尽可能大，只要不超过父容器就可以，如填写WARP_CONTENT。
             */
                result = Math.min(defaultSize, specSize);
                break;
        }

        return result;
    }


    /**
     * Public entry that the texture listener also calls; it opens only if a URI is already set.
     */
    public void onSurfaceAvailable() {
        openVideo();
    }



    // ---------------------------public methods------------------------//

    /**
     * set video url & header, then open the video
     */

    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        videoHeaders = headers;
        // On the TextureView path a URI set before the texture exists is opened later by the
        // texture callback; on the SurfaceView path the holder must already exist, because
        // surfaceCreated does not call openVideo.
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Both indicator methods switch only between VISIBLE and INVISIBLE, so an indicator set to
     * GONE is left untouched.
     */
    public void hideBufferingIndicator() {
        if (mediaBufferingIndicator != null && mediaBufferingIndicator.getVisibility() == View.VISIBLE) {
            mediaBufferingIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void showBufferingIndicator() {
        if (mediaBufferingIndicator != null && mediaBufferingIndicator.getVisibility() == View.INVISIBLE) {
            mediaBufferingIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notifies the listener with false before starting; if the player is not ready yet, only
     * targetState records the request, and preparedHandler or surfaceChanged acts on it later.
     */
    public void startPlayer() {
        if (isInPlaybackState()) {
            if (pauseListener != null) {
                pauseListener.onPauseOK(false);
            }
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    /**
     * Stops the player but leaves currentState and targetState unchanged.
     */
    public void stopIfPlaying() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Unlike releasePlayer, this calls stop without reset, then clears both states and abandons
     * audio focus; it does nothing when no player exists.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            LePlayLog.i(TAG, "***************stopPlayback********************");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;

            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Keeps targetState, so a later open will auto-start after preparation if PLAYING was
     * requested.
     */
    public void releasePlayerKeepState() {
        releasePlayer(false);
    }

    /**
     * Returns 0 when not in a playback state.
     */
    public int getAudioSessionId() {
        if (isInPlaybackState()) {
            return mediaPlayer.getAudioSessionId();
        }
        return 0;
    }

    /**
     * Returns the last percent from the buffering callback for as long as a player exists,
     * including during preparation.
     */
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Caches the first positive value; e.g. a call before prepare returns -1, and the first call
     * after prepare reads 90000 and keeps it. A non-positive value from the player is not cached
     * and is read again on each call.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    /**
     * Gives direct access to the live player; calls made on it bypass currentState tracking.
     */
    public MediaPlayer getmMediaPlayer() {
        return mediaPlayer;
    }

    public SurfaceHolder getmSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * Returning false leaves touch events unconsumed, so they reach the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Called back by startPlayer and pausePlayback.
     */
    public void setActionPauseListener(ActionPauseListener listener) {
        pauseListener = listener;
    }

    public void setAudioSessionId(int sessionId) {
        if (isInPlaybackState()) {
            mediaPlayer.setAudioSessionId(sessionId);
        }
    }

    /**
     * true attaches the holder as the display and false detaches it; both need a holder and a
     * player, so on the TextureView path this does nothing.
     */
    public void setDisplay(boolean cast) {
        if (cast) {
            if (surfaceHolder != null && mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        } else if (surfaceHolder != null && mediaPlayer != null) {
            mediaPlayer.setDisplay(null);

        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        if (textureView != null) {
            textureView.setFocusable(focusable);
            textureView.setFocusableInTouchMode(focusable);
        }

        if (surfaceView != null) {
            surfaceView.setFocusable(focusable);
            surfaceView.setFocusableInTouchMode(focusable);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        if (textureView != null) {
            textureView.setFocusable(focusableInTouchMode);
            textureView.setFocusableInTouchMode(focusableInTouchMode);
        }

        if (surfaceView != null) {
            surfaceView.setFocusable(focusableInTouchMode);
            surfaceView.setFocusableInTouchMode(focusableInTouchMode);
        }
    }

    /**
     * The old indicator is hidden before it is replaced, so it does not stay on screen.
     */
    public void setMediaBufferingIndicator(View view) {
        if (mediaBufferingIndicator != null)
            mediaBufferingIndicator.setVisibility(View.INVISIBLE);
        mediaBufferingIndicator = view;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    /**
     * Set only by setVideoPath; openVideo uses it only to log when the file exists.
     */
    String videoPath = null;

    public void setVideoPath(String path) {
        videoPath = path;
        setVideoURI(Uri.parse(path));
    }

    MediaMetadataRetriever metadataRetriever = null;

    public void setVideoURI(Uri uri) {
        setVideoUriWithHeaders(uri, null);
    }

    @Override
    public void setVisibility(int visibility) {
        // Passes visibility on to the child render view.
        super.setVisibility(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }

        if (textureView != null) {
            textureView.setVisibility(visibility);
        }
    }

    /**
     * Replaces the player reference without changing currentState or its listeners.
     */
    public void setmMediaPlayer(MediaPlayer mMediaPlayer) {
        this.mediaPlayer = mMediaPlayer;
    }

    /**
     * Reads the size from the player rather than from w and h, rescales only when both are
     * non-zero, then passes the callback's w and h to the caller's listener.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                scaleVideoLayout(videoWidth, videoHeight);
            }

            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(mediaPlayer, w, h);
            }
        }
    };

    /**
     * Sets PREPARED and the capability flags before notifying the caller, so the caller's
     * onPrepared already sees a playback state and can start or seek.
     */
    OnPreparedListener preparedHandler = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentState = STATE_PREPARED;
            pausable = true;
            seekBackwardable = true;
            seekForwardable = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                scaleVideoLayout(videoWidth, videoHeight);

                if (surfaceWidth == videoWidth) {
                }
                // Both branches start when PLAYING was requested, so a source with zero video size
                // still starts playback.
                if (targetState == STATE_PLAYING) {
                    startPlayer();
                }
            } else {
                if (targetState == STATE_PLAYING) {
                    startPlayer();
                }
            }
        }
    };

    /**
     * Both states become COMPLETED, so nothing auto-restarts; startPlayer still works from here
     * because COMPLETED counts as a playback state.
     */
    private OnCompletionListener completionHandler = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }

        }
    };

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call the completion
     * listener afterwards.
     */
    private MediaPlayer.OnErrorListener errorHandler = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            LePlayLog.i(TAG, "Error: " + framework_err + "," + impl_err);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, framework_err, impl_err);
            }
            return true;
        }

    };

    /**
     * Shows the indicator at 0 percent; it is hidden by the info handler's BUFFERING_END branch,
     * but only when no info listener is set, or by hideBufferingIndicator.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingHandler = new OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercentage = percent;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
            if (percent == 0) {
                showBufferingIndicator();
            }
        }

    };

    /**
     * A caller's info listener receives every event, and the built-in buffering handling is then
     * skipped entirely. Otherwise the player pauses at buffering start without changing
     * currentState, and at buffering end it resumes if PLAYING was requested, or else records
     * PAUSED to match the earlier pause.
     */
    private OnInfoListener infoHandler = new OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, what, extra);
            } else if (mediaPlayer != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (mediaBufferingIndicator != null)
                        mediaBufferingIndicator.setVisibility(View.VISIBLE);
                    mediaPlayer.pause();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mediaBufferingIndicator != null)
                        mediaBufferingIndicator.setVisibility(View.INVISIBLE);
                    if (targetState == STATE_PLAYING) {
                        mediaPlayer.start();
                    } else if (currentState == STATE_PLAYING) {
                        currentState = STATE_PAUSED;
                    }
                }
            }
            return true;
        }
    };

    private OnSeekCompleteListener seekHandler = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            LePlayLog.i(TAG, "onSeekComplete");
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfacehloder, int format, int w, int h) {
            // start playback once the surface matches the video size
            surfaceWidth = w;
            surfaceHeight = h;
            // e.g. a 1280x720 video starts on a 1280x720 surface but not on a 1280x719 one.
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (videoWidth == w && videoHeight == h);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                startPlayer();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfacehloder) {
            // Only stores the holder; a later openVideo uses it.
            surfaceHolder = surfacehloder;
            // Any pending task with the same tag is cancelled before it is added again, so
            // repeated creates leave one task.
            TimeOutCheckUtil.getInstance().cancelTask("openvideo");
            TimeOutCheckUtil.getInstance().addTask("openvideo", 100, timeOutListener);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfacehloder) {
            // The holder is cleared before release so a later openVideo cannot use the dead
            // surface; targetState is cleared too.
            surfaceHolder = null;
            releasePlayer(true);

        }
    };

    private TimeOutCheckUtil.OnTimeOutListener timeOutListener = new TimeOutCheckUtil.OnTimeOutListener() {
        @Override
        public void onCancel(String tag) {

        }

        @Override
        public void onTimeOut(String tag) {

        }

        @Override
        public void onComplete(String tag) {

        }
    };

    private ActionPauseListener pauseListener;

    /**
     * onPauseOK receives true just before a pause and false just before a start, each only when
     * the player is in a state where that call runs.
     */
    public static interface ActionPauseListener {

        public void onPauseOK(Boolean isPause);
    }
}
