/*
 * One album entry of a user list, built from the server's JSON by fromJson. A missing id reads as
 * 0, and a missing title or cover reads as an empty string rather than throwing.
 */
package com.jaltalor.platform.http.bean.user.album;

import org.json.JSONObject;

/**
 * 用户列表（已购、订阅）中的一张专辑
 */
public class AlbumItem {
    private final long id;
    private final String albumTitle;
    private final String coverUrl;

    public AlbumItem(long id, String albumTitle, String coverUrl) {
        this.id = id;
        this.albumTitle = albumTitle;
        this.coverUrl = coverUrl;
    }

    public static AlbumItem fromJson(JSONObject json) {
        return new AlbumItem(json.optLong("id"), json.optString("album_title"), json.optString("cover_url"));
    }

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
