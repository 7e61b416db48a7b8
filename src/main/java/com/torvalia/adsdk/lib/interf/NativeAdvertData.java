package com.torvalia.adsdk.lib.interf;

import java.util.List;

/**
 * The data of an ad that the media draws itself.
 */
public interface NativeAdvertData extends NativeAdvertTrack {
    String getTitle();

    String getDesc();

    List<String> getImageList();

    String getAppName();
}
