/*
 * Builds a list of recently played albums from the local play records. It reads the same
 * RECENT_LIMIT records as RecentTrackFragment and keeps one row per album id. Each row is an
 * XmlyAlbum made from the record's id, title and image. The database is queried directly inside
 * load, with no network request.
 */
package com.jaltalor.platform.ui.fragment.mine;

import android.text.TextUtils;

import com.jaltalor.platform.data.record.PlayRecordDatabase;
import com.jaltalor.platform.data.record.entity.PlayRecord;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.util.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 最近播放的专辑（本机播放记录按专辑归并），点一条即打开专辑
 */
public class RecentAlbumFragment extends ContentListFragment {

    /**
     * @param showAll unused by the phone's records, which are all shown
     */
    public static RecentAlbumFragment newInstance(String id, String title, boolean showAll) {
        RecentAlbumFragment f = new RecentAlbumFragment();
        f.setArguments(args(id, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "最近收听的专辑";
    }

    @Override
    protected void load() {
        Set<String> seen = new LinkedHashSet<>();
        List<XmlyAlbum> albums = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // The limit applies to records, not albums, so 100 records that all come from one album
        // give a single row.
        for (PlayRecord record : PlayRecordDatabase.getInstance(getContext()).queryRecent(RecentTrackFragment.RECENT_LIMIT)) {
            // Records with no album id are skipped. seen.add returns false for an id already
            // added, so only the first record of each album counts: ids A, B, A, "" give the rows
            // A and B.
            if (TextUtils.isEmpty(record.getAlbumId()) || !seen.add(record.getAlbumId())) {
                continue;
            }
            // The string id is turned into a number by CommonUtils.parseLong for the album object,
            // while the label uses the record's album title.
            albums.add(new XmlyAlbum(CommonUtils.parseLong(record.getAlbumId()), record.getAlbumTitle(), record.getImgUrl()));
            labels.add(record.getAlbumTitle());
        }
        showItems(albums, labels);
    }
}
