/*
 * Describes one song as a plain mutable bean with unchecked getters and setters and no logic. It
 * mixes numeric fields (id, duration, _id, track, year, isMusic, time) with text ones, and every
 * field keeps its Java default, null or 0, until a caller sets it. Unlike the picture and video
 * beans it is neither Serializable nor Parcelable, so it cannot go into a Bundle or Intent as it
 * is.
 */
package com.hpplay.happycast.bean;

/**
 * A song of the phone's media store, as the music scanner finds it.
 */
public class LocalAudioBean {
    /**
     * Two ids live side by side: this long id and the int _id below. They are separate fields, and
     * setting one never changes the other.
     */
    private long id;
    private String title;
    private String artist;
    private String album;
    private String path;
    /**
     * duration is a long here, while LocalVideoBean keeps its duration as text, so code that
     * handles both kinds must convert one of them.
     */
    private long duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The row id of the app's music table (the hash of the path). */
    private int _id;
    /**
     * The date and size columns are text, so sorting songs on them with String order puts "900"
     * after "1200". Parse them first when the order should follow the values.
     */
    private String dateAdded;
    private String dateModified;
    private String displayName;
    private String mimeType;
    private String size;
    private String album_id;
    private String album_key;
    private String artist_id;
    private String artist_key;
    private int track;
    private int year;
    /**
     * isMusic, track and year are ints that are all 0 until set, so a 0 cannot tell an unset value
     * from a real zero.
     */
    private int isMusic;
    /** When the song was marked favourite or last played, for the favourite and recent lists. */
    private long time;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_key() {
        return album_key;
    }

    public void setAlbum_key(String album_key) {
        this.album_key = album_key;
    }

    public String getArtist_id() {
        return artist_id;
    }

    public void setArtist_id(String artist_id) {
        this.artist_id = artist_id;
    }

    public String getArtist_key() {
        return artist_key;
    }

    public void setArtist_key(String artist_key) {
        this.artist_key = artist_key;
    }

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getIsMusic() {
        return isMusic;
    }

    public void setIsMusic(int isMusic) {
        this.isMusic = isMusic;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
