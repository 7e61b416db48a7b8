/*
 * Holds a content server track with its title, cover and playing address, read from JSON by
 * fromJson.
 */
package com.jaltalor.platform.sdk;

import org.json.JSONObject;

/**
 * A track (programme) of the content server with its playing address.
 */
public class XmlyTrack {
    private final long trackId;
    private final String title;
    private final String imgUrl;
    private final String url;

    public XmlyTrack(long trackId, String title, String imgUrl, String url) {
        this.trackId = trackId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public static XmlyTrack fromJson(JSONObject json) {
        // The JSON keys differ from the field names: track_title, cover_url and play_url feed
        // title, imgUrl and url; missing keys give 0 or empty strings.
        return new XmlyTrack(json.optLong("id"), json.optString("track_title"),
                json.optString("cover_url"), json.optString("play_url"));
    }

    public long getTrackId() { return trackId; }
    public String getTitle() { return title; }
    public String getImgUrl() { return imgUrl; }
    public String getUrl() { return url; }
}
