/*
 * Shows a playlist whose comma-separated track ids arrive as ARG_ID. It asks TrackPlaylistLoader
 * for page 1 and hands the tracks to showTracks.
 */
package com.jaltalor.platform.ui.fragment.mine;


import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.util.playlist.TrackPlaylistLoader;

import java.util.List;

/**
 * 歌单：一组声音（id 以逗号分隔），点一条即从它开始播放
 */
public class MusicListFragment extends ContentListFragment {

    public static MusicListFragment newInstance(String trackIds) {
        MusicListFragment f = new MusicListFragment();
        // Only the id slot is used, so the title falls back to getDefaultTitle.
        f.setArguments(args(trackIds, null, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "歌单";
    }

    @Override
    protected void load() {
        new TrackPlaylistLoader().load(arg(ARG_ID), 1, new PlaylistLoader.Callback() {
            @Override
            public void onLoaded(List<Playable> playables, boolean hasMore) {
                // The loader answers later, so both callbacks check isAdded to avoid touching a
                // fragment that has been removed.
                if (isAdded()) {
                    showTracks(playables);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (isAdded()) {
                    showFailure();
                }
            }
        });
    }
}
