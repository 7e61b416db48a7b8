/*
 * Serializable holder of five ad settings, four strings and one int, each read and written through
 * a plain getter and setter with no checks.
 */
package com.torvalia.adsdk.lib.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through standard Java serialization. No
 * serialVersionUID is declared, so the JVM computes one from the class shape.
 */
public class WechatExt implements Serializable {
    private String bindApp;

    private String programId;

    private String programPath;

    private String extData;

    /**
     * This field reads 0 until it is set, while unset string fields read null.
     */
    private int releaseType;

    public String getBindApp() {
        return bindApp;
    }

    public String getExtData() {
        return extData;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramPath() {
        return programPath;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public void setBindApp(String bindApp) {
        this.bindApp = bindApp;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramPath(String programPath) {
        this.programPath = programPath;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }
}
