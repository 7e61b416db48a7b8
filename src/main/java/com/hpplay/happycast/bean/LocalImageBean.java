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
}
