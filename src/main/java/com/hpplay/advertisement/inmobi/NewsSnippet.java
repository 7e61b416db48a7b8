/*
 * Mutable holder for one native ad item's text, image and landing fields; the ad object is weakly
 * referenced so the snippet does not keep it reachable.
 */
package com.hpplay.advertisement.inmobi;

import com.inmobi.ads.InMobiNative;

import java.lang.ref.WeakReference;

public class NewsSnippet {
    public String content;
    public String description;
    public String imageUrl;
    public WeakReference<InMobiNative> inMobiNative;
    public boolean isBig;
    public String landingUrl;
    public String title;
    public Boolean isVideo;
    public int progress = 0;

}
