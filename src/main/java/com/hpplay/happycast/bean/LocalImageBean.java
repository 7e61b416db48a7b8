/*
 * Adds the picture-only columns to the shared fields inherited from LocalMediaBean, as plain
 * unchecked getters and setters.
 */
package com.hpplay.happycast.bean;

/**
 * A picture of the phone's media store.
 */
public class LocalImageBean extends LocalMediaBean {
    private String pictureId;

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    /**
     * This class is Serializable through LocalMediaBean but declares no serialVersionUID of its
     * own. Java therefore derives one from the class's shape, so changing these fields changes the
     * id that a stored instance must match.
     */
    private String mini_thumb_magic;
    private String orientation;
    private String picasa_id;
    private String albumname;

    public String getMini_thumb_magic() {
        return mini_thumb_magic;
    }

    public void setMini_thumb_magic(String mini_thumb_magic) {
        this.mini_thumb_magic = mini_thumb_magic;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getPicasa_id() {
        return picasa_id;
    }

    public void setPicasa_id(String picasa_id) {
        this.picasa_id = picasa_id;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }
}
