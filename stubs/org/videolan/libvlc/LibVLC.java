/* Stand-in for the libVLC engine (not the vendor's code): hands playback on to Android's MediaPlayer, so playing,
 * paused, time, length and end of media are real, and reports them through EventHandler. Thumbnails come from
 * MediaMetadataRetriever. */
package org.videolan.libvlc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;

import java.nio.ByteBuffer;

public class LibVLC {
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenPrepared;
    private float rate = 1f;

    public synchronized void playMRL(String mrl) {
        releasePlayer();
        player = new MediaPlayer();
        playWhenPrepared = true;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPositionChanged);
            if (playWhenPrepared) {
                play();
            }
        });
        player.setOnCompletionListener(mp -> EventHandler.getInstance().callback(EventHandler.MediaPlayerEndReached));
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError);
            return true;
        });
        try {
            // Only the sources and formats that Android's MediaPlayer can open will play, far
            // fewer than libVLC accepts, and any other source is reported as
            // MediaPlayerEncounteredError, either here or through the error listener.
            player.setDataSource(mrl);
            player.prepareAsync();
        } catch (Exception e) {
            EventHandler.getInstance().callback(EventHandler.MediaPlayerEncounteredError);
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public synchronized void play() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        player.start();
        applyRate();
        EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying);
    }

    public synchronized void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPaused);
        }
    }

    public synchronized void stop() {
        playWhenPrepared = false;
        if (player != null) {
            releasePlayer();
            EventHandler.getInstance().callback(EventHandler.MediaPlayerStopped);
        }
    }

    public synchronized void setRate(float rate) {
        this.rate = rate;
        if (isPlaying()) {
            applyRate();
        }
    }

    private void applyRate() {
        // Below API level 23 the rate is stored but never applied, so playback stays at normal
        // speed. libVLC, by contrast, changes the rate in its own engine on any Android version.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(rate));
            } catch (RuntimeException e) {
                // The source does not support this rate: keep the current one.
            }
        }
    }

    /** Current position in ms. */
    public synchronized long getTime() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Media length in ms, 0 while unknown. */
    public synchronized long getLength() {
        if (player == null || !prepared) {
            return 0;
        }
        int duration = player.getDuration();
        return duration > 0 ? duration : 0;
    }

    public synchronized void setTime(long time) {
        if (player != null && prepared) {
            player.seekTo((int) time);
            EventHandler.getInstance().callback(EventHandler.MediaPlayerPositionChanged);
        }
    }

    public synchronized void setPosition(float position) {
        setTime((long) (position * getLength()));
    }

    /** A frame of the media scaled to width x height, as ARGB_8888 bytes, or null when none can be read. */
    public byte[] getThumbnail(String mrl, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mrl);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true).copy(Bitmap.Config.ARGB_8888, false);
            ByteBuffer buffer = ByteBuffer.allocate(width * height * 4);
            scaled.copyPixelsToBuffer(buffer);
            return buffer.array();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
