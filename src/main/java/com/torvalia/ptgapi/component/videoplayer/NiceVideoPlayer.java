/*
 * A video view that plays the controller's URL with a MediaPlayer drawing into a TextureView, the
 * controller layered above. start() registers this player with NiceVideoPlayerManager, which
 * releases any other player, then builds a fresh MediaPlayer, arms a ten-second timeout and
 * prepares asynchronously; onPrepared starts playback and cancels the timeout. The surface arrives
 * separately through the SurfaceTextureListener callbacks, so it is attached in start() or in
 * onSurfaceTextureAvailable, whichever comes second. The prepared flag keeps pause and isPlaying
 * away from a player that is not ready.
 */
package com.torvalia.ptgapi.component.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.hpplay.common.manager.ServerAddress;

/**
 * The ad video player: a texture view that Android's MediaPlayer draws into, with the controller
 * on top. start() plays the controller's URL; an error, or no start within the timeout, is told to
 * the error listener.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Time allowed from prepareAsync to onPrepared before onTimeout is called.
     */
    private static final long PREPARE_TIMEOUT_MS = 10000;

    private final TextureView textureView;
    private PtgVideoPlayerController controller;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private boolean prepared;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!prepared && onErrorListener != null) {
                onErrorListener.onTimeout();
            }
        }
    };

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setController(PtgVideoPlayerController controller) {
        if (this.controller != null) {
            // Removes the previous controller so only one sits above the texture view.
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void start() {
        String url = controller == null ? null : controller.getUrl();
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        // Any previous MediaPlayer is released before a new one is made, so each start() begins
        // from scratch.
        releasePlayer();
        prepared = false;
        // An empty or missing URL, including when no controller is set, reports
        // MEDIA_ERROR_UNKNOWN with a null player and creates nothing.
        if (TextUtils.isEmpty(url)) {
            if (onErrorListener != null) {
                onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                removeCallbacks(timeoutRunnable);
                // Playback begins as soon as preparation ends; the caller's listener is told
                // afterwards.
                mp.start();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                removeCallbacks(timeoutRunnable);
                // Returning false when no listener is set lets MediaPlayer go on to its completion
                // handling.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(ServerAddress.of(url));
            // When the texture is not available yet, the surface is attached later in
            // onSurfaceTextureAvailable.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            // The timeout is posted before prepareAsync so that an early onPrepared can always
            // cancel it.
            postDelayed(timeoutRunnable, PREPARE_TIMEOUT_MS);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync reports MEDIA_ERROR_UNKNOWN with
            // MEDIA_ERROR_IO as the extra code.
            removeCallbacks(timeoutRunnable);
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void release() {
        removeCallbacks(timeoutRunnable);
        releasePlayer();
        // The manager clears its current player before calling release, so the nested release
        // finds this player no longer current and stops there.
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Kept so that a MediaPlayer created later in start() can draw into it.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // True tells the TextureView it may release the SurfaceTexture now, since the Surface
        // built on it is already released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);

        void onTimeout();
    }
}
