/*
 * Holds a Path, the Region built from it, an activation flag and three colour values.
 */
package com.hpplay.happycast.regiondetector.bean;

import android.graphics.Path;
import android.graphics.Region;

import com.hpplay.happycast.regiondetector.utils.CommonUtil;

public class MapPathInfo {
    public boolean isActivated = false;

    public Path path;

    public Region region;

    public int activatedColor = -1;
    public int highlightColor = -1;
    public int normalColor = -1;

    public MapPathInfo(Path path) {
        this.path = path;
        // Reassigning path later leaves region as it was built from the original path.
        region = CommonUtil.genRegion(path);
    }

}
