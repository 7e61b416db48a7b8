/*
 * Holds the name, album art URI, actor, album and duration of one pushed media item through plain
 * getters and setters. None of them checks anything, so the strings stay null and duration stays 0
 * until set.
 */
package com.hpplay.sdk.source.bean;

/**
 * Metadata shown on the receiver for a pushed audio or video.
 */
public class MediaAssetBean {
    private String name;
    private String albumArtURI;
    private String actor;
    private String album;
    private long duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlbumArtURI() {
        return albumArtURI;
    }

    public void setAlbumArtURI(String albumArtURI) {
        this.albumArtURI = albumArtURI;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
