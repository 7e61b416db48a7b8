package com.torvalia.ptgapi.component.videoplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The controls layer of the ad video player; it holds the URL the player plays.
 */
public class PtgVideoPlayerController extends FrameLayout {
    private String url;

    public PtgVideoPlayerController(Context context) {
        super(context);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
