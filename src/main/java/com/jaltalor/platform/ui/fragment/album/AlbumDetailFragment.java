/*
 * Lists one album's tracks through an album playlist loader and plays the album from a clicked
 * track. The loader fetches page 1 for the id argument, and the same loader instance is later
 * asked for the album, which goes to the player along with the list.
 */
package com.jaltalor.platform.ui.fragment.album;


import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.util.playlist.AlbumPlaylistLoader;

import java.util.List;

/**
 * 专辑详情页：专辑的声音，点一条即从它开始播放专辑
 */
public class AlbumDetailFragment extends ContentListFragment {
    private final AlbumPlaylistLoader loader = new AlbumPlaylistLoader();

    public static AlbumDetailFragment newInstance(String albumId, String title) {
        AlbumDetailFragment f = new AlbumDetailFragment();
        f.setArguments(args(albumId, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "专辑";
    }

    @Override
    protected int getPlaylistType() {
        // The player's list type for this page's tracks; the base page uses 2.
        return 1;
    }

    /**
     * A track plays with the album's pay data, so the player asks for the album's price when the track is paid.
     */
    @Override
    protected void onItemClick(Object item, int position) {
        playTracks(position, getPlaylistType(), loader.getAlbum());
    }

    @Override
    protected void load() {
        loader.load(arg(ARG_ID), 1, new PlaylistLoader.Callback() {
            @Override
            public void onLoaded(List<Playable> playables, boolean hasMore) {
                // The answer can arrive after the page has left its activity; showing it then is
                // skipped.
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
