/*
 * Adds the video-only columns to LocalMediaBean and offers two ways to build one. The empty
 * constructor is for filling the bean field by field; the 26-argument constructor assigns the
 * video fields directly and sets the inherited ones through their setters. orderValue and hidden
 * are the only ints, and neither constructor sets them, so both start at 0.
 */
package com.hpplay.happycast.bean;

/**
 * A video of the phone's media store.
 */
public class LocalVideoBean extends LocalMediaBean {
    private String videoId;
    private String album;
    private String artist;
    private String bookmark;
    private String catagray;
    /**
     * duration is text here, unlike LocalAudioBean's long, so it has to be parsed before any
     * arithmetic such as splitting it into minutes and seconds.
     */
    private String duration;
    private String language;
    private String mini_Thumb_magic;
    private String reslution;
    private String tags;
    private int orderValue;
    private int hidden;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    public String getCatagray() {
        return catagray;
    }

    public void setCatagray(String catagray) {
        this.catagray = catagray;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMini_Thumb_magic() {
        return mini_Thumb_magic;
    }

    public void setMini_Thumb_magic(String mini_Thumb_magic) {
        this.mini_Thumb_magic = mini_Thumb_magic;
    }

    public String getReslution() {
        return reslution;
    }

    public void setReslution(String reslution) {
        this.reslution = reslution;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    /**
     * Leaves every field null or 0, for code that fills the bean one setter at a time.
     */
    public LocalVideoBean() {
    }

    /** A video row of the media store, its columns in the order the video scan reads them. */
    public LocalVideoBean(String videoId, String album, String artist, String bookmark,
                          String bucket_display_name, String bucket_id, String catagray, String dateTaken,
                          String description, String duration, String isPrivate, String language,
                          String latitude, String longtitude, String mini_Thumb_magic, String reslution,
                          String tags, String path, String dateAdded, String dateModified,
                          String displayName, String height, String mimeType, String size,
                          String title, String width) {
        // All 26 parameters are Strings, so the compiler cannot catch two swapped arguments. A
        // caller that passes title where displayName belongs builds a bean with the values
        // silently crossed.
        this.videoId = videoId;
        this.album = album;
        this.artist = artist;
        this.bookmark = bookmark;
        // The inherited fields are private to LocalMediaBean, so they can only be set through its
        // setters, whereas the video's own fields are assigned directly.
        setBucket_display_name(bucket_display_name);
        setBucket_id(bucket_id);
        this.catagray = catagray;
        setDateTaken(dateTaken);
        setDescription(description);
        this.duration = duration;
        setIsPrivate(isPrivate);
        this.language = language;
        setLatitude(latitude);
        setLongtitude(longtitude);
        this.mini_Thumb_magic = mini_Thumb_magic;
        this.reslution = reslution;
        this.tags = tags;
        // The parameter list interleaves inherited and own columns. Adding a column therefore
        // means a new parameter, an assignment here and updated call sites, all at once.
        setPath(path);
        setDateAdded(dateAdded);
        setDateModified(dateModified);
        setDisplayName(displayName);
        setHeight(height);
        setMimeType(mimeType);
        setSize(size);
        setTitle(title);
        setWidth(width);
    }
}
