package com.jaltalor.platform.player.audio.core.local;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaybackMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放列表：当前列表、正在播放的位置，以及列表附带的数据（例如电台信息）
 */
public class PlayListManager {
    private static final PlayListManager INSTANCE = new PlayListManager();
    private final List<Playable> playlist = new ArrayList<>();
    private int currentIndex = -1;
    private Serializable playExtra;

    public static PlayListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the list; the extra describes what the list plays (a {@link com.jaltalor.platform.http.bean.radio.live.Radio}
     * for a live radio), null for plain tracks.
     */
    public synchronized void setPlaylist(List<Playable> list, int index, Serializable extra) {
        playlist.clear();
        if (list != null) {
            playlist.addAll(list);
        }
        currentIndex = playlist.isEmpty() ? -1 : Math.max(0, Math.min(index, playlist.size() - 1));
        playExtra = extra;
    }

    public synchronized List<Playable> getPlaylist() {
        return Collections.unmodifiableList(new ArrayList<>(playlist));
    }

    public synchronized Playable getCurrentPlayable() {
        return currentIndex < 0 ? null : playlist.get(currentIndex);
    }

    public synchronized Serializable getPlayExtra() {
        return playExtra;
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized void setCurrentIndex(int index) {
        if (index >= 0 && index < playlist.size()) {
            currentIndex = index;
        }
    }

    /**
     * The index to play after the current one, -1 when the list is empty. In order the list wraps
     * around; shuffled it picks another track at random; a single repeat stays on the track when
     * the track ended by itself, and moves on like the list when the user asks for the next one.
     */
    public synchronized int nextIndex(PlaybackMode mode, boolean byUser, java.util.Random random) {
        int size = playlist.size();
        if (size == 0) {
            return -1;
        }
        if (mode == PlaybackMode.SINGLE_REPEAT && !byUser) {
            return currentIndex;
        }
        if (mode == PlaybackMode.SHUFFLE && size > 1) {
            int next = random.nextInt(size - 1);
            return next >= currentIndex ? next + 1 : next;
        }
        return (currentIndex + 1) % size;
    }

    /**
     * The index before the current one, wrapping to the last track.
     */
    public synchronized int previousIndex() {
        int size = playlist.size();
        return size == 0 ? -1 : (currentIndex - 1 + size) % size;
    }
}
