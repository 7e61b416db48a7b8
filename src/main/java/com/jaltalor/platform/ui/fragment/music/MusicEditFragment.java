/*
 * Lets the user remove tracks from a playlist: it loads the tracks for the comma-separated ids in
 * ARG_ID, and each tap removes one row. After every removal it rebuilds the comma-separated ids of
 * the remaining rows. It stores that string in the hosting JaltalorActivity's temp data under the
 * key given to newInstance, so the string always matches what is on screen.
 */
package com.jaltalor.platform.ui.fragment.music;

import android.text.TextUtils;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.sdk.JaltalorActivity;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.util.playlist.TrackPlaylistLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑歌单：点一条即移出歌单；编辑后的声音 id（逗号分隔）放在页面栈的暂存数据里，键为打开时给的 key
 */
public class MusicEditFragment extends ContentListFragment {
    private static final String ARG_KEY = "key";

    public static MusicEditFragment newInstance(String trackIds, String title, String key) {
        MusicEditFragment f = new MusicEditFragment();
        f.setArguments(args(trackIds, title, null));
        // getArguments cannot be null here because args was just set, and the key is added next to
        // the id and title.
        f.getArguments().putString(ARG_KEY, key);
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "编辑歌单";
    }

    @Override
    protected void load() {
        new TrackPlaylistLoader().load(arg(ARG_ID), 1, new PlaylistLoader.Callback() {
            @Override
            public void onLoaded(List<Playable> playables, boolean hasMore) {
                // The loader answers asynchronously, so both callbacks check isAdded first.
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

    @Override
    protected void onItemClick(Object item, int position) {
        // The row is removed first, so the loop below sees the list without it.
        removeItem(position);
        List<String> ids = new ArrayList<>();
        // Every item is cast to Playable, which holds because load fills the list only through
        // showTracks. For example, ids 11, 12, 13 with row 1 tapped give "11,13".
        for (Object o : getItems()) {
            ids.add(((Playable) o).getId());
        }
        // With no key, or a host that is not a JaltalorActivity, the row is still removed but
        // nothing is stored.
        if (getActivity() instanceof JaltalorActivity && arg(ARG_KEY) != null) {
            ((JaltalorActivity) getActivity()).getJaltalorActivityHelper().putTempData(arg(ARG_KEY), TextUtils.join(",", ids));
        }
    }
}
