/*
 * Bundles a Path, created empty on construction, with an int color and width.
 */
package com.hpplay.view.drawing;

import android.graphics.Path;

public class PathInfo {
    public Path path;
    public int color;
    public int width;

    public PathInfo() {
        path = new Path();
    }

}
