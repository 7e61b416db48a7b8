/*
 * Turns a radio station into a one-item playlist: it requests radios/get_radio for the id, builds
 * a single Playable from the radio object, and never reports more pages.
 */
package com.jaltalor.platform.util.playlist;

import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 直播电台的播放列表：电台的直播流，一条节目
 */
public class LivePlaylistLoader implements PlaylistLoader {

    @Override
    public void load(final String id, int page, final Callback callback) {
        XmlyRequest.get("radios/get_radio", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject radio = json.optJSONObject("radio");
                // A response without a radio object still completes the load, with an empty list
                // rather than a failure.
                if (radio == null) {
                    callback.onLoaded(Collections.<Playable>emptyList(), false);
                    return;
                }
                Playable p = new Playable();
                // Prefers the server's numeric id and otherwise keeps the requested id.
                p.setId(radio.has("id") ? String.valueOf(radio.optLong("id")) : id);
                // The title falls back to the radio name when program_name is absent.
                p.setTitle(radio.optString("program_name", radio.optString("radio_name")));
                p.setArtist(radio.optString("radio_name"));
                p.setImgUrl(radio.optString("cover_url"));
                // The stream URL is taken from rate64_aac_url only.
                p.setUrl(radio.optString("rate64_aac_url"));
                callback.onLoaded(Collections.singletonList(p), false);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        }, "radio_id", id);
    }
}
