/*
 * Loads one page of an album's tracks from albums/detail, sending the id and page under the keys
 * album_id and page, and keeps the album details from the latest response that carried them for
 * callers of getAlbum.
 */
package com.jaltalor.platform.util.playlist;

import com.jaltalor.platform.http.bean.album.detail.AlbumDetail;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.sdk.XmlyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑的播放列表：专辑下一页的声音
 */
public class AlbumPlaylistLoader implements PlaylistLoader {
    /**
     * Written on the response callback and left unchanged when a response has no album object, so
     * it can still hold an earlier page's album.
     */
    private AlbumDetail album;

    /**
     * @return the album of the last loaded page, with its price and whether the user bought it; null before
     */
    public AlbumDetail getAlbum() {
        return album;
    }

    @Override
    public void load(final String id, int page, final Callback callback) {
        XmlyRequest.get("albums/detail", new XmlyRequest.ResponseHandler() {
            @Override
            public void onResponse(JSONObject json) throws JSONException {
                JSONObject album = json.optJSONObject("album");
                if (album != null) {
                    AlbumPlaylistLoader.this.album = AlbumDetail.fromJson(album);
                }
                // Tracks without their own album fall back to the requested id and this response's
                // album_title; hasMore is read from the page block.
                callback.onLoaded(PlaylistJson.tracks(json, "tracks", id, album == null ? null : album.optString("album_title")),
                        PlaylistJson.hasMore(json));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        }, "album_id", id, "page", page);
    }
}
