/*
 * Resolution and frame-rate pair stored as strings.
 */
package com.draletro.lpestimate;

public class VideoInfo {
    public String resolution;
    public String fps;

    @Override
    public String toString() {
        // For example resolution "1080p" and fps "60" give "1080p*60". Unset fields print as
        // "null".
        return resolution + "*" + fps ;
    }
}
