/*
 * Loads specific tracks in one request to tracks/get_batch, passing the id string as ids, and
 * always reports the result as complete with no further pages.
 */
package com.jaltalor.platform.util.playlist;

import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 声音的播放列表：按 id 取的声音（多个 id 以逗号分隔）
 */
public class TrackPlaylistLoader implements PlaylistLoader {

    @Override
    public void load(String id, int page, final Callback callback) {
        XmlyRequest.get("tracks/get_batch", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                // No album fallback is given, so tracks lacking an album object get a null album
                // id and title.
                callback.onLoaded(PlaylistJson.tracks(json, "tracks", null, null), false);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        }, "ids", id);
    }
}
