/*
 * Loads a user's album list from the content server path a subclass supplies, sending the
 * session's access token, and shows each album by its title. The answer's albums array is parsed
 * into AlbumItem objects kept in the same order as their labels, so a clicked row's position picks
 * its AlbumItem, which then opens that album's detail page.
 */
package com.jaltalor.platform.ui.fragment;

import com.jaltalor.platform.http.bean.user.album.AlbumItem;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.ui.fragment.album.AlbumDetailFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's album lists (bought, subscribed): the albums of the content server's answer; a click
 * opens the album ({@link #startFragment}).
 */
public abstract class AlbumItemListFragment extends ContentListFragment {

    /**
     * @return the content server's path of the list
     */
    protected abstract String getListPath();

    @Override
    protected void load() {
        keep(XmlyRequest.get(getListPath(), new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                List<AlbumItem> albums = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                // A missing albums array yields an empty list, so the page shows the no-content
                // text instead of failing.
                JSONArray array = json.optJSONArray("albums");
                for (int i = 0; array != null && i < array.length(); i++) {
                    AlbumItem item = AlbumItem.fromJson(array.getJSONObject(i));
                    albums.add(item);
                    labels.add(item.getAlbumTitle());
                }
                showItems(albums, labels);
            }

            @Override
            public void onFailure(Exception e) {
                showFailure();
            }
        }, "access_token", accessToken()));
    }

    @Override
    protected void onItemClick(Object item, int position) {
        // Every item this page shows is an AlbumItem, so the cast holds here.
        startFragment((AlbumItem) item);
    }

    protected void startFragment(AlbumItem item) {
        openPage(AlbumDetailFragment.newInstance(String.valueOf(item.getId()), item.getAlbumTitle()));
    }
}
