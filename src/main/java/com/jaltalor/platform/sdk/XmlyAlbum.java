/*
 * Implements AlbumCore over a content server album, built either directly or from a JSON object
 * through fromJson.
 */
package com.jaltalor.platform.sdk;

import org.json.JSONObject;

/**
 * An album of the content server.
 */
public class XmlyAlbum implements AlbumCore {
    private long albumId;
    private String albumTitle;
    private String coverUrl;

    public XmlyAlbum(long albumId, String albumTitle, String coverUrl) {
        this.albumId = albumId;
        this.albumTitle = albumTitle;
        this.coverUrl = coverUrl;
    }

    public static XmlyAlbum fromJson(JSONObject json) {
        // optLong and optString do not throw: a missing id becomes 0 and a missing title or cover
        // an empty string.
        return new XmlyAlbum(json.optLong("id"), json.optString("album_title"), json.optString("cover_url"));
    }

    @Override
    public long getAlbumId() { return albumId; }
    @Override
    public String getAlbumTitle() { return albumTitle; }
    @Override
    public String getCoverUrl() { return coverUrl; }
}
