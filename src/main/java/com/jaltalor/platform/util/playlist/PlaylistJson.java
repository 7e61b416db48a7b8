/*
 * Shared parsing for the playlist loaders: it turns an array of track objects into Playables and
 * reads a page block to decide whether more pages follow.
 */
package com.jaltalor.platform.util.playlist;

import com.jaltalor.platform.player.audio.entity.Playable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the content server's tracks into playables.
 */
final class PlaylistJson {
    private PlaylistJson() {
    }

    static List<Playable> tracks(JSONObject json, String key, String albumId, String albumTitle) throws JSONException {
        List<Playable> playables = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        // A missing or non-array key yields an empty list; a non-object element throws
        // JSONException to the caller.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject t = array.getJSONObject(i);
            Playable p = new Playable();
            p.setId(String.valueOf(t.optLong("id")));
            p.setTitle(t.optString("track_title"));
            p.setImgUrl(t.optString("cover_url"));
            p.setUrl(t.optString("play_url"));
            p.setArtist(t.optString("announcer"));
            // The duration is scaled by 1000, so 90 becomes 90000.
            p.setDuration(t.optInt("duration") * 1000);
            p.setSize(t.optLong("play_size"));
            p.setType(t.optInt("type"));
            JSONObject album = t.optJSONObject("album");
            // A track's own album wins; otherwise the caller's album id and title are used, either
            // of which may be null.
            p.setAlbumId(album != null ? String.valueOf(album.optLong("id")) : albumId);
            p.setAlbumTitle(album != null ? album.optString("album_title") : albumTitle);
            playables.add(p);
        }
        return playables;
    }

    static boolean hasMore(JSONObject json) {
        JSONObject page = json.optJSONObject("page");
        // Without a page block there are no more pages; current_page defaults to 1, and page_size
        // and total_count default to 0.
        return page != null && new com.jaltalor.platform.sdk.XmlyPage(page.optInt("current_page", 1),
                page.optInt("page_size"), page.optInt("total_count")).hasMore();
    }
}
