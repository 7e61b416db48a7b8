/*
 * Pairs one track id with its playing address, read from JSON by fromJson.
 */
package com.jaltalor.platform.sdk;

import org.json.JSONObject;

/**
 * The playing address of one track.
 */
public class XmlyAudioUrl {
    private final long trackId;
    private final String url;

    public XmlyAudioUrl(long trackId, String url) {
        this.trackId = trackId;
        this.url = url;
    }

    public static XmlyAudioUrl fromJson(JSONObject json) {
        // A missing track_id reads as 0 and a missing url as an empty string.
        return new XmlyAudioUrl(json.optLong("track_id"), json.optString("url"));
    }

    public long getTrackId() { return trackId; }
    public String getUrl() { return url; }
}
