package com.torvalia.adsdk.lib.model;

/**
 * A keyword of an ad and the text that replaces it.
 */
public class Keywords implements java.io.Serializable {
    private String keyword;
    private String replace;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }
}
