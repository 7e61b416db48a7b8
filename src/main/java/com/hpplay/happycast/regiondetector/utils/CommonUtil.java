package com.hpplay.happycast.regiondetector.utils;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * Geometry helpers of the region detector.
 */
public class CommonUtil {

    /** The hit region of a closed path: the part of its bounds that the path covers. */
    public static Region genRegion(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(path, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
        return region;
    }
}
