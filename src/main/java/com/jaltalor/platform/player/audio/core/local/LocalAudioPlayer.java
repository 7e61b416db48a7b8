/*
 * Plays a playlist on the phone with one MediaPlayer at a time, while PlayListManager holds the
 * list and the current index. Every track switch runs stopTrack and then startTrack. stopTrack
 * saves the finished track's record with the time actually played and the position reached;
 * startTrack opens a new record, notifies listeners and prepares the stream asynchronously. When a
 * track completes, the next index is chosen by playback mode. A main-thread handler sends progress
 * once a second while playing, and the listeners sit in a copy-on-write list so callbacks can add
 * or remove listeners during a dispatch.
 */
package com.jaltalor.platform.player.audio.core.local;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaltalor.platform.flavor.projection.core.ProjectionPlayer;
import com.jaltalor.platform.flavor.projection.manager.ProjectionManager;
import com.jaltalor.platform.player.audio.core.record.PlayRecordable;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;
import com.jaltalor.platform.player.audio.notification.NotificationController;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.util.CommonUtils;
import com.jaltalor.platform.util.Log2;

import java.io.Serializable;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 手机本地播放器：在 {@link PlayListManager} 的列表上用 {@link MediaPlayer} 播放，按播放模式切换节目，
 * 每条节目开始与结束时交给播放记录策略。
 */
public class LocalAudioPlayer {
    /**
     * Process-wide singleton; release clears it so the next getInstance builds a fresh player.
     */
    private static LocalAudioPlayer instance;

    private final Context context;
    private final Random random = new Random();
    /**
     * Null when no track is loaded. Until onPrepared sets prepared, play, pause, seekTo and the
     * getters treat the player as not ready.
     */
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Tells onPrepared whether to start playback. startTrack and play set it; pause clears it, and
     * so does startTrack while the cast holds the track.
     */
    private boolean playWhenPrepared;
    private boolean buffering;
    /**
     * Type given to the last play(list, ...) call; nothing else changes it.
     */
    private int playlistType;
    private PlayRecordable playRecordable;
    /** Time played of the current track so far, and when the running stretch started (0 when paused). */
    private long playedTime;
    private long playingSince;
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every second only while playing, so a pause or stop ends the loop at the
     * next tick, and onStarted restarts it. Duration is sent in ms and position in seconds, e.g.
     * 83500 ms is sent as 83.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (PlayerListener l : listeners) {
                    l.onTrackProgress(getDuration(), getCurrentPosition() / 1000);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    private LocalAudioPlayer(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalAudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new LocalAudioPlayer(context);
        }
        return instance;
    }

    /**
     * Stops playing, saves the record of the current track and frees the player.
     */
    public static synchronized void release() {
        // stopTrack saves the record and releases the MediaPlayer before the instance is dropped.
        // The list in PlayListManager is left as it is.
        if (instance != null) {
            instance.stopTrack();
            instance = null;
        }
    }

    public void addListener(PlayerListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * @return what the playing list carries (e.g. the album's pay data or the radio), null for plain tracks
     */
    public Object getCurrentData() {
        // The extra passed with the last playlist, as held by PlayListManager.
        return PlayListManager.getInstance().getPlayExtra();
    }

    public void setPlayRecordable(PlayRecordable playRecordable) {
        this.playRecordable = playRecordable;
    }

    /**
     * Plays the list from the index.
     *
     * @param type  what the list is (1 = an album, 2 = tracks, 10 = a live radio)
     * @param extra what the list carries, e.g. the radio
     */
    public void play(List<Playable> playlist, int index, int type, Serializable extra) {
        // The old track is stopped and saved before the list is replaced, so its record is closed
        // before the new list takes over.
        stopTrack();
        playlistType = type;
        PlayListManager.getInstance().setPlaylist(playlist, index, extra);
        startTrack();
    }

    /**
     * Resumes, or starts the current track when none is loaded.
     */
    public void play() {
        // Three cases. With nothing loaded, the current track starts. A prepared player resumes
        // and restarts time counting and progress ticks. A player still preparing only sets the
        // flag so it starts when ready.
        if (mediaPlayer == null) {
            startTrack();
        } else if (prepared) {
            mediaPlayer.start();
            markPlaying(true);
            onStarted();
        } else {
            playWhenPrepared = true;
        }
    }

    /**
     * Plays the list's track at the index.
     */
    public void play(int index) {
        moveTo(index);
    }

    public void pause() {
        // Cleared first, so a pause that arrives during preparation keeps onPrepared from starting
        // the track.
        playWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            markPlaying(false);
            for (PlayerListener l : listeners) {
                l.onTrackPause();
            }
        }
    }

    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void playNext() {
        // The second argument is true for a user's skip and false on natural completion, which
        // lets PlayListManager tell the two apart.
        moveTo(PlayListManager.getInstance().nextIndex(getPlaybackMode(), true, random));
    }

    public void playPrevious() {
        moveTo(PlayListManager.getInstance().previousIndex());
    }

    public void seekTo(int position) {
        // Ignored until the player is prepared; the position is in ms.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return buffering;
    }

    /** @return the position in ms */
    public int getCurrentPosition() {
        // Gives 0 before preparation, so progress ticks and saved positions read 0 until then.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** @return the track's length in ms: the player's once prepared, else the track's own */
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        Playable playable = getCurrentPlayable();
        return playable == null ? 0 : playable.getDuration();
    }

    public Playable getCurrentPlayable() {
        return PlayListManager.getInstance().getCurrentPlayable();
    }

    public List<Playable> getPlaylist() {
        return PlayListManager.getInstance().getPlaylist();
    }

    public int getPlaylistType() {
        return playlistType;
    }

    public PlaybackMode getPlaybackMode() {
        return PlayerSDK.getInstance(context).getPlaybackMode();
    }

    public void setPlaybackMode(PlaybackMode mode) {
        PlayerSDK.getInstance(context).setPlaybackMode(mode);
    }

    private void moveTo(int index) {
        // A negative index means there is nowhere to move, so the current player is left as it is.
        if (index < 0) {
            return;
        }
        stopTrack();
        PlayListManager.getInstance().setCurrentIndex(index);
        startTrack();
    }

    private void startTrack() {
        final Playable playable = getCurrentPlayable();
        // With no track or no URL, nothing is prepared and listeners hear nothing. After a
        // preceding stopTrack, mediaPlayer stays null.
        if (playable == null || playable.getUrl() == null) {
            Log2.w("LocalAudioPlayer", "startTrack() nothing to play");
            return;
        }
        // The record opens here and is closed by stopTrack with the time counted by markPlaying.
        if (playRecordable != null) {
            playRecordable.onRecordStart2(playable, false);
        }
        // Resets timing for the new track. playedTime grows only between markPlaying(true) and
        // markPlaying(false), so buffering time is not counted.
        playedTime = 0;
        playingSince = 0;
        prepared = false;
        playWhenPrepared = true;
        buffering = true;
        int index = PlayListManager.getInstance().getCurrentIndex();
        for (PlayerListener l : listeners) {
            // hasPrev is true for any index above 0: index 0 gives false, index 3 gives true.
            l.onTrackChanged(playable, index > 0);
            l.onBufferingStateChanged(true);
        }
        // While the cast holds the controls, the flavor's player (the projection's) plays the track on the TV.
        if (PlayerService.getPlayer() instanceof ProjectionPlayer && ProjectionManager.getInstance().isProjectionMediaPlayer()) {
            ((ProjectionPlayer) PlayerService.getPlayer()).play(new XmlyTrack(CommonUtils.parseLong(playable.getId()),
                    playable.getTitle(), playable.getImgUrl(), playable.getUrl()), 0);
            // The phone still prepares the stream but does not start it, so only the TV plays; the
            // cast starts at position 0.
            playWhenPrepared = false;
        }
        MediaPlayer player = new MediaPlayer();
        // Assigned before the callbacks are set, so stopTrack and the getters see the new player
        // even while it prepares.
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            // Listeners learn that buffering ended whether or not playback starts.
            prepared = true;
            buffering = false;
            for (PlayerListener l : listeners) {
                l.onBufferingStateChanged(false);
            }
            // Starts only if no pause came in and the cast is not holding the track. The
            // notification and the progress ticks begin only in that case.
            if (playWhenPrepared) {
                mp.start();
                markPlaying(true);
                NotificationController.show(context, playable);
                onStarted();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            for (PlayerListener l : listeners) {
                l.onTrackBuffering(percent);
            }
        });
        player.setOnCompletionListener(mp -> {
            // Closes the running stretch before moveTo, so stopTrack saves the full played time.
            // If the next index is negative, the finished player stays loaded.
            markPlaying(false);
            moveTo(PlayListManager.getInstance().nextIndex(getPlaybackMode(), false, random));
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // The player and playlist are left as they are. Returning true marks the error as
            // handled, so MediaPlayer does not call the completion listener and no skip follows.
            Log2.w("LocalAudioPlayer", "onError() ", what, " ", extra, " ", playable.getTitle());
            buffering = false;
            for (PlayerListener l : listeners) {
                l.onBufferingStateChanged(false);
                l.onTrackStreamError(what, extra);
            }
            return true;
        });
        try {
            player.setDataSource(playable.getUrl());
            player.prepareAsync();
        } catch (Exception e) {
            // A failing setDataSource or prepareAsync, such as a bad URL, releases the new player
            // at once and reports a generic stream error with extra 0.
            Log2.w("LocalAudioPlayer", "startTrack() ", playable.getUrl(), " ", e);
            buffering = false;
            player.release();
            mediaPlayer = null;
            for (PlayerListener l : listeners) {
                l.onBufferingStateChanged(false);
                l.onTrackStreamError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * Ends the current track: its record is saved with the time played and the position reached.
     */
    private void stopTrack() {
        if (mediaPlayer == null) {
            return;
        }
        // The position is read before release. markPlaying(false) then closes the running stretch,
        // so the record gets the full played time.
        int position = getCurrentPosition();
        markPlaying(false);
        if (playRecordable != null) {
            // The cast to int holds up to about 24 days of play in ms.
            playRecordable.onRecordSave2((int) playedTime, position, true);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        buffering = false;
        // Removes the notification that was shown when the track started.
        NotificationController.cancel(context);
    }

    private void onStarted() {
        for (PlayerListener l : listeners) {
            l.onTrackStart();
        }
        // Removing any pending tick first keeps a single tick loop even when play is called
        // repeatedly.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void markPlaying(boolean playing) {
        long now = SystemClock.elapsedRealtime();
        // Adds the stretch since the last start. When playingSince is 0 nothing is added, so
        // repeated pauses do not count twice. Example: playing from 10000 to 25000 ms adds 15000.
        if (playingSince > 0) {
            playedTime += now - playingSince;
        }
        playingSince = playing ? now : 0;
    }

    /**
     * 播放器事件
     */
    public interface PlayerListener {
        void onTrackStart();

        void onTrackPause();

        /**
         * @param hasPrev whether a track comes before it in the list
         */
        void onTrackChanged(Playable currentTrack, boolean hasPrev);

        /**
         * @param duration    the length in ms
         * @param curProgress the position in seconds
         */
        void onTrackProgress(int duration, int curProgress);

        /**
         * MediaPlayer's buffered share of the stream, from 0 to 100.
         */
        void onTrackBuffering(int percent);

        /**
         * True when a track starts loading, false once it is prepared or has failed.
         */
        void onBufferingStateChanged(boolean isBuffering);

        /**
         * Carries MediaPlayer's what and extra codes, or MEDIA_ERROR_UNKNOWN with 0 when the
         * source could not be set.
         */
        void onTrackStreamError(int what, int extra);
    }
}
