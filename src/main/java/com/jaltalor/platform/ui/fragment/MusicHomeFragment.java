/*
 * Shows the content server's recommended albums in a plain list and opens an album's page on
 * click. onCreateView applies the optional page config, wires the back button and list, then
 * starts the request; the answer is parsed into albums kept in the same order as the adapter's
 * labels, so a row position picks its album. The subscription is dropped when the view is
 * destroyed.
 */
package com.jaltalor.platform.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltalor.platform.JaltalorPlatform;
import com.jaltalor.platform.R;
import com.jaltalor.platform.http.api.HttpManager;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.fragment.JaltalorMusicFragment;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's home page: the recommended albums of the content server ({@code albums/recommend}),
 * laid out as the host's {@link JaltalorMusicFragment.PageConfig} asks (back button, bottom margin); an album
 * opens its page.
 */
public class MusicHomeFragment extends Fragment {
    /**
     * Held so onDestroyView can unsubscribe, keeping later answers away from destroyed views.
     */
    private Subscription subscription;
    private final List<XmlyAlbum> albums = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jaltalor_fragment_music_home, container, false);
        // The config is optional: without arguments or a pageConfig entry, the back button keeps
        // its layout's visibility and no bottom padding is added.
        JaltalorMusicFragment.PageConfig config = getArguments() == null ? null
                : (JaltalorMusicFragment.PageConfig) getArguments().getSerializable("pageConfig");
        View back = view.findViewById(R.id.iv_music_home_back);
        if (config != null) {
            back.setVisibility(config.isShowBackBtn() ? View.VISIBLE : View.GONE);
            // The config's bottom margin is applied as bottom padding of the whole page.
            view.setPadding(0, 0, 0, config.getMarginBottom());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        stateView = (TextView) view.findViewById(R.id.tv_music_home_state);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) view.findViewById(R.id.lv_music_home_albums);
        list.setAdapter(adapter);
        // an album opens its page
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (getActivity() != null) {
                    // albums is in the adapter's order, so the row position indexes it directly.
                    JaltalorPlatform.startAlbumActivity(getActivity(), albums.get(position));
                }
            }
        });
        loadAlbums();
        return view;
    }

    private void loadAlbums() {
        stateView.setText("加载中…");
        subscription = HttpManager.getInstance().get("albums/recommend").subscribeOnMainUI(new Observer<String>() {
            @Override
            public void onNext(String body) {
                showAlbums(body);
            }

            @Override
            public void onError(Throwable e) {
                // Rows already shown stay in the list; only the state text changes.
                stateView.setText("加载失败");
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void showAlbums(String body) {
        albums.clear();
        try {
            // A body that is not a JSON object, or an element that is not an object, ends parsing
            // and shows the failure text; a missing albums array gives an empty list.
            JSONArray list = new JSONObject(body).optJSONArray("albums");
            for (int i = 0; list != null && i < list.length(); i++) {
                albums.add(XmlyAlbum.fromJson(list.getJSONObject(i)));
            }
        } catch (Exception e) {
            stateView.setText("加载失败");
            return;
        }
        // The adapter is refilled only after a full parse, so a failed answer leaves its old rows
        // on screen.
        adapter.clear();
        for (XmlyAlbum album : albums) {
            adapter.add(album.getAlbumTitle());
        }
        // An empty list shows the no-content text; otherwise the state text is hidden so the list
        // takes its place.
        stateView.setText(albums.isEmpty() ? "暂无内容" : "");
        stateView.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
