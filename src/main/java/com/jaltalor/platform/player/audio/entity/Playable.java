package com.jaltalor.platform.player.audio.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 播放器可播放的一条节目：声音、电台节目等，带所属专辑信息
 */
public class Playable implements Serializable {
    private String id;
    private String title;
    private String albumId;
    private String albumTitle;
    private String imgUrl;
    private String url;
    private String artist;
    private long size;
    private int duration;
    /**
     * The kind of programme: a plain track, or 4097 for a track that must be paid for.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * @return the length in milliseconds
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return true when the programme belongs to no album, so no album page can be opened for it
     */
    public boolean invalidAlbum() {
        return TextUtils.isEmpty(albumId);
    }
}
