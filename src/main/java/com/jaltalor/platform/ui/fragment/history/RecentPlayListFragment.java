/*
 * Lists the play records that the database's queryRecent(100) returns as tracks and plays the list
 * from a clicked one. It inflates its own binding for the layout, and the records are read
 * synchronously inside load, so showItems replaces the loading text at once.
 */
package com.jaltalor.platform.ui.fragment.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.data.record.PlayRecordDatabase;
import com.jaltalor.platform.data.record.entity.PlayRecord;
import com.jaltalor.platform.databinding.RecentPlayFragmentBinding;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.ui.fragment.mine.RecentTrackFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放列表（本机播放记录），点一条即从它开始播放
 */
public class RecentPlayListFragment extends ContentListFragment {
    protected androidx.viewbinding.ViewBinding bindingView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        RecentPlayFragmentBinding binding = RecentPlayFragmentBinding.inflate(inflater, container, false);
        bindingView = binding;
        // The base page needs these views bound before it sets up the list.
        bindViews(binding.titleLayout, binding.tvListState, binding.listView);
        return binding.getRoot();
    }

    @Override
    protected String getDefaultTitle() {
        return "最近播放";
    }

    @Override
    protected void load() {
        List<Playable> tracks = new ArrayList<>();
        for (PlayRecord record : PlayRecordDatabase.getInstance(getContext()).queryRecent(100)) {
            // Records become Playable objects so the base page's click handler can play them.
            tracks.add(RecentTrackFragment.toPlayable(record));
        }
        showTracks(tracks);
    }
}
