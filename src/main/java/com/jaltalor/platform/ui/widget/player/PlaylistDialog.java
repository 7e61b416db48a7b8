/*
 * Lists the shared local player's playlist in a ListView and marks the entry at the playlist
 * manager's current index in the theme colour. Tapping an entry asks the player to play that
 * position, then redraws so the highlight moves. The adapter exists only after onCreate, so
 * refresh does nothing before the dialog is first created; onCreate calls it once to fill the
 * list.
 */
package com.jaltalor.platform.ui.widget.player;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.core.local.PlayListManager;
import com.jaltalor.platform.player.audio.entity.Playable;

import java.util.List;

/**
 * 播放列表对话框：列出播放器的列表，正在播放的一条突出显示，点一条即播放它
 */
public class PlaylistDialog extends Dialog {
    private final LocalAudioPlayer player;
    private ArrayAdapter<Playable> adapter;

    public PlaylistDialog(Activity activity) {
        super(activity);
        player = LocalAudioPlayer.getInstance(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.jaltalor_playlist_title);
        ListView listView = new ListView(getContext());
        adapter = new ArrayAdapter<Playable>(getContext(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getTitle());
                // The highlight reads the index from PlayListManager, not from the player, so both
                // must count positions the same way for the right row to be marked.
                boolean current = position == PlayListManager.getInstance().getCurrentIndex();
                view.setTextColor(current ? getContext().getResources().getColor(R.color.jaltalorColorTheme) : 0xFF333333);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position goes straight to the player, which relies on the adapter
                // holding the player's list in the order refresh put it.
                player.play(position);
                adapter.notifyDataSetChanged();
            }
        });
        setContentView(listView);
        refresh();
    }

    /**
     * Shows the player's list again.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        List<Playable> playlist = player.getPlaylist();
        // Clearing first stops the list from holding the old entries as well as the new ones.
        adapter.clear();
        adapter.addAll(playlist);
    }
}
