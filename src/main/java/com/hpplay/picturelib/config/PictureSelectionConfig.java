package com.hpplay.picturelib.config;

import com.bytedance.sdk.commonsdk.biz.proguard.engine.ImageEngine;

/**
 * The photo screens' shared settings: the grid's column count and the engine that loads the
 * pictures (one for the whole process, set by whichever screen opens first).
 */
public final class PictureSelectionConfig {
    public static ImageEngine imageEngine;
    private static PictureSelectionConfig instance;

    /** Columns of the picture grids; 0 or less means the grids' own default of 4. */
    public int imageSpanCount = 4;

    public static PictureSelectionConfig getInstance() {
        if (instance == null) {
            instance = new PictureSelectionConfig();
        }
        return instance;
    }
}
