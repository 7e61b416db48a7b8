package com.torvalia.adsdk.lib.interf;

/**
 * An ad view that can tell whether it is out of sight.
 */
public interface BaseAdvert {
    boolean isAtyInBackground();

    boolean isAppInBackground();
}
