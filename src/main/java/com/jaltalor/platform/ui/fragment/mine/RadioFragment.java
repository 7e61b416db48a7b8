/*
 * Lists the live radio stations from radios/list for the category id in ARG_ID, turning each JSON
 * entry into a Radio labelled by its name. A tap loads that station's live playlist through
 * LivePlaylistLoader. The player then starts at the first entry and the music player page opens.
 */
package com.jaltalor.platform.ui.fragment.mine;

import com.jaltalor.platform.http.bean.radio.live.Radio;
import com.jaltalor.platform.player.audio.core.local.LocalAudioPlayer;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.channel.ChannelNavigation;
import com.jaltalor.platform.ui.fragment.ContentListFragment;
import com.jaltalor.platform.util.playlist.LivePlaylistLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播电台：分类下的直播电台，点一个即收听它的直播
 */
public class RadioFragment extends ContentListFragment {

    public static RadioFragment newInstance(String categoryId, String title) {
        RadioFragment f = new RadioFragment();
        f.setArguments(args(categoryId, title, null));
        return f;
    }

    @Override
    protected String getDefaultTitle() {
        return "广播";
    }

    @Override
    protected void load() {
        keep(XmlyRequest.get("radios/list", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<Radio> radios = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                // A missing "radios" array gives an empty list instead of a failure.
                JSONArray array = json.optJSONArray("radios");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject r = array.getJSONObject(i);
                    Radio radio = new Radio();
                    // The station id is read as a number and stored as text, so an entry without
                    // "id" becomes "0".
                    radio.setRadioId(String.valueOf(r.optLong("id")));
                    radio.setRadioName(r.optString("radio_name"));
                    // has() separates an absent program from a program id of 0: an absent
                    // program_id stays null, and a present one is stored as its numeric text.
                    radio.setProgramId(r.has("program_id") ? String.valueOf(r.optLong("program_id")) : null);
                    radios.add(radio);
                    labels.add(radio.getRadioName());
                }
                showItems(radios, labels);
            }

            @Override
            public void onFailure(Exception e) {
                showFailure();
            }
        }, "category_id", arg(ARG_ID)));
    }

    @Override
    protected void onItemClick(Object item, int position) {
        final Radio radio = (Radio) item;
        new LivePlaylistLoader().load(radio.getRadioId(), 1, new PlaylistLoader.Callback() {
            @Override
            public void onLoaded(List<Playable> playables, boolean hasMore) {
                // An empty playlist, or a fragment that has lost its activity, ends the tap
                // without playing anything.
                if (playables.isEmpty() || getActivity() == null) {
                    return;
                }
                // The Radio is passed along with the list, and playback starts at index 0.
                LocalAudioPlayer.getInstance(getActivity()).play(playables, 0, 10, radio);
                // The player page opens only after play has been called, so it sees the new queue.
                ChannelNavigation.Navigator.activityNavigator.openMusicPlayer(getActivity());
            }

            @Override
            public void onFailure(Exception e) {
                showFailure();
            }
        });
    }
}
