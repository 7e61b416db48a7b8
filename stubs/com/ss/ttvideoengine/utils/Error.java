/* Stand-in for the TTSDK engine error (not the vendor's code): domain, code and description of a playback failure. */
package com.ss.ttvideoengine.utils;

public class Error {
    public final String domain;
    public final int code;
    public final String description;

    public Error(String domain, int code, String description) {
        this.domain = domain;
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return domain + ":" + code + " " + description;
    }
}
