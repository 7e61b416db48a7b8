/*
 * Holds the media store columns that pictures and videos share, as a plain Serializable bean that
 * LocalImageBean and LocalVideoBean extend with their own columns. Every field is a String with an
 * unchecked getter and setter and stays null until set. Numeric columns such as size, width and
 * height must therefore be parsed by whoever reads them.
 */
package com.hpplay.happycast.bean;

/**
 * A picture or video of the phone's media store, with the columns both kinds share.
 */
public class LocalMediaBean implements java.io.Serializable {
    /**
     * The fixed id keeps serialized copies readable as the class changes: added fields come back
     * null and dropped ones are ignored. Changing a field's type, however, makes copies stored
     * earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String path;
    private String title;
    private String displayName;
    private String dateAdded;
    private String dateModified;
    private String dateTaken;
    private String mimeType;
    private String size;
    /**
     * width and height are text, so an aspect ratio needs both parsed. A null or empty value must
     * be caught first, because Integer.parseInt throws NumberFormatException on it.
     */
    private String width;
    private String height;
    private String bucket_display_name;
    private String bucket_id;
    private String description;
    /**
     * latitude and the field spelled longtitude are text too. null means the value was never set,
     * which is not the same as the text "0".
     */
    private String latitude;
    private String longtitude;
    /**
     * isPrivate is a String rather than a boolean, so tests on it compare text.
     */
    private String isPrivate;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBucket_display_name() {
        return bucket_display_name;
    }

    public void setBucket_display_name(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }
}
