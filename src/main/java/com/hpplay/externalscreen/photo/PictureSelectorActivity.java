package com.hpplay.externalscreen.photo;

import com.hpplay.common.base.BaseActivity;
import com.hpplay.picturelib.entity.LocalMedia;

/**
 * A photo selector screen that the TV-side grids of PictureExternalScreenController report to: a
 * tapped cell asks it to preview that media, and the end of the grid asks it for the next page.
 */
public abstract class PictureSelectorActivity extends BaseActivity {
    public abstract void previewMedia(LocalMedia media, int position);

    public abstract void loadMoreMedia();
}
