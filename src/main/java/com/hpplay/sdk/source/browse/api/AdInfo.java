/*
 * Holds one ad creative (its id, session, url and duration) and, optionally, a nested sub-creative
 * of the same shape, all filled from JSON by fromJson. fromJson reads each field with the lenient
 * opt getters and recurses into "subCreative", so nested JSON objects become a chain of AdInfo
 * that ends where the key is missing.
 */
package com.hpplay.sdk.source.browse.api;

import org.json.JSONObject;

/**
 * An interactive ad the receiver asked the sender to show: its creative, the ad session it belongs
 * to and an optional sub-creative.
 */
public class AdInfo {
    private int creativeId;
    private String adSessionId;
    private String url;
    private int duration;
    private AdInfo subCreative;

    public int getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(int creativeId) {
        this.creativeId = creativeId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public void setAdSessionId(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public AdInfo getSubCreative() {
        return subCreative;
    }

    public void setSubCreative(AdInfo subCreative) {
        this.subCreative = subCreative;
    }

    /**
     * Reads {"creativeId","adSessionId","url","duration","subCreative":{...}}.
     */
    public static AdInfo fromJson(JSONObject object) {
        // Null input gives null, and this is also what stops the recursion at the sub-creative,
        // since optJSONObject yields null for a missing or non-object value.
        if (object == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.creativeId = object.optInt("creativeId");
        // Missing keys give 0 for the numbers and an empty string, not null, for the strings.
        info.adSessionId = object.optString("adSessionId");
        info.url = object.optString("url");
        info.duration = object.optInt("duration");
        info.subCreative = fromJson(object.optJSONObject("subCreative"));
        return info;
    }
}
