/*
 * Mutable pair of resolution and fps strings; toString prints them as resolution*fps.
 */
package com.draletro.estimate;

public class VideoInfo {

    public String resolution;
    public String fps;

    public VideoInfo() {

    }

    @Override
    public String toString() {
        return resolution + "*" + fps;
    }

}
