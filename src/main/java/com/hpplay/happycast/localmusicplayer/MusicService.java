/*
 * The session's callbacks and the player's completion all go through play, which resolves a media
 * id to a file path, reloads one reused MediaPlayer synchronously and starts it. Each state change
 * goes through updateState, which also writes the position into PlayListHelper's globals, shared
 * with the pages, as play does for the duration and the current song. The prepared flag guards
 * every player call that needs a loaded source.
 */
package com.hpplay.happycast.localmusicplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.hpplay.happycast.localmusicplayer.utils.LogHelper;
import com.hpplay.happycast.localmusicplayer.utils.MediaIDHelper;
import com.hpplay.happycast.localmusicplayer.utils.PlayListHelper;
import com.hpplay.happycast.sqlite.LocalMusicDBHelperManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The local music player's media browser service: its session plays the songs of the library
 * (PlayListHelper's lists, the files that LocalMusicDBHelperManager keeps) on a MediaPlayer, and
 * at a song's end goes on to the next one of the play list in the chosen play mode. Playing starts
 * the service, so the song goes on after the pages unbind; a stop or the list's end stops it.
 */
public class MusicService extends MediaBrowserServiceCompat implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "MusicService";
    private static final String MEDIA_ROOT = "__ROOT__";

    private MediaSessionCompat session;
    private MediaPlayer player;
    /**
     * True only between a successful prepare and the next reset or release; a failed load leaves
     * it false, so pause, seek and position reads skip the player.
     */
    private boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, TAG);
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        session.setCallback(new SessionCallback());
        setSessionToken(session.getSessionToken());
        updateState(PlaybackStateCompat.STATE_NONE, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        session.release();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, and onLoadChildren ignores the parent id, so the tree
        // is one flat level.
        return new BrowserRoot(MEDIA_ROOT, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Answers with a new list built from the global play list, so the result does not change
        // when that list is later changed.
        result.sendResult(new ArrayList<>(PlayListHelper._global_music_play_list_));
    }

    /** Plays the song of a (hierarchy-aware or plain) media id from its start. */
    private void play(String mediaId) {
        // A hierarchy-aware id such as "__BY_GENRE__/Rock|12" gives "12"; a plain id such as "12"
        // has no '|', gives null and is used as it is.
        String musicId = MediaIDHelper.extractMusicIDFromMediaID(mediaId);
        if (musicId == null) {
            musicId = mediaId;
        }
        String path = LocalMusicDBHelperManager.getInstance().getMusicPathById(musicId);
        if (path == null) {
            updateState(PlaybackStateCompat.STATE_ERROR, "no such music: " + mediaId);
            return;
        }
        // The current song is matched by the full media id as given, not by the extracted music
        // id.
        for (MediaBrowserCompat.MediaItem item : PlayListHelper._global_music_play_list_) {
            if (mediaId.equals(item.getMediaId())) {
                PlayListHelper._global_current_playing_music = item;
                break;
            }
        }
        try {
            // One MediaPlayer is made on first use and reused; reset clears the last song before
            // the new source is set.
            if (player == null) {
                player = new MediaPlayer();
                player.setOnCompletionListener(this);
            }
            player.reset();
            prepared = false;
            player.setDataSource(path);
            // prepare loads the file synchronously on the calling thread; prepared is set only
            // after it returns.
            player.prepare();
            prepared = true;
            player.start();
        } catch (Exception e) {
            LogHelper.d(TAG, "play failed ", path, " ", e);
            updateState(PlaybackStateCompat.STATE_ERROR, e.toString());
            return;
        }
        // Both the duration and the default duration globals get the new song's length, in
        // milliseconds.
        PlayListHelper._global_music_duration = PlayListHelper._global_music_default_duration = player.getDuration();
        // The metadata found for the song is copied into a builder and given the player's duration
        // before it is set on the session.
        session.setMetadata(new MediaMetadataCompat.Builder(metadataOf(musicId))
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration())
                .build());
        session.setActive(true);
        // Starting the service keeps it running once the pages unbind; stopSelf in onStop or at
        // the list's end ends it.
        startService(new Intent(this, MusicService.class));
        updateState(PlaybackStateCompat.STATE_PLAYING, null);
    }

    private MediaMetadataCompat metadataOf(String musicId) {
        for (MediaMetadataCompat metadata : PlayListHelper._global_all_musics_list_) {
            if (musicId.equals(metadata.getDescription().getMediaId())) {
                return metadata;
            }
        }
        // No library entry matched: the metadata is built from the current play-list item, with
        // its title when it has one, and the music id.
        MediaBrowserCompat.MediaItem item = PlayListHelper._global_current_playing_music;
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, musicId);
        if (item != null && item.getDescription().getTitle() != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getDescription().getTitle().toString());
        }
        return builder.build();
    }

    private void updateState(int state, String error) {
        // Position is 0 until a song is prepared, so reading it never touches an unloaded player.
        long position = player != null && prepared ? player.getCurrentPosition() : 0;
        PlayListHelper._global_music_position = (int) position;
        // The speed is 1.0 only while playing, and the update time is taken from the
        // elapsed-realtime clock so controllers can move the position on by themselves; the list
        // of allowed actions is the same in every state.
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_STOP)
                .setState(state, position, state == PlaybackStateCompat.STATE_PLAYING ? 1.0f : 0f,
                        SystemClock.elapsedRealtime());
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error);
        }
        session.setPlaybackState(builder.build());
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }

    /** A song ended by itself: the next one of the play list follows, as the play mode picks it. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // The skip flag is false here and true in onSkipToNext, set before getNextMusicId runs, so
        // PlayListHelper sees the two paths apart.
        PlayListHelper._global_music_play_isskip = false;
        String next = PlayListHelper.getNextMusicId();
        if (next != null) {
            play(next);
        } else {
            updateState(PlaybackStateCompat.STATE_STOPPED, null);
            stopSelf();
        }
    }

    private class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            play(mediaId);
        }

        @Override
        public void onPlay() {
            // A loaded, paused song resumes where it stopped; with no loaded song but a current
            // item, that item plays again from its start.
            if (player != null && prepared) {
                player.start();
                updateState(PlaybackStateCompat.STATE_PLAYING, null);
            } else if (PlayListHelper._global_current_playing_music != null) {
                play(PlayListHelper._global_current_playing_music.getMediaId());
            }
        }

        @Override
        public void onPause() {
            if (player != null && prepared && player.isPlaying()) {
                player.pause();
                updateState(PlaybackStateCompat.STATE_PAUSED, null);
            }
        }

        @Override
        public void onSeekTo(long pos) {
            if (player != null && prepared) {
                // The drag flag is cleared once the seek has been handed to the player, and the
                // state keeps whether it was playing or paused.
                player.seekTo((int) pos);
                PlayListHelper._global_music_play_isdrag = false;
                updateState(player.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, null);
            }
        }

        @Override
        public void onSkipToNext() {
            PlayListHelper._global_music_play_isskip = true;
            String next = PlayListHelper.getNextMusicId();
            // When PlayListHelper has no next id the skip does nothing and the current song goes
            // on.
            if (next != null) {
                play(next);
            }
        }

        @Override
        public void onStop() {
            // The player is released before updateState, so the stopped state reports position 0.
            releasePlayer();
            updateState(PlaybackStateCompat.STATE_STOPPED, null);
            session.setActive(false);
            stopSelf();
        }
    }
}
