package com.hpplay.happycast.entity;

import java.io.Serializable;

/**
 * A local media file handed between screens: its path and its duration in milliseconds.
 */
public class Material implements Serializable {

    private static final long serialVersionUID = 1L;

    private String filePath;
    private int duration;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
