/*
 * Mutable bean for a live radio and the id of the program it is airing. Every field starts null
 * and is set only through its setter. Being Serializable, a Radio can travel as a playlist's
 * extra.
 */
package com.jaltalor.platform.http.bean.radio.live;

import java.io.Serializable;

/**
 * 直播电台及其正在播放的节目
 */
public class Radio implements Serializable {
    private String radioId;
    private String radioName;
    private String programId;

    public String getRadioId() {
        return radioId;
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
