/*
 * Loads the channel list, turns each channel into a page whose fragment shows that channel's album
 * titles, and keeps the last good answer in shared preferences. On success the fresh JSON is
 * delivered and then saved. On failure the saved JSON is delivered instead, flagged as cached, and
 * as offline when the device has no connection. Only without a usable cache does the failure reach
 * the callback. deliver builds the ChannelPage array for both paths, and each fragment reads its
 * channel id back from its arguments.
 */
package com.jaltalor.platform.sdk.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道列表请求。成功的回答会缓存；请求失败而有缓存时以缓存作答（isCachedData=true）。
 */
public class ChannelListRequest {
    /**
     * Name of the preferences file; the JSON is stored in it under the key channels.
     */
    private static final String CACHE = "jaltalor_channel_cache";

    public XmlyRequest request(final IChannel.ChannelListCallback callback) {
        return XmlyRequest.get("channels/list", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                // The cache is written only after deliver returns. If parsing throws JSONException
                // the answer is not saved, so a malformed reply never replaces the stored one.
                deliver(json, false, false, callback);
                prefs().edit().putString("channels", json.toString()).apply();
            }

            @Override
            public void onFailure(Exception e) {
                String cached = prefs().getString("channels", null);
                if (cached != null) {
                    try {
                        // offline is true only when the device reports no connection. A server
                        // error while online still serves the cache, with offline false.
                        deliver(new JSONObject(cached), true, !NetworkUtils.isConnected(AppContext.get()), callback);
                        return;
                    } catch (JSONException ignored) {
                        // a broken cache counts as none
                    }
                }
                // Reached when nothing is cached or the cached text does not parse.
                callback.onFailure(e);
            }
        });
    }

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }

    /**
     * The answer is {@code {"channels":[{"id":..,"title":..},..]}}; the first channel is the main one.
     */
    static void deliver(JSONObject json, boolean cached, boolean offline, IChannel.ChannelListCallback callback) throws JSONException {
        // A missing channels array gives a zero-length array and a null main page, so {} leads to
        // onSuccess(null, [], cached, offline).
        JSONArray array = json.optJSONArray("channels");
        int count = array == null ? 0 : array.length();
        ChannelPageImpl[] pages = new ChannelPageImpl[count];
        for (int i = 0; i < count; i++) {
            JSONObject channel = array.getJSONObject(i);
            pages[i] = new ChannelPageImpl(channel.optLong("id"), channel.optString("title"));
        }
        callback.onSuccess(count == 0 ? null : pages[0], pages, cached, offline);
    }

    static class ChannelPageImpl implements IChannel.ChannelPage {
        private final long id;
        private final String title;

        ChannelPageImpl(long id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public Fragment getFragment() {
            // Each call makes a new fragment. The id travels in the arguments under channelId,
            // which ChannelAlbumsFragment reads back in onCreateView.
            ChannelAlbumsFragment fragment = new ChannelAlbumsFragment();
            Bundle args = new Bundle();
            args.putLong("channelId", id);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * A channel's page: the channel's albums of the content server.
     */
    public static class ChannelAlbumsFragment extends Fragment {
        private XmlyRequest request;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.jaltalor_fragment_music_home, container, false);
            view.findViewById(R.id.iv_music_home_back).setVisibility(View.GONE);
            final TextView stateView = (TextView) view.findViewById(R.id.tv_music_home_state);
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
            ((ListView) view.findViewById(R.id.lv_music_home_albums)).setAdapter(adapter);
            stateView.setText("加载中…");
            // Without arguments the channel id falls back to 0, and the request is still sent.
            long channelId = getArguments() == null ? 0 : getArguments().getLong("channelId");
            request = XmlyRequest.get("channels/albums", new XmlyRequest.ResponseHandler() {
                @Override
                public void onResponse(JSONObject json) throws JSONException {
                    for (XmlyAlbum album : XmlyRequest.albums(json, "albums")) {
                        adapter.add(album.getAlbumTitle());
                    }
                    // The state text stays visible showing 暂无内容 when no album came back, and is
                    // hidden once titles are listed.
                    stateView.setText(adapter.isEmpty() ? "暂无内容" : "");
                    stateView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(Exception e) {
                    // On failure the state view keeps its visibility and only its text changes.
                    stateView.setText("加载失败");
                }
            }, "channel_id", channelId);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cancels the request made for this view when the view goes away. The handler holds
            // this view's adapter and state text view.
            if (request != null) {
                request.cancel();
            }
        }
    }
}
