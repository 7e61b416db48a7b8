/*
 * Lists up to RECENT_LIMIT local play records as tracks, one per record, with no merging of
 * repeats. toPlayable copies each record's fields into a Playable, and the list goes to
 * showTracks.
 */
package com.jaltalor.platform.ui.fragment.mine;

import com.jaltalor.platform.data.record.PlayRecordDatabase;
import com.jaltalor.platform.data.record.entity.PlayRecord;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.fragment.ContentListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放的声音（本机播放记录），点一条即从它开始播放
 */
public class RecentTrackFragment extends ContentListFragment {
    /**
     * Shared with RecentAlbumFragment, so changing it changes how far back both lists reach.
     */
    static final int RECENT_LIMIT = 100;

    /**
     * @param showAll unused by the phone's records, which are all shown
     */
    public static RecentTrackFragment newInstance(String id, String title, boolean showAll) {
        RecentTrackFragment f = new RecentTrackFragment();
        f.setArguments(args(id, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "最近播放";
    }

    @Override
    protected void load() {
        List<Playable> tracks = new ArrayList<>();
        for (PlayRecord record : PlayRecordDatabase.getInstance(getContext()).queryRecent(RECENT_LIMIT)) {
            tracks.add(toPlayable(record));
        }
        showTracks(tracks);
    }

    /**
     * Public and static, so other code can turn a record into a Playable without this fragment. It
     * copies the track id, title, album, image, url, artist, duration and size field by field.
     */
    public static Playable toPlayable(PlayRecord record) {
        Playable p = new Playable();
        p.setId(record.getTrackId());
        p.setTitle(record.getTitle());
        p.setAlbumId(record.getAlbumId());
        p.setAlbumTitle(record.getAlbumTitle());
        p.setImgUrl(record.getImgUrl());
        p.setUrl(record.getUrl());
        p.setArtist(record.getArtist());
        p.setDuration(record.getDuration());
        p.setSize(record.getSize());
        return p;
    }
}
